/*
 * Defines the binder contract for a single regist call that sends two strings and returns one.
 * Stub is the service-side base: it answers the descriptor query and, for TRANSACTION_regist,
 * unmarshals both strings, calls the implementation and writes the result. asInterface returns the
 * local object when the binder lives in the same process; otherwise it wraps the binder in Proxy,
 * which marshals the call in the same order Stub reads it.
 */
package com.melnenia.epurse.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWdAidlInterface extends IInterface {
    /**
     * 注册函数,返回token
     */
    String regist(String appName, String publickey) throws RemoteException;

    abstract class Stub extends Binder implements IWdAidlInterface {
        private static final String DESCRIPTOR =
                "com.melnenia.epurse.aidl.IWdAidlInterface";
        /**
         * Transaction codes must match on both sides; regist uses the first user-defined code.
         */
        static final int TRANSACTION_regist = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this
            // object for same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWdAidlInterface
        asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin =
                    obj.queryLocalInterface(DESCRIPTOR);
            // A same-process binder yields the implementation directly, skipping parcel
            // marshalling.
            if (((iin != null) && (iin instanceof IWdAidlInterface))) {
                return ((IWdAidlInterface) iin);
            }
            return new IWdAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_regist: {
                    // enforceInterface throws SecurityException when the parcel's interface token
                    // differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String appName;
                    appName = data.readString();
                    String publickey;
                    publickey = data.readString();
                    String result = this.regist(appName, publickey);
                    // The status header goes first so that the proxy's readException finds it
                    // before the result string.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWdAidlInterface {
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
            public String
            regist(String appName, String publickey) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    // Write order (token, appName, publickey) must match the read order in
                    // onTransact.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appName);
                    data.writeString(publickey);
                    this.mRemote.transact(Stub.TRANSACTION_regist, data, reply, 0);
                    // Rethrows any exception the service reported before the result string is
                    // read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Runs even when transact throws, returning both parcels to the pool.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
