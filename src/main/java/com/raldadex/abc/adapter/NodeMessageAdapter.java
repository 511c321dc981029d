/*
 * Lists node messages, each as a formatted time line and a content line built from the message's
 * level label, node title and, for one kind of message, an activity label. The holder finds its
 * two text views with findViewById, and row taps are forwarded by position to a listener that must
 * be set beforehand.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.NodeMessage;
import com.raldadex.abc.entity.NodeModule;

import java.util.List;

import me.nereo.multi_image_selector.utils.TimeUtils;

public class NodeMessageAdapter extends RecyclerView.Adapter<NodeMessageAdapter.ViewHolder> {

    private Context mContext;
    private List<NodeMessage> mList;

    private ItemOnclickListener itemOnclickListener;

    public NodeMessageAdapter(Context context, List<NodeMessage> list) {
        this.mList = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public NodeMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_node_message_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NodeMessageAdapter.ViewHolder holder, final int position) {
        NodeMessage item = mList.get(position);

        long time = item.getTime();
        // The raw time value goes to the image selector library's TimeUtils.formatPhotoDate for
        // display.
        holder.tv_message_time.setText(TimeUtils.formatPhotoDate(time));

        // Level and node are read for every message, whatever its sign, so each message needs
        // both.
        String labelEn = item.getLevel().getLabelEn();
        int sign = item.getSign();
        String title = item.getNode().getTitle();

        // sign picks the text: 1 gives label, space, title; 2 gives the same plus a space and the
        // activity label when there is one, so labels "L1" and "Intro" with activity "Quiz" give
        // "L1 Intro Quiz"; any other sign leaves the content empty.
        StringBuilder sb = new StringBuilder();
        if (sign == 1) {
            sb.append(labelEn).append(" ").append(title);
        } else if (sign == 2) {

            NodeModule activity = item.getActivity();

            sb.append(labelEn).append(" ").append(title).append(" ");

            if (activity != null){
                String activityLabelEn = activity.getLabelEn();
                // A null activity label appends nothing, leaving the trailing space, so the word
                // "null" never appears.
                sb.append(activityLabelEn == null?"":activityLabelEn);
            }

        }

        holder.tv_message_content.setText(sb.toString());

        holder.itemView.setOnClickListener(v -> itemOnclickListener.onClick(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_message_time;
        private TextView tv_message_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_message_time = itemView.findViewById(R.id.tv_message_time);
            tv_message_content = itemView.findViewById(R.id.tv_message_content);
        }
    }

    public void setItemOnclickListener(ItemOnclickListener listener) {
        this.itemOnclickListener = listener;
    }

    public interface ItemOnclickListener {

        void onClick(int position);
    }
}
