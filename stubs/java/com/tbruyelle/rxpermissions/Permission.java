package com.tbruyelle.rxpermissions;

/** Stand-in for RxPermissions' answer for one permission (see RxPermissions). */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
