/*
 * Response listing wrap key entries, each a signed wrap key with its SyncedWrapKey, together with
 * the chips marked for deletion.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;

import java.util.List;

public class GetWrapKeyResonse {
    /**
     * The accessor names match this field, so the bean property name is wrapKeyInfos, unlike the
     * renamed property in GetPartyGroupKeyResponse.
     */
    private List<WrapKeyInfos> wrapKeyInfos;
    private List<String> toDelChips;

    public void setToDelChips(List<String> toDelChips) {
        this.toDelChips = toDelChips;
    }

    public void setWrapKeyInfos(List<WrapKeyInfos> wrapKeyInfos) {
        this.wrapKeyInfos = wrapKeyInfos;
    }
    public List<String> getToDelChips() {
        return toDelChips;
    }
    public List<WrapKeyInfos> getWrapKeyInfos() {
        return wrapKeyInfos;
    }
    /**
     * A static nested type, so a WrapKeyInfos can be created on its own. Both of its fields start
     * null.
     */
    public static class WrapKeyInfos{
        private Signature wrapKey;
        private SyncedWrapKey syncedWrapKey;

        public Signature getWrapKey() {
            return wrapKey;
        }

        public void setWrapKey(Signature wrapKey) {
            this.wrapKey = wrapKey;
        }

        public SyncedWrapKey getSyncedWrapKey() {
            return syncedWrapKey;
        }

        public void setSyncedWrapKey(SyncedWrapKey syncedWrapKey) {
            this.syncedWrapKey = syncedWrapKey;
        }
    }
}
