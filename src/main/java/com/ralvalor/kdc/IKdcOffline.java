/*
 * Binder contract for the offline key service, with Stub for the implementing side and Proxy for
 * callers in another process. callMethod and the four small-data calls return their result in the
 * reply: a Bundle, IntBytesBean or StringBytesBean, each preceded by a 1 or 0 marker so that null
 * survives the trip. init and the eight large-data and file calls return nothing and take a
 * callback binder, which the service side turns back into a callback object through that
 * callback's Stub.asInterface. Each Proxy method and its Stub case must write and read the same
 * fields in the same order.
 */
package com.ralvalor.kdc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.bean.KdcDecDataBean;
import com.ralvalor.kdc.bean.KdcDecFileBean;
import com.ralvalor.kdc.bean.KdcEncDataBean;
import com.ralvalor.kdc.bean.KdcEncFileBean;
import com.ralvalor.kdc.bean.StringBytesBean;

/**
 * Binder interface to the offline key service: keys are agreed with a destination user's
 * certificate instead of fetched from the KDC server. The large-data and file calls report their
 * outcome through the callback.
 */
public interface IKdcOffline extends IInterface {

    /**
     * Generic Bundle in, Bundle out; either side may be null, since a 0 marker carries the null
     * through the parcel.
     */
    Bundle callMethod(Bundle args) throws RemoteException;

    /**
     * token and callBack may be null; a null callBack is sent as a null binder and reaches the
     * service as null.
     */
    void init(ClientToken token, String kdcTokenData, KdcOfflineInitCallBack callBack) throws RemoteException;

    /**
     * The plain bytes travel as one byte array; the reply holds an IntBytesBean or null.
     */
    IntBytesBean encryptSmallData(String appId, String userId, byte[] bytesPlainData) throws RemoteException;

    IntBytesBean decryptSmallData(String appId, String userId, byte[] bytesCipherData) throws RemoteException;

    /**
     * The one small-data call whose result is a StringBytesBean instead of an IntBytesBean.
     */
    StringBytesBean encryptSmallDataWithKey(String appId, String userId, byte[] bytesPlainData) throws RemoteException;

    /**
     * The only small-data call with a key argument; encKey travels as a string between userId and
     * the cipher bytes.
     */
    IntBytesBean decryptSmallDataWithKey(String appId, String userId, String encKey, byte[] bytesCipherData) throws RemoteException;

    /**
     * The reply carries no result, only any exception; progress and outcome arrive through
     * encDecCallBack.
     */
    void encryptLargeData(String appId, String userId, KdcEncDataBean plainData, EncDecCallBack encDecCallBack) throws RemoteException;

    void encryptLargeDataWithKey(String appId, String userId, KdcEncDataBean plainData, EncDecCallBack encDecCallBack) throws RemoteException;

    void decryptLargeData(String appId, String userId, KdcDecDataBean cipherData, EncDecCallBack encDecCallBack) throws RemoteException;

    void decryptLargeDataWithKey(String appId, String userId, KdcDecDataBean cipherData, EncDecCallBack encDecCallBack) throws RemoteException;

    /**
     * File calls use the same parcel layout as the large-data calls, with a file bean in place of
     * the data bean.
     */
    void encryptFile(String appId, String userId, KdcEncFileBean encFileBean, EncDecCallBack encDecCallBack) throws RemoteException;

    void encryptFileWithKey(String appId, String userId, KdcEncFileBean encFileBean, EncDecCallBack encDecCallBack) throws RemoteException;

    void decryptFile(String appId, String userId, KdcDecFileBean decFileBean, EncDecCallBack encDecCallBack) throws RemoteException;

    void decryptFileWithKey(String appId, String userId, KdcDecFileBean decFileBean, EncDecCallBack encDecCallBack) throws RemoteException;

    /**
     * Service-side base: subclass it, implement every method and hand the object out as a binder;
     * incoming calls are unpacked in onTransact.
     */
    abstract class Stub extends Binder implements IKdcOffline {

