/*
 * Plain holder for raw certificate bytes with a getter and setter; it does not extend
 * BaseResponse.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

public class ReadCertResponse {
    private byte[] certBuf;

    public byte[] getCertBuf() {
        return certBuf;
    }

    public void setCertBuf(byte[] certBuf) {
        this.certBuf = certBuf;
    }
}
