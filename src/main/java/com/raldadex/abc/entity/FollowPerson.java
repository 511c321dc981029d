package com.raldadex.abc.entity;

/**
 * A parent who follows the child on WeChat.
 */
public class FollowPerson {
    private String wxOpenId;
    private String wxName;
    private String headImg;

    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getWxName() {
        return wxName;
    }

    public String getHeadImg() {
        return headImg;
    }
}
