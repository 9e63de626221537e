/*
 * Pairs a mid string with a list of wrapped party-group keys, the list form of the single
 * wrapedPgKey held by ScheduleUpdatePGKeyRequest; its plain accessors store and return the list by
 * reference.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;

import java.util.List;

public class ScheduleWrapPGKeyRequest {
    private String mid;
    private List<WrapedPgKey> wrapedPgKey;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public List<WrapedPgKey> getWrapedPgKey() {
        return wrapedPgKey;
    }

    public void setWrapedPgKey(List<WrapedPgKey> wrapedPgKey) {
        this.wrapedPgKey = wrapedPgKey;
    }

}
