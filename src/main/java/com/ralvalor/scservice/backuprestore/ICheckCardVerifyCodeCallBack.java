/*
 * Defines a one-method Binder callback that delivers a code, a message and an optional
 * CheckCardVerifyCodeResBean, with a Stub to receive it and a Proxy to send it. It is the callback
 * type of BackupRestoreService.checkCodeAndSn. The Proxy writes the token, code, message, then a
 * presence flag and the bean's fields; the Stub checks the token and reads them back in that order
 * before calling onResult.
 */
package com.ralvalor.scservice.backuprestore;

import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;

public interface ICheckCardVerifyCodeCallBack extends android.os.IInterface {

    /**
     * A receiver subclasses Stub and implements onResult.
     */
    public static abstract class Stub extends android.os.Binder implements com.ralvalor.scservice.backuprestore.ICheckCardVerifyCodeCallBack {
        private static final java.lang.String DESCRIPTOR = "com.ralvalor.scservice.backuprestore.ICheckCardVerifyCodeCallBack";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.ralvalor.scservice.backuprestore.ICheckCardVerifyCodeCallBack asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Returns the local object when caller and receiver share a process, so no marshalling
            // happens.
            if (((iin != null) && (iin instanceof com.ralvalor.scservice.backuprestore.ICheckCardVerifyCodeCallBack))) {
                return ((com.ralvalor.scservice.backuprestore.ICheckCardVerifyCodeCallBack) iin);
            }
            return new com.ralvalor.scservice.backuprestore.ICheckCardVerifyCodeCallBack.Stub.Proxy(obj);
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
                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    CheckCardVerifyCodeResBean _arg2;
                    // The bean is optional on the wire: a 0 flag gives null, otherwise CREATOR
                    // rebuilds it from the fields that follow.
                    if ((0 != data.readInt())) {
                        _arg2 = CheckCardVerifyCodeResBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    this.onResult(_arg0, _arg1, _arg2);
                    // The reply carries only the no-exception marker, since onResult returns
                    // nothing.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.ralvalor.scservice.backuprestore.ICheckCardVerifyCodeCallBack {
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
            public void onResult(int code, String msg, CheckCardVerifyCodeResBean checkCardVerifyCodeResBean) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(msg);
                    // Flag 1 plus the fields for a bean, or just 0 for null; the bean's
                    // writeToParcel and its CREATOR must agree field by field.
                    if ((checkCardVerifyCodeResBean != null)) {
                        _data.writeInt(1);
                        checkCardVerifyCodeResBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    // Rethrows any exception the receiver reported; the Parcels are recycled in
                    // finally either way.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Code of onResult; it must match on both sides.
         */
        static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    /**
     * The bean may be null; code and msg are passed through unchanged.
     */
    public void onResult(int code, String msg, CheckCardVerifyCodeResBean checkCardVerifyCodeResBean) throws android.os.RemoteException;

}
