/*
 * Converts objects to and from JSON with one shared Gson instance that uses its default settings.
 */
package com.ralvalor.mcinitvhsm.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
