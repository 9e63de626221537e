/*
 * Request for a chip's activation status, which needs only the chip's cardId.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 * 获取激活状态使用
 */
public class GetActiveRequestData {
    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
