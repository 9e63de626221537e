/*
 * Declares a 78-call Binder interface and the Stub and Proxy that carry those calls between
 * processes. Every method returns an int status and passes its results back through
 * caller-supplied arrays and Parcelable blobs. A client calls Stub.asInterface on an IBinder and
 * gets either the in-process Stub or a Proxy. The Proxy writes the interface token and the
 * arguments into a Parcel, sends them under a numbered transaction code, then reads back the
 * status and the outputs. Stub.onTransact reads the same fields in the same order, calls the
 * method a concrete subclass implements, and writes the reply. Each argument is input-only,
 * output-only (sent as its length and returned filled) or both, and both sides must agree on
 * which.
 */
package com.ralvalor.skfapi.jar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvalor.skfapi.BlockCipherParam;
import com.ralvalor.skfapi.DevInfo;
import com.ralvalor.skfapi.EccCipherBlob;
import com.ralvalor.skfapi.EccPrivateKeyBlob;
import com.ralvalor.skfapi.EccPublicKeyBlob;
import com.ralvalor.skfapi.EccSignatureBlob;
import com.ralvalor.skfapi.EnvelopedKeyBlob;
import com.ralvalor.skfapi.FileAttribute;
import com.ralvalor.skfapi.RsaPrivateKeyBlob;
import com.ralvalor.skfapi.RsaPublicKeyBlob;

/**
 * android设备代理
 */
public interface ISkfApiProxy extends IInterface {

    /**
     * Over Binder, bytes and ints1 are output-only: only their lengths reach the service, which
     * fills fresh arrays. ints travels both ways with its contents. All three are updated in
     * place, so the caller must size them before the call.
     */
    int WaitForDevEvent(byte[] bytes, int[] ints, int[] ints1) throws RemoteException;

    /**
     * Carries no arguments; the whole exchange is the interface token out and the int status back.
     */
    int CancelWaitForDevEvent() throws RemoteException;

    /**
     * The int i goes in by value and bytes is output-only, sent as its length and returned filled.
     * ints is sent with its contents and overwritten with the service's copy on return.
     */
    int EnumDev(int i, byte[] bytes, int[] ints) throws RemoteException;

    /**
     * bytes is input-only and is not copied back. longs is output-only, so a remote service sees a
     * zeroed array of the caller's length, and its filled values land in the caller's array.
     */
    int ConnectDev(byte[] bytes, long[] longs) throws RemoteException;

    /**
     * Sends the long by value and returns only the status; nothing is written back to the caller.
     */
    int DisConnectDev(long l) throws RemoteException;

    /**
     * bytes goes in only. ints is output-only and is returned in place with the caller's length,
     * so a one-element array receives exactly one value.
     */
    int GetDevState(byte[] bytes, int[] ints) throws RemoteException;

    /**
     * Both arguments are input-only: the long by value and bytes copied in full, including when it
     * is null, which Parcel encodes as length -1.
     */
    int SetLabel(long l, byte[] bytes) throws RemoteException;

    /**
     * devInfo is output-only. Its current contents are never sent; the service fills a new DevInfo
     * and the Proxy reads that into the caller's object, so the object must be non-null.
     */
    int GetDevInfo(long l, DevInfo devInfo) throws RemoteException;

    /**
     * Both arguments are plain values written long first, then int; the call returns only its int
     * status.
     */
    int LockDev(long l, int i) throws RemoteException;

    /**
     * Takes the long by value and reports only the int status.
     */
    int UnlockDev(long l) throws RemoteException;

