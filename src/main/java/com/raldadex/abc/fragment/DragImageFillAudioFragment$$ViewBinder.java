/*
 * Binds DragImageFillAudioFragment's three FrameLayouts, the option row, the blank row and the
 * audio-button row, to its fields. bind fails through findRequiredView if an id is absent from the
 * layout. unbind nulls all three fields once the fragment is destroyed.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

/**
 * Each id below is paired with the field of the same name, and the cast gives the FrameLayout
 * type.
 */
public class DragImageFillAudioFragment$$ViewBinder<T extends DragImageFillAudioFragment>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_top, "field 'fl_top'");
        target.fl_top = finder.castView(view, R.id.fl_top, "field 'fl_top'");
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
        target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
        view = finder.findRequiredView(source, R.id.rl_bottom_audio, "field 'rl_bottom_audio'");
        target.rl_bottom_audio = finder.castView(view, R.id.rl_bottom_audio, "field 'rl_bottom_audio'");
    }

    @Override
    public void unbind(T target) {
        target.fl_top = null;
        target.rl_bottom = null;
        target.rl_bottom_audio = null;
    }

}
