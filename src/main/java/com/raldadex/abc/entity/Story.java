package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * One page of a story: picture and sound.
 */
public class Story implements Serializable {
    private String img;
    private String audio;

    public String getImg() {
        return img;
    }

    public String getAudio() {
        return audio;
    }
}
