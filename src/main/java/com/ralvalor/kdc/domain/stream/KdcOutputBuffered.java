/*
 * KdcOutput over an okio BufferedSink; written bytes may stay in the buffer until flush pushes
 * them to the underlying file.
 */
package com.ralvalor.kdc.domain.stream;

import java.io.IOException;

import okio.BufferedSink;

/**
 * 文件输出流实现类
 */
public class KdcOutputBuffered implements KdcOutput {
    private BufferedSink sink;

    public KdcOutputBuffered(BufferedSink sink) {
        this.sink = sink;
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        sink.write(bytes);
    }

    @Override
    public void flush() throws IOException {
        sink.flush();
    }
}
