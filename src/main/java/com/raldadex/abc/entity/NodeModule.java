/*
 * Plain serializable data holder for one module of a lesson node; it keeps no logic, and each
 * value is read or replaced only through its accessors.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * A module of a lesson node (sign 1 video … 7 camera; status bits 1 done, 4 reminder).
 */
public class NodeModule implements Serializable {
    private String id;
    private String labelEn;
    private String labelZh;
    private int sign;
    private int sort;
    /**
     * A bit set, so flags combine: 5 is 1 | 4, a done module that also has a reminder; test a flag
     * with status & 1, not with status == 1.
     */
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

    public void setLabelZh(String labelZh) {
        this.labelZh = labelZh;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
