/*
 * Adapts a binder LedTransmitOutput to LedOutput. Each array is sent whole, as offset 0 with its
 * full length, and a RemoteException is rethrown as an IOException.
 */
package com.ralvalor.aarled.stream;

import android.os.RemoteException;

import com.ralvalor.led.LedTransmitOutput;

import java.io.IOException;

/**
 * Led输出流实现类
 */

public class LedTransmitOutputAar implements LedOutput {
    private LedTransmitOutput output;

    public LedTransmitOutputAar(LedTransmitOutput output) {
        this.output = output;
    }

    /**
     * 写输出流
     * @param bytes 写入的数据
     * @throws IOException IO异常
     */
    @Override
    public void write(byte[] bytes) throws IOException {
        try {
            output.write(bytes,0,bytes.length);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IOException(e.getMessage(),e.getCause());
        }
    }

    /**
     * Does nothing, because each write is handed to the remote side at once and this class keeps
     * no local buffer to drain.
     */
    @Override
    public void flush() throws IOException {

    }



}
