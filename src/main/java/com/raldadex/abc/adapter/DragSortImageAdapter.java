/*
 * Shows QuestionContent images in a RecyclerView that the user reorders by dragging, keeping the
 * backing list in the new order. Each bound row loads its picture through ImageLoader, opens an
 * ImageScaleDialog from its zoom icon, and on touch asks the OnStartDragListener to start dragging
 * that holder. Each move step arrives through onItemMove, which shifts the item in the shared list
 * and notifies the RecyclerView. On release, onItemFinish hands the whole reordered list to the
 * onDragFinishListener. Both listeners are called without a null check, so they must be set before
 * rows are touched.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.view.ImageScaleDialog;
import com.raldadex.abc.view.helper.OnDragVHListener;
import com.raldadex.abc.view.helper.OnItemMoveListener;

import java.util.List;

public class DragSortImageAdapter extends RecyclerView.Adapter<DragSortImageAdapter.DragViewHolder>
        implements OnItemMoveListener {

    private static final String TAG = "DragSortImageAdapter";
    /**
     * Holds the caller's list reference itself, so every move reorders the caller's list directly.
     */
    private List<QuestionContent> mItems;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnStartDragListener mDragStartListener;
    private onDragFinishListener mDragFinishListener;
    boolean isClick = false;

    public DragSortImageAdapter(Context context, List<QuestionContent> items) {

        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mItems = items;

    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DragViewHolder(mInflater.inflate(R.layout.adapter_image_item_drag, parent, false));
    }

    @Override
    public void onBindViewHolder(final DragViewHolder holder, int position) {

        String imageurl = mItems.get(position).getImg();
        ImageLoader.load(mContext, holder.imageView, imageurl, ContextCompat.getDrawable(mContext, R.drawable.ic_default_land));

        // The dialog receives the row's ImageView rather than the image URL.
        holder.iv_scale_image.setOnClickListener(view -> new ImageScaleDialog(mContext, holder.imageView).show());

        // The listener runs for each touch event in a gesture, so onStartDrag can be called
        // several times per touch. Returning false leaves the event unconsumed, so the row's
        // normal touch handling still runs.
        holder.itemView.setOnTouchListener((View v, MotionEvent event) -> {

            mDragStartListener.onStartDrag(holder);
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        QuestionContent prev = mItems.get(fromPosition);
        mItems.remove(fromPosition);
        mItems.add(toPosition, prev);
        notifyItemMoved(fromPosition, toPosition);

    }


    public class DragViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

        ImageView imageView;

        ImageView iv_scale_image;

        public DragViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_drag_item);
            iv_scale_image = (ImageView) itemView.findViewById(R.id.iv_scale_image);
        }

        @Override
        public void onItemSelected() {

        }


        @Override
        public void onItemFinish() {
            // Passes the live list after all moves, not a snapshot.
            mDragFinishListener.dragFinish(mItems);
        }
    }


    public interface OnStartDragListener {
        void onStartDrag(DragViewHolder holder);
    }

    public interface onDragFinishListener {

        void dragFinish(List<QuestionContent> questions);
    }

    public void setOnDragStartListener(OnStartDragListener listener) {
        this.mDragStartListener = listener;
    }

    public void setOnDragFinishListener(onDragFinishListener listener) {
        this.mDragFinishListener = listener;
    }
}
