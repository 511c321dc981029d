/*
 * A static facade that plays short effects through a SoundPlayer and background music through a
 * MusicPlayer. init stores the context and preloads the effect files on a new thread. Both players
 * are created lazily from that stored context the first time they are needed, so init has to run
 * before any other call. Only the most recent effect id is tracked, and each playEffect stops it
 * before starting the next. updateVolume turns saved percentages and system stream levels into the
 * music volume and the gain used for effects.
 */
package com.raldadex.abc.presenter;

import android.content.Context;
import android.media.AudioManager;

import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.SharedManager;

public class MusicHelper {
    private static final String TAG = "MusicHelper";
    /**
     * -1 means no effect has been played yet; otherwise this holds the id from the last
     * playEffect, which stopLastEffect uses.
     */
    private static int lastSoundId = -1;//上一个
    private static SoundPlayer sSoundPlayer;
    private static MusicPlayer sMusicPlayer;
    private static Context sContext;
    /**
     * Written only by updateVolume, and 0 until it first runs, so effects played before then get a
     * gain of 0.
     */
    public static float currentMusic;
    public static float currentRing;

    public static void init(Context context) {
        sContext = context;
        // Preloading runs on a new thread so init returns at once; sContext is set first because
        // getSound builds the SoundPlayer from it.
        new Thread(() -> preloadSounds()).start();

    }

    private static void preloadSounds() {
        String[] list = new String[]{
                "media/sound/answer_right.mp3",
                "media/sound/answer_wrong.mp3",
                "media/sound/cinema.mp3",
                "media/sound/confirm_exit_info.mp3",
                "media/sound/learning_center.mp3",
                "media/sound/library.mp3",
                "media/sound/music_hall.mp3",
                "media/sound/not_study.mp3",
                "media/sound/podium.mp3",
                "media/sound/se_btn.mp3",
                "media/sound/se_cancel.mp3",
                "media/sound/se_enter.mp3",
                "media/sound/se_ok.mp3",
                "media/sound/se_select.mp3",
                "media/sound/se_switch.mp3",
                "media/sound/se_victory.mp3",
                "media/sound/test_intro.mp3",
                "media/sound/test_play.mp3",
                "media/sound/unlock_new_level.mp3",
                "media/sound/unlock_test.mp3",
                "media/sound/uncompleted_quests.mp3",
        };
        // Every path the play helpers below pass to playEffect is in this list; se_enter,
        // se_select and test_intro are preloaded but not played by this class.
        for (int i = 0; i < list.length ; i++) {
            MusicHelper.preloadEffect(list[i]);
        }
    }

    public static void updateVolume(Context context) {
        // The user settings are percentages with a default of 80; the cast expects the stored
        // value to be an Integer.
        int musicProgress = (int) SharedManager.getInstance().get("musicProgress",80);
        int ringProgress = (int) SharedManager.getInstance().get("ringProgress",80);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 最大音量
        int maxVolumeMusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int maxVolumeRing = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        // 获取当前音乐音量
        int nowVolumeMusic = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 获取当前铃声音量
        int nowVolumeRing = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // Scales the system stream level by the user percentage; for example, stream 10 of a
        // maximum 15 at 80% gives 10*80=800, then *0.01=8.0, then /15≈0.533.
        currentMusic = nowVolumeMusic * musicProgress * 0.01f / maxVolumeMusic;
        currentRing = nowVolumeRing * ringProgress * 0.01f / maxVolumeRing;
        LogUtil.i(TAG, "currentMusic：" + currentMusic +
                "currentRing：" + currentRing +
                "musicProgress:"+musicProgress +
                "ringProgress:"+ringProgress);
        // Only the music value is pushed to the player now; currentRing takes effect later as the
        // gain argument of each playEffect call.
        setBackgroundMusicVolume(currentMusic);
    }

    /**
     * 播放控件事件音效
     */
    public static void playButtonEffect() {
        // Each effect helper sends no loop, pitch 1.0, pan 0.0 and currentRing as gain through
        // playEffect, so playing it cuts off the previously tracked effect.
        playEffect("media/sound/se_btn.mp3", false, 1.0f, 0.0f, currentRing);
    }

    /**
     * 播放tab切换音效
     */
    public static void playSwitchEffect() {
        playEffect("media/sound/se_switch.mp3", false, 1.0f, 0.0f, currentRing);
    }

    /**
     * 播放测试闯关音效
     */
    public static void playTestEffect() {
        playEffect("media/sound/test_play.mp3", false, 1.0f, 0.0f, currentRing);
    }

    /**
     * 播放解锁新关卡音效
     */
    public static void playUnlockLevelEffect() {
        playEffect("media/sound/unlock_new_level.mp3", false, 1.0f, 0.0f, currentRing);
    }

    /**
     * 播放测试解锁音效
     */
    public static void playUnlockNodeEffect() {
        playEffect("media/sound/unlock_test.mp3", false, 1.0f, 0.0f, currentRing);
    }

    /**
     * 播放结果音效
     */
    public static void playResultEffect(boolean isRight) {
        if (isRight) {
            playEffect("media/sound/answer_right.mp3", false, 1.0f, 0.0f, currentRing);

        } else {
            playEffect("media/sound/answer_wrong.mp3", false, 1.0f, 0.0f, currentRing);

        }
    }

    /**
     * 播放弹窗确认/取消音效
     */
    public static void playDialogEffect(boolean isConfirm) {
        if (isConfirm) {
            playEffect("media/sound/se_ok.mp3", false, 1.0f, 0.0f, currentRing);
        } else {
            playEffect("media/sound/se_cancel.mp3", false, 1.0f, 0.0f, currentRing);
        }
    }

