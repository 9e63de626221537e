/*
 * Collects bytes that another process writes through the KdcTransmitOutput binder interface into a
 * local KdcByteArrayOutputStream, which the owning side then reads through getOutput. The binder
 * methods allocate, write and close all return 0. call answers a non-null bundle with version 1.
 */
package com.ralvalor.kdc.bean;

import android.os.Bundle;
import android.os.RemoteException;

import com.ralvalor.kdc.KdcTransmitOutput;
import com.ralvalor.kdc.jar.utils.KdcByteArrayOutputStream;

public class KdcTransmitOutputBinder extends KdcTransmitOutput.Stub {

    private KdcByteArrayOutputStream output;

    public KdcTransmitOutputBinder(int size) {
        output = new KdcByteArrayOutputStream(size);
    }

    public KdcTransmitOutputBinder() {
        output = new KdcByteArrayOutputStream();
    }

    /**
     * Returns the same stream the remote writer fills, not a snapshot of it.
     */
    public KdcByteArrayOutputStream getOutput() {
        return output;
    }

    @Override
    public int allocate(int size) throws RemoteException {
        this.output.allocate(size);
        return 0;
    }

    @Override
    public int write(byte[] data, int offset, int len) throws RemoteException {
        output.write(data, offset, len);
        return 0;
    }

    @Override
    public int close() throws RemoteException {
        return 0;
    }

    public void free() {
        output.free();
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

}
