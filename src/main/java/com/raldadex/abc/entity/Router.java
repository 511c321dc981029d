/*
 * Describes a navigation or action request as an integer type, meant to be one of the TYPE
 * constants, plus a string-to-string data map. setType also records the type in the static
 * currentType, so the most recent setType call on any instance decides its value.
 */
package com.raldadex.abc.entity;

import java.util.Map;

public class Router {

    /**
     * Shared by all instances. It starts at 0, which matches no TYPE constant, until some setType
     * runs.
     */
    public static int currentType;

    public static final int TYPE_LOGIN = 1;

    public static final int TYPE_PICK_NAME = 2;

    public static final int TYPE_PICK_BIRTHDAY = 3;

    public static final int TYPE_BOOK_STORE = 4;

    public static final int TYPE_MUSIC_HALL = 5;

    public static final int TYPE_CINEMA = 6;

    public static final int TYPE_PODIUM = 7;

    public static final int TYPE_LESSON_UP = 8;

    public static final int TYPE_LESSON_CHANGE_UP = 9;

    public static final int TYPE_LESSON_CHANGE_LEVEL = 10;

    public static final int TYPE_MAIN_SETTING = 11;

    public static final int TYPE_LOGIN_OUT = 12;

    public static final int TYPE_LOGIN_STATE = 13;

    public static final int TYPE_USER_INFO = 14;

    public static final int TYPE_NODE_INFO = 15;

    public static final int TYPE_CHANGE_NODE_STATUS = 16;

    public static final int TYPE_INTO_MAIN = 17;

    public static final int TYPE_MESSAGE_MAIN = 18;
    public static final int TYPE_UPDATE_MAIN_DATA = 19;

    public static final int TYPE_STUDY_REPORT = 20;
    public static final int TYPE_MAIN_ENTRANCE_TEST = 21;

    private int type;

    private Map<String, String> data;

    public int getType() {
        return type;
    }

    /**
     * Writes the instance field and the static currentType together. Setting type 15 on one Router
     * and then 4 on another leaves currentType at 4.
     */
    public void setType(int type) {
        this.type = type;
        currentType = type;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

}
