/*
 * Binder interface through which the verification service reports its result back into this
 * process. Stub is the receiving side: onTransact unpacks an incoming call and invokes callback on
 * the local implementation. Proxy is the sending side: it packs ret, key and phoneNum into a
 * parcel and transacts. asInterface chooses between the two for a given IBinder.
 */
package com.ralvalor.jarwoyun;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 回调通知认证是否成功
 */
public interface IVerifyPhoneCallback extends IInterface {

    void callback(int ret, String key, String phoneNum) throws RemoteException;

    static abstract class Stub extends Binder implements IVerifyPhoneCallback{

        /**
         * Proxy writes this string as the interface token, and Stub checks it with
         * enforceInterface. Both ends must use the same string, or enforceInterface throws.
         */
        private static final String DESCRIPTOR = "com.ralvalor.jarwoyun.IVerifyPhoneCallback";

        static final int TRANSACTION_callback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVerifyPhoneCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process yields the Stub itself, so calls skip parceling. A binder
            // from another process gets a Proxy.
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof IVerifyPhoneCallback) {
                return (IVerifyPhoneCallback) iIn;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads must follow the Proxy's write order: an int, then two strings.
                    int ret = data.readInt();
                    String key = data.readString();
                    String phone = data.readString();
                    // Runs on the thread that delivered the transaction. For a remote caller that
                    // is a binder thread, not the main thread.
                    callback(ret, key, phone);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IVerifyPhoneCallback {
            private IBinder mRemote;

            Proxy(IBinder obj) {
                mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void callback(int ret, String key, String phoneNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ret);
                    _data.writeString(key);
                    _data.writeString(phoneNum);
                    // Flag 0 makes the call wait for the reply. readException then rethrows any
                    // exception the receiver reported.
                    mRemote.transact(TRANSACTION_callback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Parcels from Parcel.obtain go back to the pool even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
