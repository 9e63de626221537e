/*
 * Argument shape for reading from a card file: the card id, the file id, and the start offset and
 * byte count of the read.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class ReadFileRequestData {
    private String cardId;
    private byte[] fid;
    /**
     * readPos and readLen both stay 0 when the input omits them.
     */
    private int readPos;
    private int readLen;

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

    public int getReadPos() {
        return readPos;
    }

    public void setReadPos(int readPos) {
        this.readPos = readPos;
    }

    public int getReadLen() {
        return readLen;
    }

    public void setReadLen(int readLen) {
        this.readLen = readLen;
    }
}
