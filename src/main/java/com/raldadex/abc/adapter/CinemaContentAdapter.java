/*
 * Shows a list of cinema entries as rows with a cover image and a label, and reports row taps by
 * position. Each row is inflated from one layout, and ButterKnife fills its holder fields through
 * the generated binder. Binding reads the entry at the row's position, loads the cover through
 * ImageLoader with a landscape placeholder, and sets the title text. Taps go to the listener
 * registered with setItemOnclickListener.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.CinemaInfo;
import com.raldadex.abc.utils.ImageLoader;

import java.util.List;

public class CinemaContentAdapter extends RecyclerView.Adapter<CinemaContentAdapter.ViewHolderFriend> {


    private static final String TAG = "CinemaContentAdapter";
    private Context mContext;
    private List<CinemaInfo> mCinemaInfoList;
    private int mType;
    private ItemOnclickListener itemOnclickListener;


    /**
     * The list is held by reference, so changes to it must be followed by a notify call before the
     * view shows them.
     */
    public CinemaContentAdapter(Context context, List<CinemaInfo> cinemaInfoList, int type) {
        mCinemaInfoList = cinemaInfoList;
        mContext = context;
        mType = type;
    }


    @Override
    public ViewHolderFriend onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cinema_content, parent, false);
        return new ViewHolderFriend(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderFriend holder, final int position) {
        // position runs from 0 to getItemCount()-1, which is the list's size.
        final CinemaInfo cinemaInfo = mCinemaInfoList.get(position);
        ImageLoader.load(mContext,holder.iv_movie_cover,cinemaInfo.getImg(), ContextCompat.getDrawable(mContext,R.drawable.ic_default_land));
        holder.iv_movie_title.setText(cinemaInfo.getLabel());

        // The listener captures the position passed at bind time. The click calls
        // itemOnclickListener without a null check, so setItemOnclickListener must be called
        // before any row can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnclickListener.onClick(position);
            }
        });

    }



    @Override
    public int getItemCount() {
        return mCinemaInfoList.size();
    }

    class ViewHolderFriend extends RecyclerView.ViewHolder {

        ImageView iv_movie_cover;
        TextView iv_movie_title;


        public ViewHolderFriend(View view) {
            super(view);
            // Binds iv_movie_cover and iv_movie_title once per holder, so onBindViewHolder can use
            // them on every rebind.
            ButterKnife.bind(this, view);
        }
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public interface ItemOnclickListener {
        void onClick(int position);

    }
}
