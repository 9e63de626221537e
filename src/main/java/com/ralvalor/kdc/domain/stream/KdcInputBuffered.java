/*
 * KdcInput over an okio BufferedSource; the FileInputStream is kept only to report the file's
 * total size.
 */
package com.ralvalor.kdc.domain.stream;

import java.io.FileInputStream;
import java.io.IOException;

import okio.BufferedSource;

/**
 * 文件输入流实现类
 */
public class KdcInputBuffered implements KdcInput {
    private BufferedSource source;
    private FileInputStream fis;

    public KdcInputBuffered(BufferedSource source, FileInputStream fis) {
        this.source = source;
        this.fis = fis;
    }

    @Override
    public byte[] readByteArray(long byteCount) throws IOException {
        return source.readByteArray(byteCount);
    }

    @Override
    public byte readByte() throws IOException {
        return source.readByte();
    }

    @Override
    public short readShortLe() throws IOException {
        return source.readShortLe();
    }

    @Override
    public int read(byte[] f) throws IOException {
        // source.read may return fewer bytes than asked for, so the loop repeats until f is full
        // or the source ends; for example, reads of 5 and then 3 bytes into an 8-byte array return
        // 8.
        int total = 0;
        while (total < f.length) {
            int len = source.read(f, total, f.length - total);
            if (len == -1) {
                break;
            }
            total += len;
        }
        // Only an empty read into a non-empty array signals end of stream. A zero-length f returns
        // 0, and a partial fill returns its count.
        return (total == 0 && f.length > 0) ? -1 : total;
    }

    /**
     * 文件的总长度
     */
    @Override
    public long available() throws IOException {
        return fis.getChannel().size();
    }
}
