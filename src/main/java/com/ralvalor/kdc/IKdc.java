/*
 * Defines a cross-process Binder interface for a key service that encrypts and decrypts data and
 * files and manages session keys, plus the two halves that carry its calls. A caller gets an IKdc
 * from Stub.asInterface. In the service's own process this is the service object itself. Elsewhere
 * it is a Proxy that writes each call's arguments into a Parcel, sends them under a numbered
 * transaction code and reads the result back. Stub.onTransact reads the same fields in the same
 * order, calls the concrete implementation and writes its result into the reply. Proxy writes and
 * Stub reads must therefore stay in step, field for field, for every code.
 */
package com.ralvalor.kdc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.bean.ConfigInfo;
import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.bean.KdcDecDataBean;
import com.ralvalor.kdc.bean.KdcDecFileBean;
import com.ralvalor.kdc.bean.KdcEncDataBean;
import com.ralvalor.kdc.bean.KdcEncFileBean;
import com.ralvalor.kdc.bean.StringBytesBean;

/**
 * Contract shared by the service implementation and the Proxy. Every method declares
 * RemoteException because a call through the Proxy can fail in transport, for example when the
 * service process has died. Adding a method here needs a matching transaction code, an onTransact
 * case and a Proxy method, all using the same argument order.
 */
public interface IKdc extends IInterface {

    /**
     * Generic call that moves one Bundle each way. A null Bundle crosses as a 0 marker int and
     * arrives as null, not as an empty Bundle, and a null result returns the same way.
     */
    public Bundle callMethod(Bundle args) throws RemoteException;

    /*
     * 初始化（返回客户端证书挑战码）
     */
    public String getInitChallenge(ClientToken token, String[] arrayErrorOutput) throws RemoteException;

    /*
     * 初始化
     */
    public void init(ClientToken token, ConfigInfo config, KdcInitCallBack kdcInitCb, String[] arrayErrorOutput) throws RemoteException;

    /**
     * The result bean crosses the process boundary behind a 1/0 marker int, so a null returned by
     * the implementation reaches the caller as null. A null or empty byte array keeps that state,
     * because writeByteArray writes a -1 length for null.
     */
    public IntBytesBean encryptSmallData(String appId, String strProtectKeyIndex, byte[] bytesPlainData) throws RemoteException;

    /**
     * Same wire layout as encryptSmallData: two strings, then the byte array, with the bean coming
     * back behind a 1/0 marker.
     */
    public IntBytesBean decryptSmallData(String appId, String strProtectKeyIndex, byte[] bytesCipherData) throws RemoteException;

    /**
     * Unlike the other small-data calls, this one returns a StringBytesBean rather than an
     * IntBytesBean. The reply is still guarded by the same null marker.
     */
    public StringBytesBean encryptSmallDataWithKey(String appId, String sessionKeyIndex, byte[] bytesPlainData) throws RemoteException;

    /**
     * Takes four values, one more than the other small-data calls. The Proxy and Stub pass them
     * strictly by position, so the first string sent is always the first parameter here, whatever
     * the local variable names say.
     */
    public IntBytesBean decryptSmallDataWithKey(String strGroupName, String appId, String sessionKeyIndex, byte[] bytesCipherData) throws RemoteException;

    /**
     * Returns nothing: the reply carries only the exception header. Any output of the operation
     * can reach the caller only through the EncDecCallBack binder or the bean's own contents.
     */
    public void encryptLargeData(String appId, String strProtectKeyIndex, KdcEncDataBean plainData, EncDecCallBack encDecCallBack) throws RemoteException;

    /**
     * Same layout as encryptLargeData, but the second string is a session key index rather than a
     * protect key index.
     */
    public void encryptLargeDataWithKey(String appId, String sessionKeyIndex, KdcEncDataBean plainData, EncDecCallBack encDecCallBack) throws RemoteException;

    /**
     * Mirror of encryptLargeData for decryption. A KdcDecDataBean travels behind a 1/0 marker,
     * followed by the callback binder.
     */
    public void decryptLargeData(String appId, String strProtectKeyIndex, KdcDecDataBean cipherData, EncDecCallBack encDecCallBack) throws RemoteException;

    /**
     * Decryption counterpart of encryptLargeDataWithKey, with the identical parcel layout: string,
     * string, marked bean, binder.
     */
    public void decryptLargeDataWithKey(String appId, String sessionKeyIndex, KdcDecDataBean cipherData, EncDecCallBack encDecCallBack) throws RemoteException;

    /**
     * File variant of the large-data calls. The KdcEncFileBean is flattened into the parcel with
     * flag 0, and the callback binder follows it.
     */
    public void encryptFile(String appId, String strProtectKeyIndex, KdcEncFileBean encFileBean, EncDecCallBack encDecCallBack) throws RemoteException;

