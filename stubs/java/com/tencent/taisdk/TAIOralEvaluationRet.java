package com.tencent.taisdk;

/** Stand-in for the Tencent speech SDK's result (see TAIOralEvaluation). */
public class TAIOralEvaluationRet {
}
