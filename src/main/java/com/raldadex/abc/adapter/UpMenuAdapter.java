/*
 * Renders node modules as menu rows, each with a type icon, an English label, a background and an
 * optional animated tip marker, and passes taps to a listener by position. The module's sign
 * selects the icon from two parallel arrays. Bits of its status choose between the complete and
 * undone look and decide whether the tip shows. Rows whose sign is not positive show only "Error"
 * and get no click handler.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.NodeModule;

import java.util.List;

public class UpMenuAdapter extends RecyclerView.Adapter<UpMenuAdapter.MyViewHolder> {
    private static final String TAG = "UpMenuAdapter";

    private Context mContext;
    private List<NodeModule> mNodeModules;
    private ItemOnclickListener itemOnclickListener;

    /**
     * Both arrays share one order of seven entries, so a sign from 1 to 7 picks the same module
     * type in either, and sign 3 maps to the third icon.
     */
    private int[] undoneDrawables = {R.drawable.ic_up_video, R.drawable.ic_up_story, R.drawable.ic_up_music,
    R.drawable.ic_up_word, R.drawable.ic_up_sentence, R.drawable.ic_up_assignment, R.drawable.ic_up_camera};
    private int[] completeDrawables = {R.drawable.ic_up_video_complete, R.drawable.ic_up_story_complete,
    R.drawable.ic_up_music_complete, R.drawable.ic_up_word_complete, R.drawable.ic_up_sentence_complete,
            R.drawable.ic_up_assignment_complete, R.drawable.ic_up_camera_complete};

    public UpMenuAdapter(Context context, List<NodeModule> nodeModules) {
        mContext = context;
        mNodeModules = nodeModules;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_up_muen, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Marking the holder non-recyclable keeps RecyclerView from reusing this row's views for
        // another position, so the tip animation and look set here stay with this row.
        holder.setIsRecyclable(false);
        NodeModule nodeModule = mNodeModules.get(position);
        // For a sign of 0 or below, only the text is set, and the icon, background, tip and click
        // handler are left as they are.
        if (nodeModule.getSign() <= 0) {
            holder.tv_up_type.setText("Error");
        } else {
            int index = nodeModule.getSign() - 1;
            holder.tv_up_type.setText(nodeModule.getLabelEn());
            int status = nodeModule.getStatus();
            // Bit 1 of status marks completion and bit 4 shows the tip. For example, status 5
            // (binary 101) sets both and gives the complete icon, the yellow background and a
            // visible, animated tip.
            if ((status & 1) == 1) {
                // complete
                holder.iv_up_type.setImageResource(completeDrawables[index]);
                holder.ll_up_bg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.adapter_item_yellow_shape));
            } else {
                // undone
                holder.iv_up_type.setImageResource(undoneDrawables[index]);
                holder.ll_up_bg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.adapter_item_blue_shape));
            }
            if ((status & 4) == 4) {
                holder.iv_tip_message.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.translate_tip_message);
                holder.iv_tip_message.startAnimation(animation);
            } else {
                holder.iv_tip_message.setVisibility(View.INVISIBLE);
            }

            // The lambda captures the position from this bind and calls the listener directly, so
            // the listener must be set before the row is tapped.
            holder.itemView.setOnClickListener(view -> {
                itemOnclickListener.onClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mNodeModules.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_up_bg;

        ImageView iv_up_type;

        TextView tv_up_type;

        ImageView iv_tip_message;

        public MyViewHolder(@NonNull View itemView) {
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
