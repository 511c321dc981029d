package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One batch of an adaptive test; code 0 ends the test.
 */
public class EntranceTestQuestion implements Serializable {
    private int code;
    private String testId;
    private List<QuestionType> topics;

    public int getCode() {
        return code;
    }

    public String getTestId() {
        return testId;
    }

    public List<QuestionType> getTopics() {
        return topics;
    }
}
