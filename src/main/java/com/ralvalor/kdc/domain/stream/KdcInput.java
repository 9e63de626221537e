/*
 * Byte-source contract with two implementations, one over an okio buffered file source and one
 * over an AIDL transmit object, so callers read from either one the same way.
 */
package com.ralvalor.kdc.domain.stream;

import java.io.IOException;

/**
 * Kdc输入流接口：文件描述符或 aidl 传输的输入流
 */
public interface KdcInput {

    /**
     * 读取byteCount个字节的数据
     */
    byte[] readByteArray(long byteCount) throws IOException;

    byte readByte() throws IOException;

    /**
     * 按小端读取两个字节
     */
    short readShortLe() throws IOException;

    /**
     * 读满f（流结束时除外）
     * @return 读取的字节数，流已结束时为-1
     */
    int read(byte[] f) throws IOException;

    /**
     * 读取前调用时为全部数据的长度
     */
    long available() throws IOException;
}
