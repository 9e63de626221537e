/*
 * Defines a Binder interface with three calls for per-card PIN handling that can cross processes.
 * Stub reads each call's arguments from the Parcel in a fixed order and calls the implementation;
 * Proxy writes them in the same order and waits for the reply. handlePinResult returns an int,
 * while getPin and getUsn return a Bundle that may be null, framed by writeBundle. asInterface
 * returns the local object in its own process and a Proxy otherwise.
 */
package com.ralvalor.multichip;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * 多芯片统一PIN接口（MultiChipUnitePinBinder）
 */
public interface IMultiChipUnitePin extends IInterface {

    /**
     * The arguments travel in exactly this order, and onTransact reads them back in the same
     * order, so adding or reordering one means changing the Stub and the Proxy together.
     */
    int handlePinResult(String cardId, int role, byte[] pin, int ret, String interFaceName,
                        int exception, int cardtype, String cid) throws RemoteException;

    Bundle getPin(String cardId, int role) throws RemoteException;

    Bundle getUsn(String cid) throws RemoteException;

    abstract class Stub extends Binder implements IMultiChipUnitePin {
        private static final String DESCRIPTOR = "com.ralvalor.multichip.IMultiChipUnitePin";
        /**
         * Each code is a position counted from FIRST_CALL_TRANSACTION and must match between Stub
         * and Proxy.
         */
        static final int TRANSACTION_handlePinResult = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getPin = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getUsn = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // attachInterface lets queryLocalInterface find this object within its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMultiChipUnitePin asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Within the same process the object itself is returned, so its calls skip parcelling;
            // a remote binder gets a Proxy.
            if (iin != null && iin instanceof IMultiChipUnitePin) {
                return (IMultiChipUnitePin) iin;
            }
            return new IMultiChipUnitePin.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // INTERFACE_TRANSACTION is the system's descriptor query; replying with
                    // DESCRIPTOR identifies this interface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_handlePinResult: {
                    // Rejects a parcel whose interface token is not this descriptor before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    // createByteArray gives null when the Proxy wrote a null pin, so the
                    // implementation must accept a null array.
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    String _arg4 = data.readString();
                    int _arg5 = data.readInt();
                    int _arg6 = data.readInt();
                    String _arg7 = data.readString();
                    int _result = this.handlePinResult(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    // Only the int result follows the no-exception header; the Proxy reads it with
                    // readInt.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPin: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    Bundle _result = this.getPin(_arg0, _arg1);
                    reply.writeNoException();
                    writeBundle(reply, _result);
                    return true;
                }
                case TRANSACTION_getUsn: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _result = this.getUsn(_arg0);
                    reply.writeNoException();
                    writeBundle(reply, _result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Frames a Bundle that may be null: the marker 1 and then the Bundle, or the marker 0
         * alone. The Proxy reads this marker before deciding whether to unmarshal anything.
         */
        private static void writeBundle(Parcel reply, Bundle bundle) {
            if (bundle != null) {
                reply.writeInt(1);
                bundle.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
        }

        private static class Proxy implements IMultiChipUnitePin {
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
            public int handlePinResult(String cardId, int role, byte[] pin, int ret, String interFaceName,
                                       int exception, int cardtype, String cid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    _data.writeInt(role);
                    // writeByteArray writes the length before the bytes, or -1 for null, so the
                    // Stub can rebuild the array.
                    _data.writeByteArray(pin);
                    _data.writeInt(ret);
                    _data.writeString(interFaceName);
                    _data.writeInt(exception);
                    _data.writeInt(cardtype);
                    _data.writeString(cid);
                    // Flags 0 makes this a blocking two-way call: the thread waits until the
                    // remote implementation returns.
                    mRemote.transact(Stub.TRANSACTION_handlePinResult, _data, _reply, 0);
                    // Throws here any exception the remote side wrote in place of the no-exception
                    // header, before the result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Bundle getPin(String cardId, int role) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    _data.writeInt(role);
                    mRemote.transact(Stub.TRANSACTION_getPin, _data, _reply, 0);
                    _reply.readException();
                    // Returning inside try still runs finally after this expression, so the Bundle
                    // is unmarshalled before the reply parcel is recycled.
                    return 0 != _reply.readInt() ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle getUsn(String cid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cid);
                    mRemote.transact(Stub.TRANSACTION_getUsn, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt() ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