    /**
     * Decrypts with a KdcDecFileBean. The wire layout is identical to encryptFile, so the two are
     * told apart only by transaction code.
     */
    public void decryptFile(String appId, String strProtectKeyIndex, KdcDecFileBean decFileBean, EncDecCallBack encDecCallBack) throws RemoteException;

    /**
     * Session-key file encryption. The layout matches encryptFile, and only the transaction code
     * differs.
     */
    public void encryptFileWithKey(String appId, String sessionKeyIndex, KdcEncFileBean encFileBean, EncDecCallBack encDecCallBack) throws RemoteException;

    /**
     * Session-key file decryption. The layout matches decryptFile, and only the transaction code
     * differs.
     */
    public void decryptFileWithKey(String appId, String sessionKeyIndex, KdcDecFileBean decFileBean, EncDecCallBack encDecCallBack) throws RemoteException;

    /*
     * 判断会话密钥是否存在
     */
    public String isCacheSessionKey(String appId,
                                    String sessionKeyIndex) throws RemoteException;

    /**
     * Sends the raw bytes whole in the transaction parcel. Very large arrays are therefore limited
     * by the Binder transaction buffer, unlike the bean-based large-data calls.
     */
    public String judgeIsEncryptData(String appId, byte[] bytesData) throws RemoteException;

    /**
     * Takes a file descriptor instead of bytes. The Proxy writes it with flag 0, so the caller's
     * ParcelFileDescriptor is not closed by the write and stays the caller's to close.
     */
    public String judgeIsEncryptFile(String appId, ParcelFileDescriptor inputFd) throws RemoteException;

    /*刷新*/
    public String refresh(String appId) throws RemoteException;

    /*转换*/
    public String transformKey(String oldAppId, String oldEncKeyIndex, String newAppId, String newEncKeyIndex) throws RemoteException;

    /*授权*/
    public String authorizeSessionKey(String srcAppId, String srcSessionKeyIndex, String destAppId, String destEncSessionKeyIndex) throws RemoteException;

    /*清除指定的缓存*/
    public String clearCacheData(String appId) throws RemoteException;

    /*缓存所有版本的SessionKey*/
    public String cacheAllVersionSessionKey(String appId, String srcProtectKeyIndex, String destAppId, String destProtectKeyIndex) throws RemoteException;

    /**
     * Service-side base class. A concrete service extends it, implements the IKdc methods and
     * returns it from its binder. The constructor registers it under DESCRIPTOR, and onTransact
     * turns incoming parcels back into method calls.
     */
    public static abstract class Stub extends Binder implements IKdc {
        /**
         * Interface token written by every Proxy call and checked by every onTransact case. Both
         * sides must use the identical string, or enforceInterface throws a SecurityException.
         */
        private static final String DESCRIPTOR = "com.ralvalor.kdc.IKdc";
        /**
         * Transaction codes are consecutive offsets from FIRST_CALL_TRANSACTION, which is 1. So
         * callMethod is 1 and cacheAllVersionSessionKey, at offset 22, is 23. Reordering or
         * reusing an offset breaks any peer built against the old numbering, so new calls belong
         * at the end.
         */
        static final int TRANSACTION_callMethod = Binder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getInitChallenge = Binder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_init = Binder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_encryptSmallData = Binder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_decryptSmallData = Binder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_encryptSmallDataWithKey = Binder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_decryptSmallDataWithKey = Binder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_encryptLargeData = Binder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_encryptLargeDataWithKey = Binder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_decryptLargeData = Binder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_decryptLargeDataWithKey = Binder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_encryptFile = Binder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_decryptFile = Binder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_encryptFileWithKey = Binder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_decryptFileWithKey = Binder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_isCacheSessionKey = Binder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_judgeIsEncryptData = Binder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_judgeIsEncryptFile = Binder.FIRST_CALL_TRANSACTION + 17;
        /**
         * Example of the numbering: FIRST_CALL_TRANSACTION is 1, plus 18 gives 19, the code the
         * Proxy sends for refresh and the case onTransact matches.
         */
        static final int TRANSACTION_refresh = Binder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_transformKey = Binder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_authorizeSessionKey = Binder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_clearCacheData = Binder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_cacheAllVersionSessionKey = Binder.FIRST_CALL_TRANSACTION + 22;

        /**
         * attachInterface stores this object with DESCRIPTOR, so a later queryLocalInterface with
         * the same descriptor returns it directly. That is what lets asInterface skip the parcel
         * path inside the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a raw binder into an IKdc. A null binder, such as one from a service that did
         * not connect, gives null instead of a Proxy around nothing.
         */
        public static IKdc asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // queryLocalInterface returns non-null only when the binder is a local Stub registered
            // under this exact descriptor. That happens in the service's own process.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process case: calls go straight to the implementation with no marshalling.
            // Arguments such as arrays and beans are then shared by reference rather than copied
            // through a parcel.
            if (iin != null && iin instanceof IKdc) {
                return (IKdc) iin;
            }

