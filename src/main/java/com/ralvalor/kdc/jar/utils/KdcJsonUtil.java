/*
 * Builds the JSON objects that carry results back to callers. These are error objects with
 * ret_code and err_msg, success objects made from a Gson-serialized ResultBean, and a bare
 * {"ret_code":0}. A failure while building JSON is logged or printed and gives either null or an
 * error object with code -10000.
 */
package com.ralvalor.kdc.jar.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.kdc.bean.ResultBean;

import org.json.JSONException;
import org.json.JSONObject;

public class KdcJsonUtil {
	static Gson gson = new Gson();
    private static final String RET_CODE = "ret_code";
	private static final String ERR_MSG = "err_msg";
	public static final String TAG = "JsonUtil";
	
	public static JSONObject error2Json(int ret_code) {
		JSONObject error = new JSONObject();
		try {
			error.put(RET_CODE, ret_code);
			error.put(ERR_MSG, "");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return error;
    }
	
	/**
	 * A null err_msg becomes "". A message that parses as a JSON object is nested as an object,
	 * and any other message is stored as a string. For example, "{\"a\":1}" is nested, while
	 * "timeout" stays text.
	 */
	public static JSONObject error2Json(long ret_code, String err_msg) {
    	err_msg = err_msg != null? err_msg: "";
    	try {
            JSONObject error = new JSONObject();
            error.put(RET_CODE, ret_code);
            try{
            	error.put(ERR_MSG, new JSONObject(err_msg));
            }catch(Exception e){
            	error.put(ERR_MSG, err_msg);
            }
            return error;
    	} catch (JSONException e) {
    		Log.e(TAG, e.getMessage());
    		return null;
    	}
    }
	
	/**
	 * Codes that are not numeric or do not fit in an int become -10000; for example, "-3" gives
	 * -3, and "abc" or null gives -10000.
	 */
	public static JSONObject error2Json(String ret_code, String err_msg) {
        long code;
        try {
            code = Integer.valueOf(ret_code);
        } catch (Exception e) {
            code = -10000;
        }
        return error2Json(code, err_msg);
    }
	
	/**
	 * Serializes the bean with the shared Gson instance and parses the text back into an org.json
	 * object; a null bean gives null.
	 */
	public static <T> JSONObject result2Json(ResultBean<T> resultBean) {
        if (resultBean == null) {
            return null;
        }
        
        String json = gson.toJson(resultBean);
        if(json == null) {
        	return null;
        }
        
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }
	
	public static JSONObject getResultJsonObjectWithoutData(boolean isSuccess) {
    	if(isSuccess){
    		return OKJsonObjectWithoutData();
    	}else{
    		return error2Json(-10000);
    	}
    }
	
	public static JSONObject OKJsonObjectWithoutData(){
    	try {
			return new JSONObject("{\"ret_code\":0}");
		} catch (JSONException e) {
			return error2Json(-10000);
		}
    }
	
	/**
	 * Malformed JSON yields the -10000 error object instead of throwing.
	 */
	public static JSONObject transfStringToJSONObject(String json){
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return error2Json(-10000);
		}
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
