/*
 * Adapts a binder LedTransmitInput to LedInput. Every method forwards to the remote input and
 * turns a RemoteException into an IOException, printing its stack trace first. readByte and
 * readShortLe both go through the remote readByteArray, asking for 1 or 2 bytes.
 */
package com.ralvalor.aarled.stream;

import android.os.RemoteException;

import com.ralvalor.aarled.utils.LedConvertUtil;
import com.ralvalor.led.LedTransmitInput;

import java.io.IOException;

/**
 * Led输入流实现类
 */

public class LedTransmitInputAar implements LedInput {
    private LedTransmitInput input;
    public LedTransmitInputAar(LedTransmitInput input) {
        this.input = input;
    }

    /**
     * 读取byteCount个字节的数据。
     * @param byteCount 要读取的字节数
     * @return 读取的数据
     * @throws IOException IO异常
     */
    @Override
    public byte[] readByteArray(long byteCount)  throws IOException{
        try {
            // The long count is cast to int, so it must fit in an int; larger values are cut down
            // by the cast before the remote call.
            return input.readByteArray((int) byteCount);
        } catch (RemoteException e) {
            e.printStackTrace();
            // The new IOException takes the RemoteException's message and that exception's cause,
            // not the RemoteException itself, so the RemoteException does not appear in the cause
            // chain.
            throw new IOException(e.getMessage(),e.getCause());
        }
    }

    /**
     * 读一个字节
     * @return 读取的一个字节
     * @throws IOException IO异常
     */
    @Override
    public byte readByte() throws IOException {
        try {
            // Takes element 0 of the returned array without checking its length first.
            return input.readByteArray(1)[0];
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IOException(e.getMessage(),e.getCause());
        }
    }

    /**
     * 读字节，以short的方式返回
     * @return 读取字节并转化为short
     * @throws IOException IO异常
     */
    @Override
    public short readShortLe() throws IOException {
        try {
            // bytesToShort combines the two bytes little-endian, with byte 0 low and byte 1 high;
            // for example, {0x34, 0x12} gives 0x1234.
            return LedConvertUtil.bytesToShort(input.readByteArray(2));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IOException(e.getMessage(),e.getCause());
        }
    }

    /**
     * 读取多个字节，按f. length长度个字节，放到f数组中
     * @param f 输入流字节数组
     * @return 读取的字节数
     * @throws IOException IO异常
     */
    @Override
    public int read(byte[] f) throws IOException {
        try {
            // Returns whatever count the remote read reports, which may be less than f.length;
            // LedStreamManager.readFully loops to fill a buffer.
            return input.read(f);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IOException(e.getMessage(),e.getCause());
        }
    }

    /**
     * 可读取数据量，实际可读取数据为该值
     * @return 可读取数据量
     * @throws IOException IO异常
     */
    @Override
    public long available() throws IOException {
        try {
            return input.available();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IOException(e.getMessage(),e.getCause());
        }
    }
}
