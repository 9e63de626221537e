/*
 * Carries encrypt, decrypt and generic Bundle calls between processes over Binder. A caller turns
 * a binder into an ILed with Stub.asInterface; across processes that yields a Proxy, which writes
 * the interface token, each argument and a callback binder into a Parcel and sends it under a
 * transaction code. On the service side Stub.onTransact reads the same fields in the same order,
 * calls the method a subclass implements, and writes a no-exception marker followed by the result.
 * Field order and transaction codes are shared by both ends, so a change on one side must be
 * matched on the other.
 */
package com.ralvalor.led;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.ralvalor.led.bean.LedDecDataBean;
import com.ralvalor.led.bean.LedDecFileBean;
import com.ralvalor.led.bean.LedEncDataBean;
import com.ralvalor.led.bean.LedEncFileBean;

/**
 * Binder interface to the LED encryption service. The data and file calls return 0 at once and
 * report their outcome later through the callback.
 */
public interface ILed extends IInterface {

    /**
     * Generic Bundle request and reply; a null on either side travels as a 0 presence flag with no
     * Bundle bytes, so the other end sees null, not an empty Bundle.
     */
    Bundle callMethod(Bundle param) throws RemoteException;

    /**
     * A null bean is sent as presence flag 0 and reaches the implementation as null, so an
     * implementation receives null rather than an empty bean.
     */
    int encryptData(LedEncDataBean dataBean, EncDecCallBack callBack) throws RemoteException;

    /**
     * Same wire layout as encryptData (presence flag, bean, callback binder), sent under its own
     * transaction code.
     */
    int decryptData(LedDecDataBean dataBean, EncDecCallBack callBack) throws RemoteException;

    int encryptFile(LedEncFileBean ledEncFileBean, EncDecCallBack callBack) throws RemoteException;

    int decryptFile(LedDecFileBean ledDecFileBean, EncDecCallBack callBack) throws RemoteException;

    /**
     * Service-side base: a subclass implements the five methods, and this class decodes incoming
     * transactions into calls on them.
     */
    abstract class Stub extends Binder implements ILed {

