package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * The token answer of a login; name and password are added by the app.
 */
public class LoginData implements Serializable {
    private String access_token;
    private String name;
    private String password;

    public String getAccess_token() {
        return access_token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
