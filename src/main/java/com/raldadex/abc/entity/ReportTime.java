package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Study time of a week, in seconds, with one entry a day.
 */
public class ReportTime implements Serializable {
    private int seconds;
    private List<StudyTime> list;

    public int getSeconds() {
        return seconds;
    }

    public List<StudyTime> getList() {
        return list;
    }
}
