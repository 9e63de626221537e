/*
 * Request to write into a chip file. It carries the cardId, the file id, a start position, a
 * length, and the bytes to write.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 * 写文件使用
 */
public class WriteFileRequestData {
    private String cardId;
    private byte[] fid;
    private int writePos;
    /**
     * Kept apart from dataIn's length; nothing here checks that the two agree.
     */
    private int writeLen;
    private byte[] dataIn;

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

    public int getWritePos() {
        return writePos;
    }

    public void setWritePos(int writePos) {
        this.writePos = writePos;
    }

    public int getWriteLen() {
        return writeLen;
    }

    public void setWriteLen(int writeLen) {
        this.writeLen = writeLen;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public void setDataIn(byte[] dataIn) {
        this.dataIn = dataIn;
    }
}
