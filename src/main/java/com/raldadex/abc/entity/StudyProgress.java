/*
 * Serializable, read-only count of finished items against the total for one labelled part of the
 * course, such as completeNum 3 and total 10 for 3 of 10.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * Progress in one part of the course.
 */
public class StudyProgress implements Serializable {
    private int completeNum;
    private int total;
    private String label;

    public int getCompleteNum() {
        return completeNum;
    }

    public int getTotal() {
        return total;
    }

    public String getLabel() {
        return label;
    }
}