        /**
         * Token written first into every request by Proxy and checked by each case below, so both
         * processes must agree on this string.
         */
        final static private String DESCRIPTOR =
                "com.ralvalor.kdc.IKdcOffline";
        /**
         * These codes are the wire contract with the peer. Renumbering or reordering them makes
         * either end run the wrong method.
         */
        final static int TRANSACTION_callMethod = 1;
        final static int TRANSACTION_init = 2;
        final static int TRANSACTION_encryptSmallData = 3;
        final static int TRANSACTION_decryptSmallData = 4;
        final static int TRANSACTION_encryptSmallDataWithKey = 5;
        final static int TRANSACTION_decryptSmallDataWithKey = 6;
        final static int TRANSACTION_encryptLargeData = 7;
        final static int TRANSACTION_encryptLargeDataWithKey = 8;
        final static int TRANSACTION_decryptLargeData = 9;
        final static int TRANSACTION_decryptLargeDataWithKey = 10;
        final static int TRANSACTION_encryptFile = 11;
        final static int TRANSACTION_encryptFileWithKey = 12;
        final static int TRANSACTION_decryptFile = 13;
        final static int TRANSACTION_decryptFileWithKey = 14;

        public Stub() {
            // Registers this object under DESCRIPTOR so asInterface returns it directly to callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Inside the same process this is the Stub object itself,
         * so calls skip marshalling; otherwise calls go through a Proxy.
         */
        static public IKdcOffline asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check stops an unrelated local interface registered under the same
            // descriptor from being cast to IKdcOffline.
            if (iInterface != null && (iInterface instanceof IKdcOffline)) {
                return (IKdcOffline) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token, reads the arguments in the order its Proxy method wrote
            // them, calls the implementation and then writes the reply.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the peer's descriptor query with the interface name, without a token
                    // check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callMethod: {
                    // Throws SecurityException when the request's token is not DESCRIPTOR, before
                    // any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle args = null;
                    // A leading 0 means the caller passed null, so args stays null; any other
                    // value means a Bundle follows.
                    if (data.readInt() != 0) {
                        args = Bundle.CREATOR.createFromParcel(data);
                    }
                    // For a call from another process this runs on a Binder thread, with args
                    // possibly null.
                    Bundle result = callMethod(args);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, which
                        // lets a Parcelable release resources once it is written.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        // A lone 0 tells Proxy.callMethod to return null.
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    ClientToken token = null;
                    if (data.readInt() != 0) {
                        // The token comes before kdcTokenData and the callback binder, the order
                        // Proxy.init writes them.
                        token = ClientToken.CREATOR.createFromParcel(data);
                    }
                    String kdcTokenData = data.readString();
                    // A null binder gives a null callBack, since asInterface returns null for it;
                    // otherwise this is a Proxy or, in the same process, the caller's own object.
                    KdcOfflineInitCallBack callBack = KdcOfflineInitCallBack.Stub.asInterface(data.readStrongBinder());
                    init(token, kdcTokenData, callBack);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_encryptSmallData: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    // createByteArray returns null when the Proxy wrote a null array, so a null
                    // payload reaches encryptSmallData as null.
                    byte[] bytesPlainData = data.createByteArray();
                    IntBytesBean result = encryptSmallData(appId, userId, bytesPlainData);
                    reply.writeNoException();
                    // Writes 1 and then the bean, or a lone 0; the Proxy reads this marker before
                    // it builds the bean.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_decryptSmallData: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    // Same layout as the encrypt case; only the method that is called differs.
                    byte[] bytesCipherData = data.createByteArray();
                    IntBytesBean result = decryptSmallData(appId, userId, bytesCipherData);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_encryptSmallDataWithKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    byte[] bytesPlainData = data.createByteArray();
                    // Same marker scheme, but the payload written is a StringBytesBean.
                    StringBytesBean result = encryptSmallDataWithKey(appId, userId, bytesPlainData);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_decryptSmallDataWithKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    // encKey sits between userId and the cipher bytes;
                    // Proxy.decryptSmallDataWithKey writes it in the same slot.
                    String encKey = data.readString();
                    byte[] bytesCipherData = data.createByteArray();
                    IntBytesBean result = decryptSmallDataWithKey(appId, userId, encKey, bytesCipherData);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_encryptLargeData: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    // Stays null when the marker is 0, so the implementation must accept a missing
                    // plainData.
                    KdcEncDataBean plainData = null;
                    if (data.readInt() != 0) {
                        plainData = KdcEncDataBean.CREATOR.createFromParcel(data);
                    }
                    // The callback binder is read after the bean, matching the Proxy's write
                    // order.
                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());
                    encryptLargeData(appId, userId, plainData, encDecCallBack);
                    // Only the no-exception header goes back; the operation's outcome travels
                    // through encDecCallBack.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_encryptLargeDataWithKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    // Same layout as the encryptLargeData case; only the method that is called
                    // differs.
                    KdcEncDataBean plainData = null;
                    if (data.readInt() != 0) {
                        plainData = KdcEncDataBean.CREATOR.createFromParcel(data);
                    }
                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());
                    encryptLargeDataWithKey(appId, userId, plainData, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_decryptLargeData: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    // Reads a KdcDecDataBean instead of a KdcEncDataBean; the rest of the layout
                    // matches the encrypt cases.
                    KdcDecDataBean cipherData = null;
                    if (data.readInt() != 0) {
                        cipherData = KdcDecDataBean.CREATOR.createFromParcel(data);
                    }
                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());
                    decryptLargeData(appId, userId, cipherData, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_decryptLargeDataWithKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    KdcDecDataBean cipherData = null;
                    // Null when the marker is 0, as in the other bean-carrying cases.
                    if (data.readInt() != 0) {
                        cipherData = KdcDecDataBean.CREATOR.createFromParcel(data);
                    }
                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());
                    decryptLargeDataWithKey(appId, userId, cipherData, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_encryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    // File cases decode a KdcEncFileBean or KdcDecFileBean behind the same 1-or-0
                    // marker.
                    KdcEncFileBean encFileBean = null;
                    if (data.readInt() != 0) {
                        encFileBean = KdcEncFileBean.CREATOR.createFromParcel(data);
                    }
                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());
                    encryptFile(appId, userId, encFileBean, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_encryptFileWithKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    KdcEncFileBean encFileBean = null;
                    if (data.readInt() != 0) {
                        encFileBean = KdcEncFileBean.CREATOR.createFromParcel(data);
                    }
                    // The callback may be null when the Proxy sent a null binder.
                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());
                    encryptFileWithKey(appId, userId, encFileBean, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_decryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    KdcDecFileBean decFileBean = null;
                    if (data.readInt() != 0) {
                        decFileBean = KdcDecFileBean.CREATOR.createFromParcel(data);
                    }
                    // Same marker, bean and callback order as the decryptLargeData case.
                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());
                    decryptFile(appId, userId, decFileBean, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_decryptFileWithKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    KdcDecFileBean decFileBean = null;
                    if (data.readInt() != 0) {
                        decFileBean = KdcDecFileBean.CREATOR.createFromParcel(data);
                    }
                    // Last field read; the Proxy writes the callback binder last too.
                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());
                    decryptFileWithKey(appId, userId, decFileBean, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes this switch does not handle go to Binder's default handling, which returns
            // false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so passing it to another process exposes these methods.
            return this;
        }

