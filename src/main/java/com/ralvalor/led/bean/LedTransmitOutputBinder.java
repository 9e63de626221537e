/*
 * Collects bytes written by a remote writer through the LedTransmitOutput binder interface into a
 * LedByteArrayOutputStream that local code reads back via getOutput. allocate replaces the buffer
 * with one of the given size and discards earlier writes, and free releases it.
 */
package com.ralvalor.led.bean;

import android.os.Bundle;
import android.os.RemoteException;

import com.ralvalor.led.LedTransmitOutput;

public class LedTransmitOutputBinder extends LedTransmitOutput.Stub {
    private LedByteArrayOutputStream output;

    public LedTransmitOutputBinder(int size) {
        output = new LedByteArrayOutputStream(size);
    }

    public LedTransmitOutputBinder() {
        output = new LedByteArrayOutputStream();
    }

    public LedByteArrayOutputStream getOutput() {
        return output;
    }

    @Override
    public int write(byte[] buffer, int offset, int count) throws RemoteException {
        // Appends at the current end of the stream; the return value is always 0.
        output.write(buffer, offset, count);
        return 0;
    }

    @Override
    public int close() throws RemoteException {
        return 0;
    }

    @Override
    public int allocate(int size) throws RemoteException {
        // A size of zero or less throws IndexOutOfBoundsException from the stream.
        output.allocate(size);
        return 0;
    }

    public void free() {
        this.output.free();
    }

    @Override
    public Bundle call(Bundle extras) throws RemoteException {
        Bundle result = new Bundle();
        // Any non-null extras gets a bundle with version 1; null extras gets null.
        if (extras != null) {
            // 返回版本号
            result.putInt("version", 1);
            return result;
        }
        return null;
    }
}
