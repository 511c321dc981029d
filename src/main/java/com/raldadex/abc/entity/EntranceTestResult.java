package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * The level a finished test placed the learner at.
 */
public class EntranceTestResult implements Serializable {
    private String levelLabel;

    public String getLevelLabel() {
        return levelLabel;
    }
}
