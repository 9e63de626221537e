/*
 * Lazily builds one shared Gson instance with HTML escaping turned off, so characters such as '<'
 * and '=' stay literal in output, and routes object-to-JSON and JSON-to-object conversion through
 * it.
 */
package com.ralvalor.scservice_domain.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {

    private GsonBuilder builder;
    private Gson gson;

    private static JsonUtils jsonUtils;

    private JsonUtils(){
        builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        gson = builder.create();
    }

    public static JsonUtils getUtils(){
        if(jsonUtils == null){
            jsonUtils = new JsonUtils();
        }
        return jsonUtils;
    }

    public String object2Json(Object bean) {
        return gson.toJson(bean);
    }

    public <T> T getObjectFrimJson(String json, Class<T> clazz){
        return gson.fromJson(json, clazz);
    }

}
