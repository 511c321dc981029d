package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Gold part of the weekly report: my rank and the class top list.
 */
public class StudyGold implements Serializable {
    private List<StudentRank> classRank;
    private String avatar;
    private int rank;
    private int count;

    public List<StudentRank> getClassRank() {
        return classRank;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRank() {
        return rank;
    }

    public int getCount() {
        return count;
    }
}
