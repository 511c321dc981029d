/*
 * Serializable pair of the question content, kept as a raw JSON string, and the list of recorded
 * answers.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.List;

public class EntranceTestResultContent implements Serializable {

    /**
     * A fixed version id keeps earlier serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = -2722785563364794102L;

    // json内容
    private String subjectsTopics;
    // 答案内容
    private List<AnswerSubjectHistory> subjectsAnswer;

    public String getSubjectsTopics() {
        return subjectsTopics;
    }

    public void setSubjectsTopics(String subjectsTopics) {
        this.subjectsTopics = subjectsTopics;
    }

    public List<AnswerSubjectHistory> getSubjectsAnswer() {
        return subjectsAnswer;
    }

    public void setSubjectsAnswer(List<AnswerSubjectHistory> subjectsAnswer) {
        this.subjectsAnswer = subjectsAnswer;
    }

}