        /**
         * Written as the interface token at the start of every request and checked by
         * enforceInterface; both ends must use the identical string.
         */
        final static private String DESCRIPTOR =
                "com.ralvalor.led.ILed";
        /**
         * These codes are the wire contract with the peer. Renumbering or reordering them makes
         * either end run the wrong method.
         */
        final static int TRANSACTION_callMethod = 1;
        final static int TRANSACTION_encryptData = 2;
        final static int TRANSACTION_decryptData = 3;
        final static int TRANSACTION_encryptFile = 4;
        final static int TRANSACTION_decryptFile = 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Inside the same process this is the Stub object itself,
         * so calls skip marshalling; otherwise calls go through a Proxy.
         */
        static public ILed asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps a local object of some other type, registered under the
            // same descriptor, from being cast to ILed.
            if (iInterface != null && (iInterface instanceof ILed)) {
                return (ILed) iInterface;
            }
            // A remote binder gets a new Proxy on each call; a Proxy holds nothing but the binder,
            // so separate instances behave the same.
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads exactly the fields its Proxy method wrote, in the same order;
            // reading one field too many or too few shifts every later read.
            switch (code) {
                // Framework query for the descriptor; answering it lets a peer check which
                // interface this binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callMethod: {
                    // Throws SecurityException when the request's token is not DESCRIPTOR, so a
                    // call meant for another interface is not decoded here.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle param = null;
                    // Presence flag: 0 means the caller passed null, so param stays null and no
                    // Bundle bytes follow.
                    if (data.readInt() != 0) {
                        param = Bundle.CREATOR.createFromParcel(data);
                    }
                    Bundle result = callMethod(param);
                    // Written before the result so that readException on the Proxy side finds a
                    // success status and then reads the result fields.
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as a return value rather
                        // than an argument, which the Proxy side mirrors by writing arguments with
                        // flags 0.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_encryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    LedEncDataBean dataBean = null;
                    if (data.readInt() != 0) {
                        dataBean = LedEncDataBean.CREATOR.createFromParcel(data);
                    }
                    // The callback arrives as a binder after the bean, so calls the service makes
                    // on it later go back to the process that passed it.
                    EncDecCallBack callBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());
                    int result = encryptData(dataBean, callBack);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Same steps as encryptData, with a LedDecDataBean as the bean.
                case TRANSACTION_decryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    LedDecDataBean dataBean = null;
                    if (data.readInt() != 0) {
                        dataBean = LedDecDataBean.CREATOR.createFromParcel(data);
                    }
                    EncDecCallBack callBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());
                    int result = decryptData(dataBean, callBack);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Same steps as encryptData, with a LedEncFileBean as the bean.
                case TRANSACTION_encryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    LedEncFileBean ledEncFileBean = null;
                    if (data.readInt() != 0) {
                        ledEncFileBean = LedEncFileBean.CREATOR.createFromParcel(data);
                    }
                    EncDecCallBack callBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());
                    int result = encryptFile(ledEncFileBean, callBack);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Same steps as encryptData, with a LedDecFileBean as the bean.
                case TRANSACTION_decryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    LedDecFileBean ledDecFileBean = null;
                    if (data.readInt() != 0) {
                        ledDecFileBean = LedDecFileBean.CREATOR.createFromParcel(data);
                    }
                    EncDecCallBack callBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());
                    int result = decryptFile(ledDecFileBean, callBack);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // Codes not handled above go to Binder, which deals with framework codes and returns
            // false for any it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side used across processes: each method packs its arguments, blocks in transact
         * until the reply arrives, then unpacks the result.
         */
        private static class Proxy implements ILed {

            /**
             * The remote binder; every call goes through it, and asBinder returns it so this Proxy
             * can be passed on as the service itself.
             */
            private IBinder mRemote;

            Proxy(IBinder binder) {
                mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public Bundle callMethod(Bundle param) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, so they go back even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Must come first, because the Stub's enforceInterface reads this token before
                    // any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (param != null) {
                        data.writeInt(1);
                        param.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call that waits for the reply; a dead service
                    // surfaces as a RemoteException.
                    mRemote.transact(Stub.TRANSACTION_callMethod, data, reply, 0);
                    // Rethrows an exception reported by the service; the result fields are read
                    // only after it returns normally.
                    reply.readException();
                    Bundle result = null;
                    if (reply.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int encryptData(LedEncDataBean dataBean, EncDecCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (dataBean != null) {
                        data.writeInt(1);
                        dataBean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null callBack is sent as a null binder, so the field is still present and
                    // the Stub's reads stay aligned.
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_encryptData, data, reply, 0);
                    reply.readException();
                    // Read after readException, matching the Stub writing writeNoException and
                    // then writeInt.
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int decryptData(LedDecDataBean dataBean, EncDecCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (dataBean != null) {
                        data.writeInt(1);
                        dataBean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    // Same steps as encryptData, sent under the decryptData code.
                    mRemote.transact(Stub.TRANSACTION_decryptData, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int encryptFile(LedEncFileBean ledEncFileBean, EncDecCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (ledEncFileBean != null) {
                        data.writeInt(1);
                        ledEncFileBean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    // Same steps as encryptData, sent under the encryptFile code.
                    mRemote.transact(Stub.TRANSACTION_encryptFile, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int decryptFile(LedDecFileBean ledDecFileBean, EncDecCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (ledDecFileBean != null) {
                        data.writeInt(1);
                        ledDecFileBean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    // Same steps as encryptData, sent under the decryptFile code.
                    mRemote.transact(Stub.TRANSACTION_decryptFile, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Not part of ILed; returns the same token this Proxy writes at the start of each
             * request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
