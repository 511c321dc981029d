/*
 * Shows a list of image paths in which the literal entry "default" stands for an add-image slot.
 * Real entries load with Glide and show the cut icon; the default slot shows a fixed add-image
 * drawable and hides that icon. Taps go to one listener with a sign code: 1 from the cut icon, 2
 * from the image of the default slot.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raldadex.abc.R;

import java.util.List;

public class MultiImageAdapter extends RecyclerView.Adapter<MultiImageAdapter.ViewHolder> {

    private static final String TAG = "AudioImageAdapter";

    private Context mContext;

    private List<String> mImages;

    private ItemOnclickListener itemOnclickListener;

    public MultiImageAdapter(Context context, List<String> images) {
        this.mContext = context;
        this.mImages = images;
    }

    @NonNull
    @Override
    public MultiImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_multi_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MultiImageAdapter.ViewHolder holder, final int position) {
        String s = mImages.get(position);

        // Entries are compared by string value, so any position holding "default" becomes an add
        // slot, not just one at the end.
        if (s.equals("default")) {
            holder.iv_multi_item.setImageResource(R.drawable.ic_add_image);
            holder.iv_cut_icon.setVisibility(View.GONE);
        } else {

            // Visibility is set in both branches because a recycled holder may come from the other
            // kind of entry.
            holder.iv_cut_icon.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(s).into(holder.iv_multi_item);
        }


        // The cut icon listener is attached on every row, but the icon is gone on the default
        // slot, so sign 1 comes only from real images.
        holder.iv_cut_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemOnclickListener.onClick(position, 1);
            }
        });

        holder.iv_multi_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon's visibility marks the row kind: when it is visible the entry is a real
                // image and the tap is dropped, so only the default slot reports sign 2.
                if (holder.iv_cut_icon.getVisibility() == View.VISIBLE) {
                    return;
                }
                itemOnclickListener.onClick(position, 2);

            }
        });
    }

    @Override
    public int getItemCount() {

        return mImages.size();
    }


    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public interface ItemOnclickListener {

        void onClick(int position, int sign);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_multi_item;
        ImageView iv_cut_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
