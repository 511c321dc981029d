package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.Recorder;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;

/**
 * Stand-in for the zlw recorder library: records the microphone through Android's AudioRecord
 * into a WAV file (with the sample rate and PCM encoding set) in the record folder, and reports
 * the file on the main thread when the recording stops. MP3 is not encoded: the file is WAV
 * whatever format is asked for.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private RecordConfig recordConfig = new RecordConfig();
    private RecordResultListener recordResultListener;
    private Recorder recorder;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        Recorder.setFormat(recordConfig, format);
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public void changeRecordDir(String recordDir) {
        Recorder.setRecordDir(recordConfig, recordDir);
    }

    public void setRecordResultListener(RecordResultListener recordResultListener) {
        this.recordResultListener = recordResultListener;
    }

    public synchronized void start() {
        if (recorder != null) {
            return;
        }
        recorder = new Recorder(recordConfig, this::report);
        recorder.start();
    }

    public synchronized void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    private void report(File file) {
        main.post(() -> {
            if (recordResultListener != null) {
                recordResultListener.onResult(file);
            }
        });
    }
}
