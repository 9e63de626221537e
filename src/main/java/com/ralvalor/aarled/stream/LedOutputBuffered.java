/*
 * Adapts a FileOutputStream to LedOutput, passing each write and flush straight through to the
 * stream.
 */
package com.ralvalor.aarled.stream;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Led输出流实现类
 */

public class LedOutputBuffered implements LedOutput  {
    private FileOutputStream fos;

    public LedOutputBuffered(FileOutputStream fos) {
        this.fos = fos;
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        // Writes the whole array in one call; this class never closes the stream, so closing is
        // left to whoever owns the descriptor.
        fos.write(bytes);
    }

    /**
     * 刷新接口，flush()调用后会将缓冲区内目前积攒的数据都写出
     * @throws IOException IO异常
     */
    @Override
    public void flush() throws IOException {
        fos.flush();
    }
}
