/*
 * Factory that picks the KdcInput or KdcOutput implementation by argument type. A KdcTransmitInput
 * or KdcTransmitOutput gets the AIDL-backed wrapper, while a BufferedSource with its
 * FileInputStream, or a BufferedSink, gets the okio-backed one. Callers depend only on the two
 * interfaces, so stream code is the same for both kinds of source.
 */
package com.ralvalor.kdc.domain.stream;

import com.ralvalor.kdc.KdcTransmitInput;
import com.ralvalor.kdc.KdcTransmitOutput;

import java.io.FileInputStream;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * Kdc流管理工具类
 */
public class KdcStreamManager {

    /**
     * @param input aidl获取的输入流对象
     */
    public static KdcInput createInput(KdcTransmitInput input) {
        return new KdcTransmitInputKdc(input);
    }

    /**
     * @param source 文件的缓冲输入
     * @param fis    文件输入流，用于获取文件长度
     */
    public static KdcInput createInput(BufferedSource source, FileInputStream fis) {
        return new KdcInputBuffered(source, fis);
    }

    /**
     * @param output aidl获取的输出流对象
     */
    public static KdcOutput createOutput(KdcTransmitOutput output) {
        return new KdcTransmitOutputKdc(output);
    }

    /**
     * @param sink 文件的缓冲输出
     */
    public static KdcOutput createOutput(BufferedSink sink) {
        return new KdcOutputBuffered(sink);
    }
}
