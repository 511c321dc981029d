/*
 * Shows and adjusts two volume levels, one for background music and one for effect sounds, each as
 * a seek bar with a percentage label. initData restores both stored percentages into the views,
 * then installs listeners that keep each label in step during a drag. On release, each listener
 * turns the percentage into a volume factor, hands it to MusicHelper, stores the percentage and
 * plays a sample sound.
 */
package com.raldadex.abc.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.SharedManager;

public class SettingSystemVolumeFragment extends BaseAssignFragment {

    private static final String TAG = "SettingSystemVolumeFragment";

    SeekBar sb_media_volume;
    TextView tv_media_progress;
    SeekBar sb_ding_volume;
    TextView tv_ding_progress;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {

        int progress;
        int ringProgress;

        // Both percentages are read with 80 passed as the default, so the bars start at that level
        // when nothing has been stored yet.
        progress = (int) SharedManager.getInstance().get("musicProgress", 80);
        ringProgress = (int) SharedManager.getInstance().get("ringProgress", 80);

        tv_media_progress.setText(progress +"%");
        sb_media_volume.setProgress(progress);
        tv_ding_progress.setText(ringProgress+"%");
        sb_ding_volume.setProgress(ringProgress);

        // The stream maximums are read once here and captured by the listeners below, which divide
        // by them.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // 获取媒体的最大音量
        int maxVolume = audioManager.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC);

        int maxRingVolume = audioManager.getStreamMaxVolume(
                AudioManager.STREAM_RING);

        //设置媒体音量
        sb_media_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only the label moves during a drag; the volume is applied and stored once, in
                // onStopTrackingTouch.
                tv_media_progress.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The factor scales the stream's current level by the chosen percentage, relative
                // to the stream maximum: with the music stream at 10 of 15 and the bar at 80, 10 *
                // 80 * 0.01 / 15 gives about 0.53.
                float volume = (audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC) * seekBar
                        .getProgress()* 0.01f / maxVolume);
                MusicHelper.currentMusic = volume ;
                MusicHelper.setBackgroundMusicVolume(volume);
                // The raw bar position is stored, not the derived factor, which matches what
                // initData reads back into the bar.
                SharedManager.getInstance().put("musicProgress", seekBar.getProgress());
                MusicHelper.playBackgroundMusic("media/music/Map.mp3",false);
            }
        });

        //设置提示音量
        sb_ding_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                tv_ding_progress.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Background music is paused before the sample effect plays, so the preview is
                // heard on its own.
                MusicHelper.pauseBackgroundMusic();
                float volume = (audioManager
                        .getStreamVolume(AudioManager.STREAM_RING) * seekBar
                        .getProgress() * 0.01f / maxRingVolume);
                // currentRing keeps the same factor that goes into playEffect below, computed like
                // the music one but from the ring stream.
                MusicHelper.currentRing = volume;

                SharedManager.getInstance().put("ringProgress", seekBar.getProgress());
                MusicHelper.playEffect("media/sound/se_enter.mp3",false,1.0f,0.0f,volume);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here keeps a preview started from the media bar from playing on after the
        // fragment pauses.
        MusicHelper.pauseBackgroundMusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the four view fields through the matching binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_system_volume;
    }
}
