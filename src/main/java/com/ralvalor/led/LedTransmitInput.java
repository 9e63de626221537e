/*
 * Lets one process pull bytes and status from another over Binder. The owner of the data
 * subclasses Stub and hands out its binder; a reader wraps it with asInterface and calls read,
 * readByteArray, readByte, available, close or call, each becoming one blocking transaction. Proxy
 * writes the token and arguments, Stub reads them in the same order, runs the method and writes a
 * no-exception marker followed by the result. In the same process asInterface returns the Stub
 * itself, so read then fills the caller's own array instead of a copy.
 */
package com.ralvalor.led;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface for pulling bytes from a source that may live in another process. Stub is the
 * giving side and Proxy is the reading side. read fills the caller's buffer and returns the count.
 */
public interface LedTransmitInput extends IInterface {

    /**
     * Through a Proxy only the buffer's length goes to the source, and the filled array comes back
     * and is copied over the whole caller buffer.
     */
    int read(byte[] buffer) throws RemoteException;

    /**
     * Returns a fresh array made by the source; a null result travels as length -1 and comes back
     * as null.
     */
    byte[] readByteArray(int len) throws RemoteException;

    byte readByte() throws RemoteException;

    int close() throws RemoteException;

    /**
     * A long on the wire (writeLong and readLong), so both ends must keep the 8-byte width.
     */
    long available() throws RemoteException;

    /**
     * A null Bundle on either side travels as a 0 presence flag and arrives as null.
     */
    Bundle call(Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements LedTransmitInput {

        /**
         * Written as the interface token of every request and checked by enforceInterface; both
         * ends must use the identical string.
         */
        final static private String DESCRIPTOR =
                "com.ralvalor.led.LedTransmitInput";
        /**
         * These codes are the wire contract with the peer. Renumbering or reordering them makes
         * either end run the wrong method.
         */
        final static int TRANSACTION_read = 1;
        final static int TRANSACTION_readByteArray = 2;
        final static int TRANSACTION_readByte = 3;
        final static int TRANSACTION_close = 4;
        final static int TRANSACTION_available = 5;
        final static int TRANSACTION_call = 6;

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface returns it directly when
            // caller and source share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Inside the same process this is the Stub object itself,
         * so calls skip marshalling; otherwise calls go through a Proxy.
         */
        static public LedTransmitInput asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof LedTransmitInput)) {
                return (LedTransmitInput) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_read: {
                    data.enforceInterface(DESCRIPTOR);
                    // Proxy sends -1 for a null buffer; any negative length yields a null buffer
                    // here instead of a NegativeArraySizeException from new byte[].
                    int bufferLength = data.readInt();
                    // The array is new and zero-filled, so the caller's original buffer contents
                    // never reach the source.
                    byte[] buffer = bufferLength < 0 ? null : new byte[bufferLength];
                    int result = read(buffer);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The count goes first, then the whole array, which is the order Proxy.read
                    // reads them back.
                    reply.writeByteArray(buffer);
                    return true;
                }
                case TRANSACTION_readByteArray: {
                    data.enforceInterface(DESCRIPTOR);
                    int len = data.readInt();
                    // len is passed on unchecked, so what a negative or very large value does is
                    // up to the implementation.
                    byte[] result = readByteArray(len);
                    reply.writeNoException();
                    // writeByteArray writes length -1 for null, which createByteArray on the Proxy
                    // side turns back into null.
                    reply.writeByteArray(result);
                    return true;
                }
                case TRANSACTION_readByte: {
                    data.enforceInterface(DESCRIPTOR);
                    byte result = readByte();
                    reply.writeNoException();
                    // Parcel stores a single byte in a full 4-byte slot; readByte on the Proxy
                    // side reads the same slot.
                    reply.writeByte(result);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = close();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_available: {
                    data.enforceInterface(DESCRIPTOR);
                    long result = available();
                    reply.writeNoException();
                    // Must stay writeLong to match readLong in Proxy.available; an int here would
                    // misalign the reply.
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_call: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle extras = null;
                    if (data.readInt() != 0) {
                        extras = Bundle.CREATOR.createFromParcel(data);
                    }
                    Bundle result = call(extras);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // Flag 1 tells the Proxy that Bundle bytes follow; flag 0 means the source
                        // returned null.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Codes not handled above go to Binder, which deals with framework codes and returns
            // false for any it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reading side across processes; each method encodes its arguments, blocks in transact
         * until the source replies, then decodes the result.
         */
        private static class Proxy implements LedTransmitInput {

            private IBinder mRemote;

            Proxy(IBinder binder) {
                mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int read(byte[] buffer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the length is sent, with -1 standing for null; the buffer contents stay
                    // with the caller.
                    data.writeInt(buffer == null ? -1 : buffer.length);
                    mRemote.transact(Stub.TRANSACTION_read, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    // Copies the returned array into buffer in place, and Parcel throws a
                    // RuntimeException if the lengths differ. Example: for an 8-byte buffer where
                    // the source filled 5 bytes and returned 5, the buffer gets those 5 bytes
                    // followed by 3 zeros from the source's fresh array.
                    reply.readByteArray(buffer);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte[] readByteArray(int len) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(len);
                    mRemote.transact(Stub.TRANSACTION_readByteArray, data, reply, 0);
                    reply.readException();
                    // createByteArray allocates a new array sized from the reply, or returns null
                    // when the source returned null.
                    byte[] result = reply.createByteArray();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte readByte() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_readByte, data, reply, 0);
                    reply.readException();
                    // Reads the 4-byte slot the Stub wrote with writeByte and keeps its low byte.
                    byte result = reply.readByte();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_close, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long available() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_available, data, reply, 0);
                    reply.readException();
                    // Matches the Stub's writeLong; reading an int here would misalign the reply.
                    long result = reply.readLong();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle call(Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Must come first, because the Stub's enforceInterface reads this token before
                    // the presence flag.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_call, data, reply, 0);
                    reply.readException();
                    Bundle result = null;
                    if (reply.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Not part of the interface; returns the same token this Proxy writes at the start of
             * each request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
