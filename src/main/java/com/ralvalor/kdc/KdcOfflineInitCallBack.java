/*
 * Carries the result of an offline init between processes, either as an error code with a message
 * or as a token. Stub.asInterface gives a caller either the local object or a Proxy. A Proxy call
 * writes the interface token, then the arguments, then sends a transaction whose code picks the
 * method. Stub.onTransact on the receiving side checks the token, reads the arguments in the same
 * order and invokes the implementation. The token crosses as a presence int: 0 means null, and 1
 * is followed by the token's own parcel form, so a null token survives the trip.
 */
package com.ralvalor.kdc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvalor.kdc.bean.KdcOfflineAccessToken;

/**
 * Result of IKdcOffline.init: the offline access token on success, or a code and message.
 */
public interface KdcOfflineInitCallBack extends IInterface {

    void onInitError(int ret_code, String err_msg) throws RemoteException;

    void onInitComplete(KdcOfflineAccessToken kdcOfflineAccessToken) throws RemoteException;

    abstract class Stub extends Binder implements KdcOfflineInitCallBack {

        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so both ends must hold the identical string or every call is rejected.
         */
        final static private String DESCRIPTOR =
                "com.ralvalor.kdc.KdcOfflineInitCallBack";
        /**
         * These codes are the wire contract with the peer. Renumbering or reordering them makes
         * either end run the wrong method.
         */
        final static int TRANSACTION_onInitError = 1;
        final static int TRANSACTION_onInitComplete = 2;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when caller and implementation share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Inside the same process this is the Stub object itself,
         * so calls skip marshalling; otherwise calls go through a Proxy.
         */
        static public KdcOfflineInitCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The object registered under the descriptor must really implement this interface
            // before the cast; otherwise the binder is wrapped in a Proxy.
            if (iInterface != null && (iInterface instanceof KdcOfflineInitCallBack)) {
                return (KdcOfflineInitCallBack) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This is the framework's own descriptor query, answered before any token check
                // because the asking side need not know the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onInitError: {
                    // enforceInterface consumes the token that precedes the arguments and throws
                    // on a mismatch, so it must run before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The int-then-string read order mirrors the write order in Proxy.onInitError;
                    // changing one without the other misreads both values.
                    int ret_code = data.readInt();
                    String err_msg = data.readString();
                    onInitError(ret_code, err_msg);
                    // The no-exception marker is written only after the implementation returns, so
                    // the Proxy's readException succeeds only once the callback has run.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInitComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    KdcOfflineAccessToken kdcOfflineAccessToken = null;
                    // The presence flag is 0 for a null token; any other value means a token body
                    // follows, rebuilt through KdcOfflineAccessToken.CREATOR.
                    if (data.readInt() != 0) {
                        kdcOfflineAccessToken = KdcOfflineAccessToken.CREATOR.createFromParcel(data);
                    }
                    onInitComplete(kdcOfflineAccessToken);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements KdcOfflineInitCallBack {

            /**
             * The Proxy sends every call through this remote binder, and asBinder returns it.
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
            public void onInitError(int ret_code, String err_msg) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(ret_code);
                    data.writeString(err_msg);
                    // Flags 0 make the call synchronous: this thread blocks until the peer's
                    // onTransact has returned.
                    mRemote.transact(Stub.TRANSACTION_onInitError, data, reply, 0);
                    // readException rethrows an exception the peer reported; otherwise the reply
                    // carries nothing more for this method.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onInitComplete(KdcOfflineAccessToken kdcOfflineAccessToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null token is sent as a lone 0 with no body, which matches the flag check
                    // in onTransact.
                    if (kdcOfflineAccessToken != null) {
                        data.writeInt(1);
                        // The body is whatever KdcOfflineAccessToken.writeToParcel produces; the
                        // receiving side reads it back through CREATOR, so the two must agree
                        // field for field.
                        kdcOfflineAccessToken.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onInitComplete, data, reply, 0);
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
