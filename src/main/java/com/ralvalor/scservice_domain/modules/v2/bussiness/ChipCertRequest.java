/*
 * Plain bean pairing a card ID with an int type; the type reads as zero until it is set.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

public class ChipCertRequest {

    // fields
    private String cardId;
    private int type;
    // end fields

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
