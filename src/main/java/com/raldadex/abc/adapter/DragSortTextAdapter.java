/*
 * Shows QuestionContent text entries in a RecyclerView that the user reorders by dragging, in the
 * same way as the image variant. Each row shows the entry's text, and any touch asks the
 * OnStartDragListener to start dragging that holder. onItemMove keeps the shared list in step with
 * each move and notifies the RecyclerView. onItemFinish then passes the reordered list to the
 * onDragFinishListener. Both listeners must be set before rows are touched.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.view.helper.OnDragVHListener;
import com.raldadex.abc.view.helper.OnItemMoveListener;

import java.util.List;

public class DragSortTextAdapter extends RecyclerView.Adapter<DragSortTextAdapter.DragViewHolder>
        implements OnItemMoveListener {

    /**
     * This is the caller's own list, so reordering here is visible to the caller.
     */
    private List<QuestionContent> mItems;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnStartDragListener mDragStartListener;
    private onDragFinishListener mDragFinishListener;

    public DragSortTextAdapter(Context context, List<QuestionContent> items) {

        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mItems = items;

    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DragViewHolder(mInflater.inflate(R.layout.adapter_drag_fill_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final DragViewHolder holder, int position) {

        String imageurl = mItems.get(position).getTxt();
        // Two spaces on each side widen the text inside its view. A null text appears as "null".
        holder.textView.setText("  " + imageurl + "  ");
        // Returning false leaves the touch unconsumed. The callback may fire for every event of
        // one gesture.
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

        TextView textView;

        public DragViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_drag_text);
        }

        @Override
        public void onItemSelected() {

        }


        @Override
        public void onItemFinish() {
            // Hands over the live list in its final order.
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
