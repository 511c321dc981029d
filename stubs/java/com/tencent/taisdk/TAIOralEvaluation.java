package com.tencent.taisdk;

/**
 * Stand-in for Tencent's cloud speech-scoring SDK, only so that CommonPresenter and
 * SpeakingPresenter compile: nothing in the app runs this path. Every request answers with an
 * error, as the service cannot be reached.
 */
public class TAIOralEvaluation {
    private TAIOralEvaluationListener listener;

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return false;
    }

    public void startRecordAndEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        callback.onResult(TAIError.unavailable());
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        callback.onResult(TAIError.unavailable());
    }

    public void oralEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationData data, TAIOralEvaluationCallback callback) {
        callback.onResult(TAIError.unavailable());
    }
}
