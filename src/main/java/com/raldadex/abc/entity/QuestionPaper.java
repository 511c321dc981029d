/*
 * One exam paper: an examination id and the list of question types it contains, serializable
 * together.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionPaper implements Serializable {

    private static final long serialVersionUID = -3650553893498401123L;
    private String examinationId;
    private List<QuestionType> data;

    public String getExaminationId() {
        return examinationId;
    }

    public void setExaminationId(String examinationId) {
        this.examinationId = examinationId;
    }

    public List<QuestionType> getData() {
        return data;
    }

    public void setData(List<QuestionType> data) {
        this.data = data;
    }

}
