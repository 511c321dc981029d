/*
 * Read-only holder: every field has only a getter, so values arrive only by deserialization and
 * stay null or 0 otherwise. img, video and audio are URLs for the item's media, and options holds
 * its Story entries.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A video, song, story or speaking item; caption is the SRT URL.
 */
public class CinemaInfo implements Serializable {
    private String id;
    private String label;
    private String img;
    private String video;
    private String audio;
    private String caption;
    private List<Story> options;
    private int sign;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getImg() {
        return img;
    }

    public String getVideo() {
        return video;
    }

    public String getAudio() {
        return audio;
    }

    public String getCaption() {
        return caption;
    }

    public List<Story> getOptions() {
        return options;
    }

    public int getSign() {
        return sign;
    }
}
