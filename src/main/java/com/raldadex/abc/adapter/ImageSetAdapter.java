/*
 * Shows a list of question contents as a set of images, one row per entry. onCreateViewHolder
 * inflates the row layout and the holder fills its image field through ButterKnife.
 * onBindViewHolder loads each entry's image through ImageLoader, passing a default landscape
 * drawable, and forwards row taps by index to the registered listener.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.utils.ImageLoader;

import java.util.List;

public class ImageSetAdapter extends RecyclerView.Adapter<ImageSetAdapter.ViewHolder> {

    private static final String TAG = "ImageSetAdapter";

    private Context mContext;
    private List<QuestionContent> mOptions;
    private ItemOnclickListener itemOnclickListener;

    public ImageSetAdapter(Context context, List<QuestionContent> options) {
        // The list is stored as passed, not copied, so its size is the row count and caller
        // changes show once the adapter is notified.
        this.mOptions = options;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ImageSetAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_set_topic, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSetAdapter.ViewHolder holder, final int position) {
        // Only the image field of each entry is read here; nothing else from the question content
        // reaches the row.
        final String img = mOptions.get(position).getImg();

        ImageLoader.load(mContext, holder.iv_image_topic, img,
                ContextCompat.getDrawable(mContext, R.drawable.ic_default_land));

        // The listener must be set through setItemOnclickListener before any row is tapped; the
        // tap reports the position captured when this row was bound.
        holder.itemView.setOnClickListener(v -> itemOnclickListener.onClick(position));
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image_topic;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public interface ItemOnclickListener {

        void onClick(int position);
    }
}
