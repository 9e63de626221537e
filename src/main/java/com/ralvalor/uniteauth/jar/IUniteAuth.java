/*
 * Carries one request–reply call over Binder. A client wraps a remote IBinder with
 * Stub.asInterface and calls call(). Proxy writes the descriptor token, a presence flag and the
 * Bundle into a Parcel, then transacts. Stub.onTransact checks the token, rebuilds the Bundle,
 * passes it to the service's call(), and writes back a no-exception header, a flag and the result.
 * Both sides must write and read these fields in the same order.
 */
package com.ralvalor.uniteauth.jar;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 统一认证接口：请求 Bundle 的 "method" 决定调用的功能，应答 Bundle 的 "ret" 为结果码
 */
public interface IUniteAuth extends IInterface {

    /**
     * Either Bundle may be null; a null crosses the process boundary as a 0 flag and arrives as
     * null.
     */
    Bundle call(Bundle bundle) throws RemoteException;

    /**
     * The descriptor and transaction code must match the peer process exactly, or enforceInterface
     * rejects the call.
     */
    abstract class Stub extends Binder implements IUniteAuth {

        private static final String DESCRIPTOR = "com.ralvalor.uniteauth.jar.IUniteAuth";

        /**
         * The only code this interface handles itself; any other code goes to Binder.onTransact.
         */
        static final int TRANSACTION_call = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Lets queryLocalInterface return this object, so asInterface skips parceling for
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IUniteAuth asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            // A local hit means the caller shares this process, so calls go straight to the
            // implementation; otherwise each call is parceled by a Proxy.
            if (iIn != null && iIn instanceof IUniteAuth) {
                return (IUniteAuth) iIn;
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
                case TRANSACTION_call: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle request = null;
                    // Matches Proxy.call: a 0 flag means the request was null and no Bundle
                    // follows.
                    if (data.readInt() != 0) {
                        request = Bundle.CREATOR.createFromParcel(data);
                    }
                    Bundle result = call(request);
                    // Must come before the flag, because Proxy.call runs readException ahead of
                    // readInt.
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IUniteAuth {
            private IBinder mRemote;

            Proxy(IBinder obj) {
                mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public Bundle call(Bundle bundle) throws RemoteException {
                // Both Parcels come from a pool and go back in finally, even if transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_call, _data, _reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
                    _reply.readException();
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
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
