/*
 * Request to select a file on a chip: the cardId plus the fid bytes of the file to select.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 * 选择文件使用
 */
public class SelectFileRequestData {
    private String cardId;
    private byte[] fid;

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
}
