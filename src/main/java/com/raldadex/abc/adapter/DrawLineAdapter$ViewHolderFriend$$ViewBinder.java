/*
 * Links the three views of a DrawLineAdapter row layout to the matching ViewHolderFriend fields by
 * id, and clears them again on unbind. bind uses findRequiredView, so a layout lacking any of
 * these ids fails during binding instead of leaving a field null. castView converts each found
 * view to the type of its target field.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class DrawLineAdapter$ViewHolderFriend$$ViewBinder<T extends DrawLineAdapter.ViewHolderFriend> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string names the field in the error raised when the id is missing.
        view = finder.findRequiredView(source, R.id.tv_line_content, "field 'tv_line_content'");
        target.tv_line_content = finder.castView(view, R.id.tv_line_content, "field 'tv_line_content'");
        view = finder.findRequiredView(source, R.id.iv_line_content, "field 'iv_line_content'");
        target.iv_line_content = finder.castView(view, R.id.iv_line_content, "field 'iv_line_content'");
        view = finder.findRequiredView(source, R.id.iv_white_play, "field 'iv_white_play'");
        target.iv_white_play = finder.castView(view, R.id.iv_white_play, "field 'iv_white_play'");
    }

    /**
     * Dropping the references lets the holder stop pointing at views that are being discarded.
     */
    @Override public void unbind(T target) {
        target.tv_line_content = null;
        target.iv_line_content = null;
        target.iv_white_play = null;
    }
}
