/*
 * The level switch screen compares id with the saved level's id, sends sort and userLevel with the
 * id in the node request, and treats userLevel null as an empty string. Only id, labelEn, sign and
 * sort have setters. userStage, scope, remarks, status and userLevel arrive only by
 * deserialization.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * A course level; status 1 is unlocked.
 */
public class LevelInfo implements Serializable {
    private String id;
    private String labelEn;
    private String sign;
    private int sort;
    private String userLevel;
    private String userStage;
    private String scope;
    private String remarks;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelEn() {
        return labelEn;
    }

    public void setLabelEn(String labelEn) {
        this.labelEn = labelEn;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserStage() {
        return userStage;
    }

    public String getScope() {
        return scope;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStatus() {
        return status;
    }
}
