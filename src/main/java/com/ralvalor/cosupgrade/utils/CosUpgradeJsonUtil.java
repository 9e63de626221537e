/*
 * Serializes objects to JSON text with one shared Gson instance, and builds error objects holding
 * a "ret_code" and an "err_msg". The message is nested as a JSON object when it parses as one;
 * otherwise it is kept as plain text.
 */
package com.ralvalor.cosupgrade.utils;

import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

 public class CosUpgradeJsonUtil {
    public static final String TAG = "JsonUtil";

    static Gson gson = new Gson();

    /**
     * 将数据转换为JSON字符串
     * @return JSON字符串
     */
    public static String toJson(Object data){
        return gson.toJson(data);
    }

    /**
     *  生成错误信息JSON对象
     * @param retCode
     * @return 空的JSON对象
     */
    public static JSONObject error2Json(int retCode) {
        return new JSONObject();
    }

    /**
     *  生成包含错误码和错误信息的JSON对象
     * @param retCode
     * @return JSON对象，构造失败时返回null
     */
    public static JSONObject error2Json(long retCode, String errMsg) {
        JSONObject result = null;

        if (errMsg == null) {
            // A null message becomes "", which fails to parse below and is stored as an empty
            // string.
            errMsg = "";
        }

        try {
            result = new JSONObject();
            result.put("ret_code", retCode);
            try {
                // For example, {"a":1} is nested as an object, while "timeout" throws and falls
                // back to the plain string.
                result.put("err_msg", new JSONObject(errMsg));
            } catch (Exception e){
                result.put("err_msg", errMsg);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            // Callers get null rather than a partly filled object.
            result = null;
        }

        return result;
    }

}
