/*
 * Builds JSON reply strings with Gson from a HashMap that always carries a ret_code entry: 0
 * alone, 0 plus one entry under a caller-chosen key, or a caller-chosen code plus an err_msg text.
 */
package com.ralvalor.kdc.domain.utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DataTransfer {

    private static Gson gson = new Gson();
    private static String ret_code = "ret_code";
    private static String err_msg = "err_msg";
    public static String isEncrypt = "isEncrypt";
    public static String newEncKey = "newEncKey";
    public static String isCache = "isCache";
    public static String challenge = "challenge";

    public static String OKJsonObjectWithoutData() {
        Map<String,Object> map = new HashMap<>();
        map.put(ret_code , 0);
        return toJson(map);
    }

    public static String OKJsonObjectWithData(String type,Object data) {
        Map<String,Object> map = new HashMap<>();
        map.put(ret_code , 0);
        // If type is "ret_code", the data replaces the 0 stored just above, because the map keeps
        // one value per key.
        map.put(type , data);
        return toJson(map);
    }

    public static String ErrorJsonObject(int ret,String describe) {
        Map<String,Object> map = new HashMap<>();
        map.put(ret_code , ret);
        map.put(err_msg , describe);
        return toJson(map);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
