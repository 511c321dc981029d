/*
 * Defaults: WAV, 16000 Hz, 16-bit PCM, no folder; outside this package, Recorder's static helpers
 * set format and folder.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

/**
 * Stand-in for the zlw recorder library's settings (see RecordManager).
 */
public class RecordConfig {
    public enum RecordFormat {
        MP3, WAV, PCM
    }

    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = 16000;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    private String recordDir;

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    RecordFormat getFormat() {
        return format;
    }

    void setFormat(RecordFormat format) {
        this.format = format;
    }

    int getSampleRate() {
        return sampleRate;
    }

    int getEncodingConfig() {
        return encodingConfig;
    }

    String getRecordDir() {
        return recordDir;
    }

    void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }
}
