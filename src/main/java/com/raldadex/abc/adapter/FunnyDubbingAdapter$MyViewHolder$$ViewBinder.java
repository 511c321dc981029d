/*
 * Links the six views of a FunnyDubbingAdapter row to the matching MyViewHolder fields by id:
 * progress text, sentence text, progress bar, duration text, play icon and record icon.
 * findRequiredView makes binding fail when any id is missing from the layout. castView converts
 * each found view to its field's type. unbind clears all six fields.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class FunnyDubbingAdapter$MyViewHolder$$ViewBinder<T extends FunnyDubbingAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes a field description, which is used in the error message if that id is
        // not found.
        view = finder.findRequiredView(source, R.id.tv_sentence_progress, "field 'tv_sentence_progress'");
        target.tv_sentence_progress = finder.castView(view, R.id.tv_sentence_progress, "field 'tv_sentence_progress'");
        view = finder.findRequiredView(source, R.id.tv_sentence_content, "field 'tv_sentence_content'");
        target.tv_sentence_content = finder.castView(view, R.id.tv_sentence_content, "field 'tv_sentence_content'");
        view = finder.findRequiredView(source, R.id.pb_record_time, "field 'pb_record_time'");
        // castView returns the ProgressBar type that the pb_record_time field expects.
        target.pb_record_time = finder.castView(view, R.id.pb_record_time, "field 'pb_record_time'");
        view = finder.findRequiredView(source, R.id.tv_sentence_time, "field 'tv_sentence_time'");
        target.tv_sentence_time = finder.castView(view, R.id.tv_sentence_time, "field 'tv_sentence_time'");
        view = finder.findRequiredView(source, R.id.iv_play_record, "field 'iv_play_record'");
        target.iv_play_record = finder.castView(view, R.id.iv_play_record, "field 'iv_play_record'");
        view = finder.findRequiredView(source, R.id.iv_start_record, "field 'iv_start_record'");
        target.iv_start_record = finder.castView(view, R.id.iv_start_record, "field 'iv_start_record'");
    }

    /**
     * Releases the holder's references to the row views after unbinding.
     */
    @Override public void unbind(T target) {
        target.tv_sentence_progress = null;
        target.tv_sentence_content = null;
        target.pb_record_time = null;
        target.tv_sentence_time = null;
        target.iv_play_record = null;
        target.iv_start_record = null;
    }
}
