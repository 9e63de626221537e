/*
 * Defines a Binder interface with two calls that can cross processes. Stub is the receiving side:
 * it unpacks each transaction code and calls the implementation. Proxy is the sending side: it
 * packs arguments into a Parcel and blocks in transact until the reply comes. asInterface chooses
 * between the local object and a Proxy. Both sides must agree on the descriptor, the transaction
 * codes and the order of fields in each Parcel.
 */
package com.ralvalor.multichip;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * 获取所有可用芯片 JniApi 的接口（GetMultiJniApiBinder）
 */
public interface IGetMultiJniApi extends IInterface {

    /**
     * @return one Bundle per chip: "JniApiParam" (JniApiParam) and "Binder" (IMultiJniApi)
     */
    List<Bundle> getMultiJniApi() throws RemoteException;

    /**
     * Takes and returns a Bundle whose keys both sides must agree on. Either Bundle may be null,
     * sent on the wire as a 1 or 0 marker before the Bundle.
     */
    Bundle callMethod(Bundle params) throws RemoteException;

    abstract class Stub extends Binder implements IGetMultiJniApi {
        private static final String DESCRIPTOR = "com.ralvalor.multichip.IGetMultiJniApi";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, so inserting a method
         * renumbers the later ones and both sides must change together.
         */
        static final int TRANSACTION_getMultiJniApi = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_callMethod = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IGetMultiJniApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the implementation is returned as it is, and calls are plain
            // Java calls with no Parcel; otherwise a Proxy wraps the remote binder.
            if (iin != null && iin instanceof IGetMultiJniApi) {
                return (IGetMultiJniApi) iin;
            }
            return new IGetMultiJniApi.Stub.Proxy(obj);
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
                case TRANSACTION_getMultiJniApi: {
                    // Checks the caller's interface token against the descriptor and throws on a
                    // mismatch, so a parcel meant for another interface is rejected.
                    data.enforceInterface(DESCRIPTOR);
                    List<Bundle> _result = this.getMultiJniApi();
                    // The no-exception header must come before the result, because the Proxy's
                    // readException reads it first.
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_callMethod: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if (0 != data.readInt()) {
                        // The leading int is the Proxy's null marker: 0 means no Bundle follows.
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    Bundle _result = this.callMethod(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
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

        private static class Proxy implements IGetMultiJniApi {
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
            public List<Bundle> getMultiJniApi() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Bundle> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMultiJniApi, _data, _reply, 0);
                    _reply.readException();
                    // Reads the list that writeTypedList wrote on the Stub side; a null list there
                    // arrives here as null.
                    _result = _reply.createTypedArrayList(Bundle.CREATOR);
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Bundle callMethod(Bundle params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_callMethod, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