        /**
         * Sender side, used when the service lives in another process; each method packs a
         * request, sends it with its transaction code and waits for the reply.
         */
        private static class Proxy implements IKdcOffline {

            /**
             * Binder of the remote service; every call goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder binder) {
                mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Writes a 1 and the Bundle, or a 0 for null, then reads the reply's marker the same
             * way.
             */
            @Override
            public Bundle callMethod(Bundle args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (args != null) {
                        data.writeInt(1);
                        // Flags 0 here because args is an argument, not a return value.
                        args.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call, so the caller blocks until the remote
                    // callMethod returns.
                    mRemote.transact(Stub.TRANSACTION_callMethod, data, reply, 0);
                    // Must come before the marker is read: it consumes the exception header and
                    // rethrows any exception the remote side wrote.
                    reply.readException();
                    Bundle result = null;
                    if (reply.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(reply);
                    }
                    return result;
                } finally {
                    // Parcels come from a shared pool and are returned here even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token marker, kdcTokenData and the callback binder are written in the order the
             * Stub's init case reads them.
             */
            @Override
            public void init(ClientToken token, String kdcTokenData, KdcOfflineInitCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (token != null) {
                        data.writeInt(1);
                        token.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(kdcTokenData);
                    // A local callback sends its own binder, so the service can call back into
                    // this process later.
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_init, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends appId, userId and the plain bytes, then rebuilds an IntBytesBean from the
             * reply or returns null on a 0 marker.
             */
            @Override
            public IntBytesBean encryptSmallData(String appId, String userId, byte[] bytesPlainData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    // writeByteArray also accepts null, and the Stub's createByteArray then yields
                    // null.
                    data.writeByteArray(bytesPlainData);
                    mRemote.transact(Stub.TRANSACTION_encryptSmallData, data, reply, 0);
                    reply.readException();
                    IntBytesBean result = null;
                    // A 0 marker means the service returned null, so this method returns null.
                    if (reply.readInt() != 0) {
                        result = IntBytesBean.CREATOR.createFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as encryptSmallData with the cipher bytes in place of the plain bytes.
             */
            @Override
            public IntBytesBean decryptSmallData(String appId, String userId, byte[] bytesCipherData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    data.writeByteArray(bytesCipherData);
                    mRemote.transact(Stub.TRANSACTION_decryptSmallData, data, reply, 0);
                    reply.readException();
                    IntBytesBean result = null;
                    if (reply.readInt() != 0) {
                        result = IntBytesBean.CREATOR.createFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same request as encryptSmallData; only the reply type, a StringBytesBean, differs.
             */
            @Override
            public StringBytesBean encryptSmallDataWithKey(String appId, String userId, byte[] bytesPlainData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    data.writeByteArray(bytesPlainData);
                    mRemote.transact(Stub.TRANSACTION_encryptSmallDataWithKey, data, reply, 0);
                    reply.readException();
                    StringBytesBean result = null;
                    if (reply.readInt() != 0) {
                        result = StringBytesBean.CREATOR.createFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes appId, userId, encKey and the cipher bytes, in that order.
             */
            @Override
            public IntBytesBean decryptSmallDataWithKey(String appId, String userId, String encKey, byte[] bytesCipherData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    // Moving this write changes what the Stub reads as encKey and as cipher bytes.
                    data.writeString(encKey);
                    data.writeByteArray(bytesCipherData);
                    mRemote.transact(Stub.TRANSACTION_decryptSmallDataWithKey, data, reply, 0);
                    reply.readException();
                    IntBytesBean result = null;
                    if (reply.readInt() != 0) {
                        result = IntBytesBean.CREATOR.createFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns nothing; after transact only the exception header is read, and the result
             * reaches encDecCallBack.
             */
            @Override
            public void encryptLargeData(String appId, String userId, KdcEncDataBean plainData, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    if (plainData != null) {
                        data.writeInt(1);
                        plainData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null callback is sent as a null binder, which the service receives as
                    // null.
                    data.writeStrongBinder(encDecCallBack != null ? encDecCallBack.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_encryptLargeData, data, reply, 0);
                    // Rethrows a remote exception; the reply holds no other data to read.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as encryptLargeData, sent with a different transaction code.
             */
            @Override
            public void encryptLargeDataWithKey(String appId, String userId, KdcEncDataBean plainData, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    if (plainData != null) {
                        data.writeInt(1);
                        plainData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(encDecCallBack != null ? encDecCallBack.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_encryptLargeDataWithKey, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends a KdcDecDataBean behind a 1-or-0 marker, then the callback binder.
             */
            @Override
            public void decryptLargeData(String appId, String userId, KdcDecDataBean cipherData, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    if (cipherData != null) {
                        data.writeInt(1);
                        cipherData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(encDecCallBack != null ? encDecCallBack.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_decryptLargeData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as decryptLargeData, sent with the WithKey transaction code.
             */
            @Override
            public void decryptLargeDataWithKey(String appId, String userId, KdcDecDataBean cipherData, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    if (cipherData != null) {
                        data.writeInt(1);
                        cipherData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(encDecCallBack != null ? encDecCallBack.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_decryptLargeDataWithKey, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends a KdcEncFileBean behind a 1-or-0 marker; the outcome arrives through
             * encDecCallBack.
             */
            @Override
            public void encryptFile(String appId, String userId, KdcEncFileBean encFileBean, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    if (encFileBean != null) {
                        data.writeInt(1);
                        encFileBean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(encDecCallBack != null ? encDecCallBack.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_encryptFile, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as encryptFile, sent with the WithKey transaction code.
             */
            @Override
            public void encryptFileWithKey(String appId, String userId, KdcEncFileBean encFileBean, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    if (encFileBean != null) {
                        data.writeInt(1);
                        encFileBean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(encDecCallBack != null ? encDecCallBack.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_encryptFileWithKey, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends a KdcDecFileBean behind a 1-or-0 marker, then the callback binder.
             */
            @Override
            public void decryptFile(String appId, String userId, KdcDecFileBean decFileBean, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    if (decFileBean != null) {
                        data.writeInt(1);
                        decFileBean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(encDecCallBack != null ? encDecCallBack.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_decryptFile, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as decryptFile, sent with the WithKey transaction code.
             */
            @Override
            public void decryptFileWithKey(String appId, String userId, KdcDecFileBean decFileBean, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    if (decFileBean != null) {
                        data.writeInt(1);
                        decFileBean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(encDecCallBack != null ? encDecCallBack.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_decryptFileWithKey, data, reply, 0);
                    // Only the exception header is read, since the Stub writes nothing more for
                    // this code.
                    reply.readException();
                } finally {
                    // Returns both parcels to the pool whether or not the call failed.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Not part of IKdcOffline; returns the same token the Stub sends for
             * INTERFACE_TRANSACTION.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
