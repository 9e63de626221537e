package com.ralvalor.safeauth.bean;

/**
 * SDK提供的错误码
 */
public class SafeAuthSErrCode {


    /**
     * 未找到对应的证书或密钥
     */
    public static final String X_9006 = "0x9006";
    /**
     * 指数校验不正确
     */
    public static final String X_9007 = "0x9007";

}
