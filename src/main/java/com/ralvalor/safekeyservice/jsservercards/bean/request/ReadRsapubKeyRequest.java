/*
 * Read-only argument shape naming the RSA public key file to read.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class ReadRsapubKeyRequest extends BaseRequest{
    private byte[] pubFid;

    public byte[] getPubFid() {
        return pubFid;
    }
}
