/*
 * Keeps one session per engine handle: start reads refText and writes a session token into the
 * caller's id buffer, feed appends PCM, and stop scores it and clears the session, so feed or stop
 * without a new start returns -1.
 */
package com.chivox;

import android.content.Context;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Chivox speech-scoring engine (a native library with a cloud service, not part
 * of this repository). It scores what it was fed: the 16-bit mono PCM audio between start and
 * stop, against the reference text of the start request. The share of the expected speaking time
 * (about 0.45 s a word) that the voiced audio covers gives "overall" (0 to 100); silence gives 0.
 * The result goes to the start callback as JSON {"result":{"overall":…}} on its own thread.
 */
public class AIEngine {
    public static final int AIENGINE_MESSAGE_TYPE_JSON = 1;
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_SAMPLES = SAMPLE_RATE / 50;
    private static final double VOICE_RMS = 600;
    private static final double SECONDS_PER_WORD = 0.45;

    public interface aiengine_callback {
        int run(byte[] id, int type, byte[] data, int size);
    }

    private static final class Session {
        String refText = "";
        byte[] token;
        aiengine_callback callback;
        final java.io.ByteArrayOutputStream audio = new java.io.ByteArrayOutputStream();
    }

    private static final Map<Long, Session> ENGINES = new HashMap<>();
    private static long nextEngine = 1;
    private static int nextSession = 1;

    public static synchronized long aiengine_new(String cfg, Context context) {
        long engine = nextEngine++;
        ENGINES.put(engine, null);
        return engine;
    }

    public static synchronized int aiengine_delete(long engine) {
        ENGINES.remove(engine);
        return 0;
    }

    public static synchronized int aiengine_start(long engine, String cfg, byte[] id, aiengine_callback callback, Object context) {
        if (!ENGINES.containsKey(engine)) {
            return -1;
        }
        Session session = new Session();
        try {
            session.refText = new JSONObject(cfg).getJSONObject("request").optString("refText", "");
        } catch (Exception e) {
            return -1;
        }
        byte[] token = ("session" + nextSession++).getBytes(StandardCharsets.US_ASCII);
        java.util.Arrays.fill(id, (byte) 0);
        System.arraycopy(token, 0, id, 0, Math.min(token.length, id.length - 1));
        session.token = id.clone();
        session.callback = callback;
        ENGINES.put(engine, session);
        return 0;
    }

    public static synchronized int aiengine_feed(long engine, byte[] data, int size) {
        Session session = ENGINES.get(engine);
        if (session == null) {
            return -1;
        }
        session.audio.write(data, 0, size);
        return 0;
    }

    public static synchronized int aiengine_stop(long engine) {
        Session session = ENGINES.get(engine);
        if (session == null) {
            return -1;
        }
        ENGINES.put(engine, null);
        int overall = score(session.audio.toByteArray(), session.refText);
        byte[] json = ("{\"result\":{\"overall\":" + overall + "}}").getBytes(StandardCharsets.UTF_8);
        new Thread(() -> session.callback.run(session.token, AIENGINE_MESSAGE_TYPE_JSON, json, json.length)).start();
        return 0;
    }

    /**
     * Frames are 320 samples (20 ms); 50 loud frames give 1.0 s voiced against "good morning",
     * expecting 0.9 s, so the score is round(100 × 0.9 / 1.0) = 90.
     */
    static int score(byte[] pcm, String refText) {
        int voicedFrames = 0;
        for (int start = 0; start + FRAME_SAMPLES * 2 <= pcm.length; start += FRAME_SAMPLES * 2) {
            double sum = 0;
            for (int i = start; i < start + FRAME_SAMPLES * 2; i += 2) {
                int sample = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
                sum += (double) sample * sample;
            }
            if (Math.sqrt(sum / FRAME_SAMPLES) >= VOICE_RMS) {
                voicedFrames++;
            }
        }
        double voiced = voicedFrames * FRAME_SAMPLES / (double) SAMPLE_RATE;
        String text = refText.trim();
        int words = text.isEmpty() ? 1 : text.split("\\s+").length;
        double expected = words * SECONDS_PER_WORD;
        if (voiced == 0) {
            return 0;
        }
        return (int) Math.round(100 * Math.min(voiced, expected) / Math.max(voiced, expected));
    }
}
