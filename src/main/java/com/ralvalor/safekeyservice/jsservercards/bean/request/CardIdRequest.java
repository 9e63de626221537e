/*
 * Argument shape for operations that need only the target card's id.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 * 该Bean类，用于需要cardId的方法
 */

public class CardIdRequest {
    public String cardId;

    public String getCardId() {
        return cardId;
    }
}
