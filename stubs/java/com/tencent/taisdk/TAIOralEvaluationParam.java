/*
 * Only holds the request settings as public fields.
 */
package com.tencent.taisdk;

import android.content.Context;

/** Stand-in for the Tencent speech SDK's request settings (see TAIOralEvaluation). */
public class TAIOralEvaluationParam {
    public Context context;
    public String sessionId;
    public String appId;
    public String secretId;
    public String secretKey;
    public int workMode;
    public int evalMode;
    public int retryTimes;
    public int timeout;
    public int storageMode;
    public int fileType;
    public double scoreCoeff;
    public int serverType;
    public String refText;
}
