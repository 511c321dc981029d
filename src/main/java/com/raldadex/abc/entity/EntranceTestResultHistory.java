package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * One earlier test result.
 */
public class EntranceTestResultHistory implements Serializable {
    private String subjectName;
    private String levelLabel;
    private String updatetime;
    /** The stored answer sheet (an AnswerResult as JSON), shown again in review. */
    private String content;

    public String getSubjectName() {
        return subjectName;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getContent() {
        return content;
    }
}
