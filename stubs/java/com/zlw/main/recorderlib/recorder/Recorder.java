/*
 * Each start names a new timestamped WAV file in the record folder and records mono microphone
 * audio into it on a fresh thread; stop clears the flag and waits up to two seconds. After the
 * loop the thread writes the 44-byte header with the data length and reports the file; a failure
 * reports nothing.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the zlw recorder stand-in (see RecordManager): one recording on its own thread.
 */
public class Recorder {
    private final RecordConfig config;
    private final RecordResultListener done;
    private volatile boolean running;
    private Thread thread;

    public Recorder(RecordConfig config, RecordResultListener done) {
        this.config = config;
        this.done = done;
    }

    public static void setFormat(RecordConfig config, RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public static void setRecordDir(RecordConfig config, String recordDir) {
        config.setRecordDir(recordDir);
    }

    public void start() {
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.US).format(new Date()) + ".wav";
        File file = new File(config.getRecordDir(), name);
        running = true;
        thread = new Thread(() -> record(file));
        thread.start();
    }

    public void stop() {
        running = false;
        try {
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void record(File file) {
        int rate = config.getSampleRate();
        int encoding = config.getEncodingConfig();
        int bytesPerSample = encoding == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2;
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, encoding), rate / 10 * bytesPerSample);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO, encoding, bufferSize);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        int total = 0;
        try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
            wav.setLength(0);
            wav.write(new byte[44]);
            audioRecord.startRecording();
            byte[] buffer = new byte[bufferSize];
            while (running) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    Thread.sleep(20);
                    continue;
                }
                wav.write(buffer, 0, read);
                total += read;
            }
            audioRecord.stop();
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt(36 + total).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * bytesPerSample)
                    .putShort((short) bytesPerSample).putShort((short) (8 * bytesPerSample))
                    .put("data".getBytes()).putInt(total);
            wav.seek(0);
            wav.write(header.array());
        } catch (Exception e) {
            return;
        } finally {
            audioRecord.release();
        }
        done.onResult(file);
    }
}
