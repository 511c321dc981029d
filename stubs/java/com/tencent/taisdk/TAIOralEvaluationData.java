package com.tencent.taisdk;

/** Stand-in for the Tencent speech SDK's audio chunk (see TAIOralEvaluation). */
public class TAIOralEvaluationData {
    public int seqId;
    public boolean bEnd;
    public byte[] audio;
}
