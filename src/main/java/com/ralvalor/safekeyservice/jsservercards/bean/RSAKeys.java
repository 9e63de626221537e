/*
 * Pairs an RSA public key object and private key object in one mutable holder. Either stays null
 * until its setter is called, and the getters return the stored references.
 */
package com.ralvalor.safekeyservice.jsservercards.bean;

import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;

/**
 * Description:
 * 用来承载RSA密钥封装类
 */

public class RSAKeys {
    private XDJA_RSA_PUBKEY pubKey;
    private XDJA_RSA_PRIKEY priKey;

    public XDJA_RSA_PUBKEY getPubKey() {
        return pubKey;
    }

    public void setPubKey(XDJA_RSA_PUBKEY pubKey) {
        this.pubKey = pubKey;
    }

    public XDJA_RSA_PRIKEY getPriKey() {
        return priKey;
    }

    public void setPriKey(XDJA_RSA_PRIKEY priKey) {
        this.priKey = priKey;
    }
}
