package com.ralvalor.aarled.stream;

import java.io.IOException;

/**
 * Led输入流接口类
 */

public interface LedInput {
    /**
     * 读取byteCount个字节的数据。
     * 如果byteCount大于流中可读取数据则会报错。
     * 调用此方法时可结合{@link LedInput#available()} 预判数据是否足够
     * @param byteCount 要读取的字节数
     * @return 字节数组
     * @throws IOException io异常
     */
    byte[] readByteArray(long byteCount) throws IOException;

    /**
     * 读取一个字节
     * @return 输入流中的一个字节
     * @throws IOException IO异常
     */
    byte readByte() throws IOException;

    /**
     * 读取两个字节，作为一个小端编码的short。
     * @return 字节序列组成的short
     * @throws IOException IO异常
     */
    short readShortLe() throws IOException;

    /**
     * 读取多个字节，按f. length长度个字节，放到f数组中
     * @param f 输入流字节数组
     * @return 读取的字节数
     * @throws IOException IO异常
     */
    int read(byte[] f) throws IOException;

    /**
     * 可读取数据量，实际可读取数据为该值
     * @return 可读取数据量
     * @throws IOException IO异常
     */
    long available() throws IOException;
}
