/*
 * Lists units as rows showing a cover image and a name, and reports taps to a listener by row
 * position. Each bind passes the unit's image value and a default portrait drawable to ImageLoader
 * for the cover, sets the title, and attaches a new click handler. The listener comes from
 * setItemOnclickListener and must be set before any row is tapped, because the handler calls it
 * directly.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.Unit;
import com.raldadex.abc.utils.ImageLoader;

import java.util.List;

public class UnitContentAdapter extends RecyclerView.Adapter<UnitContentAdapter.ViewHolderFriend> {
    private static final String TAG = "CinemaContentAdapter";

    private Context mContext;
    private List<Unit> mUnit;
    private ItemOnclickListener itemOnclickListener;


    public UnitContentAdapter(Context context, List<Unit> unitList) {
        this.mUnit = unitList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolderFriend onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_unit_content, parent, false);
        return new ViewHolderFriend(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolderFriend holder, int position) {
        Unit unit = mUnit.get(position);
        ImageLoader.load(mContext, holder.iv_unit_cover, unit.getImg(), ContextCompat.getDrawable(mContext, R.drawable.ic_default_portrait));
        holder.iv_unit_title.setText(unit.getUnitName());
        // The handler captures the position given at this bind, so a tap reports the index the row
        // had when it was last bound; each rebind replaces the handler.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnclickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUnit.size();
    }


    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public interface ItemOnclickListener {
        void onClick(int position);
    }

    class ViewHolderFriend extends RecyclerView.ViewHolder {
        ImageView iv_unit_cover;

        TextView iv_unit_title;

        /**
         * ButterKnife.bind fills iv_unit_cover and iv_unit_title from itemView.
         */
        public ViewHolderFriend(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
