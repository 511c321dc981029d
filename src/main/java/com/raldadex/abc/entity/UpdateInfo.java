/*
 * Serializable, read-only answer of an update check, exposed only through getters.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * An update answer: code 0 none, 1 optional, 2 forced, 3 patch.
 */
public class UpdateInfo implements Serializable {
    private int code;
    private String content;
    private String version;
    /**
     * Numeric form of version, so two versions can be compared as integers where the text form
     * would not order correctly.
     */
    private int versionNum;
    private String fileUrl;

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
