package com.ralvalor.aarled.stream;

import com.ralvalor.aarled.utils.LedConvertUtil;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Led输入流实现类
 */

public class LedInputBuffered implements LedInput {
    private FileInputStream fis;

    public LedInputBuffered(FileInputStream fis) {
        this.fis = fis;
    }

    /**
     * 读取byteCount个字节的数据。
     * 如果byteCount大于流中可读取数据则会报错。
     * 调用此方法时可结合{@link LedInput#available()} 预判数据是否足够
     * @param byteCount 要读取的字节数
     * @return 字节数组
     * @throws IOException io异常
     */
    @Override
    public byte[] readByteArray(long byteCount) throws IOException {
        if(byteCount>fis.available()) throw new IOException("byteCount is greater than available!");
        byte[] bytes = new byte[(int)byteCount];
        int bytesLen = fis.read(bytes);
        if(bytesLen > 0){
            return bytes;
        }
        return null;
    }

    /**
     * 读取一个字节
     * @return 输入流中的一个字节
     * @throws IOException IO异常
     */
    @Override
    public byte readByte() throws IOException {
        byte[] bytes = new byte[1];
        int len = fis.read(bytes);
        if(len != 1) throw new IOException("Not a valid byteArray!");
        return bytes[0];
    }

    /**
     * 读取两个字节，作为一个小端编码的short。
     * @return 字节序列组成的short
     * @throws IOException IO异常
     */
    @Override
    public short readShortLe() throws IOException {
        byte[] bytes = new byte[2];
        int len = fis.read(bytes);
        if(len != 2) throw new IOException("Not a valid byteArray!");
        return LedConvertUtil.bytesToShort(bytes);
    }

    /**
     * 读取多个字节，按f. length长度个字节，放到f数组中
     * @param f 输入流字节数组
     * @return 读取的字节数
     * @throws IOException IO异常
     */
    @Override
    public int read(byte[] f) throws IOException {
        return fis.read(f);
    }

    /**
     * 可读取数据量，实际可读取数据为该值
     * @return 可读取数据量
     * @throws IOException IO异常
     */
    @Override
    public long available() throws IOException {
        return fis.getChannel().size() - fis.getChannel().position();
    }
}
