/*
 * Holds key-restore data for one app id: an int suit and a list of ExtEntityInfoWithSignature
 * entities. The list is kept by reference and stays null if never set; nothing here checks it.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import java.util.List;

public class RestoreKeyBean {

    // fields
    private String appId;
    private int suit;
    private List<ExtEntityInfoWithSignature> entities;
    // end fields

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getSuit() {
        return suit;
    }

    public void setSuit(int suit) {
        this.suit = suit;
    }

    public List<ExtEntityInfoWithSignature> getEntities() {
        return entities;
    }

    public void setEntities(List<ExtEntityInfoWithSignature> entities) {
        this.entities = entities;
    }

}
