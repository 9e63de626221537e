/*
 * Wrapped key listing in two independent lists: KekWrapKeyInfo entries for independent-use key
 * units and SyncedWrapKeyInfo entries for sync keys. Each entry pairs a Signature-held wrapKey
 * with the typed key details it relates to. Both nested classes are static, so entries are built
 * without an outer instance.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;

import java.util.List;

public class GetWrapKeyResponse {

    private List<KekWrapKeyInfo> kekWrapKeyInfos;//独立使用密钥单元信息
    private List<SyncedWrapKeyInfo> syncedWrapKeyInfos;//同步密钥

    public List<KekWrapKeyInfo> getKekWrapKeyInfos() {
        return kekWrapKeyInfos;
    }

    public void setKekWrapKeyInfos(List<KekWrapKeyInfo> kekWrapKeyInfos) {
        this.kekWrapKeyInfos = kekWrapKeyInfos;
    }

    public List<SyncedWrapKeyInfo> getSyncedWrapKeyInfos() {
        return syncedWrapKeyInfos;
    }

    public void setSyncedWrapKeyInfos(List<SyncedWrapKeyInfo> syncedWrapKeyInfos) {
        this.syncedWrapKeyInfos = syncedWrapKeyInfos;
    }


    /**
     * Same shape and property names as ExtKekWrapKeyInfoWithSignature, but a separate type, so
     * values of one cannot be assigned to the other.
     */
    public static class KekWrapKeyInfo {
        private Signature wrapKey;//签名
        private KekWrapKey kekWrapKey;//独立使用密钥单元详细数据

        public Signature getWrapKey() {
            return wrapKey;
        }

        public void setWrapKey(Signature wrapKey) {
            this.wrapKey = wrapKey;
        }

        public KekWrapKey getKekWrapKey() {
            return kekWrapKey;
        }

        public void setKekWrapKey(KekWrapKey kekWrapKey) {
            this.kekWrapKey = kekWrapKey;
        }
    }

    public static class SyncedWrapKeyInfo {
        private Signature wrapKey;//签名
        /**
         * Uses the v2 SyncedWrapKey, a different type from the v1 one in CreateEntityRespone, so
         * values do not pass between them directly.
         */
        private SyncedWrapKey syncedWrapKey;//同步密钥单元详细数据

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
