/*
 * Carries one version string between processes over a Binder interface. The receiving side extends
 * Stub and implements callback; the sending side gets an IRelateStart from asInterface. For a
 * remote binder, the Proxy writes the interface token and then the string into a Parcel and
 * transacts synchronously. Stub.onTransact checks the token, reads the string back in the same
 * order and calls callback. Both sides must share DESCRIPTOR and the transaction code.
 */
package com.ralvalor.multichip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 回话确认接口：服务端的 RelateStartActivity 启动后回调客户端
 */
public interface IRelateStart extends IInterface {

    void callback(String remoteLibVersion) throws RemoteException;

    abstract class Stub extends Binder implements IRelateStart {
        private static final String DESCRIPTOR = "com.ralvalor.multichip.IRelateStart";
        /**
         * First application transaction code; sender and receiver must agree on it, or the call
         * falls to onTransact's default branch.
         */
        static final int TRANSACTION_callback = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRelateStart asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process queryLocalInterface yields the Stub itself, so calls skip
            // marshalling and run on the caller's thread.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRelateStart) {
                return (IRelateStart) iin;
            }
            return new IRelateStart.Stub.Proxy(obj);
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
                    // Throws SecurityException when the token written by the Proxy does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.callback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IRelateStart {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void callback(String remoteLibVersion) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(remoteLibVersion);
                    mRemote.transact(Stub.TRANSACTION_callback, _data, _reply, 0);
                    // Rethrows any exception the Stub side wrote into the reply; flags 0 makes
                    // transact wait for that reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