    public static void playNewWork() {
        playEffect("media/sound/uncompleted_quests.mp3", false, 1.0f, 0.0f, currentRing);
    }

    /**
     * 播放退出确认提示音
     */
    public static void playNoGold() {
        playEffect("media/sound/confirm_exit_info.mp3", false, 1.0f, 0.0f, currentRing);
    }

    /**
     * 播放未学习提示音
     */
    public static void playNoStudy() {
        playEffect("media/sound/not_study.mp3", false, 1.0f, 0.0f, currentRing);
    }

    /**
     * 播放获得金币音效
     */
    public static void playGetGold() {
        playEffect("media/sound/se_victory.mp3", false, 1.0f, 0.0f, currentRing);
    }

    /**
     * 播放主题曲
     */
    public static void playThemeMusic() {
        // Goes through MusicPlayer, not playEffect, so it leaves lastSoundId and any effect in
        // progress alone.
        playBackgroundMusic("media/music/Theme.mp3", true);
    }

    /**
     * 播放主场景切换音效
     */
    public static void playMainEffect(int index) {
        // Only indices 4, 5, 6, 7 and 15 have a sound; any other index plays nothing and does not
        // stop the last effect.
        switch (index) {
            case 4:
                playEffect("media/sound/library.mp3", false, 1.0f, 0.0f, currentRing);
                break;
            case 5:
                playEffect("media/sound/music_hall.mp3", false, 1.0f, 0.0f, currentRing);
                break;
            case 6:
                playEffect("media/sound/cinema.mp3", false, 1.0f, 0.0f, currentRing);
                break;
            case 7:
                playEffect("media/sound/podium.mp3", false, 1.0f, 0.0f, currentRing);
                break;
            case 15:
                playEffect("media/sound/learning_center.mp3", false, 1.0f, 0.0f, currentRing);
                break;
        }
    }

    /**
     * lastSoundId is not reset after stopping, so calling this again stops the same id until a new
     * effect replaces it.
     */
    public static void stopLastEffect() {
        if (lastSoundId != -1) {
            stopEffect(lastSoundId);
        }
    }


    public static void preloadBackgroundMusic(String path) {
        getMusicPlayer().preloadBackgroundMusic(path);
    }


    public static void playBackgroundMusic(String path, boolean isLoop) {
        getMusicPlayer().playBackgroundMusic(path, isLoop);
    }


    public static void resumeBackgroundMusic() {
        getMusicPlayer().resumeBackgroundMusic();
    }


    public static void pauseBackgroundMusic() {
        getMusicPlayer().pauseBackgroundMusic();
    }


    public static void stopBackgroundMusic() {
        getMusicPlayer().stopBackgroundMusic();
    }


    public static void rewindBackgroundMusic() {
        getMusicPlayer().rewindBackgroundMusic();
    }


    public static boolean willPlayBackgroundMusic() {
        return getMusicPlayer().willPlayBackgroundMusic();
    }


    public static boolean isBackgroundMusicPlaying() {
        return getMusicPlayer().isBackgroundMusicPlaying();
    }


    public static float getBackgroundMusicVolume() {
        return getMusicPlayer().getBackgroundVolume();
    }


    /**
     * Called from updateVolume with currentMusic, as well as by other callers directly.
     */
    public static void setBackgroundMusicVolume(float volume) {
        getMusicPlayer().setBackgroundVolume(volume);
    }

/******************************************** 音效 ********************************************/

    public static void preloadEffect(String path) {
        getSound().preloadEffect(path);
    }

    /**
     * Stopping first means an effect started here cuts off the one started before it. The new id
     * replaces lastSoundId and is returned so callers can pause, resume or stop that effect.
     */
    public static int playEffect(String path, boolean isLoop, float pitch, float pan, float gain) {
        stopLastEffect();
        lastSoundId = getSound().playEffect(path, isLoop, pitch, pan, gain);
        return lastSoundId;
    }

    public static void resumeEffect(int sound) {
        getSound().resumeEffect(sound);
    }

    public static void pauseEffect(int sound) {
        getSound().pauseEffect(sound);
    }

    public static void stopEffect(int sound) {
        getSound().stopEffect(sound);
    }

    public static float getEffectsVolume() {
        return getSound().getEffectsVolume();
    }


    /**
     * Changes the SoundPlayer's own setting only; currentRing, which is the per-call gain, is left
     * unchanged.
     */
    public static void setEffectsVolume(float volume) {
        getSound().setEffectsVolume(volume);

    }


    public static void unloadEffect(String path) {
        getSound().unloadEffect(path);
    }


    public static void pauseAllEffects() {
        getSound().pauseAllEffects();
    }


    public static void resumeAllEffects() {
        getSound().resumeAllEffects();
    }


    public static void stopAllEffects() {
        getSound().stopAllEffects();
    }


    /**
     * Goes through the lazy getters, so a player not yet created is created and then ended; the
     * static references are kept afterwards.
     */
    public static void end() {
        getMusicPlayer().end();
        getSound().end();
    }

    /**
     * Built on first use with the context stored by init, and passed null if init has not run; the
     * preload thread that init starts also calls this.
     */
    private static SoundPlayer getSound() {
        if (null == sSoundPlayer) {
            sSoundPlayer = new SoundPlayer(sContext);
        }
        return sSoundPlayer;
    }

    private static MusicPlayer getMusicPlayer() {
        if (null == sMusicPlayer) {
            sMusicPlayer = new MusicPlayer(sContext);
        }
        return sMusicPlayer;
    }
}
