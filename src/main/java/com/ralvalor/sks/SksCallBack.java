/*
 * Defines the callback contract a client hands to the service so that the outcome of
 * initialisation can be reported back to it across processes. Stub is the receiving side: it
 * unpacks each incoming Binder transaction and calls onInitComplete or onInitError on its
 * subclass. Proxy is the sending side: it packs the arguments into a Parcel, makes a blocking
 * transact on the remote binder and unpacks the reply. The two sides agree only through the
 * descriptor token, the two transaction codes and the exact order in which values are written and
 * read.
 */
package com.ralvalor.sks;

import com.ralvalor.scservice_domain.modules.AccessToken;

public interface SksCallBack extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements com.ralvalor.sks.SksCallBack {
        private static final java.lang.String DESCRIPTOR = "com.ralvalor.sks.SksCallBack";

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it, so a caller in the same process gets this object directly and no Parcel is
            // built.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a Proxy that forwards every call through transact.
         */
        public static com.ralvalor.sks.SksCallBack asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.ralvalor.sks.SksCallBack))) {
                return ((com.ralvalor.sks.SksCallBack) iin);
            }
            return new com.ralvalor.sks.SksCallBack.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Runs on a binder thread of the receiving process. Each case must read values in
            // exactly the order the matching Proxy method writes them, or every later value is
            // misread.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onInitComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    AccessToken _arg0;
                    // The leading int is a presence flag. A value of 0 means the sender passed
                    // null and nothing follows; any other value means an AccessToken follows and
                    // is rebuilt through its CREATOR.
                    if ((0 != data.readInt())) {
                        _arg0 = AccessToken.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onInitComplete(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInitError: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _arg0 = data.createStringArray();
                    this.onInitError(_arg0);
                    reply.writeNoException();
                    // The array is written after the no-exception marker, so Proxy.onInitError can
                    // copy any entries the implementation changed back into the caller's own
                    // array.
                    reply.writeStringArray(_arg0);
                    return true;
                }
            }
            // Any code not handled here, including unknown ones, falls through to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.ralvalor.sks.SksCallBack {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onInitComplete(AccessToken accessToken) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the same 1/0 presence flag that onTransact reads before it tries to
                    // rebuild an AccessToken.
                    if ((accessToken != null)) {
                        _data.writeInt(1);
                        accessToken.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onInitComplete, _data, _reply, 0);
                    // Rethrows an exception that the receiving side reported, before any other
                    // reply data is read.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, so they are released even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInitError(String[] error) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(error);
                    mRemote.transact(Stub.TRANSACTION_onInitError, _data, _reply, 0);
                    _reply.readException();
                    // Copies the returned entries into the caller's existing array rather than
                    // replacing it; its length must match the one that was sent.
                    _reply.readStringArray(error);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Both ends must use the same codes; FIRST_CALL_TRANSACTION is 1, so onInitComplete is
         * code 1 and onInitError is code 2.
         */
        static final int TRANSACTION_onInitComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onInitError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void onInitComplete(AccessToken accessToken) throws android.os.RemoteException;

    public void onInitError(String[] error) throws android.os.RemoteException;

}
