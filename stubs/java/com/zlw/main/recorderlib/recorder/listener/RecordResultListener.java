package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/**
 * Stand-in for the zlw recorder library's result listener (see RecordManager).
 */
public interface RecordResultListener {
    void onResult(File result);
}
