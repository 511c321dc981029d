/*
 * Wraps one shared Gson for turning objects into JSON and JSON back into single objects, arrays or
 * lists.
 */
package com.raldadex.abc.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON with one default Gson: nulls (and null map values) are left out.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String parseJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T getObjectJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T[] getArrayJson(String json, Class<T[]> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> getListJson(String json, Class<T> clazz) {
        // A plain List class loses its element type, so the parameterized type tells Gson to build
        // T elements rather than generic maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
