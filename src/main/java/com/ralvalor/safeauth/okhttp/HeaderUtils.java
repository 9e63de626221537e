/*
 * String constants used as HTTP header names for card id, device serial, timestamp, signature
 * version, index, signature and the authentication ticket.
 */
package com.ralvalor.safeauth.okhttp;

public class HeaderUtils {
    /**
     * http head请求标识
     */
    public static final String CARDID = "cardId";//卡片ID
    public static final String X_CARDID = "x-cardId";
    public static final String X_SN = "x-sn" ;   // 设备序列号
    public static final String X_TIMESTAMP = "x-timestamp";     // 时间戳
    public static final String X_VERSON = "x-version";     // 签名算法版本号
    public static final String X_INDEX = "x-index";     // 串号
    public static final String X_SINGATURE = "x-signature";     // 签名
    /**
     * 鉴权标识
     */
    public static final String AUTHEN = "authentication";     //ticket
}
