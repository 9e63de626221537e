package com.ralvalor.activatechip.https;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:  Json数据与Object之间的转化
 */
public class JsonUtil {

    /**
     * 将json转化为对应的object数据，如果直接传字符串数据将查询不到准确的方法。
     *
     * @param json  传入的json
     * @param clazz  转化的实体类
     * @param <T> 范型
     * @return 转化json转化好后的对象
     */
    public static <T> T jsonToObject(String json, Class<T> clazz){
        return GsonUtil.getInstance().jsonToObject(json,clazz);
    }

    public static <T> T jsonToObject(String json, Type type){
        return GsonUtil.getInstance().jsonToObject(json,type);
    }

    /**
     * 将字符串类型转化为json对象
     * @param json json
     * @return JSONObject，解析失败时为null
     */
    public static JSONObject getJsonObject(String json){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


}
