/*
 * Serializable, read-only description of one unit of a level, with its id, picture and name
 * available only through getters.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * A unit of a level.
 */
public class Unit implements Serializable {
    private String id;
    private String img;
    private String unitName;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getUnitName() {
        return unitName;
    }
}
