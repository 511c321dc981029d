package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * One earlier test result.
 */
public class EntranceTestResultHistory implements Serializable {
    private String subjectName;
    private String levelLabel;
    private String updatetime;

    public String getSubjectName() {
        return subjectName;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}