            // Cross-process case: each Proxy call marshals into a Parcel and blocks in transact
            // until the remote onTransact finishes.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder that gets handed to clients.
            return this;
        }

        /**
         * Dispatches one incoming transaction. Each case checks the interface token, reads
         * arguments in exactly the order the matching Proxy method wrote them, and calls the
         * implementation. It then writes a no-exception header followed by the results, and
         * returns true to mark the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {

            switch (code) {
                // Framework query for the interface name. It is answered with DESCRIPTOR and no
                // enforceInterface check, since the caller does not yet know the token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callMethod: {
                    // Verifies the token the Proxy wrote first. It must run before any argument is
                    // read, because the token sits at the front of the parcel.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle arg0;
                    // A marker int of 1 means a Bundle follows and 0 means the caller passed null.
                    // The Proxy writes this marker before every nullable parcelable.
                    if (0 != data.readInt()) {
                        arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }
                    Bundle result = callMethod(arg0);
                    // The no-exception header must come before the result. The Proxy's
                    // readException consumes it first and only then reads the marker and value.
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
                        // return value rather than an argument.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Two-way call: the token and a marked ClientToken come in along with a string
                // array. A string and the same array go back out.
                case TRANSACTION_getInitChallenge: {
                    data.enforceInterface(DESCRIPTOR);
                    ClientToken clientToken;
                    if (0 != data.readInt()) {
                        clientToken = ClientToken.CREATOR.createFromParcel(data);
                    } else {
                        clientToken = null;
                    }
                    // createStringArray builds a fresh array from the parcel. The implementation
                    // may fill it in, and its contents are then written back after the result
                    // string.
                    String[] arrayErrorOutput = data.createStringArray();
                    String strResponse = getInitChallenge(clientToken, arrayErrorOutput);
                    reply.writeNoException();
                    // The result string is written before the array. The Proxy reads in the same
                    // order: readString, then readStringArray.
                    reply.writeString(strResponse);
                    // The array goes back with the length it arrived with, unless the
                    // implementation swapped it. The Proxy copies it element by element into the
                    // caller's own array, which requires the two lengths to match.
                    reply.writeStringArray(arrayErrorOutput);
                    return true;
                }

                // Reads two marked parcelables in order, ClientToken then ConfigInfo, then the
                // callback binder and the error array. This is the exact order the Proxy's init
                // writes them.
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    ClientToken clientToken;
                    if (0 != data.readInt()) {
                        clientToken = ClientToken.CREATOR.createFromParcel(data);
                    } else {
                        clientToken = null;
                    }

                    ConfigInfo configInfo;
                    if (0 != data.readInt()) {
                        configInfo = ConfigInfo.CREATOR.createFromParcel(data);
                    } else {
                        configInfo = null;
                    }
                    // The callback arrives as a raw binder and is wrapped through
                    // KdcInitCallBack.Stub.asInterface, so the implementation can call back into
                    // the client process.
                    KdcInitCallBack kdcInitCb = KdcInitCallBack.Stub.asInterface(data.readStrongBinder());
                    // As in getInitChallenge, this array exists only to carry error text back. It
                    // is the only thing written after the exception header.
                    String[] arrayErrorOutput = data.createStringArray();
                    init(clientToken, configInfo, kdcInitCb, arrayErrorOutput);
                    reply.writeNoException();
                    reply.writeStringArray(arrayErrorOutput);

                    return true;
                }

                // The interface names the first argument appId, while this case reads it into
                // strGroupName. Only position counts on the wire.
                case TRANSACTION_encryptSmallData: {
                    data.enforceInterface(DESCRIPTOR);

                    String strGroupName = data.readString();
                    String strProtectKeyIndex = data.readString();
                    // createByteArray returns null when the Proxy wrote a null array, which is a
                    // -1 length. An empty array arrives as empty.
                    byte[] bytesPlainData = data.createByteArray();

                    // The result bean is written behind a 1/0 marker, so a null return reaches the
                    // client as null.
                    IntBytesBean intBytesBean = encryptSmallData(strGroupName, strProtectKeyIndex, bytesPlainData);
                    reply.writeNoException();
                    if (intBytesBean != null) {
                        reply.writeInt(1);
                        intBytesBean.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                // Same layout as encryptSmallData: two strings and a byte array, with an
                // IntBytesBean back behind a marker.
                case TRANSACTION_decryptSmallData: {
                    data.enforceInterface(DESCRIPTOR);

                    String appId = data.readString();
                    String strKeyIndex = data.readString();
                    byte[] bytesCipherData = data.createByteArray();

                    IntBytesBean intBytesBean = decryptSmallData(appId, strKeyIndex, bytesCipherData);
                    reply.writeNoException();
                    if (intBytesBean != null) {
                        reply.writeInt(1);
                        intBytesBean.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                // Reads the same three fields as encryptSmallData. Only the result type differs:
                // StringBytesBean.
                case TRANSACTION_encryptSmallDataWithKey: {
                    data.enforceInterface(DESCRIPTOR);

                    String strGroupName = data.readString();
                    String sessionKeyIndex = data.readString();
                    byte[] bytesPlainData = data.createByteArray();

                    StringBytesBean stringBytesBean = encryptSmallDataWithKey(strGroupName, sessionKeyIndex, bytesPlainData);
                    reply.writeNoException();
                    if (stringBytesBean != null) {
                        reply.writeInt(1);
                        stringBytesBean.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                // Four fields, three strings then the bytes. They are read in the order the Proxy
                // wrote them and passed on positionally, whatever the local names.
                case TRANSACTION_decryptSmallDataWithKey: {
                    data.enforceInterface(DESCRIPTOR);

                    String strGroundName = data.readString();
                    String merchineCode = data.readString();
                    String sessionKeyIndex = data.readString();
                    byte[] bytesCipherData = data.createByteArray();

                    IntBytesBean intBytesBean = decryptSmallDataWithKey(strGroundName, merchineCode, sessionKeyIndex, bytesCipherData);
                    reply.writeNoException();
                    if (intBytesBean != null) {
                        reply.writeInt(1);
                        intBytesBean.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                // Large-data case: after the two strings comes a marked KdcEncDataBean, then the
                // callback binder.
                case TRANSACTION_encryptLargeData: {
                    data.enforceInterface(DESCRIPTOR);

                    String appId = data.readString();
                    String strProtectKeyIndex = data.readString();
                    KdcEncDataBean plainData;

                    if (0 != data.readInt()) {
                        plainData = KdcEncDataBean.CREATOR.createFromParcel(data);
                    } else {
                        plainData = null;
                    }
                    // Any result of this call can reach the caller only through this callback,
                    // because the reply written below holds nothing but the exception header.
                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());

                    encryptLargeData(appId, strProtectKeyIndex, plainData, encDecCallBack);
                    // Only the exception header is written, which matches the Proxy's
                    // readException and its lack of any further reads.
                    reply.writeNoException();
                    return true;
                }

                // Identical to encryptLargeData except for the method called. The second string is
                // the session key index, though the local keeps the protect-key name.
                case TRANSACTION_encryptLargeDataWithKey: {
                    data.enforceInterface(DESCRIPTOR);

                    String appId = data.readString();
                    String strProtectKeyIndex = data.readString();
                    KdcEncDataBean plainData = null;

                    if (0 != data.readInt()) {
                        plainData = KdcEncDataBean.CREATOR.createFromParcel(data);
                    } else {
                        plainData = null;
                    }
                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());

                    encryptLargeDataWithKey(appId, strProtectKeyIndex, plainData, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }

                // Decryption counterpart of encryptLargeData: string, string, marked
                // KdcDecDataBean, callback binder.
                case TRANSACTION_decryptLargeData: {
                    data.enforceInterface(DESCRIPTOR);

                    String appId = data.readString();
                    String strProtectKeyIndex = data.readString();
                    KdcDecDataBean cipherData = null;

                    if (0 != data.readInt()) {
                        cipherData = KdcDecDataBean.CREATOR.createFromParcel(data);
                    } else {
                        cipherData = null;
                    }
                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());

                    decryptLargeData(appId, strProtectKeyIndex, cipherData, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }

                // Same layout as decryptLargeData, dispatched to the session-key variant.
                case TRANSACTION_decryptLargeDataWithKey: {
                    data.enforceInterface(DESCRIPTOR);

                    String appId = data.readString();
                    String strProtectKeyIndex = data.readString();
                    KdcDecDataBean cipherData = null;

                    if (0 != data.readInt()) {
                        cipherData = KdcDecDataBean.CREATOR.createFromParcel(data);
                    } else {
                        cipherData = null;
                    }
                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());

                    decryptLargeDataWithKey(appId, strProtectKeyIndex, cipherData, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }

                // File encryption: the KdcEncFileBean is rebuilt from the parcel behind its
                // marker, followed by the callback binder.
                case TRANSACTION_encryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String strProtectKeyIndex = data.readString();
                    KdcEncFileBean fileBean = null;

                    if (0 != data.readInt()) {
                        fileBean = KdcEncFileBean.CREATOR.createFromParcel(data);
                    } else {
                        fileBean = null;
                    }

                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());

                    encryptFile(appId, strProtectKeyIndex, fileBean, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }

                // File decryption with a marked KdcDecFileBean. The layout matches encryptFile.
                case TRANSACTION_decryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String strProtectKeyIndex = data.readString();
                    KdcDecFileBean decFileBean = null;

                    if (0 != data.readInt()) {
                        decFileBean = KdcDecFileBean.CREATOR.createFromParcel(data);
                    } else {
                        decFileBean = null;
                    }

                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());

                    decryptFile(appId, strProtectKeyIndex, decFileBean, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }

                // Session-key file encryption, with the same layout as encryptFile.
                case TRANSACTION_encryptFileWithKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String strProtectKeyIndex = data.readString();
                    KdcEncFileBean fileBean = null;

                    if (0 != data.readInt()) {
                        fileBean = KdcEncFileBean.CREATOR.createFromParcel(data);
                    } else {
                        fileBean = null;
                    }

                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());

                    encryptFileWithKey(appId, strProtectKeyIndex, fileBean, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }

                // Session-key file decryption, with the same layout as decryptFile.
                case TRANSACTION_decryptFileWithKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String strProtectKeyIndex = data.readString();
                    KdcDecFileBean decFileBean = null;

                    if (0 != data.readInt()) {
                        decFileBean = KdcDecFileBean.CREATOR.createFromParcel(data);
                    } else {
                        decFileBean = null;
                    }

                    EncDecCallBack encDecCallBack = EncDecCallBack.Stub.asInterface(data.readStrongBinder());

                    decryptFileWithKey(appId, strProtectKeyIndex, decFileBean, encDecCallBack);
                    reply.writeNoException();
                    return true;
                }

                // Reads two strings, named groundName and appId here, and passes them in that
                // order. The implementation sees them as appId and sessionKeyIndex.
                case TRANSACTION_isCacheSessionKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String groundName = data.readString();
                    String appId = data.readString();

                    // The string result is written as is. A null return is written as a null
                    // string and read back as null.
                    String strResult = isCacheSessionKey(groundName, appId);
                    reply.writeNoException();
                    reply.writeString(strResult);

                    return true;
                }

                // Reads an app id and a byte array and returns a single string. A null array from
                // the Proxy arrives as null.
                case TRANSACTION_judgeIsEncryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    byte[] bytesCipherData = data.createByteArray();

                    String strResult = judgeIsEncryptData(appId, bytesCipherData);
                    reply.writeNoException();
                    reply.writeString(strResult);

                    return true;
                }

                // The descriptor sits behind a 1/0 marker. A null inputFd on the Proxy side
                // reaches the implementation as null rather than as an invalid descriptor.
                case TRANSACTION_judgeIsEncryptFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    ParcelFileDescriptor inputFd = null;

                    if (0 != data.readInt()) {
                        inputFd = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        inputFd = null;
                    }

                    String strResult = judgeIsEncryptFile(appId, inputFd);
                    reply.writeNoException();
                    reply.writeString(strResult);

                    return true;
                }

                // Single-string call: one app id in, one string result out.
                case TRANSACTION_refresh: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();

                    String strResult = refresh(appId);
                    reply.writeNoException();
                    reply.writeString(strResult);

                    return true;
                }

                // Four strings read strictly in the order oldAppId, oldEncKeyIndex, newAppId,
                // newEncKeyIndex, which is the order the Proxy writes them.
                case TRANSACTION_transformKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String oldAppId = data.readString();
                    String oldEncKeyIndex = data.readString();
                    String newAppId = data.readString();
                    String newEncKeyIndex = data.readString();

                    String strResult = transformKey(oldAppId, oldEncKeyIndex, newAppId, newEncKeyIndex);
                    reply.writeNoException();
                    reply.writeString(strResult);

                    return true;
                }

                // Four strings in the order source app, source index, destination app, destination
                // index, then one string back.
                case TRANSACTION_authorizeSessionKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String sourceAppId = data.readString();
                    String sourceEncSessionKeyIndex = data.readString();
                    String destAppId = data.readString();
                    String destEncSessionKeyIndex = data.readString();

                    String strResult = authorizeSessionKey(sourceAppId, sourceEncSessionKeyIndex, destAppId, destEncSessionKeyIndex);
                    reply.writeNoException();
                    reply.writeString(strResult);

                    return true;
                }

                // One app id in and one string result out, with the same layout as refresh.
                case TRANSACTION_clearCacheData: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();

                    String strResult = clearCacheData(appId);
                    reply.writeNoException();
                    reply.writeString(strResult);

                    return true;
                }

                // Same four-string layout as authorizeSessionKey. Only the transaction code
                // separates the two.
                case TRANSACTION_cacheAllVersionSessionKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String sourceAppId = data.readString();
                    String sourceEncSessionKeyIndex = data.readString();
                    String destAppId = data.readString();
                    String destEncSessionKeyIndex = data.readString();

                    String strResult = cacheAllVersionSessionKey(sourceAppId, sourceEncSessionKeyIndex, destAppId, destEncSessionKeyIndex);
                    reply.writeNoException();
                    reply.writeString(strResult);

                    return true;
                }
            }
            // Codes outside the list above go to Binder's default handling, which covers framework
            // transactions and returns false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IKdc {
            /**
             * The remote binder every call is sent through. It is set once in the constructor and
             * never replaced.
             */
            private IBinder mRemote;

