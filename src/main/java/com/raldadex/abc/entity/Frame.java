package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * A hot zone in source-image pixels; the getters give it at the display scale.
 */
public class Frame implements Serializable {
    private float x;
    private float y;
    private float width;
    private float height;
    private float scale = 1f;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getX() {
        return x * scale;
    }

    public float getY() {
        return y * scale;
    }

    public float getWidth() {
        return width * scale;
    }

    public float getHeight() {
        return height * scale;
    }
}
