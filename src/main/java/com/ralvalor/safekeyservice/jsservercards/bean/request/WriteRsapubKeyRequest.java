/*
 * Read-only argument shape extending BaseRequest with an RSA public key and its target file id; it
 * has no setters.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;

/**
 * Description:
 *   写入RSA公钥值
 */

public class WriteRsapubKeyRequest extends BaseRequest {
    private XDJA_RSA_PUBKEY pubKey;
    private byte[] pubFid;

    public XDJA_RSA_PUBKEY getPubKey() {
        return pubKey;
    }

    public byte[] getPubFid() {
        return pubFid;
    }
}
