/*
 * A plain mutable holder. startTime and endTime bound the line on the media timeline, and both
 * start at 0. localUrl stays null until setLocalUrl gives the path of a recording.
 */
package com.raldadex.abc.entity;

/**
 * One subtitle line, times in ms; localUrl is the learner's recording of it.
 */
public class Caption {
    private long startTime;
    private long endTime;
    private String text;
    private String localUrl;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
