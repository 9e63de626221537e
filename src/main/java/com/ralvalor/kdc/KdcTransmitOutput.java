/*
 * Defines a Binder interface for a remote byte sink with four calls, plus the Stub and Proxy that
 * carry those calls across processes. A caller holding an IBinder gets an implementation from
 * Stub.asInterface: the local object when the binder lives in the same process, otherwise a Proxy.
 * The Proxy packs the arguments into a Parcel and sends them with a transaction code. On the
 * receiving side, Stub.onTransact checks the interface token, unpacks the arguments in the same
 * order, calls the abstract method and writes the reply. Proxy and Stub must agree on each code
 * and on the field order of each call.
 */
package com.ralvalor.kdc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface KdcTransmitOutput extends IInterface {

    int write(byte[] buffer, int offset, int size) throws RemoteException;

    int close() throws RemoteException;

    int allocate(int size) throws RemoteException;

    Bundle call(Bundle param) throws RemoteException;

    abstract class Stub extends Binder implements KdcTransmitOutput {

        /**
         * The Proxy writes this token first in every call and onTransact checks it. The
         * constructor also registers it, so queryLocalInterface can find the local object.
         */
        final static private String DESCRIPTOR =
                "com.ralvalor.kdc.KdcTransmitOutput";
        /**
         * These transaction codes are shared by Proxy and onTransact; a peer built with different
         * values dispatches calls to the wrong method.
         */
        final static int TRANSACTION_write = 1;
        final static int TRANSACTION_close = 2;
        final static int TRANSACTION_allocate = 3;
        final static int TRANSACTION_call = 4;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface in the same process return this object
            // directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when queryLocalInterface finds a
         * matching local implementation. Otherwise it returns a new Proxy that forwards every call
         * over the binder.
         */
        static public KdcTransmitOutput asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof KdcTransmitOutput)) {
                return (KdcTransmitOutput) iInterface;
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
                    // enforceInterface throws if the caller's token is not DESCRIPTOR, so a
                    // mismatched peer is rejected before its arguments are read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in Proxy.write's order: the array, then offset, then size; the
                    // implementation receives all three as read.
                    byte[] buffer = data.createByteArray();
                    int offset = data.readInt();
                    int size = data.readInt();
                    int result = write(buffer, offset, size);
                    // writeNoException must come before the result, because the Proxy calls
                    // readException before readInt.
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
                    int size = data.readInt();
                    int result = allocate(size);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_call: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle param = null;
                    // A leading int says whether a Bundle follows; zero means the caller passed
                    // null, and param stays null.
                    int hasParam = data.readInt();
                    if (hasParam != 0) {
                        param = Bundle.CREATOR.createFromParcel(data);
                    }
                    Bundle result = call(param);
                    reply.writeNoException();
                    // Writes 1 and the Bundle, or 0 for a null result, so Proxy.call can rebuild a
                    // null return.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements KdcTransmitOutput {

            private IBinder mRemote;

            Proxy(IBinder binder) {
                mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int write(byte[] buffer, int offset, int size) throws RemoteException {
                // Each call obtains a fresh pair of Parcels and recycles both in finally, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the whole array, not just the slice. For a 10-byte buffer with offset
                    // 2 and size 4, all ten bytes cross the binder and the receiver applies the
                    // offset and size.
                    data.writeByteArray(buffer);
                    data.writeInt(offset);
                    data.writeInt(size);
                    // Flags 0 makes this a blocking two-way call, and the reply is read only after
                    // the remote method returns.
                    mRemote.transact(TRANSACTION_write, data, reply, 0);
                    // Rethrows an exception reported by the remote side instead of reading a
                    // result int.
                    reply.readException();
                    return reply.readInt();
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
                    mRemote.transact(TRANSACTION_close, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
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
                    data.writeInt(size);
                    mRemote.transact(TRANSACTION_allocate, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle call(Bundle param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null param is sent as a single 0 int, which matches the check in
                    // onTransact.
                    if (param != null) {
                        data.writeInt(1);
                        param.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_call, data, reply, 0);
                    reply.readException();
                    Bundle result = null;
                    // Reads the 1/0 flag written by onTransact; a 0 yields a null return.
                    int hasResult = reply.readInt();
                    if (hasResult != 0) {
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
