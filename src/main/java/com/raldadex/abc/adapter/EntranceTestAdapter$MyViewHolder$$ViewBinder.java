/*
 * Links the cover image, history icon and title views of an EntranceTestAdapter row to the
 * matching MyViewHolder fields by id, and clears them on unbind. findRequiredView makes binding
 * fail when the layout lacks one of these ids. castView converts each found view to the declared
 * type of its field, an ImageView or a TextView.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class EntranceTestAdapter$MyViewHolder$$ViewBinder<T extends EntranceTestAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string appears in the error message if the id is missing.
        view = finder.findRequiredView(source, R.id.iv_up_cover, "field 'iv_up_cover'");
        target.iv_up_cover = finder.castView(view, R.id.iv_up_cover, "field 'iv_up_cover'");
        view = finder.findRequiredView(source, R.id.iv_history_item, "field 'iv_history_item'");
        target.iv_history_item = finder.castView(view, R.id.iv_history_item, "field 'iv_history_item'");
        view = finder.findRequiredView(source, R.id.iv_up_title, "field 'iv_up_title'");
        target.iv_up_title = finder.castView(view, R.id.iv_up_title, "field 'iv_up_title'");
    }

    /**
     * Unbinding releases the holder's references to the row views.
     */
    @Override public void unbind(T target) {
        target.iv_up_cover = null;
        target.iv_history_item = null;
        target.iv_up_title = null;
    }
}
