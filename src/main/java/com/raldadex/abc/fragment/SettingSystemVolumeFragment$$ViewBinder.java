/*
 * Binds the volume-settings fragment's two seek bars and two percentage labels to its fields by
 * resource id. bind looks each view up in the source, casts it to the field's type and stores it,
 * and unbind sets the same four fields back to null so the fragment no longer holds the views.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class SettingSystemVolumeFragment$$ViewBinder<T extends com.raldadex.abc.fragment.SettingSystemVolumeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description rather than returning null when the
        // id is absent from the layout, and castView fails the same way if the view is not of the
        // field's type.
        view = finder.findRequiredView(source, R.id.sb_media_volume, "field 'sb_media_volume'");
        target.sb_media_volume = finder.castView(view, R.id.sb_media_volume, "field 'sb_media_volume'");
        view = finder.findRequiredView(source, R.id.tv_media_progress, "field 'tv_media_progress'");
        target.tv_media_progress = finder.castView(view, R.id.tv_media_progress, "field 'tv_media_progress'");
        view = finder.findRequiredView(source, R.id.sb_ding_volume, "field 'sb_ding_volume'");
        target.sb_ding_volume = finder.castView(view, R.id.sb_ding_volume, "field 'sb_ding_volume'");
        view = finder.findRequiredView(source, R.id.tv_ding_progress, "field 'tv_ding_progress'");
        target.tv_ding_progress = finder.castView(view, R.id.tv_ding_progress, "field 'tv_ding_progress'");
    }

    @Override
    public void unbind(T target) {
        target.sb_media_volume = null;
        target.tv_media_progress = null;
        target.sb_ding_volume = null;
        target.tv_ding_progress = null;
    }
}
