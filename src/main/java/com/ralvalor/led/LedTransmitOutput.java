/*
 * Lets one process push bytes and control requests into a sink in another process over Binder. The
 * sink subclasses Stub; a writer wraps the sink's binder with asInterface and calls write,
 * allocate, close or the generic call. Each call is one blocking transaction that Proxy encodes
 * and Stub decodes in matching order before invoking the sink's method and returning its int or
 * Bundle. In the same process asInterface returns the Stub itself, so write then receives the
 * caller's array rather than a copy.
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
 * Binder interface for pushing bytes to a sink that may live in another process. Stub is the
 * receiving side and Proxy is the calling side.
 */
public interface LedTransmitOutput extends IInterface {

    /**
     * Through a Proxy the whole buffer crosses along with offset and count, and the sink gets its
     * own copy that offset and count index. Example: writing 10 bytes at offset 100 from a
     * 4096-byte array still sends all 4096 bytes.
     */
    int write(byte[] buffer, int offset, int count) throws RemoteException;

    int close() throws RemoteException;

    /**
     * size goes to the sink unchanged, and the sink's int comes back as is.
     */
    int allocate(int size) throws RemoteException;

    Bundle call(Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements LedTransmitOutput {

        /**
         * Written as the interface token of every request and checked by enforceInterface; both
         * ends must use the identical string.
         */
        final static private String DESCRIPTOR =
                "com.ralvalor.led.LedTransmitOutput";
        /**
         * These codes are the wire contract with the peer. Renumbering or reordering them makes
         * either end run the wrong method.
         */
        final static int TRANSACTION_write = 1;
        final static int TRANSACTION_close = 2;
        final static int TRANSACTION_allocate = 3;
        final static int TRANSACTION_call = 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface returns it directly when
            // writer and sink share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Inside the same process this is the Stub object itself,
         * so calls skip marshalling; otherwise calls go through a Proxy.
         */
        static public LedTransmitOutput asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof LedTransmitOutput)) {
                return (LedTransmitOutput) iInterface;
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
                case TRANSACTION_write: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray returns a new array, or null when the Proxy wrote a null
                    // buffer as length -1.
                    byte[] buffer = data.createByteArray();
                    int offset = data.readInt();
                    // offset and count are passed on without checks against the array, so bounds
                    // handling is the sink's.
                    int count = data.readInt();
                    int result = write(buffer, offset, count);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = close();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_allocate: {
                    data.enforceInterface(DESCRIPTOR);
                    // size is passed on without checks; the sink decides what zero or a negative
                    // value means.
                    int size = data.readInt();
                    int result = allocate(size);
                    reply.writeNoException();
                    reply.writeInt(result);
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
                        // Flag 1 tells the Proxy that Bundle bytes follow; flag 0 means the sink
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
         * Writing side across processes; each method encodes its arguments, blocks in transact
         * until the sink replies, then decodes the int or Bundle.
         */
        private static class Proxy implements LedTransmitOutput {

            /**
             * The sink's binder; every call goes through it, and asBinder returns it so this Proxy
             * can be passed on as the sink itself.
             */
            private IBinder mRemote;

            Proxy(IBinder binder) {
                mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int write(byte[] buffer, int offset, int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The array, then offset, then count is the order the Stub's write case reads
                    // them. Binder transactions have a size limit, so a buffer that is too large
                    // fails with a RemoteException.
                    data.writeByteArray(buffer);
                    data.writeInt(offset);
                    data.writeInt(count);
                    // Flags 0 make this a two-way call that waits until the sink has handled the
                    // bytes.
                    mRemote.transact(Stub.TRANSACTION_write, data, reply, 0);
                    // Rethrows an exception reported by the sink before the result is read.
                    reply.readException();
                    int result = reply.readInt();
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
            public int allocate(int size) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as a plain int; the sink receives exactly this value.
                    data.writeInt(size);
                    mRemote.transact(Stub.TRANSACTION_allocate, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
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

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
