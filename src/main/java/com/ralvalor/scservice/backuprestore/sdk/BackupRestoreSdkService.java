/*
 * Defines the two-call Binder interface for chip key backup and restore, with Stub as the
 * receiving side and Proxy as the calling side. A client turns an IBinder into the interface
 * through asInterface, which returns the local object inside the same process and a Proxy
 * otherwise. Each Proxy method marshals its arguments into a Parcel and calls transact, and
 * Stub.onTransact unmarshals them in the same order and invokes the implementation. The
 * transaction constants and the DESCRIPTOR token must agree on both sides.
 */
package com.ralvalor.scservice.backuprestore.sdk;

public interface BackupRestoreSdkService extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService {
        private static final java.lang.String DESCRIPTOR = "com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
            // object itself, which lets asInterface skip the Proxy in-process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null match means the binder lives in this process, so calls go straight to the
            // implementation with no marshalling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService))) {
                return ((com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService) iin);
            }
            return new com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_backupKey: {
                    // enforceInterface checks the token written by writeInterfaceToken, so a
                    // caller using another interface is rejected before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    // The callback arrives as a binder and is wrapped by asInterface. A null
                    // binder, which a Proxy sends when given a null callback, yields a null
                    // callback here.
                    IResultCallBack _arg3 = IResultCallBack.Stub.asInterface(data.readStrongBinder());
                    this.backupKey(_arg0, _arg1, _arg2, _arg3);
                    // Writing no exception is what lets the Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_recoveryKeyToCurrentChip: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    IProgressCallBack _arg2 = IProgressCallBack.Stub.asInterface(data.readStrongBinder());
                    this.recoveryKeyToCurrentChip(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService {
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
            public void backupKey(String appId, String keyId, String path, IResultCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(keyId);
                    _data.writeString(path);
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    // Flags 0 make a blocking two-way call that returns once the Stub has replied;
                    // the results themselves still arrive later through the callback.
                    mRemote.transact(Stub.TRANSACTION_backupKey, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally, even when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void recoveryKeyToCurrentChip(String appId, String keyId, IProgressCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(keyId);
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    mRemote.transact(Stub.TRANSACTION_recoveryKeyToCurrentChip, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position, so changing these values
         * changes the wire protocol for both ends.
         */
        static final int TRANSACTION_backupKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_recoveryKeyToCurrentChip = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void backupKey(String appId, String keyId, String path, IResultCallBack callBack) throws android.os.RemoteException;

    public void recoveryKeyToCurrentChip(String appId, String keyId, IProgressCallBack callBack) throws android.os.RemoteException;

}
