/*
 * Holds one answered question: its id, two type numbers, whether it was right, its score and the
 * chosen options. typeCode can only be set; it has no getter. Since AnswerOption is Serializable
 * too, the whole answer, options included, can be written out as one object.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The learner's answer to one question.
 */
public class AnswerSubject implements Serializable {
    private String id;
    private int subjectType;
    private int typeCode;
    private int answerCorrect;
    private int score;
    /**
     * Null until setOptions is called.
     */
    private List<AnswerOption> options;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getAnswerCorrect() {
        return answerCorrect;
    }

    public void setAnswerCorrect(int answerCorrect) {
        this.answerCorrect = answerCorrect;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<AnswerOption> getOptions() {
        return options;
    }

    public void setOptions(List<AnswerOption> options) {
        this.options = options;
    }
}
