/*
 * One independent-use key entry: the device-wrapped key data as a Signature beside the KekWrapKey
 * it describes, used as the element type of ExtEntityInfoWithSignature's key list.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;

public class ExtKekWrapKeyInfoWithSignature {
    private Signature wrapKey;//使用设备密钥来封装独立使用密钥单元的数据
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
