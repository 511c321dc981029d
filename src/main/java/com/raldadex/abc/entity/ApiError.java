package com.raldadex.abc.entity;

/**
 * The JSON body of a failed (non-2xx) answer.
 */
public class ApiError {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
