package com.tencent.taisdk;

/**
 * Stand-in for the Tencent speech SDK's error (see TAIOralEvaluation).
 */
public class TAIError {
    public int code;
    public String desc;

    static TAIError unavailable() {
        TAIError error = new TAIError();
        error.code = -1;
        error.desc = "speech scoring service not available";
        return error;
    }
}