    /**
     * bytes and i are inputs, bytes1 is output-only and ints travels both ways. bytes1 must be
     * sized by the caller, because the service only fills an array of that length and cannot grow
     * it.
     */
    int Transmit(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * All inputs: bytes is copied in full and i is passed after it by value; no argument is
     * written back.
     */
    int ChangeDevAuthKey(long l, byte[] bytes, int i) throws RemoteException;

    /**
     * Same marshalling as ChangeDevAuthKey under its own transaction code: bytes and i go in, and
     * only the status comes back.
     */
    int DevAuth(long l, byte[] bytes, int i) throws RemoteException;

    /**
     * i, bytes and bytes1 are inputs. ints is output-only, so any value the caller stores in it
     * before the call is not seen by a remote service.
     */
    int ChangePIN(long l, int i, byte[] bytes, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * The three int arrays are all output-only. Each is sent as a length and read back after the
     * status in the order ints, ints1, ints2.
     */
    int GetPINInfo(long l, int i, int[] ints, int[] ints1, int[] ints2) throws RemoteException;

    /**
     * i and bytes are inputs; ints is output-only and receives the service's values in place after
     * the status is read.
     */
    int VerifyPIN(long l, int i, byte[] bytes, int[] ints) throws RemoteException;

    /**
     * bytes and bytes1 are sent in full; ints is output-only and is the only argument written
     * back.
     */
    int UnblockPIN(long l, byte[] bytes, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * Value-only call: the long goes out and the status comes back.
     */
    int ClearSecureState(long l) throws RemoteException;

    /**
     * Of its eight arguments only longs is written back. Unlike every other long array in this
     * interface, it is also sent with its contents, so the service sees what the caller put in it.
     */
    int CreateApplication(long l, byte[] bytes, byte[] bytes1, int i, byte[] bytes2, int i1, int i2, long[] longs) throws RemoteException;

    /**
     * bytes is output-only while ints is sent with its contents and returned. Both are copied back
     * into the caller's arrays after the status.
     */
    int EnumApplication(long l, byte[] bytes, int[] ints) throws RemoteException;

    /**
     * Input-only: the long and the bytes go out, and only the status returns.
     */
    int DeleteApplication(long l, byte[] bytes) throws RemoteException;

    /**
     * bytes goes in; longs is output-only and receives the service's values in place.
     */
    int OpenApplication(long l, byte[] bytes, long[] longs) throws RemoteException;

    /**
     * Sends the long and returns the status; there are no output arguments.
     */
    int CloseApplication(long l) throws RemoteException;

    /**
     * All five arguments are inputs, written in declaration order: the long, bytes, then the three
     * ints.
     */
    int CreateFile(long l, byte[] bytes, int i, int i1, int i2) throws RemoteException;

    /**
     * Input-only: the long and bytes go out, and only the status comes back.
     */
    int DeleteFile(long l, byte[] bytes) throws RemoteException;

    /**
     * Marshalled like EnumApplication: bytes is output-only and ints travels both ways.
     */
    int EnumFiles(long l, byte[] bytes, int[] ints) throws RemoteException;

    /**
     * bytes is an input. fileAttribute is output-only and is filled by readFromParcel on return,
     * so the caller must pass an existing object.
     */
    int GetFileInfo(long l, byte[] bytes, FileAttribute fileAttribute) throws RemoteException;

    /**
     * bytes, i and i1 are inputs. bytes1 is output-only and must be sized by the caller; ints is
     * sent with its contents and copied back.
     */
    int ReadFile(long l, byte[] bytes, int i, int i1, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * All inputs: both byte arrays are copied in full, each followed by its int, and only the
     * status is returned.
     */
    int WriteFile(long l, byte[] bytes, int i, byte[] bytes1, int i1) throws RemoteException;

    /**
     * bytes goes in. longs is output-only, so its prior contents are not sent to a remote service.
     */
    int CreateContainer(long l, byte[] bytes, long[] longs) throws RemoteException;

    /**
     * Input-only; only the status is returned.
     */
    int DeleteContainer(long l, byte[] bytes) throws RemoteException;

    /**
     * Both bytes and ints are output-only, each sent as a length only. In EnumApplication and
     * EnumFiles, by contrast, the int array is also sent with its contents.
     */
    int EnumContainer(long l, byte[] bytes, int[] ints) throws RemoteException;

    /**
     * Marshalled like OpenApplication: bytes goes in and longs comes out.
     */
    int OpenContainer(long l, byte[] bytes, long[] longs) throws RemoteException;

    /**
     * Value-only: the long goes out and the status comes back.
     */
    int CloseContainer(long l) throws RemoteException;

    /**
     * ints is output-only and is the sole value returned besides the status.
     */
    int GetContainerType(long l, int[] ints) throws RemoteException;

    /**
     * All inputs; bytes is copied in full between the two int values.
     */
    int ImportCertificate(long l, int i, byte[] bytes, int i1) throws RemoteException;

    /**
     * Both bytes and ints travel both ways: their contents are sent and the service's versions are
     * copied back. A null bytes is tolerated on the way back, because the Proxy reads and drops
     * the returned array instead of copying it.
     */
    int ExportCertificate(long l, int i, byte[] bytes, int[] ints) throws RemoteException;

    /**
     * bytes is output-only, so the service writes into a fresh array of the caller's length; i is
     * passed by value after it.
     */
    int GenRandom(long l, byte[] bytes, int i) throws RemoteException;

    /**
     * rsaPrivateKeyBlob is output-only and must be non-null, because the Proxy reads the service's
     * blob into it.
     */
    int GenExtRSAKey(long l, int i, RsaPrivateKeyBlob rsaPrivateKeyBlob) throws RemoteException;

    /**
     * rsaPublicKeyBlob is output-only; the caller's object is filled from the reply after the
     * status is read.
     */
    int GenRSAKeyPair(long l, int i, RsaPublicKeyBlob rsaPublicKeyBlob) throws RemoteException;

    /**
     * All six arguments are inputs and none is written back.
     */
    int ImportRSAKeyPair(long l, int i, byte[] bytes, int i1, byte[] bytes1, int i2) throws RemoteException;

    /**
     * bytes and i are inputs, bytes1 is output-only and ints is sent and returned. bytes1 must
     * already be as long as the output it is to receive.
     */
    int RSASignData(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * Every argument is an input. The blob is sent behind a presence marker, so null is allowed,
     * and the two byte arrays follow, each with its int.
     */
    int RSAVerify(long l, RsaPublicKeyBlob rsaPublicKeyBlob, byte[] bytes, int i, byte[] bytes1, int i1) throws RemoteException;

    /**
     * The blob and i are inputs. bytes and longs are output-only and ints goes both ways; the
     * outputs are read back as bytes, ints, then longs.
     */
    int RSAExportSessionKey(long l, int i, RsaPublicKeyBlob rsaPublicKeyBlob, byte[] bytes, int[] ints, long[] longs) throws RemoteException;

    /**
     * The blob, bytes and i are inputs. bytes1 is sent with its contents and copied back, and ints
     * is output-only.
     */
    int ExtRSAPubKeyOperation(long l, RsaPublicKeyBlob rsaPublicKeyBlob, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * Marshalled like ExtRSAPubKeyOperation, with a private-key blob as the second argument.
     */
    int ExtRSAPriKeyOperation(long l, RsaPrivateKeyBlob rsaPrivateKeyBlob, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * eccPublicKeyBlob is output-only and is overwritten from the reply, so it must be non-null.
     */
    int GenECCKeyPair(long l, int i, EccPublicKeyBlob eccPublicKeyBlob) throws RemoteException;

    /**
     * envelopedKeyBlob is input-only and may be null, which travels as a zero marker.
     */
    int ImportECCKeyPair(long l, EnvelopedKeyBlob envelopedKeyBlob) throws RemoteException;

    /**
     * bytes and i are inputs; eccSignatureBlob is output-only and is filled in place.
     */
    int ECCSignData(long l, byte[] bytes, int i, EccSignatureBlob eccSignatureBlob) throws RemoteException;

    /**
     * All inputs: two nullable blobs on either side of bytes and i; only the status returns.
     */
    int ECCVerify(long l, EccPublicKeyBlob eccPublicKeyBlob, byte[] bytes, int i, EccSignatureBlob eccSignatureBlob) throws RemoteException;

    /**
     * eccPublicKeyBlob is an input, while eccCipherBlob and longs are outputs. The cipher blob is
     * read from the reply before the long array.
     */
    int ECCExportSessionKey(long l, int i, EccPublicKeyBlob eccPublicKeyBlob, EccCipherBlob eccCipherBlob, long[] longs) throws RemoteException;

    /**
     * The public-key blob, bytes and i are inputs; eccCipherBlob is output-only and is filled in
     * place.
     */
    int ExtECCEncrypt(long l, EccPublicKeyBlob eccPublicKeyBlob, byte[] bytes, int i, EccCipherBlob eccCipherBlob) throws RemoteException;

    /**
     * Both blobs are inputs; bytes is output-only and ints travels both ways.
     */
    int ExtECCDecrypt(long l, EccPrivateKeyBlob eccPrivateKeyBlob, EccCipherBlob eccCipherBlob, byte[] bytes, int[] ints) throws RemoteException;

    /**
     * The private-key blob, bytes and i are inputs; eccSignatureBlob is output-only.
     */
    int ExtECCSign(long l, EccPrivateKeyBlob eccPrivateKeyBlob, byte[] bytes, int i, EccSignatureBlob eccSignatureBlob) throws RemoteException;

    /**
     * Marshalled like ECCVerify under its own code: every argument goes in.
     */
    int ExtECCVerify(long l, EccPublicKeyBlob eccPublicKeyBlob, byte[] bytes, int i, EccSignatureBlob eccSignatureBlob) throws RemoteException;

    /**
     * eccPublicKeyBlob is output-only here even though it sits among the inputs. bytes and i1 go
     * in, and longs comes back.
     */
    int GenerateAgreementDataWithECC(long l, int i, EccPublicKeyBlob eccPublicKeyBlob, byte[] bytes, int i1, long[] longs) throws RemoteException;

    /**
     * The first two blobs are inputs and the third, eccPublicKeyBlob2, is output-only. The two
     * byte arrays and their ints go in, and longs comes back.
     */
    int GenerateAgreementDataAndKeyWithECC(long l, int i, EccPublicKeyBlob eccPublicKeyBlob, EccPublicKeyBlob eccPublicKeyBlob1, EccPublicKeyBlob eccPublicKeyBlob2, byte[] bytes, int i1, byte[] bytes1, int i2, long[] longs) throws RemoteException;

    /**
     * Both blobs, bytes and i are inputs; only longs is written back.
     */
    int GenerateKeyWithECC(long l, EccPublicKeyBlob eccPublicKeyBlob, EccPublicKeyBlob eccPublicKeyBlob1, byte[] bytes, int i, long[] longs) throws RemoteException;

    /**
     * i is an input, bytes is output-only and ints travels both ways.
     */
    int ExportPublicKey(long l, int i, byte[] bytes, int[] ints) throws RemoteException;

    /**
     * i, bytes and i1 are inputs; longs is output-only.
     */
    int ImportSessionKey(long l, int i, byte[] bytes, int i1, long[] longs) throws RemoteException;

    /**
     * bytes and i are inputs; longs is output-only.
     */
    int SetSymmKey(long l, byte[] bytes, int i, long[] longs) throws RemoteException;

    /**
     * blockCipherParam is input-only and may be null.
     */
    int EncryptInit(long l, BlockCipherParam blockCipherParam) throws RemoteException;

    /**
     * bytes and i go in, bytes1 is output-only and ints is sent with its contents and copied back.
     */
    int Encrypt(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * Unlike in Encrypt, ints here is output-only, so a remote service sees a zero-filled array of
     * the caller's length.
     */
    int EncryptUpdate(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * Both arrays are output-only; apart from the long, only their lengths reach the service.
     */
    int EncryptFinal(long l, byte[] bytes, int[] ints) throws RemoteException;

    /**
     * blockCipherParam is input-only and nullable, as in EncryptInit.
     */
    int DecryptInit(long l, BlockCipherParam blockCipherParam) throws RemoteException;

    /**
     * Marshalled like Encrypt: bytes1 is output-only and ints travels both ways.
     */
    int Decrypt(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * ints travels both ways here, so its contents reach the service, the same as in Decrypt.
     */
    int DecryptUpdate(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * bytes is output-only and ints is sent with its contents and copied back.
     */
    int DecryptFinal(long l, byte[] bytes, int[] ints) throws RemoteException;

    /**
     * i, the nullable eccPublicKeyBlob, bytes and i1 are inputs; longs is output-only.
     */
    int DigestInit(long l, int i, EccPublicKeyBlob eccPublicKeyBlob, byte[] bytes, int i1, long[] longs) throws RemoteException;

    /**
     * bytes and i go in, bytes1 is output-only and ints travels both ways.
     */
    int Digest(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * Input-only: bytes and i go out, and only the status returns.
     */
    int DigestUpdate(long l, byte[] bytes, int i) throws RemoteException;

    /**
     * bytes is output-only and ints is sent and returned.
     */
    int DigestFinal(long l, byte[] bytes, int[] ints) throws RemoteException;

    /**
     * blockCipherParam is a nullable input; longs is output-only.
     */
    int MacInit(long l, BlockCipherParam blockCipherParam, long[] longs) throws RemoteException;

    /**
     * bytes and i go in; bytes1 is output-only and ints travels both ways.
     */
    int Mac(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException;

    /**
     * Input-only, marshalled like DigestUpdate under its own code.
     */
    int MacUpdate(long l, byte[] bytes, int i) throws RemoteException;

    /**
     * Both arrays are output-only, as in EncryptFinal.
     */
    int MacFinal(long l, byte[] bytes, int[] ints) throws RemoteException;

    /**
     * Value-only: the long goes out and the status returns.
     */
    int CloseHandle(long l) throws RemoteException;


    /**
     * Service-side base class. A concrete subclass implements the interface methods, and
     * onTransact unpacks each incoming Parcel, calls the matching method on this object and packs
     * the status and outputs into the reply. Because it extends Binder, an instance is itself the
     * IBinder that clients receive.
     */
    abstract class Stub extends Binder implements ISkfApiProxy {

        /**
         * Interface token written by every Proxy call and checked by enforceInterface in each
         * onTransact case. The same string answers INTERFACE_TRANSACTION and keys the local lookup
         * in asInterface, so client and service must use the same value.
         */
        private static final String DESCRIPTOR = "com.ralvalor.skfapi.jar.ISkfApiProxy";
        /**
         * One transaction code per interface method, numbered consecutively from 1, which equals
         * IBinder.FIRST_CALL_TRANSACTION. Proxy and onTransact use the same constants, so a client
         * and a service built with different numbering would run the wrong method for a call.
         */
        static final int TRANSACTION_WaitForDevEvent = 1;
        static final int TRANSACTION_CancelWaitForDevEvent = 2;
        static final int TRANSACTION_EnumDev = 3;
        static final int TRANSACTION_ConnectDev = 4;
        static final int TRANSACTION_DisConnectDev = 5;
        static final int TRANSACTION_GetDevState = 6;
        static final int TRANSACTION_SetLabel = 7;
        static final int TRANSACTION_GetDevInfo = 8;
        static final int TRANSACTION_LockDev = 9;
        static final int TRANSACTION_UnlockDev = 10;
        static final int TRANSACTION_Transmit = 11;
        static final int TRANSACTION_ChangeDevAuthKey = 12;
        static final int TRANSACTION_DevAuth = 13;
        static final int TRANSACTION_ChangePIN = 14;
        static final int TRANSACTION_GetPINInfo = 15;
        static final int TRANSACTION_VerifyPIN = 16;
        static final int TRANSACTION_UnblockPIN = 17;
        static final int TRANSACTION_ClearSecureState = 18;
        static final int TRANSACTION_CreateApplication = 19;
        static final int TRANSACTION_EnumApplication = 20;
        static final int TRANSACTION_DeleteApplication = 21;
        static final int TRANSACTION_OpenApplication = 22;
        static final int TRANSACTION_CloseApplication = 23;
        static final int TRANSACTION_CreateFile = 24;
        static final int TRANSACTION_DeleteFile = 25;
        static final int TRANSACTION_EnumFiles = 26;
        static final int TRANSACTION_GetFileInfo = 27;
        static final int TRANSACTION_ReadFile = 28;
        static final int TRANSACTION_WriteFile = 29;
        static final int TRANSACTION_CreateContainer = 30;
        static final int TRANSACTION_DeleteContainer = 31;
        static final int TRANSACTION_EnumContainer = 32;
        static final int TRANSACTION_OpenContainer = 33;
        static final int TRANSACTION_CloseContainer = 34;
        static final int TRANSACTION_GetContainerType = 35;
        static final int TRANSACTION_ImportCertificate = 36;
        static final int TRANSACTION_ExportCertificate = 37;
        static final int TRANSACTION_GenRandom = 38;
        static final int TRANSACTION_GenExtRSAKey = 39;
        static final int TRANSACTION_GenRSAKeyPair = 40;
        static final int TRANSACTION_ImportRSAKeyPair = 41;
        static final int TRANSACTION_RSASignData = 42;
        static final int TRANSACTION_RSAVerify = 43;
        static final int TRANSACTION_RSAExportSessionKey = 44;
        static final int TRANSACTION_ExtRSAPubKeyOperation = 45;
        static final int TRANSACTION_ExtRSAPriKeyOperation = 46;
        static final int TRANSACTION_GenECCKeyPair = 47;
        static final int TRANSACTION_ImportECCKeyPair = 48;
        static final int TRANSACTION_ECCSignData = 49;
        static final int TRANSACTION_ECCVerify = 50;
        static final int TRANSACTION_ECCExportSessionKey = 51;
        static final int TRANSACTION_ExtECCEncrypt = 52;
        static final int TRANSACTION_ExtECCDecrypt = 53;
        static final int TRANSACTION_ExtECCSign = 54;
        static final int TRANSACTION_ExtECCVerify = 55;
        static final int TRANSACTION_GenerateAgreementDataWithECC = 56;
        static final int TRANSACTION_GenerateAgreementDataAndKeyWithECC = 57;
        static final int TRANSACTION_GenerateKeyWithECC = 58;
        static final int TRANSACTION_ExportPublicKey = 59;
        static final int TRANSACTION_ImportSessionKey = 60;
        static final int TRANSACTION_SetSymmKey = 61;
        static final int TRANSACTION_EncryptInit = 62;
        static final int TRANSACTION_Encrypt = 63;
        static final int TRANSACTION_EncryptUpdate = 64;
        static final int TRANSACTION_EncryptFinal = 65;
        static final int TRANSACTION_DecryptInit = 66;
        static final int TRANSACTION_Decrypt = 67;
        static final int TRANSACTION_DecryptUpdate = 68;
        static final int TRANSACTION_DecryptFinal = 69;
        static final int TRANSACTION_DigestInit = 70;
        static final int TRANSACTION_Digest = 71;
        static final int TRANSACTION_DigestUpdate = 72;
        static final int TRANSACTION_DigestFinal = 73;
        static final int TRANSACTION_MacInit = 74;
        static final int TRANSACTION_Mac = 75;
        static final int TRANSACTION_MacUpdate = 76;
        static final int TRANSACTION_MacFinal = 77;
        /**
         * CloseHandle takes the last code, 78, which matches the number of interface methods.
         */
        static final int TRANSACTION_CloseHandle = 78;

        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR. This is what lets
            // queryLocalInterface in asInterface return it to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a binder obtained elsewhere into the interface. Null stays null; a binder
         * living in this process yields its own Stub, so calls run directly without Parcels; any
         * other binder is wrapped in a new Proxy. In the direct case the implementation receives
         * the caller's own arrays and blobs, so output-only arguments arrive with their current
         * contents.
         */
        public static ISkfApiProxy asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns the object registered by attachInterface when the binder
            // belongs to this process, and null for a remote binder.
            IInterface in = iBinder.queryLocalInterface(DESCRIPTOR);
            if ((in != null) && (in instanceof ISkfApiProxy)) {
                return (ISkfApiProxy) in;
            }
            // Each call builds a new Proxy that holds only the binder, so repeated calls cost one
            // small allocation and share no state.
            return new Proxy(iBinder);
        }

        // Output arrays arrive as a length only: a negative length means null, otherwise a fresh array of that size.
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case must read fields in exactly the order its Proxy method wrote them and
            // write the reply in the order the Proxy reads it. A Parcel is a flat stream, so one
            // field too many or too few shifts every later value.
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR; this code reads no
                // interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_WaitForDevEvent: {
                    // enforceInterface consumes the token the Proxy wrote and throws
                    // SecurityException if it differs from DESCRIPTOR, so a mismatched client
                    // fails before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0Length = data.readInt();
                    byte[] _arg0 = _arg0Length < 0 ? null : new byte[_arg0Length];
                    // ints arrives with its contents because the Proxy wrote it with
                    // writeIntArray. createIntArray rebuilds it, or yields null when the Proxy
                    // sent null.
                    int[] _arg1 = data.createIntArray();
                    int _arg2Length = data.readInt();
                    int[] _arg2 = _arg2Length < 0 ? null : new int[_arg2Length];
                    // The call runs the subclass's implementation on the binder thread that
                    // received the transaction; the arrays it fills are sent back below.
                    int _result = WaitForDevEvent(_arg0, _arg1, _arg2);
                    // writeNoException writes the success header that the Proxy's readException
                    // expects ahead of the result. An exception thrown by the implementation
                    // leaves this case before any of the reply is written.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Output order is result, then bytes, ints and ints1, matching the reads in
                    // Proxy.WaitForDevEvent.
                    reply.writeByteArray(_arg0);
                    reply.writeIntArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                case TRANSACTION_CancelWaitForDevEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments to read after the token; the reply is just the header and
                    // status.
                    int _result = CancelWaitForDevEvent();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_EnumDev: {
                    data.enforceInterface(DESCRIPTOR);
                    // The plain int is read before the byte-array length because the Proxy writes
                    // them in that order.
                    int _arg0 = data.readInt();
                    int _arg1Length = data.readInt();
                    byte[] _arg1 = _arg1Length < 0 ? null : new byte[_arg1Length];
                    int[] _arg2 = data.createIntArray();
                    int _result = EnumDev(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                case TRANSACTION_ConnectDev: {
                    data.enforceInterface(DESCRIPTOR);
                    // The byte array arrives in full. The long array arrives as a length and
                    // returns with the service's values.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1Length = data.readInt();
                    long[] _arg1 = _arg1Length < 0 ? null : new long[_arg1Length];
                    int _result = ConnectDev(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeLongArray(_arg1);
                    return true;
                }
                case TRANSACTION_DisConnectDev: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = DisConnectDev(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_GetDevState: {
                    data.enforceInterface(DESCRIPTOR);
                    // The device bytes are rebuilt in full; only the int array goes back.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1Length = data.readInt();
                    int[] _arg1 = _arg1Length < 0 ? null : new int[_arg1Length];
                    int _result = GetDevState(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeIntArray(_arg1);
                    return true;
                }
                case TRANSACTION_SetLabel: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _result = SetLabel(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_GetDevInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    // Nothing is read for the DevInfo argument: the stub creates an empty one and
                    // lets the implementation fill it.
                    DevInfo _arg1 = new DevInfo();
                    int _result = GetDevInfo(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The marker is always 1 here because the DevInfo was created above and cannot
                    // be null. The Proxy skips readFromParcel only when it reads a 0.
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object as a
                    // return value rather than an argument.
                    _arg1.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_LockDev: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    int _result = LockDev(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_UnlockDev: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = UnlockDev(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_Transmit: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order is long, bytes in full, int, the output byte-array length, then
                    // ints in full; ints is both sent and returned.
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int[] _arg4 = data.createIntArray();
                    int _result = Transmit(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_ChangeDevAuthKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = ChangeDevAuthKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_DevAuth: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = DevAuth(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_ChangePIN: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    // Two full byte arrays follow the int; the output int array's length comes
                    // last.
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    int _arg4Length = data.readInt();
                    int[] _arg4 = _arg4Length < 0 ? null : new int[_arg4Length];
                    int _result = ChangePIN(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_GetPINInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    // Three separate lengths follow the int i, one per output array, and the three
                    // arrays are written back in the same order after the result.
                    int _arg2Length = data.readInt();
                    int[] _arg2 = _arg2Length < 0 ? null : new int[_arg2Length];
                    int _arg3Length = data.readInt();
                    int[] _arg3 = _arg3Length < 0 ? null : new int[_arg3Length];
                    int _arg4Length = data.readInt();
                    int[] _arg4 = _arg4Length < 0 ? null : new int[_arg4Length];
                    int _result = GetPINInfo(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeIntArray(_arg2);
                    reply.writeIntArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_VerifyPIN: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3Length = data.readInt();
                    int[] _arg3 = _arg3Length < 0 ? null : new int[_arg3Length];
                    int _result = VerifyPIN(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeIntArray(_arg3);
                    return true;
                }
                case TRANSACTION_UnblockPIN: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3Length = data.readInt();
                    int[] _arg3 = _arg3Length < 0 ? null : new int[_arg3Length];
                    int _result = UnblockPIN(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeIntArray(_arg3);
                    return true;
                }
                case TRANSACTION_ClearSecureState: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = ClearSecureState(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_CreateApplication: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    int _arg6 = data.readInt();
                    // The long array is rebuilt from its full contents rather than from a length.
                    // This is the only long-array argument whose contents reach the service.
                    long[] _arg7 = data.createLongArray();
                    int _result = CreateApplication(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeLongArray(_arg7);
                    return true;
                }
                case TRANSACTION_EnumApplication: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    // The byte array comes as a length, and the int array after it comes with
                    // contents.
                    int _arg1Length = data.readInt();
                    byte[] _arg1 = _arg1Length < 0 ? null : new byte[_arg1Length];
                    int[] _arg2 = data.createIntArray();
                    int _result = EnumApplication(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                case TRANSACTION_DeleteApplication: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _result = DeleteApplication(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_OpenApplication: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2Length = data.readInt();
                    long[] _arg2 = _arg2Length < 0 ? null : new long[_arg2Length];
                    int _result = OpenApplication(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeLongArray(_arg2);
                    return true;
                }
                case TRANSACTION_CloseApplication: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = CloseApplication(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_CreateFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    int _result = CreateFile(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_DeleteFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _result = DeleteFile(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_EnumFiles: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1Length = data.readInt();
                    byte[] _arg1 = _arg1Length < 0 ? null : new byte[_arg1Length];
                    int[] _arg2 = data.createIntArray();
                    int _result = EnumFiles(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                case TRANSACTION_GetFileInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    // As with DevInfo, the FileAttribute is created here and never read from the
                    // request.
                    FileAttribute _arg2 = new FileAttribute();
                    int _result = GetFileInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_ReadFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    // The output byte array's length is read after the two plain ints, matching
                    // the Proxy's write order.
                    int _arg4Length = data.readInt();
                    byte[] _arg4 = _arg4Length < 0 ? null : new byte[_arg4Length];
                    int[] _arg5 = data.createIntArray();
                    int _result = ReadFile(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg4);
                    reply.writeIntArray(_arg5);
                    return true;
                }
                case TRANSACTION_WriteFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    int _result = WriteFile(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_CreateContainer: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2Length = data.readInt();
                    long[] _arg2 = _arg2Length < 0 ? null : new long[_arg2Length];
                    int _result = CreateContainer(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeLongArray(_arg2);
                    return true;
                }
                case TRANSACTION_DeleteContainer: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _result = DeleteContainer(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_EnumContainer: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    // Both arrays come as lengths here, one read per array. In the EnumApplication
                    // and EnumFiles cases the int array is rebuilt from its contents instead.
                    int _arg1Length = data.readInt();
                    byte[] _arg1 = _arg1Length < 0 ? null : new byte[_arg1Length];
                    int _arg2Length = data.readInt();
                    int[] _arg2 = _arg2Length < 0 ? null : new int[_arg2Length];
                    int _result = EnumContainer(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                case TRANSACTION_OpenContainer: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2Length = data.readInt();
                    long[] _arg2 = _arg2Length < 0 ? null : new long[_arg2Length];
                    int _result = OpenContainer(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeLongArray(_arg2);
                    return true;
                }
                case TRANSACTION_CloseContainer: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = CloseContainer(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_GetContainerType: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1Length = data.readInt();
                    int[] _arg1 = _arg1Length < 0 ? null : new int[_arg1Length];
                    int _result = GetContainerType(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeIntArray(_arg1);
                    return true;
                }
                case TRANSACTION_ImportCertificate: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _result = ImportCertificate(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_ExportCertificate: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    // The byte array is rebuilt from its full contents, not a length, and is
                    // written back after the result. The Proxy has a separate path for reading it
                    // back when the caller passed null.
                    byte[] _arg2 = data.createByteArray();
                    int[] _arg3 = data.createIntArray();
                    int _result = ExportCertificate(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    reply.writeIntArray(_arg3);
                    return true;
                }
                case TRANSACTION_GenRandom: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    // The byte array's length is read before the int, because the Proxy writes the
                    // output array's length ahead of the count value.
                    int _arg1Length = data.readInt();
                    byte[] _arg1 = _arg1Length < 0 ? null : new byte[_arg1Length];
                    int _arg2 = data.readInt();
                    int _result = GenRandom(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_GenExtRSAKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    // The output blob is created here and never read from the request, then
                    // returned behind marker 1 as with DevInfo.
                    RsaPrivateKeyBlob _arg2 = new RsaPrivateKeyBlob();
                    int _result = GenExtRSAKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_GenRSAKeyPair: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    RsaPublicKeyBlob _arg2 = new RsaPublicKeyBlob();
                    int _result = GenRSAKeyPair(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_ImportRSAKeyPair: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    int _result = ImportRSAKeyPair(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_RSASignData: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int[] _arg4 = data.createIntArray();
                    int _result = RSASignData(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_RSAVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    RsaPublicKeyBlob _arg1;
                    // A nonzero int announces a blob that follows. createFromParcel must consume
                    // exactly the fields the Proxy's writeToParcel produced, or the following byte
                    // array is read from the wrong offset.
                    if (0 != data.readInt()) {
                        _arg1 = RsaPublicKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    int _result = RSAVerify(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_RSAExportSessionKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    RsaPublicKeyBlob _arg2;
                    if (0 != data.readInt()) {
                        _arg2 = RsaPublicKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    // After the nullable blob come three output arguments. Of these, only the int
                    // array carries contents into the service.
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int[] _arg4 = data.createIntArray();
                    int _arg5Length = data.readInt();
                    long[] _arg5 = _arg5Length < 0 ? null : new long[_arg5Length];
                    int _result = RSAExportSessionKey(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    reply.writeLongArray(_arg5);
                    return true;
                }
                case TRANSACTION_ExtRSAPubKeyOperation: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    RsaPublicKeyBlob _arg1;
                    if (0 != data.readInt()) {
                        _arg1 = RsaPublicKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    // The second byte array is rebuilt from its full contents and written back
                    // later, while the int array after it arrives as a length only.
                    byte[] _arg4 = data.createByteArray();
                    int _arg5Length = data.readInt();
                    int[] _arg5 = _arg5Length < 0 ? null : new int[_arg5Length];
                    int _result = ExtRSAPubKeyOperation(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg4);
                    reply.writeIntArray(_arg5);
                    return true;
                }
                case TRANSACTION_ExtRSAPriKeyOperation: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    RsaPrivateKeyBlob _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = RsaPrivateKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5Length = data.readInt();
                    int[] _arg5 = _arg5Length < 0 ? null : new int[_arg5Length];
                    int _result = ExtRSAPriKeyOperation(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg4);
                    reply.writeIntArray(_arg5);
                    return true;
                }
                case TRANSACTION_GenECCKeyPair: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    // The public-key blob is output-only, so it is created without reading
                    // anything from the request.
                    EccPublicKeyBlob _arg2 = new EccPublicKeyBlob();
                    int _result = GenECCKeyPair(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_ImportECCKeyPair: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    EnvelopedKeyBlob _arg1;
                    // A 0 marker means the caller passed null, and the implementation then
                    // receives null.
                    if (0 != data.readInt()) {
                        _arg1 = EnvelopedKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _result = ImportECCKeyPair(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_ECCSignData: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    // The signature blob is output-only and is returned behind marker 1 after the
                    // result.
                    EccSignatureBlob _arg3 = new EccSignatureBlob();
                    int _result = ECCSignData(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg3.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_ECCVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    EccPublicKeyBlob _arg1;
                    if (0 != data.readInt()) {
                        _arg1 = EccPublicKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    // The signature variable is declared here but filled only after the byte array
                    // and int are read, because the Proxy writes the signature blob last.
                    EccSignatureBlob _arg4;
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    if (0 != data.readInt()) {
                        _arg4 = EccSignatureBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    int _result = ECCVerify(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_ECCExportSessionKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    EccPublicKeyBlob _arg2;
                    if (0 != data.readInt()) {
                        _arg2 = EccPublicKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    // The cipher blob is output-only, so it is created without reading anything.
                    // The long-array length that follows in the request belongs to the last
                    // argument.
                    EccCipherBlob _arg3 = new EccCipherBlob();
                    int _arg4Length = data.readInt();
                    long[] _arg4 = _arg4Length < 0 ? null : new long[_arg4Length];
                    int _result = ECCExportSessionKey(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Reply order is result, marker, cipher blob, then the long array. The Proxy
                    // reads the long array only after readFromParcel, so the blob's write and read
                    // must cover the same fields.
                    reply.writeInt(1);
                    _arg3.writeToParcel(reply, 1);
                    reply.writeLongArray(_arg4);
                    return true;
                }
                case TRANSACTION_ExtECCEncrypt: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    EccPublicKeyBlob _arg1;
                    if (0 != data.readInt()) {
                        _arg1 = EccPublicKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    // The output cipher blob is created after the byte array and int are read; the
                    // request holds nothing for it.
                    EccCipherBlob _arg4 = new EccCipherBlob();
                    int _result = ExtECCEncrypt(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg4.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_ExtECCDecrypt: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    EccPrivateKeyBlob _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = EccPrivateKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    EccCipherBlob _arg2;
                    // Both blobs are read in order, each behind its own marker, before the output
                    // byte array's length.
                    if (data.readInt() != 0) {
                        _arg2 = EccCipherBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int[] _arg4 = data.createIntArray();
                    int _result = ExtECCDecrypt(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_ExtECCSign: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    EccPrivateKeyBlob _arg1;
                    if (0 != data.readInt()) {
                        _arg1 = EccPrivateKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    // The signature blob is output-only and goes back behind marker 1.
                    EccSignatureBlob _arg4 = new EccSignatureBlob();
                    int _result = ExtECCSign(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg4.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_ExtECCVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    EccPublicKeyBlob _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = EccPublicKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    EccSignatureBlob _arg4;
                    // The signature blob is read last, after the byte array and int, just as the
                    // Proxy writes it.
                    if (data.readInt() != 0) {
                        _arg4 = EccSignatureBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    int _result = ExtECCVerify(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_GenerateAgreementDataWithECC: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    // Although it is the third argument, the public-key blob is output-only:
                    // nothing is read for it, and the request continues with the byte array.
                    EccPublicKeyBlob _arg2 = new EccPublicKeyBlob();
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    int _arg5Length = data.readInt();
                    long[] _arg5 = _arg5Length < 0 ? null : new long[_arg5Length];
                    int _result = GenerateAgreementDataWithECC(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, 1);
                    reply.writeLongArray(_arg5);
                    return true;
                }
                case TRANSACTION_GenerateAgreementDataAndKeyWithECC: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    EccPublicKeyBlob _arg2;
                    if (data.readInt() != 0) {
                        _arg2 = EccPublicKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    EccPublicKeyBlob _arg3;
                    if (data.readInt() != 0) {
                        _arg3 = EccPublicKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    // Only the third blob is created locally; the first two were read from the
                    // request behind their markers.
                    EccPublicKeyBlob _arg4 = new EccPublicKeyBlob();
                    byte[] _arg5 = data.createByteArray();
                    int _arg6 = data.readInt();
                    byte[] _arg7 = data.createByteArray();
                    int _arg8 = data.readInt();
                    int _arg9Length = data.readInt();
                    long[] _arg9 = _arg9Length < 0 ? null : new long[_arg9Length];
                    int _result = GenerateAgreementDataAndKeyWithECC(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The returned blob comes before the long array, the order in which
                    // Proxy.GenerateAgreementDataAndKeyWithECC reads them.
                    reply.writeInt(1);
                    _arg4.writeToParcel(reply, 1);
                    reply.writeLongArray(_arg9);
                    return true;
                }
                case TRANSACTION_GenerateKeyWithECC: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    EccPublicKeyBlob _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = EccPublicKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    EccPublicKeyBlob _arg2;
                    // The second nullable input blob has its own marker, read right after the
                    // first blob's fields.
                    if (data.readInt() != 0) {
                        _arg2 = EccPublicKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    int _arg5Length = data.readInt();
                    long[] _arg5 = _arg5Length < 0 ? null : new long[_arg5Length];
                    int _result = GenerateKeyWithECC(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeLongArray(_arg5);
                    return true;
                }
                case TRANSACTION_ExportPublicKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    int _arg2Length = data.readInt();
                    // The byte array arrives as a length and the int array after it with contents.
                    byte[] _arg2 = _arg2Length < 0 ? null : new byte[_arg2Length];
                    int[] _arg3 = data.createIntArray();
                    int _result = ExportPublicKey(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    reply.writeIntArray(_arg3);
                    return true;
                }
                case TRANSACTION_ImportSessionKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    // The output long array's length is the last field of the request.
                    int _arg4Length = data.readInt();
                    long[] _arg4 = _arg4Length < 0 ? null : new long[_arg4Length];
                    int _result = ImportSessionKey(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeLongArray(_arg4);
                    return true;
                }
                case TRANSACTION_SetSymmKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3Length = data.readInt();
                    long[] _arg3 = _arg3Length < 0 ? null : new long[_arg3Length];
                    int _result = SetSymmKey(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeLongArray(_arg3);
                    return true;
                }
                case TRANSACTION_EncryptInit: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    BlockCipherParam _arg1;
                    if (data.readInt() != 0) {
                        // A nonzero marker means the cipher parameters follow in the request; a 0
                        // passes null to the implementation.
                        _arg1 = BlockCipherParam.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _result = EncryptInit(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_Encrypt: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int[] _arg4 = data.createIntArray();
                    int _result = Encrypt(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_EncryptUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    // Both output arrays arrive as lengths, so the implementation's int array
                    // starts zero-filled.
                    int _arg4Length = data.readInt();
                    int[] _arg4 = _arg4Length < 0 ? null : new int[_arg4Length];
                    int _result = EncryptUpdate(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_EncryptFinal: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1Length = data.readInt();
                    // Both arrays are output-only, so only their lengths are read.
                    byte[] _arg1 = _arg1Length < 0 ? null : new byte[_arg1Length];
                    int _arg2Length = data.readInt();
                    int[] _arg2 = _arg2Length < 0 ? null : new int[_arg2Length];
                    int _result = EncryptFinal(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                case TRANSACTION_DecryptInit: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    BlockCipherParam _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = BlockCipherParam.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _result = DecryptInit(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_Decrypt: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int[] _arg4 = data.createIntArray();
                    int _result = Decrypt(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_DecryptUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int[] _arg4 = data.createIntArray();
                    int _result = DecryptUpdate(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_DecryptFinal: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1Length = data.readInt();
                    byte[] _arg1 = _arg1Length < 0 ? null : new byte[_arg1Length];
                    // Unlike in EncryptFinal, the int array here is rebuilt from its contents.
                    int[] _arg2 = data.createIntArray();
                    int _result = DecryptFinal(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                case TRANSACTION_DigestInit: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    EccPublicKeyBlob _arg2;
                    // The nullable public-key blob sits between the int and the byte array, as the
                    // Proxy writes it.
                    if (data.readInt() != 0) {
                        _arg2 = EccPublicKeyBlob.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    int _arg5Length = data.readInt();
                    long[] _arg5 = _arg5Length < 0 ? null : new long[_arg5Length];
                    int _result = DigestInit(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeLongArray(_arg5);
                    return true;
                }
                case TRANSACTION_Digest: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int[] _arg4 = data.createIntArray();
                    int _result = Digest(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_DigestUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    // Input-only: nothing but the status is written back.
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = DigestUpdate(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_DigestFinal: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1Length = data.readInt();
                    byte[] _arg1 = _arg1Length < 0 ? null : new byte[_arg1Length];
                    int[] _arg2 = data.createIntArray();
                    int _result = DigestFinal(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                case TRANSACTION_MacInit: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    BlockCipherParam _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = BlockCipherParam.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    // The nullable cipher parameters are followed by the length of the output long
                    // array.
                    int _arg2Length = data.readInt();
                    long[] _arg2 = _arg2Length < 0 ? null : new long[_arg2Length];
                    int _result = MacInit(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeLongArray(_arg2);
                    return true;
                }
                case TRANSACTION_Mac: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int[] _arg4 = data.createIntArray();
                    int _result = Mac(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_MacUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = MacUpdate(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_MacFinal: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1Length = data.readInt();
                    byte[] _arg1 = _arg1Length < 0 ? null : new byte[_arg1Length];
                    // Both arrays arrive as lengths, as in EncryptFinal.
                    int _arg2Length = data.readInt();
                    int[] _arg2 = _arg2Length < 0 ? null : new int[_arg2Length];
                    int _result = MacFinal(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                case TRANSACTION_CloseHandle: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    // Value-only: the long is read and the status is written back.
                    int _result = CloseHandle(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    // Unrecognised codes go to Binder.onTransact, which handles the framework
                    // codes it knows and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder, so it hands back this.
            return this;
        }

        /**
         * Client side used when the binder lives in another process. Each method borrows two
         * Parcels, writes the token and arguments, and makes a blocking transact with flags 0. It
         * then rethrows any reported exception, reads the status, copies outputs into the caller's
         * arrays and blobs, and recycles both Parcels.
         */
        private static class Proxy implements ISkfApiProxy {

            /**
             * The remote binder every call is sent through; it is set once in the constructor and
             * never replaced.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * Returns the wrapped remote binder rather than the Proxy, so passing the interface on
             * through Binder hands over the original service binder.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; it reports the token this Proxy writes at the start of
             * every request.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * For an output-only array only its length is sent. Passing new byte[16] writes 16;
             * the stub allocates a 16-byte array for the implementation, and the 16 bytes sent
             * back are copied into the caller's array. The caller's array is never replaced, so
             * its reference and length stay the same.
             */
            @Override
            public int WaitForDevEvent(byte[] _arg0, int[] _arg1, int[] _arg2) throws RemoteException {
                // Parcels come from a shared pool and must be returned with recycle. The finally
                // block does that on every path, including when transact throws RemoteException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because every onTransact case calls enforceInterface
                    // before reading anything else.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null output array is sent as -1, which the stub turns into a null argument
                    // for the implementation.
                    if (_arg0 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg0.length);
                    }
                    // This array is written with its contents because the service both reads and
                    // updates it.
                    _data.writeIntArray(_arg1);
                    if (_arg2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg2.length);
                    }
                    // Flags 0 makes a blocking two-way call; the reply Parcel has been filled by
                    // the time transact returns.
                    mRemote.transact(TRANSACTION_WaitForDevEvent, _data, _reply, 0);
                    // readException consumes the header the stub wrote with writeNoException, or
                    // throws the exception the remote side reported, so the next read is the
                    // status int.
                    _reply.readException();
                    int _result = _reply.readInt();
                    // These reads match the stub's writes in order. Parcel's in-place reads need
                    // the returned length to equal the caller's, and the stub meets this by
                    // sending back the very arrays it built at the lengths sent.
                    _reply.readByteArray(_arg0);
                    _reply.readIntArray(_arg1);
                    _reply.readIntArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The request holds only the interface token, and the reply only the exception header
             * and status.
             */
            @Override
            public int CancelWaitForDevEvent() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_CancelWaitForDevEvent, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the int, the output length of the byte array and the full int array, then
             * copies both arrays back after the status.
             */
            @Override
            public int EnumDev(int _arg0, byte[] _arg1, int[] _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(_arg0);
                    if (_arg1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg1.length);
                    }
                    _data.writeIntArray(_arg2);
                    mRemote.transact(TRANSACTION_EnumDev, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg1);
                    _reply.readIntArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The byte array goes with writeByteArray, so null is allowed and reaches the service
             * as null. The long array is read back into the caller's own array after the status.
             */
            @Override
            public int ConnectDev(byte[] _arg0, long[] _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(_arg0);
                    if (_arg1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg1.length);
                    }
                    mRemote.transact(TRANSACTION_ConnectDev, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readLongArray(_arg1);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the status straight from the reply; there is nothing else to read.
             */
            @Override
            public int DisConnectDev(long _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    mRemote.transact(TRANSACTION_DisConnectDev, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * After the status, readIntArray copies the service's values into the caller's int
             * array, whose length was sent ahead.
             */
            @Override
            public int GetDevState(byte[] _arg0, int[] _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(_arg0);
                    if (_arg1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg1.length);
                    }
                    mRemote.transact(TRANSACTION_GetDevState, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readIntArray(_arg1);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the long and the full bytes, and returns the status with no outputs.
             */
            @Override
            public int SetLabel(long _arg0, byte[] _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    mRemote.transact(TRANSACTION_SetLabel, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Nothing is written for the DevInfo. The stub always replies with marker 1, so
             * readFromParcel then runs on the caller's object, which must therefore be non-null.
             */
            @Override
            public int GetDevInfo(long _arg0, DevInfo _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    mRemote.transact(TRANSACTION_GetDevInfo, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        _arg1.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long, then the int, the order in which the stub reads them.
             */
            @Override
            public int LockDev(long _arg0, int _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    mRemote.transact(TRANSACTION_LockDev, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same request shape as DisConnectDev, sent under the UnlockDev code.
             */
            @Override
            public int UnlockDev(long _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    mRemote.transact(TRANSACTION_UnlockDev, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long, the full bytes, the int, the output byte array's length, then the
             * full int array. It reads back the byte array, then the int array.
             */
            @Override
            public int Transmit(long _arg0, byte[] _arg1, int _arg2, byte[] _arg3, int[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    _data.writeIntArray(_arg4);
                    mRemote.transact(TRANSACTION_Transmit, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg3);
                    _reply.readIntArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long, the full bytes and the int; nothing beyond the status is read back.
             */
            @Override
            public int ChangeDevAuthKey(long _arg0, byte[] _arg1, int _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    mRemote.transact(TRANSACTION_ChangeDevAuthKey, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same request layout as ChangeDevAuthKey; only the transaction code tells the stub
             * which of the two to run.
             */
            @Override
            public int DevAuth(long _arg0, byte[] _arg1, int _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    mRemote.transact(TRANSACTION_DevAuth, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Both byte arrays go in full before the output length of the int array, which is the
             * only thing read back.
             */
            @Override
            public int ChangePIN(long _arg0, int _arg1, byte[] _arg2, byte[] _arg3, int[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    _data.writeByteArray(_arg2);
                    _data.writeByteArray(_arg3);
                    if (_arg4 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg4.length);
                    }
                    mRemote.transact(TRANSACTION_ChangePIN, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readIntArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * With three one-element arrays the request carries lengths 1, 1, 1. The reply then
             * holds the status and three one-element arrays, copied into the caller's arrays in
             * argument order.
             */
            @Override
            public int GetPINInfo(long _arg0, int _arg1, int[] _arg2, int[] _arg3, int[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    if (_arg2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg2.length);
                    }
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    if (_arg4 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg4.length);
                    }
                    mRemote.transact(TRANSACTION_GetPINInfo, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readIntArray(_arg2);
                    _reply.readIntArray(_arg3);
                    _reply.readIntArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long, the int, the full bytes and the int array's length; only the int
             * array is read back.
             */
            @Override
            public int VerifyPIN(long _arg0, int _arg1, byte[] _arg2, int[] _arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    _data.writeByteArray(_arg2);
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    mRemote.transact(TRANSACTION_VerifyPIN, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readIntArray(_arg3);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two full byte arrays are followed by the output length, and the int array is read
             * back after the status.
             */
            @Override
            public int UnblockPIN(long _arg0, byte[] _arg1, byte[] _arg2, int[] _arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeByteArray(_arg2);
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    mRemote.transact(TRANSACTION_UnblockPIN, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readIntArray(_arg3);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Value-only: writes the long and returns the status read from the reply.
             */
            @Override
            public int ClearSecureState(long _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    mRemote.transact(TRANSACTION_ClearSecureState, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes every argument in declaration order, the long array in full. After the
             * status, the service's long array is copied into the caller's, which the stub returns
             * at the length it received.
             */
            @Override
            public int CreateApplication(long _arg0, byte[] _arg1, byte[] _arg2, int _arg3, byte[] _arg4, int _arg5, int _arg6, long[] _arg7) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeByteArray(_arg2);
                    _data.writeInt(_arg3);
                    _data.writeByteArray(_arg4);
                    _data.writeInt(_arg5);
                    _data.writeInt(_arg6);
                    _data.writeLongArray(_arg7);
                    mRemote.transact(TRANSACTION_CreateApplication, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readLongArray(_arg7);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The byte array goes as a length and the int array in full; both are read back after
             * the status.
             */
            @Override
            public int EnumApplication(long _arg0, byte[] _arg1, int[] _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg1.length);
                    }
                    _data.writeIntArray(_arg2);
                    mRemote.transact(TRANSACTION_EnumApplication, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg1);
                    _reply.readIntArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long and the full bytes; the status is the whole result.
             */
            @Override
            public int DeleteApplication(long _arg0, byte[] _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    mRemote.transact(TRANSACTION_DeleteApplication, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The long array is sent as a length, and its filled contents are read back after the
             * status.
             */
            @Override
            public int OpenApplication(long _arg0, byte[] _arg1, long[] _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    if (_arg2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg2.length);
                    }
                    mRemote.transact(TRANSACTION_OpenApplication, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readLongArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Value-only: the long goes out and the status comes back.
             */
            @Override
            public int CloseApplication(long _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    mRemote.transact(TRANSACTION_CloseApplication, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The three ints follow the bytes in the request, in the order the stub reads _arg2,
             * _arg3 and _arg4.
             */
            @Override
            public int CreateFile(long _arg0, byte[] _arg1, int _arg2, int _arg3, int _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    _data.writeInt(_arg3);
                    _data.writeInt(_arg4);
                    mRemote.transact(TRANSACTION_CreateFile, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long and the full bytes and returns the status.
             */
            @Override
            public int DeleteFile(long _arg0, byte[] _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    mRemote.transact(TRANSACTION_DeleteFile, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The byte array goes as a length and the int array in full; both are copied back in
             * that order.
             */
            @Override
            public int EnumFiles(long _arg0, byte[] _arg1, int[] _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg1.length);
                    }
                    _data.writeIntArray(_arg2);
                    mRemote.transact(TRANSACTION_EnumFiles, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg1);
                    _reply.readIntArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same output-blob handling as GetDevInfo: nothing is sent for the FileAttribute, and
             * it is read into when the marker is nonzero, so it must be non-null.
             */
            @Override
            public int GetFileInfo(long _arg0, byte[] _arg1, FileAttribute _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    mRemote.transact(TRANSACTION_GetFileInfo, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        _arg2.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long, the full bytes, two ints, the output byte array's length and the
             * full int array. It reads back the byte array, then the int array.
             */
            @Override
            public int ReadFile(long _arg0, byte[] _arg1, int _arg2, int _arg3, byte[] _arg4, int[] _arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    _data.writeInt(_arg3);
                    if (_arg4 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg4.length);
                    }
                    _data.writeIntArray(_arg5);
                    mRemote.transact(TRANSACTION_ReadFile, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg4);
                    _reply.readIntArray(_arg5);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes two full byte arrays, each followed by an int; nothing is read back but the
             * status.
             */
            @Override
            public int WriteFile(long _arg0, byte[] _arg1, int _arg2, byte[] _arg3, int _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    _data.writeByteArray(_arg3);
                    _data.writeInt(_arg4);
                    mRemote.transact(TRANSACTION_WriteFile, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The long array is sent as a length only and filled from the reply after the status.
             */
            @Override
            public int CreateContainer(long _arg0, byte[] _arg1, long[] _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    if (_arg2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg2.length);
                    }
                    mRemote.transact(TRANSACTION_CreateContainer, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readLongArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long and the full bytes; the status is the only reply value.
             */
            @Override
            public int DeleteContainer(long _arg0, byte[] _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    mRemote.transact(TRANSACTION_DeleteContainer, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends two lengths and no contents; both arrays are then filled from the reply.
             */
            @Override
            public int EnumContainer(long _arg0, byte[] _arg1, int[] _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg1.length);
                    }
                    if (_arg2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg2.length);
                    }
                    mRemote.transact(TRANSACTION_EnumContainer, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg1);
                    _reply.readIntArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as OpenApplication under the OpenContainer code.
             */
            @Override
            public int OpenContainer(long _arg0, byte[] _arg1, long[] _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    if (_arg2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg2.length);
                    }
                    mRemote.transact(TRANSACTION_OpenContainer, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readLongArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Value-only: the long goes out and the status returns.
             */
            @Override
            public int CloseContainer(long _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    mRemote.transact(TRANSACTION_CloseContainer, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the output array's length and copies the returned ints into it after the
             * status.
             */
            @Override
            public int GetContainerType(long _arg0, int[] _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg1.length);
                    }
                    mRemote.transact(TRANSACTION_GetContainerType, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readIntArray(_arg1);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long, the int, the full bytes and the trailing int; only the status comes
             * back.
             */
            @Override
            public int ImportCertificate(long _arg0, int _arg1, byte[] _arg2, int _arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    _data.writeByteArray(_arg2);
                    _data.writeInt(_arg3);
                    mRemote.transact(TRANSACTION_ImportCertificate, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Unlike most output arrays here, both arrays are written in full, so the service sees
             * their contents before replacing them.
             */
            @Override
            public int ExportCertificate(long _arg0, int _arg1, byte[] _arg2, int[] _arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    _data.writeByteArray(_arg2);
                    _data.writeIntArray(_arg3);
                    mRemote.transact(TRANSACTION_ExportCertificate, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // When the caller passed null, createByteArray still consumes the array field
                    // of the reply, so readIntArray starts at the int array rather than in the
                    // middle of the bytes.
                    if (_arg2 != null) {
                        _reply.readByteArray(_arg2);
                    } else {
                        _reply.createByteArray();
                    }
                    _reply.readIntArray(_arg3);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The output array's length goes before the int, as the stub expects, and the filled
             * byte array is read back after the status.
             */
            @Override
            public int GenRandom(long _arg0, byte[] _arg1, int _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg1.length);
                    }
                    _data.writeInt(_arg2);
                    mRemote.transact(TRANSACTION_GenRandom, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg1);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long and the int. If the reply marker is nonzero, the private-key blob is
             * read into the caller's object, which must be non-null.
             */
            @Override
            public int GenExtRSAKey(long _arg0, int _arg1, RsaPrivateKeyBlob _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    mRemote.transact(TRANSACTION_GenExtRSAKey, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        _arg2.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same shape as GenExtRSAKey, reading into a public-key blob instead.
             */
            @Override
            public int GenRSAKeyPair(long _arg0, int _arg1, RsaPublicKeyBlob _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    mRemote.transact(TRANSACTION_GenRSAKeyPair, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        _arg2.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes all six inputs in declaration order and reads only the status.
             */
            @Override
            public int ImportRSAKeyPair(long _arg0, int _arg1, byte[] _arg2, int _arg3, byte[] _arg4, int _arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    _data.writeByteArray(_arg2);
                    _data.writeInt(_arg3);
                    _data.writeByteArray(_arg4);
                    _data.writeInt(_arg5);
                    mRemote.transact(TRANSACTION_ImportRSAKeyPair, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The output byte array is sent as a length, while the int array is sent in full; both
             * are copied back after the status.
             */
            @Override
            public int RSASignData(long _arg0, byte[] _arg1, int _arg2,
                                   byte[] _arg3, int[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    _data.writeIntArray(_arg4);
                    mRemote.transact(TRANSACTION_RSASignData, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg3);
                    _reply.readIntArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the nullable blob behind a marker, then two full byte arrays each followed by
             * an int; only the status comes back.
             */
            @Override
            public int RSAVerify(long _arg0, RsaPublicKeyBlob _arg1, byte[] _arg2, int _arg3,
                                 byte[] _arg4, int _arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    // The 1 or 0 marker lets the stub tell a present blob from null. writeToParcel
                    // gets flags 0 because the blob is an argument, not a return value.
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(_arg2);
                    _data.writeInt(_arg3);
                    _data.writeByteArray(_arg4);
                    _data.writeInt(_arg5);
                    mRemote.transact(TRANSACTION_RSAVerify, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * After the marker and blob come the byte array's length, the full int array and the
             * long array's length; the replies are read in that same order.
             */
            @Override
            public int RSAExportSessionKey(long _arg0, int _arg1, RsaPublicKeyBlob _arg2,
                                           byte[] _arg3, int[] _arg4, long[] _arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    if (_arg2 != null) {
                        _data.writeInt(1);
                        _arg2.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    _data.writeIntArray(_arg4);
                    if (_arg5 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg5.length);
                    }
                    mRemote.transact(TRANSACTION_RSAExportSessionKey, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg3);
                    _reply.readIntArray(_arg4);
                    _reply.readLongArray(_arg5);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The second byte array goes in full and comes back in place, while the int array goes
             * as a length and comes back filled.
             */
            @Override
            public int ExtRSAPubKeyOperation(long _arg0, RsaPublicKeyBlob _arg1, byte[] _arg2,
                                             int _arg3, byte[] _arg4, int[] _arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(_arg2);
                    _data.writeInt(_arg3);
                    _data.writeByteArray(_arg4);
                    if (_arg5 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg5.length);
                    }
                    mRemote.transact(TRANSACTION_ExtRSAPubKeyOperation, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg4);
                    _reply.readIntArray(_arg5);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as ExtRSAPubKeyOperation, with the private-key blob behind the marker.
             */
            @Override
            public int ExtRSAPriKeyOperation(long _arg0, RsaPrivateKeyBlob _arg1, byte[] _arg2, int _arg3,
                                             byte[] _arg4, int[] _arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(_arg2);
                    _data.writeInt(_arg3);
                    _data.writeByteArray(_arg4);
                    if (_arg5 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg5.length);
                    }
                    mRemote.transact(TRANSACTION_ExtRSAPriKeyOperation, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg4);
                    _reply.readIntArray(_arg5);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long and the int; a nonzero reply marker fills the caller's public-key
             * blob.
             */
            @Override
            public int GenECCKeyPair(long _arg0, int _arg1, EccPublicKeyBlob _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    mRemote.transact(TRANSACTION_GenECCKeyPair, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        _arg2.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The enveloped blob goes behind a marker, so null reaches the stub as null; only the
             * status comes back.
             */
            @Override
            public int ImportECCKeyPair(long _arg0, EnvelopedKeyBlob _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_ImportECCKeyPair, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long, the full bytes and the int. The signature blob is filled from the
             * reply when its marker is nonzero.
             */
            @Override
            public int ECCSignData(long _arg0, byte[] _arg1, int _arg2,
                                   EccSignatureBlob _arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    mRemote.transact(TRANSACTION_ECCSignData, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        _arg3.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the public-key blob, the bytes, the int and the signature blob, each blob
             * behind its own marker; only the status returns.
             */
            @Override
            public int ECCVerify(long _arg0, EccPublicKeyBlob _arg1,
                                 byte[] _arg2, int _arg3, EccSignatureBlob _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(_arg2);
                    _data.writeInt(_arg3);
                    if (_arg4 != null) {
                        _data.writeInt(1);
                        _arg4.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_ECCVerify, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The cipher blob is not written; only the long array's length follows the public-key
             * blob in the request.
             */
            @Override
            public int ECCExportSessionKey(long _arg0, int _arg1, EccPublicKeyBlob _arg2,
                                           EccCipherBlob _arg3, long[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    if (_arg2 != null) {
                        _data.writeInt(1);
                        _arg2.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (_arg4 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg4.length);
                    }
                    mRemote.transact(TRANSACTION_ECCExportSessionKey, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // The cipher blob must be read before the long array, because the stub writes
                    // them in that order after the result.
                    if (0 != _reply.readInt()) {
                        _arg3.readFromParcel(_reply);
                    }
                    _reply.readLongArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the nullable public-key blob, the full bytes and the int; the cipher blob is
             * filled from the reply.
             */
            @Override
            public int ExtECCEncrypt(long _arg0, EccPublicKeyBlob _arg1, byte[] _arg2,
                                     int _arg3, EccCipherBlob _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(_arg2);
                    _data.writeInt(_arg3);
                    mRemote.transact(TRANSACTION_ExtECCEncrypt, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        _arg4.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Both input blobs go behind markers, followed by the output byte array's length and
             * the full int array.
             */
            @Override
            public int ExtECCDecrypt(long _arg0, EccPrivateKeyBlob _arg1, EccCipherBlob _arg2,
                                     byte[] _arg3, int[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (_arg2 != null) {
                        _data.writeInt(1);
                        _arg2.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    _data.writeIntArray(_arg4);
                    mRemote.transact(TRANSACTION_ExtECCDecrypt, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg3);
                    _reply.readIntArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the nullable private-key blob, the full bytes and the int; the signature blob
             * is filled from the reply.
             */
            @Override
            public int ExtECCSign(long _arg0, EccPrivateKeyBlob _arg1, byte[] _arg2,
                                  int _arg3, EccSignatureBlob _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(_arg2);
                    _data.writeInt(_arg3);
                    mRemote.transact(TRANSACTION_ExtECCSign, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        _arg4.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as ECCVerify under the ExtECCVerify code.
             */
            @Override
            public int ExtECCVerify(long _arg0, EccPublicKeyBlob _arg1, byte[] _arg2,
                                    int _arg3, EccSignatureBlob _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(_arg2);
                    _data.writeInt(_arg3);
                    if (_arg4 != null) {
                        _data.writeInt(1);
                        _arg4.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_ExtECCVerify, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The public-key blob is output-only, so the request contains only the long, the int,
             * the bytes, the second int and the long array's length.
             */
            @Override
            public int GenerateAgreementDataWithECC(long _arg0, int _arg1, EccPublicKeyBlob _arg2,
                                                    byte[] _arg3, int _arg4, long[] _arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    // The blob argument is skipped in the request; the stub creates its own and
                    // returns it ahead of the long array.
                    _data.writeByteArray(_arg3);
                    _data.writeInt(_arg4);
                    if (_arg5 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg5.length);
                    }
                    mRemote.transact(TRANSACTION_GenerateAgreementDataWithECC, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        _arg2.readFromParcel(_reply);
                    }
                    _reply.readLongArray(_arg5);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the first two blobs are written to the request, each behind a marker. The third
             * is read back from the reply before the long array.
             */
            @Override
            public int GenerateAgreementDataAndKeyWithECC(long _arg0, int _arg1, EccPublicKeyBlob _arg2,
                                                          EccPublicKeyBlob _arg3, EccPublicKeyBlob _arg4,
                                                          byte[] _arg5, int _arg6, byte[] _arg7, int _arg8, long[] _arg9) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    if (_arg2 != null) {
                        _data.writeInt(1);
                        _arg2.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (_arg3 != null) {
                        _data.writeInt(1);
                        _arg3.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The request goes from the second blob straight to the first byte array,
                    // because the third blob is output-only.
                    _data.writeByteArray(_arg5);
                    _data.writeInt(_arg6);
                    _data.writeByteArray(_arg7);
                    _data.writeInt(_arg8);
                    if (_arg9 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg9.length);
                    }
                    mRemote.transact(TRANSACTION_GenerateAgreementDataAndKeyWithECC, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        _arg4.readFromParcel(_reply);
                    }
                    _reply.readLongArray(_arg9);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes both nullable blobs, the full bytes, the int and the long array's length;
             * only the long array is read back.
             */
            @Override
            public int GenerateKeyWithECC(long _arg0, EccPublicKeyBlob _arg1, EccPublicKeyBlob _arg2,
                                          byte[] _arg3, int _arg4, long[] _arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (_arg2 != null) {
                        _data.writeInt(1);
                        _arg2.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(_arg3);
                    _data.writeInt(_arg4);
                    if (_arg5 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg5.length);
                    }
                    mRemote.transact(TRANSACTION_GenerateKeyWithECC, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readLongArray(_arg5);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The byte array goes as a length and the int array in full; both are read back after
             * the status.
             */
            @Override
            public int ExportPublicKey(long _arg0, int _arg1, byte[] _arg2, int[] _arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    if (_arg2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg2.length);
                    }
                    _data.writeIntArray(_arg3);
                    mRemote.transact(TRANSACTION_ExportPublicKey, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg2);
                    _reply.readIntArray(_arg3);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long, the int, the full bytes, the second int and the long array's
             * length; the long array is filled from the reply.
             */
            @Override
            public int ImportSessionKey(long _arg0, int _arg1, byte[] _arg2, int _arg3, long[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    _data.writeByteArray(_arg2);
                    _data.writeInt(_arg3);
                    if (_arg4 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg4.length);
                    }
                    mRemote.transact(TRANSACTION_ImportSessionKey, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readLongArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long, the full bytes, the int and the long array's length; the long array
             * is filled from the reply.
             */
            @Override
            public int SetSymmKey(long _arg0, byte[] _arg1, int _arg2, long[] _arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    mRemote.transact(TRANSACTION_SetSymmKey, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readLongArray(_arg3);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The cipher parameters go behind a marker, so null is allowed; only the status comes
             * back.
             */
            @Override
            public int EncryptInit(long _arg0, BlockCipherParam _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_EncryptInit, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The output byte array is sent as a length and the int array in full; both are copied
             * back.
             */
            @Override
            public int Encrypt(long _arg0, byte[] _arg1, int _arg2, byte[] _arg3, int[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    _data.writeIntArray(_arg4);
                    mRemote.transact(TRANSACTION_Encrypt, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg3);
                    _reply.readIntArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Both output arrays are sent as lengths only, so values the caller leaves in the int
             * array do not reach a remote service.
             */
            @Override
            public int EncryptUpdate(long _arg0, byte[] _arg1, int _arg2, byte[] _arg3, int[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    if (_arg4 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg4.length);
                    }
                    mRemote.transact(TRANSACTION_EncryptUpdate, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg3);
                    _reply.readIntArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends two lengths after the long and fills both arrays from the reply.
             */
            @Override
            public int EncryptFinal(long _arg0, byte[] _arg1, int[] _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg1.length);
                    }
                    if (_arg2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg2.length);
                    }
                    mRemote.transact(TRANSACTION_EncryptFinal, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg1);
                    _reply.readIntArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as EncryptInit under the DecryptInit code.
             */
            @Override
            public int DecryptInit(long _arg0, BlockCipherParam _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_DecryptInit, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as Encrypt: output byte-array length, then the full int array.
             */
            @Override
            public int Decrypt(long _arg0, byte[] _arg1, int _arg2, byte[] _arg3, int[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    _data.writeIntArray(_arg4);
                    mRemote.transact(TRANSACTION_Decrypt, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg3);
                    _reply.readIntArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Unlike EncryptUpdate, the int array is written in full, so its contents reach the
             * service.
             */
            @Override
            public int DecryptUpdate(long _arg0, byte[] _arg1, int _arg2, byte[] _arg3, int[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    _data.writeIntArray(_arg4);
                    mRemote.transact(TRANSACTION_DecryptUpdate, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg3);
                    _reply.readIntArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The byte array goes as a length and the int array in full; both are copied back.
             */
            @Override
            public int DecryptFinal(long _arg0, byte[] _arg1, int[] _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg1.length);
                    }
                    _data.writeIntArray(_arg2);
                    mRemote.transact(TRANSACTION_DecryptFinal, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg1);
                    _reply.readIntArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the int, the nullable public-key blob, the full bytes, the second int and the
             * long array's length; only the long array returns.
             */
            @Override
            public int DigestInit(long _arg0, int _arg1, EccPublicKeyBlob _arg2, byte[] _arg3, int _arg4, long[] _arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeInt(_arg1);
                    if (_arg2 != null) {
                        _data.writeInt(1);
                        _arg2.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(_arg3);
                    _data.writeInt(_arg4);
                    if (_arg5 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg5.length);
                    }
                    mRemote.transact(TRANSACTION_DigestInit, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readLongArray(_arg5);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as Encrypt under the Digest code.
             */
            @Override
            public int Digest(long _arg0, byte[] _arg1, int _arg2, byte[] _arg3, int[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    _data.writeIntArray(_arg4);
                    mRemote.transact(TRANSACTION_Digest, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg3);
                    _reply.readIntArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the long, the full bytes and the int; only the status comes back.
             */
            @Override
            public int DigestUpdate(long _arg0, byte[] _arg1, int _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    mRemote.transact(TRANSACTION_DigestUpdate, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The byte array goes as a length and the int array in full, matching the stub's
             * length-then-createIntArray reads.
             */
            @Override
            public int DigestFinal(long _arg0, byte[] _arg1, int[] _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg1.length);
                    }
                    _data.writeIntArray(_arg2);
                    mRemote.transact(TRANSACTION_DigestFinal, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg1);
                    _reply.readIntArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The nullable cipher parameters are followed by the long array's length; the filled
             * long array is read back after the status.
             */
            @Override
            public int MacInit(long _arg0, BlockCipherParam _arg1, long[] _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 != null) {
                        _data.writeInt(1);
                        _arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (_arg2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg2.length);
                    }
                    mRemote.transact(TRANSACTION_MacInit, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readLongArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as Digest under the Mac code.
             */
            @Override
            public int Mac(long _arg0, byte[] _arg1, int _arg2, byte[] _arg3, int[] _arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    if (_arg3 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg3.length);
                    }
                    _data.writeIntArray(_arg4);
                    mRemote.transact(TRANSACTION_Mac, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg3);
                    _reply.readIntArray(_arg4);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as DigestUpdate under the MacUpdate code.
             */
            @Override
            public int MacUpdate(long _arg0, byte[] _arg1, int _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    _data.writeByteArray(_arg1);
                    _data.writeInt(_arg2);
                    mRemote.transact(TRANSACTION_MacUpdate, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Both arrays are sent as lengths only and filled from the reply in order.
             */
            @Override
            public int MacFinal(long _arg0, byte[] _arg1, int[] _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    if (_arg1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg1.length);
                    }
                    if (_arg2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(_arg2.length);
                    }
                    mRemote.transact(TRANSACTION_MacFinal, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(_arg1);
                    _reply.readIntArray(_arg2);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Value-only: the long goes out and the status returns.
             */
            @Override
            public int CloseHandle(long _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(_arg0);
                    mRemote.transact(TRANSACTION_CloseHandle, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
