/*
 * Holds the bytes returned by a file read.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * Description:
 * 读文件结果
 */
public class ReadFileResData {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
