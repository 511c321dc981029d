package com.tencent.taisdk;

/** Stand-in for the Tencent speech SDK's callback (see TAIOralEvaluation). */
public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
