/*
 * Holds a link, its title and a description.
 */
package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's web link (see ShareAction).
 */
public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toUrl() {
        return url;
    }
}
