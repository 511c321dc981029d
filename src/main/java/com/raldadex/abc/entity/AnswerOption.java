/*
 * Only index can be read back through a getter; correct, txt, status, type and url are set here
 * but read by no method of this class. Being Serializable lets it sit in an AnswerSubject's option
 * list, which is written out together with it.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * One chosen, placed or uploaded item of an answer.
 */
public class AnswerOption implements Serializable {
    private int index;
    private int correct;
    private String txt;
    private int status;
    private int type;
    private String url;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
