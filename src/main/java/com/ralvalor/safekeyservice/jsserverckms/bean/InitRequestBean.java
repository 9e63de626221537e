/*
 * Init request payload pairing the challenge signature with an appId, as public fields.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean;

public class InitRequestBean {
    public String signatureOfChallenge;//字符串挑战码签名，类型为 Base64格式字符串
    public String  appId;
}
