/*
 * Read-only argument shape for checking an RSA signature. It carries the public key both as an
 * object and as a file id, plus the data type, signed input, key size and signature bytes. With no
 * setters, its fields are set only through deserialization.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;

/**
 * Description:
 *  RSA数字签名验证使用参数
 */

public class RSASignVerifyRequest extends BaseRequest {
    private XDJA_RSA_PUBKEY pubKey;
    private int dataType;
    private byte[] dataIn;
    private byte[] pubFid;
    private int bits;
    private byte[] signatureData;

    public int getBits() {
        return bits;
    }

    public byte[] getPubFid() {
        return pubFid;
    }

    public XDJA_RSA_PUBKEY getPubKey() {
        return pubKey;
    }


    public int getDataType() {
        return dataType;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public byte[] getSignatureData() {
        return signatureData;
    }

}
