/*
 * Argument shape for random number generation: the target card id and the requested length. When
 * the input omits len it stays 0.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 *   生成随机数使用的参数
 */

public class GenRandomRequestData {
    private String cardId;
    private int len;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }
}
