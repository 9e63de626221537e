/*
 * Read-only argument shape extending BaseRequest with an RSA private key object and the file id it
 * targets.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;

public class WriteRsapriKeyRequest extends BaseRequest{
    private byte[] priFid;
    private XDJA_RSA_PRIKEY priKey;

    public byte[] getPriFid() {
        return priFid;
    }

    public XDJA_RSA_PRIKEY getPriKey() {
        return priKey;
    }
}
