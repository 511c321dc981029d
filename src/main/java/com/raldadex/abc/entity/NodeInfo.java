package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * A node of the level map (sign 1 test, 2 lesson; status bits 2 locked, 8 closed); sent to the game as is.
 */
public class NodeInfo implements Serializable {
    private String id;
    private String title;
    private String img;
    private int sign;
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getSign() {
        return sign;
    }

    public int getStatus() {
        return status;
    }
}
