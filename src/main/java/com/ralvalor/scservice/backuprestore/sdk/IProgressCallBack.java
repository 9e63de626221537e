/*
 * Defines the Binder callback through which a restore reports that it started, how far it has got
 * and how it ended. The service holds a Proxy to the client's Stub. Each Proxy call marshals its
 * ints and string, issues a blocking transact and rethrows any remote exception via readException.
 * The client's Stub.onTransact unpacks the values in the same order and calls its own
 * implementation. BackupRestoreSdkBinder calls the three methods from its restore flow, and
 * onOperComplete also carries errors.
 */
package com.ralvalor.scservice.backuprestore.sdk;

public interface IProgressCallBack extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements com.ralvalor.scservice.backuprestore.sdk.IProgressCallBack {
        private static final java.lang.String DESCRIPTOR = "com.ralvalor.scservice.backuprestore.sdk.IProgressCallBack";

        public Stub() {
            // Binding this object under DESCRIPTOR lets asInterface hand back the object itself
            // when caller and callback share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.ralvalor.scservice.backuprestore.sdk.IProgressCallBack asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.ralvalor.scservice.backuprestore.sdk.IProgressCallBack))) {
                return ((com.ralvalor.scservice.backuprestore.sdk.IProgressCallBack) iin);
            }
            // A remote callback is wrapped in a Proxy, and each of its methods then becomes a
            // transact on the stored IBinder.
            return new com.ralvalor.scservice.backuprestore.sdk.IProgressCallBack.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // This call has no arguments; only the interface token is checked before the
                // implementation runs.
                case TRANSACTION_onOperStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onOperStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onOperProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    // total is read before successCount because the Proxy writes them in that
                    // order; changing the order on one side only would swap the two values.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.onOperProgress(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onOperComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int code precedes the message, matching the Proxy's onOperComplete, and
                    // a null message written there reads back as null.
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.onOperComplete(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.ralvalor.scservice.backuprestore.sdk.IProgressCallBack {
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
            public void onOperStart() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A blocking call: the sender waits until the client's handler has run and
                    // replied.
                    mRemote.transact(Stub.TRANSACTION_onOperStart, _data, _reply, 0);
                    // Rethrows on this side any exception the client's Stub reported in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onOperProgress(int total, int successCount) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For example, a total of 10 with 4 successes goes out as 10 then 4 and is
                    // read back in that order.
                    _data.writeInt(total);
                    _data.writeInt(successCount);
                    mRemote.transact(Stub.TRANSACTION_onOperProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onOperComplete(int code, String msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(msg);
                    mRemote.transact(Stub.TRANSACTION_onOperComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION: start, progress and complete are 0, 1 and 2
         * above it, and both ends must use the same table.
         */
        static final int TRANSACTION_onOperStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onOperProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onOperComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    public void onOperStart() throws android.os.RemoteException;

    /**
     * Both ints pass through unchanged, and this interface checks no range or relation between
     * them.
     */
    public void onOperProgress(int total, int successCount) throws android.os.RemoteException;

    public void onOperComplete(int code, String msg) throws android.os.RemoteException;

}
