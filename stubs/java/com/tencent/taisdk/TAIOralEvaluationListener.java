package com.tencent.taisdk;

/** Stand-in for the Tencent speech SDK's listener (see TAIOralEvaluation). */
public interface TAIOralEvaluationListener {
    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error);

    void onEndOfSpeech();

    void onVolumeChanged(int volume);
}
