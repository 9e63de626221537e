/*
 * Tells whether a byte array or a file starts with a KDC ciphertext header, by passing its leading
 * bytes to the header parser and returning its result code.
 */
package com.ralvalor.kdc.domain.repository;

import com.ralvalor.kdc.domain.encdec.business.head.KdcHeadManager;

import java.io.FileInputStream;
import java.io.IOException;

public class KdcIsEncDataRepository {
    /**
     * 解析KDC密文头，返回解析结果码。
     * @param encData KDC密文
     */
    public int isEncData(byte[] encData) {
        return KdcHeadManager.getInstance()
                                            .getKdcHeadFromEncData(encData).first;
    }

    /**
     * 读取文件开头部分并解析KDC密文头，读取失败时返回-10106。
     *
     * @param fis KDC密文文件
     */
    public int isEncFile(FileInputStream fis) {
        // Only the first 1024 bytes are examined. The stream is closed here, so callers must not
        // reuse it, and a shorter file leaves the rest of the buffer zero.
        int byteLen = 1024;
        byte[] tempBytes = new byte[byteLen];
        try {
             fis.read(tempBytes);
            fis.close();
            return isEncData(tempBytes);
        } catch (IOException e) {
            e.printStackTrace();
            return -10106;
        }
    }

}