            /**
             * Built only by asInterface, after it has found that the binder is not a local Stub.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this object, so it can be passed on to
                // other processes or compared with other references to the same service.
                return mRemote;
            }

            /**
             * Lets callers check which interface this proxy speaks without a round trip.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Bundle callMethod(Bundle args) throws RemoteException {
                // Parcels come from a shared pool, so both must be recycled in the finally block
                // even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be the first thing written, because the Stub's
                    // enforceInterface reads and checks it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A 1 marker before the Bundle or a 0 for null. This mirrors the Stub's
                    // readInt check.
                    if (args != null) {
                        _data.writeInt(1);
                        args.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 0 makes this a synchronous two-way call: the thread blocks until the
                    // service's onTransact returns and the reply is filled.
                    mRemote.transact(Stub.TRANSACTION_callMethod, _data, _reply, 0);
                    // Rethrows any exception the service recorded in the reply header. It must
                    // precede reading the result, since the header sits before it.
                    _reply.readException();
                    Bundle _result;

                    // Reads the marker the Stub wrote: 1 means a Bundle follows and 0 means the
                    // service returned null.
                    if (0 != _reply.readInt()) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs on success and on failure alike, returning both parcels to the pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The caller must pass a non-null array. It is sent to the service, and the copy that
             * comes back is written into this same array object rather than returned.
             */
            @Override
            public String getInitChallenge(ClientToken token, String[] arrayErrorOutput)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (null != token) {
                        _data.writeInt(1);
                        token.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // The array goes out after the token marker, matching the Stub's
                    // createStringArray that follows its ClientToken read.
                    _data.writeStringArray(arrayErrorOutput);

                    mRemote.transact(Stub.TRANSACTION_getInitChallenge, _data, _reply, 0);
                    _reply.readException();
                    // The result string is read before the array, in the same order the Stub wrote
                    // them.
                    String _result = _reply.readString();
                    // readStringArray fills the caller's existing array in place. It needs the
                    // returned length to equal the array's length, so the service must keep that
                    // length unchanged.
                    _reply.readStringArray(arrayErrorOutput);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes two marked parcelables, the callback binder and the error array, in that
             * order. The only thing read back is the error array, which is copied into the
             * caller's array.
             */
            @Override
            public void init(ClientToken token, ConfigInfo config, KdcInitCallBack kdcInitCb, String[] arrayErrorOutput)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    if (null != token) {
                        _data.writeInt(1);
                        token.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (null != config) {
                        _data.writeInt(1);
                        config.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // The callback is sent as its binder, or as a null binder when none is given.
                    // The service can then call back into this process through it.
                    _data.writeStrongBinder(((kdcInitCb != null) ? kdcInitCb.asBinder() : null));

                    // This array must be non-null for the readStringArray below to have a target
                    // of matching length.
                    _data.writeStringArray(arrayErrorOutput);

                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    _reply.readException();
                    // The reply holds no result value, only the error array after the header. That
                    // array is the way error text from init reaches the caller.
                    _reply.readStringArray(arrayErrorOutput);

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends two strings and the plain bytes, then reads back an IntBytesBean behind a 1/0
             * marker.
             */
            @Override
            public IntBytesBean encryptSmallData(String appId, String strProtectKeyIndex, byte[] bytesPlainData)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(strProtectKeyIndex);
                    // A null array is written with a -1 length and arrives as null on the Stub
                    // side. An empty array arrives as empty.
                    _data.writeByteArray(bytesPlainData);

                    mRemote.transact(Stub.TRANSACTION_encryptSmallData, _data, _reply, 0);
                    _reply.readException();

                    IntBytesBean _result;
                    // 0 means the service returned null, so the caller must be ready for a null
                    // bean.
                    if (0 != _reply.readInt()) {
                        _result = IntBytesBean.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same request and reply layout as encryptSmallData, sent under the decryptSmallData
             * code.
             */
            @Override
            public IntBytesBean decryptSmallData(String appId, String strKeyIndex, byte[] bytesCipherData)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(strKeyIndex);
                    _data.writeByteArray(bytesCipherData);

                    mRemote.transact(Stub.TRANSACTION_decryptSmallData, _data, _reply, 0);
                    _reply.readException();

                    IntBytesBean _result;
                    if (0 != _reply.readInt()) {
                        _result = IntBytesBean.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns a StringBytesBean, not an IntBytesBean. The request layout is the same as
             * the other small-data calls.
             */
            @Override
            public StringBytesBean encryptSmallDataWithKey(String groupName, String sessionKeyIndex, byte[] bytesPlainData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(groupName);
                    _data.writeString(sessionKeyIndex);
                    _data.writeByteArray(bytesPlainData);

                    mRemote.transact(Stub.TRANSACTION_encryptSmallDataWithKey, _data, _reply, 0);
                    _reply.readException();

                    StringBytesBean _result;
                    if (0 != _reply.readInt()) {
                        _result = StringBytesBean.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes three strings then the bytes, in the interface's parameter order, which the
             * Stub reads back positionally.
             */
            @Override
            public IntBytesBean decryptSmallDataWithKey(String grounpName, String appId, String sessionKeyIndex, byte[] bytesCipherData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The first string is the interface's first parameter. On the Stub side it
                    // lands in a local named strGroundName.
                    _data.writeString(grounpName);
                    _data.writeString(appId);
                    _data.writeString(sessionKeyIndex);
                    _data.writeByteArray(bytesCipherData);

                    mRemote.transact(Stub.TRANSACTION_decryptSmallDataWithKey, _data, _reply, 0);
                    _reply.readException();

                    IntBytesBean _result;
                    if (0 != _reply.readInt()) {
                        _result = IntBytesBean.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Void call: writes two strings, a marked KdcEncDataBean and the callback binder, then
             * only checks for an exception.
             */
            @Override
            public void encryptLargeData(String appId, String strProtectKeyIndex, KdcEncDataBean plainData, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(strProtectKeyIndex);

                    // The bean is flattened with flag 0 behind a 1 marker. A null bean writes just
                    // the 0 marker and arrives as null.
                    if (null != plainData) {
                        _data.writeInt(1);
                        plainData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The callback is sent as a binder, or as null when absent. The Stub rebuilds
                    // it with EncDecCallBack.Stub.asInterface.
                    _data.writeStrongBinder((null != encDecCallBack) ? encDecCallBack.asBinder() : null);

                    // This is still a blocking two-way transaction, so the caller waits until the
                    // service's encryptLargeData method returns.
                    mRemote.transact(Stub.TRANSACTION_encryptLargeData, _data, _reply, 0);
                    // There is nothing to read after the header. A remote failure appears here as
                    // a rethrown exception.
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same parcel layout as encryptLargeData, sent under the session-key code.
             */
            @Override
            public void encryptLargeDataWithKey(String appId, String sessionKeyIndex, KdcEncDataBean plainData, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(sessionKeyIndex);

                    if (null != plainData) {
                        _data.writeInt(1);
                        plainData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((null != encDecCallBack) ? encDecCallBack.asBinder() : null);

                    mRemote.transact(Stub.TRANSACTION_encryptLargeDataWithKey, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Decryption counterpart of encryptLargeData: a marked KdcDecDataBean, then the
             * callback binder.
             */
            @Override
            public void decryptLargeData(String appId, String strProtectKeyIndex, KdcDecDataBean cipherData, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(strProtectKeyIndex);

                    if (null != cipherData) {
                        _data.writeInt(1);
                        cipherData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((null != encDecCallBack) ? encDecCallBack.asBinder() : null);

                    mRemote.transact(Stub.TRANSACTION_decryptLargeData, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as decryptLargeData, sent under the session-key code.
             */
            @Override
            public void decryptLargeDataWithKey(String appId, String sessionKeyIndex, KdcDecDataBean cipherData, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(sessionKeyIndex);

                    if (null != cipherData) {
                        _data.writeInt(1);
                        cipherData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((null != encDecCallBack) ? encDecCallBack.asBinder() : null);

                    mRemote.transact(Stub.TRANSACTION_decryptLargeDataWithKey, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes a marked KdcEncFileBean and the callback binder after the two strings. The
             * reply carries only the exception header.
             */
            @Override
            public void encryptFile(String appId, String strProtectKeyIndex, KdcEncFileBean encFileBean, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(strProtectKeyIndex);

                    if (null != encFileBean) {
                        _data.writeInt(1);
                        encFileBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((null != encDecCallBack) ? encDecCallBack.asBinder() : null);

                    mRemote.transact(Stub.TRANSACTION_encryptFile, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as encryptFile, carrying a KdcDecFileBean.
             */
            @Override
            public void decryptFile(String appId, String strProtectKeyIndex, KdcDecFileBean decFileBean, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(strProtectKeyIndex);

                    if (null != decFileBean) {
                        _data.writeInt(1);
                        decFileBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((null != encDecCallBack) ? encDecCallBack.asBinder() : null);

                    mRemote.transact(Stub.TRANSACTION_decryptFile, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as encryptFile, sent under the session-key code.
             */
            @Override
            public void encryptFileWithKey(String appId, String sessionKeyIndex, KdcEncFileBean encFileBean, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(sessionKeyIndex);

                    if (null != encFileBean) {
                        _data.writeInt(1);
                        encFileBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((null != encDecCallBack) ? encDecCallBack.asBinder() : null);

                    mRemote.transact(Stub.TRANSACTION_encryptFileWithKey, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as decryptFile, sent under the session-key code.
             */
            @Override
            public void decryptFileWithKey(String appId, String strProtectKeyIndex, KdcDecFileBean decFileBean, EncDecCallBack encDecCallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(strProtectKeyIndex);

                    if (null != decFileBean) {
                        _data.writeInt(1);
                        decFileBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((null != encDecCallBack) ? encDecCallBack.asBinder() : null);

                    mRemote.transact(Stub.TRANSACTION_decryptFileWithKey, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends two strings and reads back one string, which may be null if the service
             * returned null.
             */
            @Override
            public String isCacheSessionKey(String appId, String sessionKeyIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(sessionKeyIndex);

                    mRemote.transact(Stub.TRANSACTION_isCacheSessionKey, _data, _reply, 0);
                    _reply.readException();

                    String _result = _reply.readString();

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the whole byte array in one transaction and reads one string back.
             */
            @Override
            public String judgeIsEncryptData(String appId, byte[] bytesData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    // The array is written in full, so its size counts against the Binder
                    // transaction buffer limit.
                    _data.writeByteArray(bytesData);

                    mRemote.transact(Stub.TRANSACTION_judgeIsEncryptData, _data, _reply, 0);
                    _reply.readException();

                    String _result = _reply.readString();

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends an app id and an optional descriptor, and reads one string back.
             */
            @Override
            public String judgeIsEncryptFile(String appId, ParcelFileDescriptor inputFd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);

                    // The 1/0 marker lets a null descriptor pass as null. The Stub checks the same
                    // marker before rebuilding the descriptor.
                    if (null != inputFd) {
                        _data.writeInt(1);
                        // Flag 0 writes a duplicate of the descriptor for the service side, and
                        // this inputFd stays open and owned by the caller.
                        inputFd.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    mRemote.transact(Stub.TRANSACTION_judgeIsEncryptFile, _data, _reply, 0);
                    _reply.readException();

                    String _result = _reply.readString();

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string in, one string out.
             */
            @Override
            public String refresh(String appId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);

                    mRemote.transact(Stub.TRANSACTION_refresh, _data, _reply, 0);
                    _reply.readException();

                    String _result = _reply.readString();

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Four strings written in parameter order, one string read back.
             */
            @Override
            public String transformKey(String oldAppId, String oldEncKeyIndex, String newAppId, String newEncKeyIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(oldAppId);
                    _data.writeString(oldEncKeyIndex);
                    _data.writeString(newAppId);
                    _data.writeString(newEncKeyIndex);

                    mRemote.transact(Stub.TRANSACTION_transformKey, _data, _reply, 0);
                    _reply.readException();

                    String _result = _reply.readString();

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Four strings in the order source app, source index, destination app, destination
             * index, matching the Stub's reads. One string comes back.
             */
            @Override
            public String authorizeSessionKey(String sourceAppId, String sourceEncSessionKeyIndex, String destAppId, String destEncSessionKeyIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sourceAppId);
                    _data.writeString(sourceEncSessionKeyIndex);
                    _data.writeString(destAppId);
                    _data.writeString(destEncSessionKeyIndex);

                    mRemote.transact(Stub.TRANSACTION_authorizeSessionKey, _data, _reply, 0);
                    _reply.readException();

                    String _result = _reply.readString();

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same single-string request and reply as refresh, under its own code.
             */
            @Override
            public String clearCacheData(String appId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);

                    mRemote.transact(Stub.TRANSACTION_clearCacheData, _data, _reply, 0);
                    _reply.readException();

                    String _result = _reply.readString();

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same four-string layout as authorizeSessionKey, sent under the
             * cacheAllVersionSessionKey code.
             */
            @Override
            public String cacheAllVersionSessionKey(String sourceAppId, String sourceEncSessionKeyIndex,
                                                    String destAppId, String destEncSessionKeyIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sourceAppId);
                    _data.writeString(sourceEncSessionKeyIndex);
                    _data.writeString(destAppId);
                    _data.writeString(destEncSessionKeyIndex);

                    // Uses the last code, offset 22 from FIRST_CALL_TRANSACTION, which is 23. The
                    // Stub's final case must keep that same value.
                    mRemote.transact(Stub.TRANSACTION_cacheAllVersionSessionKey, _data, _reply, 0);
                    _reply.readException();

                    String _result = _reply.readString();

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }

}
