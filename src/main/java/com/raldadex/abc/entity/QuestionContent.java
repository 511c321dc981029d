/*
 * Serializable holder for one topic or option of a question; it has getters only, so nothing here
 * changes a value once the object exists.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * One topic or option of a question (mediaType 0 text, 1 image, 2 audio, 3 video).
 */
public class QuestionContent implements Serializable {
    private String txt;
    private String img;
    private String audio;
    private String video;
    /**
     * Tells which media field carries the content: with 1 the image in img is the one meant,
     * whatever txt, audio or video hold.
     */
    private int mediaType;
    private int index;
    private int status;
    private int correct;
    private Frame frame;

    public String getTxt() {
        return txt;
    }

    public String getImg() {
        return img;
    }

    public String getAudio() {
        return audio;
    }

    public String getVideo() {
        return video;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public int getCorrect() {
        return correct;
    }

    public Frame getFrame() {
        return frame;
    }
}
