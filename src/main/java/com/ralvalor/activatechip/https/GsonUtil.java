/*
 * Lazily created singleton wrapping one Gson for converting objects to and from JSON.
 */
package com.ralvalor.activatechip.https;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 对象与 json 字符串互转
 */
public class GsonUtil {

    /**
     * volatile so other threads see a fully built instance under double-checked locking.
     */
    private static volatile GsonUtil gsonUtil;

    private final Gson gson = new Gson();

    public static GsonUtil getInstance() {
        if (gsonUtil == null) {
            synchronized (GsonUtil.class) {
                if (gsonUtil == null) {
                    gsonUtil = new GsonUtil();
                }
            }
        }
        return gsonUtil;
    }

    public String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T jsonToObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Use this overload for generic targets such as a list type, which a Class cannot express.
     */
    public <T> T jsonToObject(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
