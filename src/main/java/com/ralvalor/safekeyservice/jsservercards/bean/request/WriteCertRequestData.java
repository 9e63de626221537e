/*
 * Argument shape for writing a certificate to a card: the target card id, the file id to write to
 * and the certificate bytes. Each setter stores the given reference as it is.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class WriteCertRequestData {
    private String cardId;
    private byte[] fid;
    private byte[] certBuf;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public byte[] getFid() {
        return fid;
    }

    public void setFid(byte[] fid) {
        this.fid = fid;
    }

    public byte[] getCertBuf() {
        return certBuf;
    }

    public void setCertBuf(byte[] certBuf) {
        this.certBuf = certBuf;
    }
}
