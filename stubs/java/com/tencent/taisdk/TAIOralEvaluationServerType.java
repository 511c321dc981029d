package com.tencent.taisdk;

/** Stand-in for the Tencent speech SDK's languages (see TAIOralEvaluation). */
public class TAIOralEvaluationServerType {
    public static final int ENGLISH = 0;
}
