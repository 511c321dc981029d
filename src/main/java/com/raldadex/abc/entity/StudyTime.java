package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * Seconds studied on the day of dateTime (ms).
 */
public class StudyTime implements Serializable {
    private long dateTime;
    private int time;

    public long getDateTime() {
        return dateTime;
    }

    public int getTime() {
        return time;
    }
}
