/*
 * Carries a list of KEK-wrapped keys together with a mid string; the getters return exactly what
 * the setters stored, null until set, and the list is kept by reference, not copied.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;

import java.util.List;

public class ScheduleKekWrapKeyRequest {
    private List<KekWrapKey> kekWrapKey;
    private String mid;

    public List<KekWrapKey> getKekWrapKey() {
        return kekWrapKey;
    }

    public void setKekWrapKey(List<KekWrapKey> kekWrapKey) {
        this.kekWrapKey = kekWrapKey;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
