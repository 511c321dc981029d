/*
 * Holds one recording's insert time, URL and duration in public mutable fields, with accessor
 * methods that return the same values.
 */
package com.raldadex.abc.entity;

public class RecordEntity {
    // 插入时刻
    public float insertTime;

    public String url;

    public float duration;

    public RecordEntity(float insertTime, String url, float duration) {
        this.insertTime = insertTime;
        this.url = url;
        this.duration = duration;
    }

    public float insertTime() {
        return insertTime;
    }

    public String url() {
        return url;
    }

    public float duration() {
        return duration;
    }
}
