/*
 * Serializable wrapper of one page. getList returns null when no list was filled in.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of cinema items.
 */
public class CinemaData implements Serializable {
    private List<CinemaInfo> list;

    public List<CinemaInfo> getList() {
        return list;
    }
}
