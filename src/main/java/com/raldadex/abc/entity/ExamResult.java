package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * The stored exam result; its id is the share id.
 */
public class ExamResult implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
