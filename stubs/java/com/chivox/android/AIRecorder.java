/*
 * Each start first stops any running recording, then a new thread writes a 44-byte placeholder,
 * appends each buffer it reads and, once stop clears running, rewrites the header with the byte
 * count; stop waits up to 2 s for that thread, and playback opens the last path with MediaPlayer.
 */
package com.chivox.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Stand-in for the Chivox recorder (see com.chivox.AIEngine): records the microphone as 16 kHz
 * 16-bit mono PCM through AudioRecord into a WAV file, handing each buffer to the callback.
 */
public class AIRecorder {
    private static final int SAMPLE_RATE = 16000;
    private volatile boolean running;
    private Thread thread;
    private String lastPath;

    public interface Callback {
        void onStarted();

        void onStopped();

        void onData(byte[] data, int size);
    }

    public synchronized int start(String path, Callback callback) {
        stop();
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        lastPath = path;
        running = true;
        thread = new Thread(() -> record(file, callback));
        thread.start();
        return 0;
    }

    private void record(File file, Callback callback) {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
            wav.setLength(0);
            wav.write(new byte[44]);
            audioRecord.startRecording();
            callback.onStarted();
            byte[] buffer = new byte[bufferSize];
            int total = 0;
            while (running) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    Thread.sleep(20);
                    continue;
                }
                wav.write(buffer, 0, read);
                total += read;
                callback.onData(buffer, read);
            }
            audioRecord.stop();
            wav.seek(0);
            wav.write(wavHeader(total));
        } catch (Exception e) {
            running = false;
        } finally {
            audioRecord.release();
            callback.onStopped();
        }
    }

    private static byte[] wavHeader(int dataLength) {
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataLength);
        return header.array();
    }

    public int stop() {
        Thread recording;
        synchronized (this) {
            running = false;
            recording = thread;
            thread = null;
        }
        if (recording != null && recording != Thread.currentThread()) {
            try {
                recording.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return 0;
    }

    public boolean isRunning() {
        return running;
    }

    /** Plays the last recording. */
    public int playback() {
        if (lastPath == null) {
            return -1;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(lastPath);
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
            return 0;
        } catch (Exception e) {
            player.release();
            return -1;
        }
    }
}
