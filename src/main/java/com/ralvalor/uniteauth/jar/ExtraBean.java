package com.ralvalor.uniteauth.jar;

/**
 * 授权码回调的附加信息，以 JSON 形式经 IRealCallback 的 extra 交给调用方
 */
public class ExtraBean {

    /** 授权码有效期（秒） */
    public String expires_in;

    /** 签名所用卡片的 cardId */
    public String cardId;

    /** 签名所用卡片的 SN */
    public String cardSN;

    /** 签名所用卡片的类型 */
    public int cardType;
}
