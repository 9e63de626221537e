/*
 * Resolves the okCode of an OkVerifySignFailedException against two static maps of two entries
 * each: one for messages and one for client codes.
 */
package com.ralvalor.scservice_domain.error;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class OkVerifySignFailedMatcher implements IOkMatcher<OkVerifySignFailedException> {

    public static Map<String,String> CLIENT_ERROR=new HashMap<>();
    public static Map<String,String> CLIENT_CODE_ERROR;

    static {
        // Keys are case-sensitive. verify_Sign_faild gives 50557, while verify_sign_faild finds
        // nothing and yields null.
        CLIENT_ERROR.put("verify_pin_faild","PIN码验证失败");
        CLIENT_ERROR.put("verify_Sign_faild","数据签名验证失败");
        CLIENT_CODE_ERROR=new HashMap<>();
        CLIENT_CODE_ERROR.put("verify_pin_faild","40002");
        CLIENT_CODE_ERROR.put("verify_Sign_faild","50557");
    }

    @Inject
    public OkVerifySignFailedMatcher() {
    }

    @Override
    public String match(OkVerifySignFailedException exception) {
        String msg=null;
        // A null exception, or a null or empty code, returns null without any lookup. matchCode()
        // applies the same rule.
        if(exception!=null&& !TextUtils.isEmpty(exception.getOkCode())){
            msg=CLIENT_ERROR.get(exception.getOkCode());
        }
        return msg;
    }

    @Override
    public String matchCode(OkVerifySignFailedException exception){
        String msg=null;
        if(exception!=null&& !TextUtils.isEmpty(exception.getOkCode())){
            msg=CLIENT_CODE_ERROR.get(exception.getOkCode());
        }
        return msg;
    }
}
