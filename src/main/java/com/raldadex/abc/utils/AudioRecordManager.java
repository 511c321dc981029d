/*
 * Records microphone audio to AMR-NB files through one shared MediaRecorder held by a lazily
 * created singleton. startRecord configures and starts the recorder, stopRecord stops it and
 * returns the elapsed milliseconds, and exitRecorder releases it. status follows these steps.
 * After a release, the next startRecord builds a new recorder.
 */
package com.raldadex.abc.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioRecordManager {
    // 路径
    private String mOutputFileName = "";
    private MediaRecorder mRecorder = null;
    //定个三种状态
    public enum Status {
        //不在录音
        STATUS_NO_READY,
        //录音
        STATUS_START,
        //停止
        STATUS_STOP,
    }
    //当前状态
    private Status status = Status.STATUS_NO_READY;
    //开始时间
    private long mStartTime = 0;
    private static AudioRecordManager mAudioRecordSound;

    private AudioRecordManager() {
        mRecorder = new MediaRecorder();
    }

    /**
     * Double-checked locking, so only the first calls pay for the lock and exactly one instance is
     * created.
     */
    public static AudioRecordManager getInstance() {
        if (mAudioRecordSound == null) {
            synchronized (AudioRecordManager.class) {
                if (mAudioRecordSound == null) {
                    mAudioRecordSound = new AudioRecordManager();
                }
            }
        }
        return mAudioRecordSound;
    }

    //开始录音 传递输出文件路径
    public void startRecord(String outputFileName) {
        // After exitRecorder the recorder is null and is made again here.
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        }
        mOutputFileName = outputFileName;
        File file = new File(mOutputFileName);
        // The parent directory is created before the path is handed to the recorder. getParentFile
        // is null for a bare file name, so the path must include a directory.
        File fileParent = file.getParentFile();
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }
        // 设置麦克风
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //输出格式为amr
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        //文件输出路径
        mRecorder.setOutputFile(mOutputFileName);
        // MediaRecorder requires this order: source, then format, then the output file and
        // encoder, all before prepare().
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            //准备
            mRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // Not prepared, so nothing is started; the recorder is ready to be set up again.
            mRecorder.reset();
            return;
        }
        //开始
        mRecorder.start();
        // The status and start time change only after start() returns, so a failed prepare leaves
        // both untouched.
        status = Status.STATUS_START;
        mStartTime = System.currentTimeMillis();
    }

    //停止录音
    public long stopRecord() {
        if (null != mRecorder) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped too soon after the start: no audio was written.
                mRecorder.reset();
            }
            status = Status.STATUS_STOP;
            // Elapsed time since the last start; for example, a start at 1000 and a stop at 4500
            // return 3500.
            return System.currentTimeMillis() - mStartTime;
        }
        return 0;
    }

    //释放录音
    public void exitRecorder() {
        if (null != mRecorder) {
            mRecorder.release();
            // Nulling the field makes getMaxAmplitude return 0 and makes the next startRecord
            // build a fresh recorder.
            mRecorder = null;
            status = Status.STATUS_NO_READY;
        }
    }

    public String getOutputFileName() {
        return mOutputFileName;
    }

    public Status getRecordState() {
        return status;
    }

    /**
     * Returns the peak amplitude reported by the recorder, or 0 once it has been released.
     */
    public int getMaxAmplitude() {
        if (mRecorder != null) {
            return mRecorder.getMaxAmplitude();
        } else {
            return 0;
        }
    }
}
