/*
 * Serializable record of the logged-in student; the profile fields can be replaced through
 * setters, while userCode, sex and source are read-only here.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * The logged-in student.
 */
public class UserInfo implements Serializable {
    private String id;
    private String avatar;
    private String nickname;
    /**
     * Held by reference: the LevelInfo passed to setLevel is the same object getLevel returns, so
     * changes made to it show through this user.
     */
    private LevelInfo level;
    private int goldCount;
    private String userCode;
    private String sex;
    private int source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public LevelInfo getLevel() {
        return level;
    }

    public void setLevel(LevelInfo level) {
        this.level = level;
    }

    public int getGoldCount() {
        return goldCount;
    }

    /**
     * Replaces the count rather than adding to it, so a caller awarding gold must pass the new
     * total.
     */
    public void setGoldCount(int goldCount) {
        this.goldCount = goldCount;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getSex() {
        return sex;
    }

    public int getSource() {
        return source;
    }
}
