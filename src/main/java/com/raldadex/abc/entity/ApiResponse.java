/*
 * Fields have only getters, so values come only from the parsed JSON. T is the type of the data
 * member for each call.
 */
package com.raldadex.abc.entity;

/**
 * The server's JSON envelope: {"status":200,"msg":"","data":…}; 200 is success.
 */
public class ApiResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
