/*
 * KdcOutput that passes each whole byte array to a KdcTransmitOutput remote object in a single
 * write call and converts RemoteException to IOException.
 */
package com.ralvalor.kdc.domain.stream;

import android.os.RemoteException;

import com.ralvalor.kdc.KdcTransmitOutput;

import java.io.IOException;

/**
 * aidl 传输的输出流实现类
 */
public class KdcTransmitOutputKdc implements KdcOutput {
    private KdcTransmitOutput output;

    public KdcTransmitOutputKdc(KdcTransmitOutput output) {
        this.output = output;
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        try {
            output.write(bytes, 0, bytes.length);
        } catch (RemoteException e) {
            throw new IOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Empty: nothing is buffered here, since every write goes straight to the remote object.
     */
    @Override
    public void flush() throws IOException {
    }
}
