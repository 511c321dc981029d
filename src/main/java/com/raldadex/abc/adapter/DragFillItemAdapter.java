/*
 * Drives a drag-and-drop fill-in question as a RecyclerView that shows topic images followed by
 * option images, both in the same draggable image cell. Positions below the topic count are topics
 * and the rest are options, and getItemViewType, onBindViewHolder and getItemCount all rely on
 * that split. A drag helper reports moves through onItemMove. The holders change their background
 * through OnDragVHListener when a drag starts and when it ends.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.helper.OnDragVHListener;
import com.raldadex.abc.view.helper.OnItemMoveListener;

import java.util.List;

/*
 * @description 测试 填空题 拖拽的 适配器
 *
 */
public class DragFillItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {


    private static final String TAG = "DragFillItemAdapter";
    public static final int TYPE_TOPIC=1;
    public static final int TYPE_OPTION=2;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<QuestionContent> mTopics;
    private List<QuestionContent> mOptions;


    /**
     * Both fields are set to the same list, so each entry appears twice: once as a topic in the
     * first half and once as an option in the second. With 3 entries there are 6 items.
     */
    public DragFillItemAdapter(Context context, List<QuestionContent> questionContents) {
        mContext = context;
        mInflater=LayoutInflater.from(mContext);
        mTopics = questionContents;
        mOptions=questionContents;

    }


    /**
     * With 3 topics, positions 0 to 2 give TYPE_TOPIC and positions 3 to 5 give TYPE_OPTION.
     */
    @Override
    public int getItemViewType(int position) {
        if (position <mTopics.size()){
            return TYPE_TOPIC;
        }else {
            return TYPE_OPTION;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TOPIC:
                return new TopicViewHolder(mInflater.inflate(R.layout.adapter_image_item_drag, parent, false));
            case TYPE_OPTION:
                return new OptionViewHolder(mInflater.inflate(R.layout.adapter_image_item_drag, parent, false));
        }

        // getItemViewType yields only TYPE_TOPIC or TYPE_OPTION, so this line is reached only for
        // some other view type.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TopicViewHolder){
            TopicViewHolder topicViewHolder= (TopicViewHolder) holder;
            String url = mTopics.get(position).getImg();
            ImageLoader.load(mContext, topicViewHolder.imageView, url, ContextCompat.getDrawable(mContext, R.drawable.ic_default_land));
        }else if (holder instanceof OptionViewHolder){
            OptionViewHolder optionViewHolder= (OptionViewHolder) holder;
            // Options are indexed from the start of the option half. With 3 topics, position 4
            // reads option 1.
            String url = mOptions.get(position-mTopics.size()).getImg();
            ImageLoader.load(mContext, optionViewHolder.imageView, url, ContextCompat.getDrawable(mContext, R.drawable.ic_default_land));
        }

    }


    @Override
    public int getItemCount() {
        // The total is topics plus options, which matches the split used in getItemViewType.
        return mTopics.size()+mOptions.size();
    }

    /**
     * Only the displayed order moves. Neither list is reordered, so bound content still follows
     * the original list order.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        LogUtil.i(TAG,"fromPosition\uff1a"+fromPosition+" toPosition: "+toPosition);
        notifyItemMoved(fromPosition,toPosition);
    }




    /**
     * Apart from its type, this topic cell is the same as OptionViewHolder. onBindViewHolder uses
     * the type to choose which list and index to read.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

        ImageView imageView;

        public TopicViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_drag_item);
        }


        @Override
        public void onItemSelected() {
            // Light gray marks the cell while it is being dragged.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemFinish() {
            // Zero is fully transparent, which clears the drag highlight.
            itemView.setBackgroundColor(0);
        }
    }

    class OptionViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener  {

        ImageView imageView;

        public OptionViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_drag_item);
        }


        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemFinish() {
            itemView.setBackgroundColor(0);
        }
    }



}
