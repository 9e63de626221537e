/*
 * Holds one schedule item: an int type, an int suit, an app id, a mid and a raw HashMap of data.
 * The map is untyped, so its keys and values come back as Object and each reader must cast them.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import java.util.HashMap;

public class ScheduleItemResponse {

    // fields
    private int type;
    private int suit;
    private String appId;
    private String mid;
    private HashMap data;
    // end fields

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSuit() {
        return suit;
    }

    public void setSuit(int suit) {
        this.suit = suit;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public HashMap getData() {
        return data;
    }

    public void setData(HashMap data) {
        this.data = data;
    }

}
