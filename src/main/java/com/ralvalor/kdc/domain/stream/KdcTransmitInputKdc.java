/*
 * KdcInput that forwards each read to a KdcTransmitInput remote object and turns every
 * RemoteException into an IOException.
 */
package com.ralvalor.kdc.domain.stream;

import android.os.RemoteException;

import com.ralvalor.kdc.KdcTransmitInput;
import com.ralvalor.kdc.domain.utils.KdcConvertUtil;

import java.io.IOException;

/**
 * aidl 传输的输入流实现类
 */
public class KdcTransmitInputKdc implements KdcInput {
    private KdcTransmitInput input;

    public KdcTransmitInputKdc(KdcTransmitInput input) {
        this.input = input;
    }

    @Override
    public byte[] readByteArray(long byteCount) throws IOException {
        try {
            // The remote call takes an int count, so byteCount is narrowed to int here.
            return input.readByteArray((int) byteCount);
        } catch (RemoteException e) {
            // The new IOException takes the RemoteException's message and its cause, so the
            // exception chain starts from that cause.
            throw new IOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public byte readByte() throws IOException {
        try {
            return input.readByte();
        } catch (RemoteException e) {
            throw new IOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public short readShortLe() throws IOException {
        // Builds the short from exactly two bytes through KdcConvertUtil.bytesToShort, rather than
        // with a direct little-endian read.
        return KdcConvertUtil.bytesToShort(readByteArray(2));
    }

    @Override
    public int read(byte[] f) throws IOException {
        try {
            return input.read(f);
        } catch (RemoteException e) {
            throw new IOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public long available() throws IOException {
        try {
            return input.available();
        } catch (RemoteException e) {
            throw new IOException(e.getMessage(), e.getCause());
        }
    }
}
