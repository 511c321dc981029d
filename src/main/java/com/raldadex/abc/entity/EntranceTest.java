/*
 * Read-only holder of a test's id, its activity id and its label. With no setters, it is filled
 * only by deserialization.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * A stage test.
 */
public class EntranceTest implements Serializable {
    private String id;
    private String activityId;
    private String label;

    public String getId() {
        return id;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getLabel() {
        return label;
    }
}
