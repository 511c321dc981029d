package com.raldadex.abc.entity;

/**
 * A named channel of the drag-and-move question.
 */
public class ChannelEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
