/*
 * Declares a Binder interface of seven calls that each take a callback binder and return an int at
 * once, plus the Stub and Proxy that carry those calls between processes. A client turns a service
 * IBinder into this interface with Stub.asInterface; Proxy writes the interface token, the
 * arguments and the callback binder into a Parcel and transacts with a fixed code, and
 * Stub.onTransact reads them back in the same order, calls the implementation and writes the
 * no-exception marker plus the int. Both sides must agree on the descriptor, each method's code
 * and the order of every field.
 */
package com.ralvalor.scservice.backuprestore;

import com.ralvalor.scservice.backuprestore.bean.BackupKeyParam;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;

/**
 * Each method carries a callback interface as its last argument, which crosses the process
 * boundary as a binder so the other side can call back into it.
 */
public interface BackupRestoreService extends android.os.IInterface {

    /**
     * Service side: a concrete subclass implements the seven methods, and onTransact decodes
     * incoming Parcels into calls on them.
     */
    public static abstract class Stub extends android.os.Binder implements com.ralvalor.scservice.backuprestore.BackupRestoreService {
        /**
         * Interface token written by every Proxy call and checked by enforceInterface; changing it
         * on one side only makes the other side reject every method call.
         */
        private static final java.lang.String DESCRIPTOR = "com.ralvalor.scservice.backuprestore.BackupRestoreService";

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // can return it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process,
         * and otherwise a Proxy that marshals every call.
         */
        public static com.ralvalor.scservice.backuprestore.BackupRestoreService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds the object registered by attachInterface only when the
            // binder is in this process; the instanceof check guards against another type
            // registered under the same descriptor.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.ralvalor.scservice.backuprestore.BackupRestoreService))) {
                return ((com.ralvalor.scservice.backuprestore.BackupRestoreService) iin);
            }
            return new com.ralvalor.scservice.backuprestore.BackupRestoreService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Each case reads fields in exactly the order the matching Proxy method wrote them.
            switch (code) {
                // Framework query for the descriptor; answered without enforceInterface since the
                // caller only asks which interface this is.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getBackupInfo: {
                    // Throws if the caller's token differs from DESCRIPTOR, so a Parcel meant for
                    // another interface is never decoded as this one.
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder from the caller becomes a null callback through asInterface.
                    IBackupInfoCallBack _arg0 = IBackupInfoCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getBackupInfo(_arg0);
                    // writeNoException must precede the int, because Proxy calls readException
                    // before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getRestoreRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as an int; any nonzero value reads as true, and Proxy writes
                    // 1 or 0.
                    boolean _arg0 = (0 != data.readInt());
                    IRestoreRecordCallBack _arg1 = IRestoreRecordCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getRestoreRecord(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_backupKey: {
                    data.enforceInterface(DESCRIPTOR);
                    BackupKeyParam _arg0;
                    // A leading int flags whether a BackupKeyParam follows: 0 gives a null
                    // argument, nonzero means its fields are read by its CREATOR.
                    if ((0 != data.readInt())) {
                        _arg0 = BackupKeyParam.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    IResultCallBack _arg1 = IResultCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.backupKey(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_checkCodeAndSn: {
                    data.enforceInterface(DESCRIPTOR);
                    // sn is read before checkCode, matching the Proxy's write order; swapping them
                    // would silently exchange the two values.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    ICheckCardVerifyCodeCallBack _arg2 = ICheckCardVerifyCodeCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.checkCodeAndSn(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_restoreKey: {
                    data.enforceInterface(DESCRIPTOR);
                    RestoreKeyParam _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = RestoreKeyParam.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    IRestoreKeyCallBack _arg1 = IRestoreKeyCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.restoreKey(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Same wire layout as restoreKey, with only a different transaction code and
                // target method.
                case TRANSACTION_restoreKeyPublic: {
                    data.enforceInterface(DESCRIPTOR);
                    RestoreKeyParam _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = RestoreKeyParam.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    IRestoreKeyCallBack _arg1 = IRestoreKeyCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.restoreKeyPublic(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unbindSn: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    IResultCallBack _arg1 = IResultCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.unbindSn(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not matched above go to Binder.onTransact, which returns false for codes it
            // does not handle.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: wraps a remote IBinder and turns each method call into one synchronous
         * transaction.
         */
        private static class Proxy implements com.ralvalor.scservice.backuprestore.BackupRestoreService {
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
            public int getBackupInfo(IBackupInfoCallBack callBack) throws android.os.RemoteException {
                // Both Parcels come from the shared pool and are recycled in the finally block
                // even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the Stub turns back into a
                    // null callback.
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    // Flags 0 make this a blocking call: the thread waits until the remote
                    // onTransact has written its reply.
                    mRemote.transact(Stub.TRANSACTION_getBackupInfo, _data, _reply, 0);
                    // Rethrows an exception reported by the remote side before the result int is
                    // read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getRestoreRecord(boolean isDev, IRestoreRecordCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 to match the Stub's nonzero test.
                    _data.writeInt(((isDev)?(1):(0)));
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    mRemote.transact(Stub.TRANSACTION_getRestoreRecord, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int backupKey(BackupKeyParam param, IResultCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes presence flag 1 and the fields, or just 0 for null; the field order
                    // is set by BackupKeyParam.writeToParcel and must match its CREATOR.
                    if ((param != null)) {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    mRemote.transact(Stub.TRANSACTION_backupKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int checkCodeAndSn(String sn, String checkCode, ICheckCardVerifyCodeCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as sn then checkCode, the order the Stub reads them.
                    _data.writeString(sn);
                    _data.writeString(checkCode);
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    mRemote.transact(Stub.TRANSACTION_checkCodeAndSn, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int restoreKey(RestoreKeyParam param, IRestoreKeyCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((param != null)) {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    mRemote.transact(Stub.TRANSACTION_restoreKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int restoreKeyPublic(RestoreKeyParam param, IRestoreKeyCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((param != null)) {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    mRemote.transact(Stub.TRANSACTION_restoreKeyPublic, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int unbindSn(String sn, IResultCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sn);
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    mRemote.transact(Stub.TRANSACTION_unbindSn, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }

        /**
         * Codes are FIRST_CALL_TRANSACTION plus the method's position, 0 to 6; Proxy and Stub must
         * use the same table, so reordering or inserting a method shifts the code of every later
         * one.
         */
        static final int TRANSACTION_getBackupInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getRestoreRecord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_backupKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_checkCodeAndSn = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_restoreKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_restoreKeyPublic = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_unbindSn = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    }

    /**
     * Every method here can throw RemoteException when the binder transaction fails, for example
     * when the remote process has died.
     */
    public int getBackupInfo(IBackupInfoCallBack callBack) throws android.os.RemoteException;

    public int getRestoreRecord(boolean isDev, IRestoreRecordCallBack callBack) throws android.os.RemoteException;

    public int backupKey(BackupKeyParam param, IResultCallBack callBack) throws android.os.RemoteException;

    /**
     * Either string may be null; writeString and readString carry null unchanged.
     */
    public int checkCodeAndSn(String sn, String checkCode, ICheckCardVerifyCodeCallBack callBack) throws android.os.RemoteException;

    public int restoreKey(RestoreKeyParam param, IRestoreKeyCallBack callBack) throws android.os.RemoteException;

    public int restoreKeyPublic(RestoreKeyParam param, IRestoreKeyCallBack callBack) throws android.os.RemoteException;

    /**
     * Sends only the sn string and the callback binder; a null sn arrives as null.
     */
    public int unbindSn(String sn, IResultCallBack callBack) throws android.os.RemoteException;

}
