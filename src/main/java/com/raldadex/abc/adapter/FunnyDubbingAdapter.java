/*
 * Lists Caption sentences for dubbing. Each row shows the caption text, its length in seconds, its
 * index as "n/total", a progress bar sized to the caption length, and icons for playback and
 * recording. All taps go through one ItemOnclickListener with a type code: 0 for the row, 1 for
 * the play icon and 2 for the record icon. Each callback also carries the position, the row's
 * progress bar and its play icon, so the listener can drive those views. The key set of stateMap,
 * replaced as a whole by update, marks the positions drawn as done.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.Caption;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FunnyDubbingAdapter extends RecyclerView.Adapter<FunnyDubbingAdapter.MyViewHolder> {
    private Context mContext;
    private List<Caption> mCaptionList;
    /**
     * Only the keys are read when binding; the String values are not used in this class.
     */
    private HashMap<Integer, String> stateMap;

    public FunnyDubbingAdapter(Context mContext, List<Caption> mCaptionList) {
        this.mCaptionList = mCaptionList;
        this.mContext = mContext;
        stateMap = new HashMap<>();
    }

    private ItemOnclickListener itemOnclickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.funny_dubbing_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final Caption caption = mCaptionList.get(position);
        holder.tv_sentence_content.setText(caption.getText());
        // The end time minus the start time is later divided by 1000 and shown with an "s" suffix,
        // so the values are treated as milliseconds.
        final long timeLong = (caption.getEndTime() - caption.getStartTime());

        // Locale.US forces a '.' decimal separator so that Double.parseDouble can read the
        // formatted text. For example, 3540 becomes "3.5", then 3.5, then "3.5s". A duration of
        // 2000 shows as "2.0s".
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        double t = Double.parseDouble(df.format((double) timeLong / 1000));

        holder.tv_sentence_time.setText(t + "s");
        // The bar's maximum uses the same units as the caption times, so progress set by the
        // listener must use those units too.
        holder.pb_record_time.setMax((int) timeLong);
        // The index is 1-based. For example, position 0 of 12 shows "1/12".
        holder.tv_sentence_progress.setText((position + 1) + "/" + mCaptionList.size());
        holder.itemView.setOnClickListener(view -> {
            // The position is captured at bind time. The listener must be set before any tap,
            // because it is called without a check.
            itemOnclickListener.onClick(0, position, holder.pb_record_time, holder.iv_play_record);
        });
        holder.iv_play_record.setOnClickListener(view -> {
            itemOnclickListener.onClick(1, position, holder.pb_record_time, holder.iv_play_record);
        });

        holder.iv_start_record.setOnClickListener(view -> {
            itemOnclickListener.onClick(2, position, holder.pb_record_time, holder.iv_play_record);
        });
        // Both branches set the bar and the icon because holders are recycled. A done row shows a
        // full bar and a visible play icon; any other row shows an empty bar and a hidden icon.
        if (stateMap.containsKey(position)) {
            holder.pb_record_time.setProgress((int) timeLong);
            holder.iv_play_record.setVisibility(View.VISIBLE);
        } else {
            holder.pb_record_time.setProgress(0);
            holder.iv_play_record.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mCaptionList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sentence_progress;
        TextView tv_sentence_content;
        ProgressBar pb_record_time;
        TextView tv_sentence_time;
        ImageView iv_play_record;
        ImageView iv_start_record;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemOnclickListener {
        void onClick(int type, int position, ProgressBar pb, ImageView icon);
    }

    /**
     * Copies the entries into the adapter's own map, so later changes to the caller's map have no
     * effect until the next update. Then every row is rebound.
     */
    public void update(Map<Integer, String> stateMap) {
        this.stateMap.clear();
        this.stateMap.putAll(stateMap);
        notifyDataSetChanged();
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }
}
