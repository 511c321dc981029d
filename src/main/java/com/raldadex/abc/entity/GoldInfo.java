/*
 * Read-only: count stays 0 unless deserialization sets it.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * The user's gold total.
 */
public class GoldInfo implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }
}
