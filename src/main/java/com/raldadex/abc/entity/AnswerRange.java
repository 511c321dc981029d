package com.raldadex.abc.entity;

/**
 * A range of characters, end exclusive.
 */
public class AnswerRange {
    public int start;
    public int end;

    public AnswerRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
