package com.ralvalor.aarled.stream;

import java.io.IOException;

/**
 * Led输出流接口类
 */

public interface LedOutput {

    /**
     * 把数据全部写出
     * @param bytes 写入的数据
     * @throws IOException IO异常
     */
    void write(byte[] bytes) throws IOException;

    /**
     * 刷新接口，flush()调用后会将缓冲区内目前积攒的数据都写出
     * @throws IOException IO异常
     */
    void flush() throws IOException;
}
