/*
 * Byte-sink contract implemented by the file and AIDL output classes.
 */
package com.ralvalor.kdc.domain.stream;

import java.io.IOException;

/**
 * Kdc输出流接口：文件描述符或 aidl 传输的输出流
 */
public interface KdcOutput {

    void write(byte[] bytes) throws IOException;

    void flush() throws IOException;
}
