/*
 * Translates a session-key error code from the cloud into a local negative code and message pair.
 */
package com.ralvalor.kdc.domain.error;

import android.util.Pair;

/**
 * 处理云端返回的的错误码
 *
 */
public class DomainSessionKeyErrManager {

    /**
     * -2 maps to (-11005, verify_auth_code_fail), -3 to (-10016, sessionKey_not_exist) and -4 to
     * (-11002, user_code_invalid). Any other code, such as 99, also gets -11002, but its message
     * is the raw code as text ("99").
     */
    public static Pair<Integer, String> convertSessionKeyCloudErr(int cloudErrCode){
        Pair<Integer, String> pair;
        switch (cloudErrCode){
            /***
             * 云端错误码解析
             */
            //auth-code 校验失败
            case -2:
                pair = Pair.create(
                        -11005,
                        "verify_auth_code_fail");
                break;
            //sessionKey 不存在
            case -3:
                pair = Pair.create(
                        -10016,
                        "sessionKey_not_exist");
                break;
            //user-code 非法
            case -4:
                pair = Pair.create(
                        -11002,
                        "user_code_invalid");
                break;

            default: //unknown code error
                pair = Pair.create(
                        -11002,
                        cloudErrCode + "");
        }
        return pair;
    }
}
