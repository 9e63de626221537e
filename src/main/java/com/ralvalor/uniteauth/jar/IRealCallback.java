/*
 * Binder interface with one method, callback. Stub.asInterface turns an IBinder into an
 * IRealCallback, returning the local object when the binder was created in this process and a
 * Proxy otherwise. The Proxy writes the interface token and the four arguments into a Parcel and
 * transacts. On the receiving side, Stub.onTransact checks the token, reads the arguments back in
 * the same order, runs the implementation's callback and writes a no-exception reply for the Proxy
 * to read.
 */
package com.ralvalor.uniteauth.jar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 回调通知调用方授权码申请结果
 */
public interface IRealCallback extends IInterface {

    void callback(String random, int errCode, String code, String extra) throws RemoteException;

    /**
     * The descriptor and transaction code must match the peer process exactly, or enforceInterface
     * rejects the call.
     */
    abstract class Stub extends Binder implements IRealCallback {

        private static final String DESCRIPTOR = "com.ralvalor.uniteauth.jar.IRealCallback";

        /**
         * FIRST_CALL_TRANSACTION is the lowest code open to user methods, so any second method
         * would need a different code.
         */
        static final int TRANSACTION_callback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it and
            // asInterface can skip the Proxy within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRealCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof IRealCallback) {
                return (IRealCallback) iIn;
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
                    // The read order of string, int, string, string must mirror the Proxy's
                    // writes, since the Parcel holds no names.
                    String random = data.readString();
                    int errCode = data.readInt();
                    String authCode = data.readString();
                    String extra = data.readString();
                    callback(random, errCode, authCode, extra);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IRealCallback {
            private IBinder mRemote;

            Proxy(IBinder obj) {
                mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void callback(String random, int errCode, String code, String extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(random);
                    _data.writeInt(errCode);
                    _data.writeString(code);
                    _data.writeString(extra);
                    // Flags of 0 make the call synchronous: transact blocks until the other side's
                    // onTransact returns.
                    mRemote.transact(TRANSACTION_callback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both pooled Parcels even when transact or
                    // readException throws.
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
