package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * The QR code a parent scans to follow the child.
 */
public class FollowInfo implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
