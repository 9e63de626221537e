/*
 * Binder interface to the remote phone-number service with four calls: a generic Bundle request,
 * reading the stored phone number, setting it, and a request that prepares the verification
 * activity. Proxy turns each call into a parcel sent under a numbered transaction. Stub decodes
 * the same layout in onTransact and dispatches to its own implementation. XdjaPhoneManager obtains
 * the remote IBinder from a content provider and wraps it with asInterface.
 */
package com.ralvalor.jarwoyun;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWoyunPhone extends IInterface {

    /**
     * A null Bundle may be passed and returned. It travels as a 0 marker with no payload.
     */
    Bundle handle(Bundle in) throws RemoteException;

    String getPhoneNum() throws RemoteException;

    int setPhoneNum(String phone) throws RemoteException;

    Bundle startVerifyPhoneActivity(Bundle in) throws RemoteException;

    static abstract class Stub extends Binder implements IWoyunPhone{

        private static final String DESCRIPTOR = "com.ralvalor.jarwoyun.IWoyunPhone";

        /**
         * The codes are FIRST_CALL_TRANSACTION plus 0 to 3, in declaration order. The service side
         * must use the same numbering, so reordering or inserting a code changes which method a
         * call reaches.
         */
        static final int TRANSACTION_handle = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_getPhoneNum = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_setPhoneNum = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_startVerifyPhoneActivity = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWoyunPhone asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process yields the local Stub, and any other binder is wrapped in
            // a Proxy.
            IInterface  iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof IWoyunPhone) {
                return (IWoyunPhone) iIn;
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
                // Answers the framework's descriptor query so callers can learn which interface
                // this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_handle: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    // A leading int says whether a Bundle follows: nonzero means one does, and 0
                    // means null. This mirrors what Proxy.handle writes.
                    if (0 != data.readInt()) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    Bundle _result = this.handle(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // Bundle as a return value.
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getPhoneNum: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getPhoneNum();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setPhoneNum: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // A null phone number arrives as null, because writeString and readString both
                    // carry null.
                    _arg0 = data.readString();
                    int _result = this.setPhoneNum(_arg0);
                    reply.writeNoException();
                    // This int is whatever setPhoneNum returns, and XdjaPhoneManager passes it to
                    // its caller unchanged.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_startVerifyPhoneActivity: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    Bundle _result = this.startVerifyPhoneActivity(_arg0);
                    reply.writeNoException();
                    if (null != _result) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling, which covers framework codes
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IWoyunPhone {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public Bundle handle(Bundle in) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the 1/0 presence marker before the Bundle. Stub reads the marker
                    // first to decide whether to parse a Bundle.
                    if (in != null) {
                        _data.writeInt(1);
                        in.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_handle, _data, _reply, 0);
                    // Rethrows an exception reported by the remote side before any result is read,
                    // so a reported failure surfaces as an exception rather than as a result.
                    _reply.readException();
                    // Reads the presence marker that Stub wrote, and returns null when it is 0.
                    return 0 != _reply.readInt() ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    // Both parcels are recycled on every path, including when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getPhoneNum() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPhoneNum, _data, _reply, 0);
                    _reply.readException();
                    // Null if the service returned null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setPhoneNum(String phone) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(phone);
                    mRemote.transact(TRANSACTION_setPhoneNum, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle startVerifyPhoneActivity(Bundle in) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (in != null) {
                        _data.writeInt(1);
                        in.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_startVerifyPhoneActivity, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt() ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Not part of IWoyunPhone; returns the token that is written before every call.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
