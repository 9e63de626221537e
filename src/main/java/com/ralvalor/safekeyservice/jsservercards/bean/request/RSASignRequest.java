/*
 * Read-only argument shape for RSA signing: private key file id, data type, input bytes and key
 * size. With no setters, its fields can only be filled by reflective deserialization.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 *  RSA数字签名使用参数
 */

public class RSASignRequest extends BaseRequest {
    private byte[] priFid;
    private int dataType;
    private byte[] dataIn;
    private int bits;

    public byte[] getPriFid() {
        return priFid;
    }

    public int getDataType() {
        return dataType;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public int getBits() {
        return bits;
    }
}
