/*
 * Reply that keeps an SM2 public key in its own pubKey field; this class leaves the inherited
 * result field untouched.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

public class ReadSm2PubkeyResponse extends BaseResponse {
    private XDJA_SM2_PUBKEY pubKey;

    public XDJA_SM2_PUBKEY getPubKey() {
        return pubKey;
    }

    public void setPubKey(XDJA_SM2_PUBKEY pubKey) {
        this.pubKey = pubKey;
    }

}
