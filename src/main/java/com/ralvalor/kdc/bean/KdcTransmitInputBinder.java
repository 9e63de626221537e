/*
 * Exposes an in-memory byte stream to another process through the KdcTransmitInput binder
 * interface and turns I/O failures into RemoteException. All three read methods consume the same
 * stream, so each call continues where the previous one stopped. close leaves the stream alone;
 * only the local free call releases it.
 */
package com.ralvalor.kdc.bean;

import android.os.Bundle;
import android.os.RemoteException;

import com.ralvalor.kdc.KdcTransmitInput;
import com.ralvalor.kdc.jar.utils.KdcByteArrayInputStream;

import java.io.IOException;
import java.util.Arrays;

public class KdcTransmitInputBinder extends KdcTransmitInput.Stub {
    private KdcByteArrayInputStream input;

    public KdcTransmitInputBinder(byte[] data) {
        input = new KdcByteArrayInputStream(data);
    }

    public KdcTransmitInputBinder(KdcByteArrayInputStream input) {
        this.input = input;
    }

    @Override
    public int read(byte[] data) throws RemoteException {
        try {
            return input.read(data);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public byte[] readByteArray(int size) throws RemoteException {
        try {
            byte[] data = new byte[size];
            int sz = input.read(data);
            // A short read returns a trimmed copy, so the caller sees only bytes actually read.
            // For example, size 16 with 10 bytes left yields a 10-byte array.
            // At end of stream nothing was read, so an empty array is returned.
            return sz < size ? Arrays.copyOf(data, Math.max(sz, 0)) : data;
        } catch (IOException e) {
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public byte readByte() throws RemoteException {
        // The int from read() is narrowed to a byte, so a returned -1 and a data byte 0xFF both
        // reach the caller as (byte) -1.
        return (byte) (input.read());
    }

    @Override
    public long available() throws RemoteException {
        return input.available();
    }

    @Override
    public int close() throws RemoteException {
        // Returns 0 without touching the stream; releasing it is done by free().
        return 0;
    }

    @Override
    public Bundle call(Bundle bundle) throws RemoteException {
        if (bundle != null) {
            Bundle result = new Bundle();
            result.putInt("version", 1);
            return result;
        } else {
            return null;
        }
    }

    public void free() {
        input.free();
    }
}
