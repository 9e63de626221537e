/*
 * Builds the SDK's JSON replies. Error replies hold a numeric ret_code and an err_msg, and success
 * replies are made by serializing a ResultBean through Gson. The string overload parses the code
 * and falls back to -10000. Any JSONException is logged and yields null, so callers may receive
 * null.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON results of the SDK: {"ret_code": code, "err_msg": message} or {"ret_code": 0, "result": ...}.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();
    private static final String RET_CODE = "ret_code";
    private static final String ERR_MSG = "err_msg";
    private static final String TAG = "JsonUtil";

    public static JSONObject error2Json(int ret_code) {
        return error2Json((long) ret_code, "");
    }

    public static JSONObject error2Json(long ret_code, String err_msg) {
        // A null message is stored as an empty string, never as JSON null.
        err_msg = err_msg != null ? err_msg : "";
        try {
            JSONObject error = new JSONObject();
            error.put(RET_CODE, ret_code);
            try {
                // A message that parses as a JSON object is nested as an object; any other text,
                // such as "bad pin", makes the parse throw and is stored as a plain string
                // instead.
                error.put(ERR_MSG, new JSONObject(err_msg));
            } catch (Exception e) {
                error.put(ERR_MSG, err_msg);
            }
            return error;
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    public static JSONObject error2Json(String ret_code, String err_msg) {
        long code;
        try {
            // A code that is not a number, for example "abc" or null, is sent as -10000 instead.
            code = Long.parseLong(ret_code);
        } catch (Exception e) {
            code = -10000;
        }
        return error2Json(code, err_msg);
    }

    public static <T> JSONObject result2Json(ResultBean<T> resultBean) {
        if (resultBean == null) {
            return null;
        }
        try {
            // Gson writes the bean's field names, so ret_code and result appear with exactly those
            // keys. A null result field is left out, because Gson skips nulls by default.
            return new JSONObject(gson.toJson(resultBean));
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    public static JSONObject getResultJsonObjectWithoutData(boolean isSuccess) {
        if (isSuccess) {
            return OKJsonObjectWithoutData();
        } else {
            // A failure carries only the generic -10000 code and an empty message.
            return error2Json(-10000);
        }
    }

    public static JSONObject OKJsonObjectWithoutData() {
        try {
            return new JSONObject("{\"ret_code\":0}");
        } catch (JSONException e) {
            return error2Json(-10000);
        }
    }

    /**
     * The error JSON as text, for the message of an exception.
     */
    public static StringBuffer getResponeStringBuffer(String ret_code, String err_msg) {
        // The message becomes the exception text below, so the JSON is stringified here; a null
        // object gives the text "null".
        return new StringBuffer(String.valueOf(error2Json(ret_code, err_msg)));
    }
}
