/*
 * Defines the request side of region backup and restore as six synchronous Binder calls, each
 * returning an int once the remote side has handled the request. Callers get the interface from
 * Stub.asInterface and call Proxy methods. These marshal the arguments, and the service's
 * Stub.onTransact unmarshals them and invokes the implementation. Five of the six methods also
 * take a callback object whose binder travels with the request, so the service can answer later
 * through that callback in addition to the immediate int. reportPrivateAreaInfo takes only strings
 * and has no callback.
 */
package com.ralvalor.scservice.backuprestore;

import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice_domain.modules.v2.bussiness.UploadPrivateAreaRestoreResult;
import java.util.List;

public interface RegionBackupRestoreService extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements com.ralvalor.scservice.backuprestore.RegionBackupRestoreService {
        private static final java.lang.String DESCRIPTOR = "com.ralvalor.scservice.backuprestore.RegionBackupRestoreService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local service object when it lives in this
         * process. Any other binder gets a Proxy, which sends each of the six methods as its own
         * transaction.
         */
        public static com.ralvalor.scservice.backuprestore.RegionBackupRestoreService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.ralvalor.scservice.backuprestore.RegionBackupRestoreService))) {
                return ((com.ralvalor.scservice.backuprestore.RegionBackupRestoreService) iin);
            }
            return new com.ralvalor.scservice.backuprestore.RegionBackupRestoreService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Every case follows the same steps. It checks the token, reads the arguments in the
            // Proxy's order and calls the implementation. It then writes the no-exception header
            // followed by the int result, which is the layout each Proxy method reads back.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_restoreKeyPrivate: {
                    data.enforceInterface(DESCRIPTOR);
                    RestoreKeyParam _arg0;
                    // A leading 0 means restoreKeyParam was null. Any other value means its fields
                    // follow and are rebuilt through RestoreKeyParam.CREATOR.
                    if ((0 != data.readInt())) {
                        _arg0 = RestoreKeyParam.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // A null binder from the caller becomes a null callback here, because
                    // asInterface returns null for null. In the same process this is the caller's
                    // own object; otherwise it is a Proxy that calls back across Binder.
                    IRestoreKeyCallBack _arg1 = IRestoreKeyCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.restoreKeyPrivate(_arg0, _arg1);
                    // The header must come before the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getRestoreRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints. The Proxy writes 1 or 0, and any nonzero value
                    // reads back as true.
                    boolean _arg0 = (0 != data.readInt());
                    // This callback is of type IRegionRestoreRecordCallBack and is rebuilt the
                    // same way as in the other cases.
                    IRegionRestoreRecordCallBack _arg1 = IRegionRestoreRecordCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getRestoreRecord(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPrivateRegionItems: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads id and then backupKeyGup, the order in which the Proxy's
                    // getPrivateRegionItems wrote them.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    IPrivateGetRegionItemCallBack _arg2 = IPrivateGetRegionItemCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getPrivateRegionItems(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_uploadPrivateAreaRestoreResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilds the list from the count and items written by writeTypedList. A list
                    // sent as null reaches uploadPrivateAreaRestoreResult as null.
                    java.util.List<UploadPrivateAreaRestoreResult> _arg0 = data.createTypedArrayList(UploadPrivateAreaRestoreResult.CREATOR);
                    IUploadRegionsCallBack _arg1 = IUploadRegionsCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.uploadPrivateAreaRestoreResult(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_reportPrivateAreaInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Five strings arrive in the fixed order accountID, certSno, name, domainCode,
                    // cardInfo. Since all five are strings, a changed order on either side would
                    // go unnoticed by the types.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    int _result = this.reportPrivateAreaInfo(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPrivateRegions: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The callback binder is read after the accountID string, mirroring the
                    // Proxy's write order.
                    IPrivateRegionsCallBack _arg1 = IPrivateRegionsCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getPrivateRegions(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unrecognised codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.ralvalor.scservice.backuprestore.RegionBackupRestoreService {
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
            public int restoreKeyPrivate(RestoreKeyParam restoreKeyParam, IRestoreKeyCallBack restoreKeyCallBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                // _result is assigned only after readException passes. If it throws, the exception
                // propagates and nothing is returned.
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the 1/0 presence flag that the Stub tests before rebuilding the
                    // parameter, so a null parameter is sent as a single 0.
                    if ((restoreKeyParam != null)) {
                        _data.writeInt(1);
                        restoreKeyParam.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Sends the callback's binder, or null when no callback is given; the
                    // receiving Stub turns it back into a callback object with asInterface.
                    _data.writeStrongBinder(((((restoreKeyCallBack!=null))?(restoreKeyCallBack.asBinder()):(null))));
                    // Blocks until the service's restoreKeyPrivate returns its int.
                    mRemote.transact(Stub.TRANSACTION_restoreKeyPrivate, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // The parcels are recycled in finally, so they return to the pool even when
                    // the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getRestoreRecord(boolean isSorted, IRegionRestoreRecordCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For example, isSorted=true writes 1, which the Stub reads back as true.
                    _data.writeInt(((isSorted)?(1):(0)));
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
            public int getPrivateRegionItems(String id, String backupKeyGup, IPrivateGetRegionItemCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The id comes first and backupKeyGup second, the order the Stub reads them
                    // in.
                    _data.writeString(id);
                    _data.writeString(backupKeyGup);
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    mRemote.transact(Stub.TRANSACTION_getPrivateRegionItems, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int uploadPrivateAreaRestoreResult(List<UploadPrivateAreaRestoreResult> areaRestoreResults, IUploadRegionsCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the count and each UploadPrivateAreaRestoreResult through its own
                    // writeToParcel, before the callback binder, as the Stub expects.
                    _data.writeTypedList(areaRestoreResults);
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    mRemote.transact(Stub.TRANSACTION_uploadPrivateAreaRestoreResult, _data, _reply, 0);
                    _reply.readException();
                    // The int follows the no-exception header in the reply, as the Stub's case
                    // wrote it.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int reportPrivateAreaInfo(String accountID, String certSno, String name, String domainCode, String cardInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Keep this order of five writes in step with the five reads in the Stub's
                    // reportPrivateAreaInfo case.
                    _data.writeString(accountID);
                    _data.writeString(certSno);
                    _data.writeString(name);
                    _data.writeString(domainCode);
                    _data.writeString(cardInfo);
                    // The reply carries only the int result; this method passes no callback to the
                    // service.
                    mRemote.transact(Stub.TRANSACTION_reportPrivateAreaInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getPrivateRegions(String accountID, IPrivateRegionsCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The account string is written before the callback binder, matching the
                    // Stub's getPrivateRegions case.
                    _data.writeString(accountID);
                    _data.writeStrongBinder(((((callBack!=null))?(callBack.asBinder()):(null))));
                    mRemote.transact(Stub.TRANSACTION_getPrivateRegions, _data, _reply, 0);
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
         * Codes rise from FIRST_CALL_TRANSACTION in declaration order. With FIRST_CALL_TRANSACTION
         * at 1, restoreKeyPrivate is 1 and getPrivateRegions is 6, and both ends must share this
         * numbering.
         */
        static final int TRANSACTION_restoreKeyPrivate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getRestoreRecord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getPrivateRegionItems = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_uploadPrivateAreaRestoreResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_reportPrivateAreaInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getPrivateRegions = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    public int restoreKeyPrivate(RestoreKeyParam restoreKeyParam, IRestoreKeyCallBack restoreKeyCallBack) throws android.os.RemoteException;

    public int getRestoreRecord(boolean isSorted, IRegionRestoreRecordCallBack callBack) throws android.os.RemoteException;

    public int getPrivateRegionItems(String id, String backupKeyGup, IPrivateGetRegionItemCallBack callBack) throws android.os.RemoteException;

    public int uploadPrivateAreaRestoreResult(List<UploadPrivateAreaRestoreResult> areaRestoreResults, IUploadRegionsCallBack callBack) throws android.os.RemoteException;

    public int reportPrivateAreaInfo(String accountID, String certSno, String name, String domainCode, String cardInfo) throws android.os.RemoteException;

    public int getPrivateRegions(String accountID, IPrivateRegionsCallBack callBack) throws android.os.RemoteException;

}
