/*
 * Static helpers that turn objects into JSON text and back through one shared Gson instance.
 */
package com.ralvalor.jarwoyun.util;

import com.google.gson.Gson;

/**
 * JSON 与对象互转
 */
public class GsonUtil {

    /**
     * Gson instances are thread-safe, so every caller can share this one.
     */
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
