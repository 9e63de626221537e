/*
 * Pending device-admission request. The outer class exposes the admitted device info and the
 * requested sync public key only as Signature values, while the nested GetAddingDevRequsetInfo
 * holds the same two items as typed ReqAddCellGroup and SkPubKey objects.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v2.http.ReqAddCellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;

public class GetAddingDevRequestRespon {

    private Signature reqAddCellGroup;//被准入的设备信息
    /**
     * Named syncPubKey here but syncPubKeys in the nested class, so the two map to different
     * property names.
     */
    private Signature syncPubKey; //请求同步公钥数据，

    public Signature getReqAddCellGroup() {
        return reqAddCellGroup;
    }

    public void setReqAddCellGroup(Signature reqAddCellGroup) {
        this.reqAddCellGroup = reqAddCellGroup;
    }

    public Signature getSyncPubKey() {
        return syncPubKey;
    }

    public void setSyncPubKey(Signature syncPubKey) {
        this.syncPubKey = syncPubKey;
    }

    //被准入的设备信息reqAddCellGroup和请求同步的公钥数据syncPubKeys为被签名数据。
    public static class GetAddingDevRequsetInfo {

        /**
         * Typed ReqAddCellGroup here, whereas the outer reqAddCellGroup field is a Signature.
         */
        private ReqAddCellGroup reqAddCellGroup;//被准入的设备信息
        private SkPubKey syncPubKeys; //请求同步公钥数据，

        public ReqAddCellGroup getReqAddCellGroup() {
            return reqAddCellGroup;
        }

        public void setReqAddCellGroup(ReqAddCellGroup reqAddCellGroup) {
            this.reqAddCellGroup = reqAddCellGroup;
        }

        public SkPubKey getSyncPubKeys() {
            return syncPubKeys;
        }

        public void setSyncPubKeys(SkPubKey syncPubKeys) {
            this.syncPubKeys = syncPubKeys;
        }
    }
}
