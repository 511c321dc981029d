/*
 * Plays short effects from assets through one SoundPool of up to five streams, keyed by path.
 * soundIds maps a path to its pool id, and loaded lists the ids whose load finished. waiting keeps
 * at most one pending play per id, so a later request replaces an earlier one. streams keeps the
 * started stream ids for volume changes and stop-all. Every method that touches these collections,
 * and the load listener, locks this same object.
 */
package com.raldadex.abc.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.raldadex.abc.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Short sound effects from asset paths through one SoundPool. An effect played before it has
 * loaded starts as soon as it is loaded.
 */
public class SoundPlayer {
    private static final String TAG = "SoundPlayer";
    private final Context context;
    private final SoundPool soundPool;
    private final Map<String, Integer> soundIds = new HashMap<>();
    private final List<Integer> loaded = new ArrayList<>();
    private final Map<Integer, float[]> waiting = new HashMap<>();
    private final List<Integer> streams = new ArrayList<>();
    private float volume = 0.5f;

    public SoundPlayer(Context context) {
        this.context = context;
        soundPool = new SoundPool.Builder().setMaxStreams(5)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                .build();
        // Inside the lambda, this is the SoundPlayer, so the listener shares the lock of the
        // synchronized methods; a nonzero status leaves the id out of loaded and its waiting
        // request unplayed.
        soundPool.setOnLoadCompleteListener((pool, soundId, status) -> {
            synchronized (this) {
                if (status != 0) {
                    return;
                }
                loaded.add(soundId);
                float[] request = waiting.remove(soundId);
                if (request != null) {
                    start(soundId, request[0] != 0, request[1], request[2], request[3]);
                }
            }
        });
    }

    public synchronized void preloadEffect(String path) {
        load(path);
    }

    private Integer load(String path) {
        Integer soundId = soundIds.get(path);
        if (soundId == null) {
            try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
                // Only a successful load is cached, so a path that failed to open is tried again
                // next call; the id is known at once although the sound is still loading.
                soundId = soundPool.load(fd, 1);
                soundIds.put(path, soundId);
            } catch (Exception e) {
                LogUtil.e(TAG, "cannot load " + path + ": " + e);
                return null;
            }
        }
        return soundId;
    }

    /** Returns the stream id, or -1 while the sound is still loading or missing. */
    public synchronized int playEffect(String path, boolean loop, float pitch, float pan, float gain) {
        Integer soundId = load(path);
        if (soundId == null) {
            return -1;
        }
        if (!loaded.contains(soundId)) {
            // Loop is stored as 1 or 0 so the whole request fits the one float array that the
            // listener reads back.
            waiting.put(soundId, new float[]{loop ? 1 : 0, pitch, pan, gain});
            return -1;
        }
        return start(soundId, loop, pitch, pan, gain);
    }

    private int start(int soundId, boolean loop, float pitch, float pan, float gain) {
        float level = volume * gain;
        // Pan lowers only the side opposite its sign: pan 0.5 with volume 0.5 and gain 1 gives
        // left 0.25 and right 0.5.
        float left = level * Math.min(1f, 1f - pan);
        float right = level * Math.min(1f, 1f + pan);
        // Loop -1 repeats until stopped, and the rate is clamped to 0.5..2, the range SoundPool
        // accepts; a stream id of 0 means the play failed, so it is not kept.
        int streamId = soundPool.play(soundId, left, right, 1, loop ? -1 : 0, Math.max(0.5f, Math.min(2f, pitch)));
        if (streamId != 0) {
            streams.add(streamId);
        }
        return streamId;
    }

    public void resumeEffect(int streamId) {
        soundPool.resume(streamId);
    }

    public void pauseEffect(int streamId) {
        soundPool.pause(streamId);
    }

    public synchronized void stopEffect(int streamId) {
        soundPool.stop(streamId);
        // Integer.valueOf selects remove(Object); a bare int would remove by index instead.
        streams.remove(Integer.valueOf(streamId));
    }

    public float getEffectsVolume() {
        return volume;
    }

    public synchronized void setEffectsVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
        for (int streamId : streams) {
            soundPool.setVolume(streamId, this.volume, this.volume);
        }
    }

    public synchronized void unloadEffect(String path) {
        Integer soundId = soundIds.remove(path);
        if (soundId != null) {
            soundPool.unload(soundId);
            // soundId is an Integer here, so this removes the value, not an index.
            loaded.remove(soundId);
        }
    }

    public void pauseAllEffects() {
        soundPool.autoPause();
    }

    public void resumeAllEffects() {
        soundPool.autoResume();
    }

    public synchronized void stopAllEffects() {
        for (int streamId : streams) {
            soundPool.stop(streamId);
        }
        streams.clear();
    }

    public synchronized void end() {
        // The pool is released for good, so this instance cannot play anything afterwards.
        soundPool.release();
        soundIds.clear();
        loaded.clear();
        streams.clear();
    }
}
