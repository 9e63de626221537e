/*
 * Serves an in-memory byte array to a remote reader through the LedTransmitInput binder interface.
 * Every read call advances the same LedByteArrayInputStream, so successive calls consume the bytes
 * in order and available reports what is left. IOExceptions are rethrown as RemoteException, and
 * the array is released only when local code calls free.
 */
package com.ralvalor.led.bean;

import android.os.Bundle;
import android.os.RemoteException;

import com.ralvalor.led.LedTransmitInput;

import java.io.IOException;
import java.util.Arrays;

public class LedTransmitInputBinder extends LedTransmitInput.Stub {

    private LedByteArrayInputStream input;

    /**
     * Reading starts at index 0 of buffer and runs to its end.
     */
    public LedTransmitInputBinder(byte[] buffer) {
        this.input = new LedByteArrayInputStream(buffer);
    }

    public LedTransmitInputBinder(LedByteArrayInputStream input) {
        this.input = input;
    }

    @Override
    public int read(byte[] buffer) throws RemoteException {
        try {
            // Returns -1 once the stream is exhausted, as ByteArrayInputStream.read does.
            return input.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public byte[] readByteArray(int len) throws RemoteException {
        try {
            if (len < 0) {
                throw new IllegalArgumentException("len < 0: " + len);
            }
            // never reserve more than the stream can still deliver
            byte[] buffer = new byte[Math.min(len, input.available())];
            // With len 100 and 40 bytes left, buffer has 40 bytes, read is 40 and a 40-byte copy
            // is returned.
            int read = input.read(buffer);
            if (read < len) {
                // at end of stream read is -1, which yields an empty array
                return Arrays.copyOf(buffer, Math.max(read, 0));
            }
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public byte readByte() throws RemoteException {
        // read() returns -1 at the end of the stream; a byte cannot carry that signal, so it is
        // raised as an exception instead.
        int value = input.read();
        if (value < 0) {
            throw new RemoteException("end of stream");
        }
        return (byte) value;
    }

    @Override
    public int close() throws RemoteException {
        // Nothing is released here; the stream stays readable and free must be called to drop the
        // array.
        return 0;
    }

    @Override
    public long available() throws RemoteException {
        return input.available();
    }

    public void free() {
        this.input.free();
    }

    @Override
    public Bundle call(Bundle extras) throws RemoteException {
        // Any non-null extras, whatever keys it holds, gets a bundle with version 1; null extras
        // gets null.
        Bundle result = new Bundle();
        if (extras != null) {
            // 返回版本号
            result.putInt("version", 1);
            return result;
        }
        return null;
    }

}
