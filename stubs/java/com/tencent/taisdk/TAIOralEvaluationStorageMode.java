package com.tencent.taisdk;

/** Stand-in for the Tencent speech SDK's storage modes (see TAIOralEvaluation). */
public class TAIOralEvaluationStorageMode {
    public static final int DISABLE = 0;
    public static final int ENABLE = 1;
}
