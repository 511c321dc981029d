/*
 * Binds the funny-dubbing fragment's layout to its fields. bind looks up each required view in
 * source by resource id, casts it, and stores it in the matching target field. It also attaches
 * click listeners to the generate, redo and save buttons, and every one of them forwards to
 * target.OnclickEvent with the tapped view. unbind undoes only the field half of that work.
 */
package com.raldadex.abc.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;
import com.raldadex.abc.view.VideoControlView;

public class FunZoneFunnyDubbingFragment$$ViewBinder<T extends FunZoneFunnyDubbingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rl_video_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_video_layout, "field 'rl_video_layout'"), R.id.rl_video_layout, "field 'rl_video_layout'");
        target.surface_view_video = (SurfaceView) finder.castView((View) finder.findRequiredView(source, R.id.surface_view_video, "field 'surface_view_video'"), R.id.surface_view_video, "field 'surface_view_video'");
        target.play_control_view = (VideoControlView) finder.castView((View) finder.findRequiredView(source, R.id.play_control_view, "field 'play_control_view'"), R.id.play_control_view, "field 'play_control_view'");
        // The generate button is both a field and a click target, so its view is looked up once
        // and reused for the cast and for the listener.
        View view = (View) finder.findRequiredView(source, R.id.btn_generate_story, "field 'btn_generate_story' and method 'OnclickEvent'");
        target.btn_generate_story = (Button) finder.castView(view, R.id.btn_generate_story, "field 'btn_generate_story'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
        // OnclickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnclickEvent(clickedView);
            }
        });
        target.rv_record_sentence = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_record_sentence, "field 'rv_record_sentence'"), R.id.rv_record_sentence, "field 'rv_record_sentence'");
        target.ll_preview = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_preview, "field 'll_preview'"), R.id.ll_preview, "field 'll_preview'");
        ((View)finder.findRequiredView(source, R.id.btn_fun_redo, "method 'OnclickEvent'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnclickEvent(clickedView);
            }
        });
        ((View)finder.findRequiredView(source, R.id.btn_fun_save, "method 'OnclickEvent'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnclickEvent(clickedView);
            }
        });
    }

    /**
     * Only the six fields are nulled; the listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.rl_video_layout = null;
        target.surface_view_video = null;
        target.play_control_view = null;
        target.btn_generate_story = null;
        target.rv_record_sentence = null;
        target.ll_preview = null;
    }
}
