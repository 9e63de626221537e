/*
 * Carries the result of IKdc.init back to the client, built in the shape of an AIDL interface.
 * Stub is the receiving side: onTransact unpacks a transaction and calls onInitComplete or
 * onInitError. Proxy is the sending side: it packs the arguments into a Parcel and transacts them
 * to the remote binder. Both sides share DESCRIPTOR and the transaction codes, and each Proxy
 * method must write its arguments in exactly the order onTransact reads them.
 */
package com.ralvalor.kdc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvalor.kdc.bean.KdcAccessToken;

/**
 * Result of IKdc.init: the access token on success, or the filled error array on failure.
 */
public interface KdcInitCallBack extends IInterface {

    void onInitComplete(KdcAccessToken kdcAccessToken) throws RemoteException;

    void onInitError(String[] errInfo) throws RemoteException;

    abstract class Stub extends Binder implements KdcInitCallBack {

        /**
         * Every Proxy call writes this token first, and enforceInterface checks it on arrival.
         * Both processes must use the same string, or every call is rejected.
         */
        final static private String DESCRIPTOR =
                "com.ralvalor.kdc.KdcInitCallBack";
        /**
         * These codes are the wire contract with the peer. Renumbering or reordering them makes
         * either end run the wrong method.
         */
        final static int TRANSACTION_onInitComplete = 1;
        final static int TRANSACTION_onInitError = 2;

        public Stub() {
            // Registers this object as the local implementation under DESCRIPTOR, which is how
            // asInterface finds it through queryLocalInterface inside the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Inside the same process this is the Stub object itself,
         * so calls skip marshalling; otherwise calls go through a Proxy.
         */
        static public KdcInitCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof KdcInitCallBack)) {
                return (KdcInitCallBack) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's query for which interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onInitComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    KdcAccessToken kdcAccessToken = null;
                    // A leading int marks whether a token follows: 0 means null, any other value
                    // means a parcelled KdcAccessToken. This matches the 1 or 0 written by
                    // Proxy.onInitComplete.
                    if (data.readInt() != 0) {
                        kdcAccessToken = KdcAccessToken.CREATOR.createFromParcel(data);
                    }
                    onInitComplete(kdcAccessToken);
                    // Marks the reply as successful, so readException on the sending side returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInitError: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] errInfo = data.createStringArray();
                    onInitError(errInfo);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements KdcInitCallBack {

            /**
             * Binder of the receiving side; every call is sent through it.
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
            public void onInitComplete(KdcAccessToken kdcAccessToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (kdcAccessToken != null) {
                        data.writeInt(1);
                        kdcAccessToken.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call: the sender waits until onTransact on the
                    // receiving side has returned.
                    mRemote.transact(Stub.TRANSACTION_onInitComplete, data, reply, 0);
                    // Rethrows on this side any exception the receiver wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool whether or not transact or readException
                    // threw.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onInitError(String[] errInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Paired with createStringArray in onTransact, so the array arrives with the
                    // same length and order.
                    data.writeStringArray(errInfo);
                    mRemote.transact(Stub.TRANSACTION_onInitError, data, reply, 0);
                    reply.readException();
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
