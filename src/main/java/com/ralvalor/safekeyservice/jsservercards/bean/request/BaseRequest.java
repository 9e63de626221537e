/*
 * Base for chip requests, carrying the cardId that identifies the chip being addressed.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 * 请求的基础对象，携带芯片的cardId
 */
public class BaseRequest {
    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
