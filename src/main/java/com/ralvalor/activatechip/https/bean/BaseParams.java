/*
 * Holds the chip card id for an activation request; Params extends it, and NoticeActiveCardBean
 * carries it as its params.
 */
package com.ralvalor.activatechip.https.bean;

/**
 * 请求参数：芯片卡号
 */
public class BaseParams {

    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
