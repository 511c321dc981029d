/*
 * Serializable, read-only record of one classmate's row in the gold ranking, exposed only through
 * getters so nothing here changes it.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * A classmate in the gold ranking.
 */
public class StudentRank implements Serializable {
    private String avatar;
    private String nickName;
    private int count;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getCount() {
        return count;
    }
}
