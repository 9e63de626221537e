/*
 * Binder contract that lets a service in another process report an encryption or decryption back
 * to the caller through onStart, onProgress and onComplete. Stub is the receiving side: it unpacks
 * each incoming Parcel and runs the matching method of a local implementation. Proxy, handed out
 * by Stub.asInterface for a remote binder, packs each call's arguments into a Parcel and sends it
 * with the matching transaction code. Both halves write and read the interface token and the
 * arguments in the same order, so they must be changed together.
 */
package com.ralvalor.kdc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Progress and result of a KDC encryption or decryption. onComplete carries the return code (0 for
 * success) and a message: the error text, or the Base64 random key of an encryption with a key.
 */
public interface EncDecCallBack extends IInterface {

    void onStart() throws RemoteException;

    /**
     * current and total cross the process boundary as two longs, current first.
     */
    void onProgress(long current, long total) throws RemoteException;

    void onComplete(int retCode, String msg) throws RemoteException;

    /**
     * Receiving side: extend it, implement the three methods, and pass the object to the peer as a
     * binder.
     */
    abstract class Stub extends Binder implements EncDecCallBack {

        /**
         * Token written at the start of every request and checked by enforceInterface; both
         * processes must use the same string.
         */
        final static private String DESCRIPTOR =
                "com.ralvalor.kdc.EncDecCallBack";
        /**
         * These codes are the wire contract with the peer. Renumbering or reordering them makes
         * either end run the wrong method.
         */
        final static int TRANSACTION_onStart = 1;
        final static int TRANSACTION_onProgress = 2;
        final static int TRANSACTION_onComplete = 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Inside the same process this is the Stub object itself,
         * so calls skip marshalling; otherwise calls go through a Proxy.
         */
        static public EncDecCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check stops an unrelated local interface registered under the same
            // descriptor from being cast to this type.
            if (iInterface != null && (iInterface instanceof EncDecCallBack)) {
                return (EncDecCallBack) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Picks the method by transaction code; for a call from another process this runs on a
            // Binder thread, not the caller's thread.
            switch (code) {
                // Answers the peer's descriptor query with the interface name; no token check is
                // needed for this code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onStart: {
                    // Throws SecurityException when the request does not start with DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    onStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    // current is read before total, the order Proxy.onProgress writes them;
                    // changing one side alone swaps the two values.
                    long current = data.readLong();
                    long total = data.readLong();
                    onProgress(current, total);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    int retCode = data.readInt();
                    // readString gives null when the Proxy wrote a null msg, so onComplete can
                    // receive null.
                    String msg = data.readString();
                    onComplete(retCode, msg);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes this switch does not handle go to Binder's default handling, which returns
            // false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Sender side, used when the callback object lives in another process; each method packs a
         * request, sends it and waits for the reply.
         */
        private static class Proxy implements EncDecCallBack {

            /**
             * Binder of the remote callback; every call goes through it.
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
            public void onStart() throws RemoteException {
                // Parcels come from a shared pool and are returned in the finally block, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call, so the caller blocks until the remote
                    // onStart returns.
                    mRemote.transact(Stub.TRANSACTION_onStart, data, reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProgress(long current, long total) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes current then total, the order the Stub reads them.
                    data.writeLong(current);
                    data.writeLong(total);
                    mRemote.transact(Stub.TRANSACTION_onProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onComplete(int retCode, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // retCode before msg, matching the read order in the Stub's onComplete case.
                    data.writeInt(retCode);
                    data.writeString(msg);
                    mRemote.transact(Stub.TRANSACTION_onComplete, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Not part of EncDecCallBack; returns the same token the Stub sends for
             * INTERFACE_TRANSACTION.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
