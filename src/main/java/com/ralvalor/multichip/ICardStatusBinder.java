/*
 * Defines a one-method binder interface that sends a Bundle and receives a Bundle, with a Stub for
 * the service side and a Proxy for callers. Each Bundle travels behind an int presence marker, 1
 * followed by the bundle or 0 for null, so null can cross in both directions. asInterface returns
 * the local implementation within the same process and a Proxy otherwise.
 */
package com.ralvalor.multichip;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICardStatusBinder extends IInterface {

    Bundle callMethod(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ICardStatusBinder {
        /**
         * Token that the Proxy writes and onTransact enforces before reading any argument.
         */
        private static final String DESCRIPTOR = "com.ralvalor.multichip.ICardStatusBinder";
        static final int TRANSACTION_callMethod = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICardStatusBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICardStatusBinder) {
                return (ICardStatusBinder) iin;
            }
            return new ICardStatusBinder.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_callMethod: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    // Presence marker: 0 means the caller passed null, so callMethod receives
                    // null.
                    if (0 != data.readInt()) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    Bundle _result = this.callMethod(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking this write
                        // as a return value.
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ICardStatusBinder {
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
            public Bundle callMethod(Bundle bundle) throws RemoteException {
                Bundle _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        // Written with flags 0 as an argument, right after the presence marker the
                        // stub reads first.
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(ICardStatusBinder.Stub.TRANSACTION_callMethod, _data, _reply, 0);
                    _reply.readException();
                    // Mirrors the stub's reply: a 0 marker means the service returned null.
                    if (0 != _reply.readInt()) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

    }
}
