/*
 * Holds one answered paper as a serializable object: the score, the question types that were asked
 * and the answers given.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields makes older serialized copies fail with InvalidClassException.
 */
public class AnswerResult implements Serializable {

    private int answerScore;
    private List<QuestionType> subjectsTopics;
    private List<AnswerSubject> subjectsAnswer;

    public int getAnswerScore() {
        return answerScore;
    }

    public void setAnswerScore(int answerScore) {
        this.answerScore = answerScore;
    }

    public List<QuestionType> getSubjectsTopics() {
        return subjectsTopics;
    }

    public void setSubjectsTopics(List<QuestionType> subjectsTopics) {
        this.subjectsTopics = subjectsTopics;
    }

    public List<AnswerSubject> getSubjectsAnswer() {
        return subjectsAnswer;
    }

    public void setSubjectsAnswer(List<AnswerSubject> subjectsAnswer) {
        this.subjectsAnswer = subjectsAnswer;
    }

}
