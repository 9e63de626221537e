/*
 * Carries the IJniApiBinder calls between processes over Android Binder. A caller's Proxy method
 * packs the arguments into a Parcel in a fixed order and sends it under a numbered transaction
 * code. In the serving process, Stub.onTransact reads them back in the same order, calls the
 * abstract method a subclass implements, and writes the int result followed by every array and
 * struct argument. The Proxy then copies those values into the caller's own objects.
 * Stub.asInterface picks which end a caller gets, returning the local object when the binder lives
 * in the same process. The two ends share only DESCRIPTOR and the TRANSACTION_ codes, so each
 * method's code, write order and read order must match exactly on both sides.
 */
package com.ralvalor.SafeKey;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The safe-card API handed out by SafeKeyProvider (GetSafeKeyBinder), in the shape of an AIDL
 * interface. Arrays and structs are passed in and out: the service writes them back into the
 * caller's objects.
 */
public interface IJniApiBinder extends IInterface {
    /**
     * Version and Len are in-out buffers. Across processes both arrays are sent, and after the
     * call the reply is copied back into these same objects, so the caller must allocate them
     * beforehand. For example, with new byte[32] and new int[1], the service works on a 32-byte
     * copy and a one-element copy and can only change their contents. Passing null sends null, and
     * nothing is copied back.
     */
    public int GetVersion(byte[] Version, int[] Len) throws RemoteException;

    /**
     * DevType goes one way as a plain int. DevNum is a caller-allocated int array whose contents
     * come back after the call, so a null or zero-length array leaves the service no element to
     * write into.
     */
    public int EnumDev(int DevType, int[] DevNum) throws RemoteException;

    /**
     * phDev is an in-out long array: the caller allocates it and reads it after the call, because
     * any value comes back only through its elements. The long hDev parameters of the later
     * methods are sent one way as single values and are never echoed.
     */
    public int OpenDev(int DevIndex, long[] phDev) throws RemoteException;

    /**
     * OpenDevByName and OpenDevByNameEx are marshalled identically and differ only in transaction
     * code, so whatever distinguishes them lies entirely in the implementation.
     */
    public int OpenDevByName(byte[] DevName, long[] phDev) throws RemoteException;

    public int OpenDevByNameEx(byte[] DevName, long[] phDev) throws RemoteException;

    public int CloseDev(long hDev) throws RemoteException;

    public int LockDev(long hDev) throws RemoteException;

    public int UnlockDev(long hDev) throws RemoteException;

    /**
     * cmd and cmdLen travel separately, and nothing in the marshalling ties cmdLen to cmd.length,
     * so the caller keeps them consistent. cmd, state and stateLen all come back after the call,
     * so state and stateLen must be allocated at the size the answer may need.
     */
    public int Transmit(long hDev, byte[] cmd, int cmdLen, byte[] state, int[] stateLen) throws RemoteException;

    /**
     * DevInfo is a Parcelable struct that travels both ways. It is serialized into the request,
     * and after the call the reply is handed to its readFromParcel. A null DevInfo is sent as a 0
     * flag, and nothing is read back for it.
     */
    public int GetDevInfo(long hDev, XDJA_DEVINFO DevInfo) throws RemoteException;

    public int ActivateCard(long hDev, byte[] BinData, int Len) throws RemoteException;

    public int GetActivateState(long hDev) throws RemoteException;

    /**
     * Both PIN arrays are sent and then copied back from the reply, so their bytes cross the
     * process boundary twice. The two int lengths travel one way only.
     */
    public int ChangePIN(long hDev, int PinType, byte[] pOldPin, int nOldLen, byte[] pNewPin, int nNewLen) throws RemoteException;

    public int GetPinTryCount(long hDev, int minRemainCount) throws RemoteException;

    public int VerifyPIN(long hDev, int PinType, byte[] pNewPin, int nNewLen) throws RemoteException;

    public int UnlockPIN(long hDev, int PinType, byte[] pUnlockPwd, int nUnlockPwdLen, byte[] pNewPwd, int nNewPwdLen) throws RemoteException;

    public int ReloadPIN(long hDev, int PinType, byte[] pUnlockPwd, int nUnlockPwdLen, byte[] pNewPwd, int nNewPwdLen) throws RemoteException;

    public int SelectFile(long hDev, byte[] pDirName) throws RemoteException;

    public int DeleteFile(long hDev, byte[] pFileName) throws RemoteException;

    public int CreateFile(long hDev, XDJA_FILE sFileInfo) throws RemoteException;

    /**
     * pOutData receives the file data. Its caller-chosen length bounds what can come back, because
     * the reply is copied into this same array. offset and size are sent as plain ints and are not
     * checked against any array here.
     */
    public int ReadFile(long hDev, byte[] pFileName, int offset, int size, byte[] pOutData) throws RemoteException;

    public int WriteFile(long hDev, byte[] pFileName, int offset, int size, byte[] inData) throws RemoteException;

    public int ReadSm2PubKey(long hDev, byte[] pCertFileName, XDJA_SM2_PUBKEY psPubKey) throws RemoteException;

    public int ReadCert(long hDev, byte[] pCertFileName, byte[] pCertData, int[] nCertDataLen) throws RemoteException;

    public int WriteCert(long hDev, byte[] pCertFileName, byte[] pCertData, int nCertDataLen) throws RemoteException;

    public int GenRandom(long hDev, int nRandomLen, byte[] pOutData) throws RemoteException;

    /**
     * The output length nKeyIndexLenOut is carried in a byte array, so each element is limited to
     * the byte range -128 to 127. The int arguments travel one way, while all four arrays are sent
     * and echoed.
     */
    public int AESKEY(long hDev, byte[] pSessionKeyIndex, int keyIndexLenIn, byte[] pKeyName, int keyNameLen, int nKeyBits, byte[] pKeyIndex, byte[] nKeyIndexLenOut) throws RemoteException;

    /**
     * ivLen is a single byte, written with writeByte and read with readByte. pDesData is the only
     * data array; it is both sent and copied back, so any output must fit in its caller-chosen
     * length.
     */
    public int SM1(long hDev, byte[] pInKeyIndex, int nKeyIndexLenIn, int enc, byte[] pIv, byte ivLen, byte[] pDesData) throws RemoteException;

    public int SM1KEY(long hDev, byte[] pSessionKeyIndex, byte[] pKeyName, int keyIndexLenIn, int keyNameLen, byte[] pKeyIndex, byte[] nKeyIndexLenOut) throws RemoteException;

    public int SM4KEY(long hDev, byte[] pSessionKeyIndex, byte[] pKeyName, int keyIndexLenIn, int keyNameLen, byte[] pKeyIndex, byte[] nKeyIndexLenOut) throws RemoteException;

    /**
     * pPubKey and pPriKey are struct arguments. Each is sent with its own presence flag and, when
     * non-null, refreshed from the reply. Passing null for either skips that struct in both
     * directions.
     */
    public int GenRSAKeyPair(long hDev, int nModulusLen, byte[] pUserKeyIndex, byte[] keyIndexLen, XDJA_RSA_PUBKEY pPubKey, XDJA_RSA_PRIKEY pPriKey) throws RemoteException;

    public int RSAPubKeyCalc(long hDev, byte[] pInData, XDJA_RSA_PUBKEY pPubKey, byte[] inKeyIndex, int keyIndexLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException;

    public int RSAPriKeyCalc(long hDev, byte[] pInKeyIndex, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException;

    public int GetSM2Id(long hDev, byte[] nSm2IdValue, int[] nSm2IdValueLen) throws RemoteException;

    public int GetSM2Param(long hDev, XDJA_SM2_PARAM sm2Param) throws RemoteException;

    public int GenSM2KeyPair(long hDev, byte[] nSm2KeyIndex, byte[] nSm2KeyIndexLen, XDJA_SM2_PUBKEY nPubKey, XDJA_SM2_PRIKEY nPrivKey) throws RemoteException;

    public int SM2Encrypt(long hDev, byte[] pInSm2KeyIndex, XDJA_SM2_PUBKEY PubKey, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException;

    public int SM2EncryptGM(long hDev, byte[] pInSm2KeyIndex, XDJA_SM2_PUBKEY PubKey, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException;

    public int SM2Decrypt(long hDev, byte[] pInSm2KeyIndex, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException;

    public int SM2DecryptGM(long hDev, byte[] pInSm2KeyIndex, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException;

    public int SM2Sign(long hDev, byte[] pInSm2KeyIndex, byte[] pInData, int nInDataLen, byte[] nSm2IdValue, int nSm2IdValueLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException;

    public int SM2SignVerify(long hDev, byte[] pInData, int nInDataLen, XDJA_SM2_PUBKEY PubKey, byte[] SignData, int SignDataLen, byte[] nSm2IdValue) throws RemoteException;

    public int SM3(long hDev, byte[] pInData, int nInDataLen, byte[] pOutData) throws RemoteException;

    public int GetTFMountPath(long hDev, byte[] tfMountPath, int[] tfMountPathLen) throws RemoteException;

    /**
     * url is the only String argument in the interface. Unlike every array and struct here, it
     * goes one way: the reply carries only the int result.
     */
    public int ActivateCardByURL(long hDev, String url) throws RemoteException;

    /**
     * Server end of the channel. A subclass supplies the interface methods, and each incoming
     * transaction reaches onTransact, which decodes the arguments, calls the matching subclass
     * method and encodes the reply. Clients use the static asInterface as their entry point.
     */
    public static abstract class Stub extends Binder implements IJniApiBinder {

        /**
         * Both ends must hold the same string. The proxy writes it at the start of each request,
         * onTransact checks it, and queryLocalInterface looks it up. A mismatch between the two
         * sides makes enforceInterface reject every call with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.ralvalor.SafeKey.IJniApiBinder";

        /* Transaction code constant. */
        static final int TRANSACTION_GetVersion = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * The codes are consecutive offsets from FIRST_CALL_TRANSACTION, which Android defines as
         * 1, so GetVersion is 1 and EnumDev is 2. Proxy and Stub identify a call only by this
         * number. Inserting or reordering an entry shifts every later code, so both ends must be
         * built from the same list or calls land on the wrong method.
         */
        static final int TRANSACTION_EnumDev = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_OpenDev = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_OpenDevByName = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_OpenDevByNameEx = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_CloseDev = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_LockDev = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_UnlockDev = (IBinder.FIRST_CALL_TRANSACTION + 7);
        /**
         * Worked value: FIRST_CALL_TRANSACTION + 8 is 9, so a request carrying code 9 is decoded
         * as Transmit arguments.
         */
        static final int TRANSACTION_Transmit = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_GetDevInfo = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_ActivateCard = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_GetActivateState = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_ChangePIN = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_GetPinTryCount = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_VerifyPIN = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_UnlockPIN = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_ReloadPIN = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_SelectFile = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_DeleteFile = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_CreateFile = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_ReadFile = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_WriteFile = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_ReadSm2PubKey = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_ReadCert = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_WriteCert = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_GenRandom = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_AESKEY = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_SM1 = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_SM1KEY = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_SM4KEY = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_GenRSAKeyPair = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_RSAPubKeyCalc = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_RSAPriKeyCalc = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_GetSM2Id = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_GetSM2Param = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_GenSM2KeyPair = (IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_SM2Encrypt = (IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_SM2EncryptGM = (IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_SM2Decrypt = (IBinder.FIRST_CALL_TRANSACTION + 38);
        static final int TRANSACTION_SM2DecryptGM = (IBinder.FIRST_CALL_TRANSACTION + 39);
        static final int TRANSACTION_SM2Sign = (IBinder.FIRST_CALL_TRANSACTION + 40);
        static final int TRANSACTION_SM2SignVerify = (IBinder.FIRST_CALL_TRANSACTION + 41);
        static final int TRANSACTION_SM3 = (IBinder.FIRST_CALL_TRANSACTION + 42);
        static final int TRANSACTION_GetTFMountPath = (IBinder.FIRST_CALL_TRANSACTION + 43);
        /**
         * The last code is FIRST_CALL_TRANSACTION + 44, which is 45. The 45 codes match the 45
         * interface methods one to one, and any code outside them falls through to Binder's
         * default handling in onTransact.
         */
        static final int TRANSACTION_ActivateCardByURL = (IBinder.FIRST_CALL_TRANSACTION + 44);

        /** Constructs the stub and attaches it to the interface. */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface on this binder
            // return the object itself. asInterface relies on that to skip marshalling for callers
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Casts an IBinder object into an {@link IJniApiBinder} interface,
         * generating a proxy if needed.
         */
        public static IJniApiBinder asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy wrapping nothing, so callers must
            // check the result before use.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the object registered through attachInterface when the
            // binder was created in this process, and null for a binder that refers to another
            // process.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process path: the caller gets the Stub subclass itself, so calls are plain Java
            // calls with no Parcel. Arrays and structs are shared by reference instead of copied,
            // and the proxy's rule that returned arrays keep their length does not apply.
            if (iin != null && iin instanceof IJniApiBinder) {
                return ((IJniApiBinder) iin);
            } else {
                // Cross-process path: a new Proxy is built on every call. It holds nothing but the
                // binder, so several proxies for one binder behave identically.
                return new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            // On the server end the binder is the Stub object itself.
            return this;
        }

        /**
         * Runs in the serving process on a Binder thread for every incoming request, and calls
         * from different clients can arrive on different threads at once. Each case reads the
         * arguments in exactly the order the matching Proxy method wrote them, and writes the
         * reply in exactly the order that method reads it. Returning true marks the code as
         * handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Standard Binder query for the interface name. It is answered without
                // enforceInterface because such a request carries no token; a remote
                // getInterfaceDescriptor on this binder is served here.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_GetVersion: {
                    // Checks the token that the proxy writes first. A request without it, or with
                    // another descriptor, throws SecurityException and the method is never called.
                    // Every case below starts with this same check.
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray reads a length and then the bytes, returning a fresh array,
                    // or null when the proxy wrote null; createIntArray works the same way. The
                    // implementation therefore always works on its own copies, each with the same
                    // length as the caller's array.
                    byte[] Version = data.createByteArray();
                    int[] Len = data.createIntArray();
                    int result = this.GetVersion(Version, Len);
                    // Writes the reply header 0, meaning no exception, which the proxy's
                    // readException consumes before reading the result. It must come before the
                    // result, or the proxy would take the status int as the header.
                    reply.writeNoException();
                    reply.writeInt(result);
                    // Out values follow the result in a fixed order, Version then Len, mirroring
                    // the order in which the proxy reads them back. Swapping these lines would
                    // misalign every read on the proxy side.
                    reply.writeByteArray(Version);
                    reply.writeIntArray(Len);
                    return true;
                }
                // EnumDev request layout: token, DevType as an int, DevNum as an int array. Reply
                // layout: header, result, DevNum.
                case TRANSACTION_EnumDev: {
                    data.enforceInterface(DESCRIPTOR);
                    int DevType = data.readInt();
                    int[] DevNum = data.createIntArray();
                    int result = this.EnumDev(DevType, DevNum);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeIntArray(DevNum);
                    return true;
                }
                // OpenDev reads DevIndex as an int and phDev as a long array. After the call only
                // phDev is echoed, so values the implementation stores in its elements are what
                // the caller sees.
                case TRANSACTION_OpenDev: {
                    data.enforceInterface(DESCRIPTOR);
                    int DevIndex = data.readInt();
                    long[] phDev = data.createLongArray();
                    int result = this.OpenDev(DevIndex, phDev);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeLongArray(phDev);
                    return true;
                }
                // OpenDevByName echoes DevName as well as phDev, so even a name the implementation
                // leaves untouched is copied back over the caller's array. The Ex case below has
                // the identical layout.
                case TRANSACTION_OpenDevByName: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] DevName = data.createByteArray();
                    long[] phDev = data.createLongArray();
                    int result = this.OpenDevByName(DevName, phDev);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(DevName);
                    reply.writeLongArray(phDev);
                    return true;
                }
                case TRANSACTION_OpenDevByNameEx: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] DevName = data.createByteArray();
                    long[] phDev = data.createLongArray();
                    int result = this.OpenDevByNameEx(DevName, phDev);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(DevName);
                    reply.writeLongArray(phDev);
                    return true;
                }
                // CloseDev, LockDev and UnlockDev share one layout: a single long handle in and
                // the int result out, with no arrays or structs to echo.
                case TRANSACTION_CloseDev: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    int result = this.CloseDev(hDev);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_LockDev: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    int result = this.LockDev(hDev);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_UnlockDev: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    int result = this.UnlockDev(hDev);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Transmit reads five values in order: hDev, cmd, cmdLen, state, stateLen. cmdLen
                // stays a separate int and is not compared with the array length here.
                case TRANSACTION_Transmit: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] cmd = data.createByteArray();
                    int cmdLen = data.readInt();
                    byte[] state = data.createByteArray();
                    int[] stateLen = data.createIntArray();
                    int result = this.Transmit(hDev, cmd, cmdLen, state, stateLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The command array is echoed too, so the caller's cmd buffer is overwritten
                    // with whatever the implementation left in its copy, ahead of state and
                    // stateLen.
                    reply.writeByteArray(cmd);
                    reply.writeByteArray(state);
                    reply.writeIntArray(stateLen);
                    return true;
                }
                // GetDevInfo is the first case with a struct: after the handle comes an int flag,
                // and a nonzero flag means the struct's bytes follow.
                case TRANSACTION_GetDevInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    // Flag 0 means the caller passed null, and the implementation then receives
                    // null. Otherwise CREATOR builds a new struct from the bytes that follow.
                    XDJA_DEVINFO DevInfo = (0 != data.readInt()) ? XDJA_DEVINFO.CREATOR.createFromParcel(data) : null;
                    int result = this.GetDevInfo(hDev, DevInfo);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The struct goes back under the same flag scheme so the proxy knows whether
                    // struct bytes follow. writeToParcel with flags 0 serializes the object as the
                    // implementation left it.
                    if (DevInfo != null) {
                        reply.writeInt(1);
                        DevInfo.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // ActivateCard sends BinData with a separate Len int. Only BinData is echoed after
                // the call.
                case TRANSACTION_ActivateCard: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] BinData = data.createByteArray();
                    int Len = data.readInt();
                    int result = this.ActivateCard(hDev, BinData, Len);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(BinData);
                    return true;
                }
                // GetActivateState returns its information solely through the int result; nothing
                // else is written to the reply.
                case TRANSACTION_GetActivateState: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    int result = this.GetActivateState(hDev);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // ChangePIN reads PinType, then each PIN array followed by its own length int. The
                // reply echoes both arrays, the old PIN first.
                case TRANSACTION_ChangePIN: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    int PinType = data.readInt();
                    byte[] pOldPin = data.createByteArray();
                    int nOldLen = data.readInt();
                    byte[] pNewPin = data.createByteArray();
                    int nNewLen = data.readInt();
                    int result = this.ChangePIN(hDev, PinType, pOldPin, nOldLen, pNewPin, nNewLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pOldPin);
                    reply.writeByteArray(pNewPin);
                    return true;
                }
                // GetPinTryCount sends minRemainCount as a plain int alongside the handle and
                // returns only the int result, so any count the service reports must come through
                // that result.
                case TRANSACTION_GetPinTryCount: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    int minRemainCount = data.readInt();
                    int result = this.GetPinTryCount(hDev, minRemainCount);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // VerifyPIN carries a single PIN array, read as pNewPin, plus its length. The
                // array is echoed after the call.
                case TRANSACTION_VerifyPIN: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    int PinType = data.readInt();
                    byte[] pNewPin = data.createByteArray();
                    int nNewLen = data.readInt();
                    int result = this.VerifyPIN(hDev, PinType, pNewPin, nNewLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pNewPin);
                    return true;
                }
                // UnlockPIN and ReloadPIN have identical layouts: handle, PinType, unlock array
                // and its length, new array and its length. They are told apart only by
                // transaction code, 16 versus 17.
                case TRANSACTION_UnlockPIN: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    int PinType = data.readInt();
                    byte[] pUnlockPwd = data.createByteArray();
                    int nUnlockPwdLen = data.readInt();
                    byte[] pNewPwd = data.createByteArray();
                    int nNewPwdLen = data.readInt();
                    int result = this.UnlockPIN(hDev, PinType, pUnlockPwd, nUnlockPwdLen, pNewPwd, nNewPwdLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pUnlockPwd);
                    reply.writeByteArray(pNewPwd);
                    return true;
                }
                case TRANSACTION_ReloadPIN: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    int PinType = data.readInt();
                    byte[] pUnlockPwd = data.createByteArray();
                    int nUnlockPwdLen = data.readInt();
                    byte[] pNewPwd = data.createByteArray();
                    int nNewPwdLen = data.readInt();
                    int result = this.ReloadPIN(hDev, PinType, pUnlockPwd, nUnlockPwdLen, pNewPwd, nNewPwdLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pUnlockPwd);
                    reply.writeByteArray(pNewPwd);
                    return true;
                }
                // SelectFile, and DeleteFile below, each carry one name array after the handle and
                // echo it back in the same position.
                case TRANSACTION_SelectFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pDirName = data.createByteArray();
                    int result = this.SelectFile(hDev, pDirName);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pDirName);
                    return true;
                }
                case TRANSACTION_DeleteFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pFileName = data.createByteArray();
                    int result = this.DeleteFile(hDev, pFileName);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pFileName);
                    return true;
                }
                // CreateFile passes its description only as a struct, using the same presence-flag
                // scheme as GetDevInfo, both in the request and in the reply.
                case TRANSACTION_CreateFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    XDJA_FILE sFileInfo = (0 != data.readInt()) ? XDJA_FILE.CREATOR.createFromParcel(data) : null;
                    int result = this.CreateFile(hDev, sFileInfo);
                    reply.writeNoException();
                    reply.writeInt(result);
                    if (sFileInfo != null) {
                        reply.writeInt(1);
                        sFileInfo.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // ReadFile reads the name, offset, size and then the output buffer. The buffer
                // arrives as a copy at the caller's length, so data beyond that length cannot be
                // returned, whatever size says.
                case TRANSACTION_ReadFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pFileName = data.createByteArray();
                    int offset = data.readInt();
                    int size = data.readInt();
                    // pOutData also travels in the request, so a large read buffer crosses Binder
                    // twice. Binder limits the size of a transaction buffer, and an oversized
                    // parcel makes the proxy's transact fail with a RemoteException.
                    byte[] pOutData = data.createByteArray();
                    int result = this.ReadFile(hDev, pFileName, offset, size, pOutData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pFileName);
                    reply.writeByteArray(pOutData);
                    return true;
                }
                // WriteFile mirrors ReadFile's layout, with inData in the buffer position. inData
                // is echoed back to the caller as well.
                case TRANSACTION_WriteFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pFileName = data.createByteArray();
                    int offset = data.readInt();
                    int size = data.readInt();
                    byte[] inData = data.createByteArray();
                    int result = this.WriteFile(hDev, pFileName, offset, size, inData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pFileName);
                    reply.writeByteArray(inData);
                    return true;
                }
                // ReadSm2PubKey mixes kinds: the certificate name array comes before the struct
                // flag, in both the request and the reply, and the proxy follows the same order.
                case TRANSACTION_ReadSm2PubKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pCertFileName = data.createByteArray();
                    XDJA_SM2_PUBKEY psPubKey = (0 != data.readInt()) ? XDJA_SM2_PUBKEY.CREATOR.createFromParcel(data) : null;
                    int result = this.ReadSm2PubKey(hDev, pCertFileName, psPubKey);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pCertFileName);
                    if (psPubKey != null) {
                        reply.writeInt(1);
                        psPubKey.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // ReadCert returns three values after the result: the name array, the certificate
                // data array and the int length array, in that order.
                case TRANSACTION_ReadCert: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pCertFileName = data.createByteArray();
                    byte[] pCertData = data.createByteArray();
                    int[] nCertDataLen = data.createIntArray();
                    int result = this.ReadCert(hDev, pCertFileName, pCertData, nCertDataLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pCertFileName);
                    reply.writeByteArray(pCertData);
                    reply.writeIntArray(nCertDataLen);
                    return true;
                }
                // WriteCert reads the name, the data and then nCertDataLen as a plain int. The int
                // is not echoed; both arrays are.
                case TRANSACTION_WriteCert: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pCertFileName = data.createByteArray();
                    byte[] pCertData = data.createByteArray();
                    int nCertDataLen = data.readInt();
                    int result = this.WriteCert(hDev, pCertFileName, pCertData, nCertDataLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pCertFileName);
                    reply.writeByteArray(pCertData);
                    return true;
                }
                // GenRandom returns the random bytes only through pOutData, whose length bounds
                // them regardless of nRandomLen. For example, nRandomLen 16 with an 8-byte array
                // can return at most 8 bytes.
                case TRANSACTION_GenRandom: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    int nRandomLen = data.readInt();
                    byte[] pOutData = data.createByteArray();
                    int result = this.GenRandom(hDev, nRandomLen, pOutData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pOutData);
                    return true;
                }
                // AESKEY request order: session index array, its length, name array, its length,
                // key bits, key index array, length-out array. Four arrays are echoed; the three
                // ints are not.
                case TRANSACTION_AESKEY: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pSessionKeyIndex = data.createByteArray();
                    int keyIndexLenIn = data.readInt();
                    byte[] pKeyName = data.createByteArray();
                    int keyNameLen = data.readInt();
                    int nKeyBits = data.readInt();
                    byte[] pKeyIndex = data.createByteArray();
                    byte[] nKeyIndexLenOut = data.createByteArray();
                    int result = this.AESKEY(hDev, pSessionKeyIndex, keyIndexLenIn, pKeyName, keyNameLen, nKeyBits, pKeyIndex, nKeyIndexLenOut);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pSessionKeyIndex);
                    reply.writeByteArray(pKeyName);
                    reply.writeByteArray(pKeyIndex);
                    reply.writeByteArray(nKeyIndexLenOut);
                    return true;
                }
                // SM1 reads pInKeyIndex, nKeyIndexLenIn, enc, pIv, ivLen and pDesData in that
                // order. enc is an int sent one way.
                case TRANSACTION_SM1: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pInKeyIndex = data.createByteArray();
                    int nKeyIndexLenIn = data.readInt();
                    int enc = data.readInt();
                    byte[] pIv = data.createByteArray();
                    // ivLen arrives through readByte, matching the proxy's writeByte, so its type
                    // caps it at the byte range -128 to 127.
                    byte ivLen = data.readByte();
                    byte[] pDesData = data.createByteArray();
                    int result = this.SM1(hDev, pInKeyIndex, nKeyIndexLenIn, enc, pIv, ivLen, pDesData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pInKeyIndex);
                    reply.writeByteArray(pIv);
                    reply.writeByteArray(pDesData);
                    return true;
                }
                // SM1KEY orders its arguments differently from AESKEY: both arrays first, then
                // both lengths, with no key-bits int. Reusing AESKEY's read sequence here would
                // misread the parcel.
                case TRANSACTION_SM1KEY: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pSessionKeyIndex = data.createByteArray();
                    byte[] pKeyName = data.createByteArray();
                    int keyIndexLenIn = data.readInt();
                    int keyNameLen = data.readInt();
                    byte[] pKeyIndex = data.createByteArray();
                    byte[] nKeyIndexLenOut = data.createByteArray();
                    int result = this.SM1KEY(hDev, pSessionKeyIndex, pKeyName, keyIndexLenIn, keyNameLen, pKeyIndex, nKeyIndexLenOut);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pSessionKeyIndex);
                    reply.writeByteArray(pKeyName);
                    reply.writeByteArray(pKeyIndex);
                    reply.writeByteArray(nKeyIndexLenOut);
                    return true;
                }
                // SM4KEY uses exactly the SM1KEY layout; only its code, 30 instead of 29, routes
                // it to a different method.
                case TRANSACTION_SM4KEY: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pSessionKeyIndex = data.createByteArray();
                    byte[] pKeyName = data.createByteArray();
                    int keyIndexLenIn = data.readInt();
                    int keyNameLen = data.readInt();
                    byte[] pKeyIndex = data.createByteArray();
                    byte[] nKeyIndexLenOut = data.createByteArray();
                    int result = this.SM4KEY(hDev, pSessionKeyIndex, pKeyName, keyIndexLenIn, keyNameLen, pKeyIndex, nKeyIndexLenOut);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pSessionKeyIndex);
                    reply.writeByteArray(pKeyName);
                    reply.writeByteArray(pKeyIndex);
                    reply.writeByteArray(nKeyIndexLenOut);
                    return true;
                }
                // GenRSAKeyPair carries two structs, public then private, each with its own
                // presence flag. The reply returns both arrays first and then the two structs in
                // the same order.
                case TRANSACTION_GenRSAKeyPair: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    int nModulusLen = data.readInt();
                    byte[] pUserKeyIndex = data.createByteArray();
                    byte[] keyIndexLen = data.createByteArray();
                    XDJA_RSA_PUBKEY pPubKey = (0 != data.readInt()) ? XDJA_RSA_PUBKEY.CREATOR.createFromParcel(data) : null;
                    XDJA_RSA_PRIKEY pPriKey = (0 != data.readInt()) ? XDJA_RSA_PRIKEY.CREATOR.createFromParcel(data) : null;
                    int result = this.GenRSAKeyPair(hDev, nModulusLen, pUserKeyIndex, keyIndexLen, pPubKey, pPriKey);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pUserKeyIndex);
                    reply.writeByteArray(keyIndexLen);
                    if (pPubKey != null) {
                        reply.writeInt(1);
                        pPubKey.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    if (pPriKey != null) {
                        reply.writeInt(1);
                        pPriKey.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // RSAPubKeyCalc places the struct between arrays: pInData, struct flag and body,
                // inKeyIndex, keyIndexLen, pOutData, nOutDataLen. The reply keeps that order
                // without keyIndexLen.
                case TRANSACTION_RSAPubKeyCalc: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pInData = data.createByteArray();
                    XDJA_RSA_PUBKEY pPubKey = (0 != data.readInt()) ? XDJA_RSA_PUBKEY.CREATOR.createFromParcel(data) : null;
                    byte[] inKeyIndex = data.createByteArray();
                    int keyIndexLen = data.readInt();
                    byte[] pOutData = data.createByteArray();
                    int[] nOutDataLen = data.createIntArray();
                    int result = this.RSAPubKeyCalc(hDev, pInData, pPubKey, inKeyIndex, keyIndexLen, pOutData, nOutDataLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pInData);
                    if (pPubKey != null) {
                        reply.writeInt(1);
                        pPubKey.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeByteArray(inKeyIndex);
                    reply.writeByteArray(pOutData);
                    reply.writeIntArray(nOutDataLen);
                    return true;
                }
                // RSAPriKeyCalc has no struct: key index, input data, input length, output buffer
                // and output-length array. All four arrays come back.
                case TRANSACTION_RSAPriKeyCalc: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pInKeyIndex = data.createByteArray();
                    byte[] pInData = data.createByteArray();
                    int nInDataLen = data.readInt();
                    byte[] pOutData = data.createByteArray();
                    int[] nOutDataLen = data.createIntArray();
                    int result = this.RSAPriKeyCalc(hDev, pInKeyIndex, pInData, nInDataLen, pOutData, nOutDataLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pInKeyIndex);
                    reply.writeByteArray(pInData);
                    reply.writeByteArray(pOutData);
                    reply.writeIntArray(nOutDataLen);
                    return true;
                }
                // GetSM2Id returns its value through two caller-sized arrays, the value bytes and
                // an int length array.
                case TRANSACTION_GetSM2Id: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] nSm2IdValue = data.createByteArray();
                    int[] nSm2IdValueLen = data.createIntArray();
                    int result = this.GetSM2Id(hDev, nSm2IdValue, nSm2IdValueLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(nSm2IdValue);
                    reply.writeIntArray(nSm2IdValueLen);
                    return true;
                }
                // GetSM2Param has only a struct argument, so the struct is the whole output. A
                // caller passing null gets nothing back but the result code.
                case TRANSACTION_GetSM2Param: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    XDJA_SM2_PARAM sm2Param = (0 != data.readInt()) ? XDJA_SM2_PARAM.CREATOR.createFromParcel(data) : null;
                    int result = this.GetSM2Param(hDev, sm2Param);
                    reply.writeNoException();
                    reply.writeInt(result);
                    if (sm2Param != null) {
                        reply.writeInt(1);
                        sm2Param.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // GenSM2KeyPair follows GenRSAKeyPair without the modulus int: two arrays, then
                // the public and private structs, all echoed.
                case TRANSACTION_GenSM2KeyPair: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] nSm2KeyIndex = data.createByteArray();
                    byte[] nSm2KeyIndexLen = data.createByteArray();
                    XDJA_SM2_PUBKEY nPubKey = (0 != data.readInt()) ? XDJA_SM2_PUBKEY.CREATOR.createFromParcel(data) : null;
                    XDJA_SM2_PRIKEY nPrivKey = (0 != data.readInt()) ? XDJA_SM2_PRIKEY.CREATOR.createFromParcel(data) : null;
                    int result = this.GenSM2KeyPair(hDev, nSm2KeyIndex, nSm2KeyIndexLen, nPubKey, nPrivKey);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(nSm2KeyIndex);
                    reply.writeByteArray(nSm2KeyIndexLen);
                    if (nPubKey != null) {
                        reply.writeInt(1);
                        nPubKey.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    if (nPrivKey != null) {
                        reply.writeInt(1);
                        nPrivKey.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // SM2Encrypt and SM2EncryptGM share this layout exactly: key index array, public
                // key struct, input array and its length, output buffer and length array. Only
                // their codes, 37 and 38, differ.
                case TRANSACTION_SM2Encrypt: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pInSm2KeyIndex = data.createByteArray();
                    XDJA_SM2_PUBKEY PubKey = (0 != data.readInt()) ? XDJA_SM2_PUBKEY.CREATOR.createFromParcel(data) : null;
                    byte[] pInData = data.createByteArray();
                    int nInDataLen = data.readInt();
                    byte[] pOutData = data.createByteArray();
                    int[] nOutDataLen = data.createIntArray();
                    int result = this.SM2Encrypt(hDev, pInSm2KeyIndex, PubKey, pInData, nInDataLen, pOutData, nOutDataLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pInSm2KeyIndex);
                    if (PubKey != null) {
                        reply.writeInt(1);
                        PubKey.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeByteArray(pInData);
                    reply.writeByteArray(pOutData);
                    reply.writeIntArray(nOutDataLen);
                    return true;
                }
                case TRANSACTION_SM2EncryptGM: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pInSm2KeyIndex = data.createByteArray();
                    XDJA_SM2_PUBKEY PubKey = (0 != data.readInt()) ? XDJA_SM2_PUBKEY.CREATOR.createFromParcel(data) : null;
                    byte[] pInData = data.createByteArray();
                    int nInDataLen = data.readInt();
                    byte[] pOutData = data.createByteArray();
                    int[] nOutDataLen = data.createIntArray();
                    int result = this.SM2EncryptGM(hDev, pInSm2KeyIndex, PubKey, pInData, nInDataLen, pOutData, nOutDataLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pInSm2KeyIndex);
                    if (PubKey != null) {
                        reply.writeInt(1);
                        PubKey.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeByteArray(pInData);
                    reply.writeByteArray(pOutData);
                    reply.writeIntArray(nOutDataLen);
                    return true;
                }
                // SM2Decrypt and SM2DecryptGM likewise share one layout, under codes 39 and 40,
                // with no struct: key index, input, input length, output buffer, output-length
                // array.
                case TRANSACTION_SM2Decrypt: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pInSm2KeyIndex = data.createByteArray();
                    byte[] pInData = data.createByteArray();
                    int nInDataLen = data.readInt();
                    byte[] pOutData = data.createByteArray();
                    int[] nOutDataLen = data.createIntArray();
                    int result = this.SM2Decrypt(hDev, pInSm2KeyIndex, pInData, nInDataLen, pOutData, nOutDataLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pInSm2KeyIndex);
                    reply.writeByteArray(pInData);
                    reply.writeByteArray(pOutData);
                    reply.writeIntArray(nOutDataLen);
                    return true;
                }
                case TRANSACTION_SM2DecryptGM: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pInSm2KeyIndex = data.createByteArray();
                    byte[] pInData = data.createByteArray();
                    int nInDataLen = data.readInt();
                    byte[] pOutData = data.createByteArray();
                    int[] nOutDataLen = data.createIntArray();
                    int result = this.SM2DecryptGM(hDev, pInSm2KeyIndex, pInData, nInDataLen, pOutData, nOutDataLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pInSm2KeyIndex);
                    reply.writeByteArray(pInData);
                    reply.writeByteArray(pOutData);
                    reply.writeIntArray(nOutDataLen);
                    return true;
                }
                // SM2Sign reads eight values: handle, key index, input and its length, ID value
                // and its length, output buffer and output-length array. The five arrays come back
                // in that order.
                case TRANSACTION_SM2Sign: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pInSm2KeyIndex = data.createByteArray();
                    byte[] pInData = data.createByteArray();
                    int nInDataLen = data.readInt();
                    byte[] nSm2IdValue = data.createByteArray();
                    int nSm2IdValueLen = data.readInt();
                    byte[] pOutData = data.createByteArray();
                    int[] nOutDataLen = data.createIntArray();
                    int result = this.SM2Sign(hDev, pInSm2KeyIndex, pInData, nInDataLen, nSm2IdValue, nSm2IdValueLen, pOutData, nOutDataLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pInSm2KeyIndex);
                    reply.writeByteArray(pInData);
                    reply.writeByteArray(nSm2IdValue);
                    reply.writeByteArray(pOutData);
                    reply.writeIntArray(nOutDataLen);
                    return true;
                }
                // SM2SignVerify has no output buffer, so its answer comes through the result int,
                // while the input array, public key struct, signature array and ID array are
                // echoed. Unlike SM2Sign, the ID travels without a length int.
                case TRANSACTION_SM2SignVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pInData = data.createByteArray();
                    int nInDataLen = data.readInt();
                    XDJA_SM2_PUBKEY PubKey = (0 != data.readInt()) ? XDJA_SM2_PUBKEY.CREATOR.createFromParcel(data) : null;
                    byte[] SignData = data.createByteArray();
                    int SignDataLen = data.readInt();
                    byte[] nSm2IdValue = data.createByteArray();
                    int result = this.SM2SignVerify(hDev, pInData, nInDataLen, PubKey, SignData, SignDataLen, nSm2IdValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pInData);
                    if (PubKey != null) {
                        reply.writeInt(1);
                        PubKey.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeByteArray(SignData);
                    reply.writeByteArray(nSm2IdValue);
                    return true;
                }
                // SM3 takes the input and its length and returns through pOutData, whose length
                // the caller fixes in advance.
                case TRANSACTION_SM3: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] pInData = data.createByteArray();
                    int nInDataLen = data.readInt();
                    byte[] pOutData = data.createByteArray();
                    int result = this.SM3(hDev, pInData, nInDataLen, pOutData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pInData);
                    reply.writeByteArray(pOutData);
                    return true;
                }
                // GetTFMountPath returns path bytes in a caller-sized array and a length in an int
                // array. Turning the bytes into text is left to the caller.
                case TRANSACTION_GetTFMountPath: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    byte[] tfMountPath = data.createByteArray();
                    int[] tfMountPathLen = data.createIntArray();
                    int result = this.GetTFMountPath(hDev, tfMountPath, tfMountPathLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(tfMountPath);
                    reply.writeIntArray(tfMountPathLen);
                    return true;
                }
                // ActivateCardByURL reads a String with readString, which yields null if the proxy
                // wrote null. Only the result is written back.
                case TRANSACTION_ActivateCardByURL: {
                    data.enforceInterface(DESCRIPTOR);
                    long hDev = data.readLong();
                    String url = data.readString();
                    int result = this.ActivateCardByURL(hDev, url);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handler, which deals with the
            // standard system codes it knows and returns false for the rest, telling the remote
            // transact the code was not understood.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client end that asInterface returns for a binder in another process. Each method packs a
         * request, makes a blocking call, then copies the returned values into the caller's own
         * arrays and structs.
         */
        private static class Proxy implements IJniApiBinder {
            /**
             * Binder for the remote service, set once in the constructor and used by every
             * transact.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so asInterface on it builds another proxy for
                // the same service.
                return mRemote;
            }

            /**
             * Answers locally with the descriptor compiled into this class, without asking the
             * remote side.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Request: token, Version, Len. Reply: header, result, Version, Len. The copy-back
             * below needs each non-null array to match the returned length, which holds because
             * the service received copies of exactly those lengths.
             */
            @Override
            public int GetVersion(byte[] Version, int[] Len) throws RemoteException {
                // Parcels come from a shared pool and must be returned with recycle, which the
                // finally block does on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The token written first is what enforceInterface checks on the far side;
                    // every proxy method starts this way.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(Version);
                    _data.writeIntArray(Len);
                    // Flags 0 makes this a two-way call: the calling thread waits until the
                    // service has run the method and replied. A dead remote process surfaces here
                    // as a RemoteException.
                    mRemote.transact(Stub.TRANSACTION_GetVersion, _data, _reply, 0);
                    // Rethrows on this side any exception the service recorded in the reply
                    // header. After writeNoException it returns quietly and reading continues.
                    _reply.readException();
                    _result = _reply.readInt();
                    // readByteArray copies the reply into the caller's existing array and throws a
                    // RuntimeException if the lengths differ. A normal reply matches because the
                    // service echoes an array of the same length.
                    if (Version != null) {
                        _reply.readByteArray(Version);
                    } else {
                        // With a null argument the reply still holds an entry for it, a null
                        // array, which is consumed and dropped so that the following Len read
                        // starts at the right place.
                        _reply.createByteArray();
                    }
                    if (Len != null) {
                        _reply.readIntArray(Len);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    // Runs whether transact succeeds or throws, so neither pooled Parcel is
                    // leaked; neither may be used after recycle.
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is set only inside try, so this return is reached only when every read
                // succeeded; any exception propagates past it.
                return _result;
            }

            /**
             * DevNum is the only value read back. A null DevNum is sent as null, and its reply
             * entry is discarded.
             */
            @Override
            public int EnumDev(int DevType, int[] DevNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(DevType);
                    _data.writeIntArray(DevNum);
                    mRemote.transact(Stub.TRANSACTION_EnumDev, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (DevNum != null) {
                        _reply.readIntArray(DevNum);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Allocate phDev before calling, for example new long[1]. The service works on a
             * one-element copy, and whatever it leaves there is copied into phDev[0] here.
             */
            @Override
            public int OpenDev(int DevIndex, long[] phDev) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(DevIndex);
                    _data.writeLongArray(phDev);
                    mRemote.transact(Stub.TRANSACTION_OpenDev, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (phDev != null) {
                        _reply.readLongArray(phDev);
                    } else {
                        _reply.createLongArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * DevName is copied back over the caller's name array after the call, so any other
             * code holding that array sees the service's copy.
             */
            @Override
            public int OpenDevByName(byte[] DevName, long[] phDev) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(DevName);
                    _data.writeLongArray(phDev);
                    mRemote.transact(Stub.TRANSACTION_OpenDevByName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (DevName != null) {
                        _reply.readByteArray(DevName);
                    } else {
                        _reply.createByteArray();
                    }
                    if (phDev != null) {
                        _reply.readLongArray(phDev);
                    } else {
                        _reply.createLongArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same layout as OpenDevByName; only the transaction code, 5 instead of 4, differs.
             */
            @Override
            public int OpenDevByNameEx(byte[] DevName, long[] phDev) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(DevName);
                    _data.writeLongArray(phDev);
                    mRemote.transact(Stub.TRANSACTION_OpenDevByNameEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (DevName != null) {
                        _reply.readByteArray(DevName);
                    } else {
                        _reply.createByteArray();
                    }
                    if (phDev != null) {
                        _reply.readLongArray(phDev);
                    } else {
                        _reply.createLongArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Smallest request shape: token and handle in, header and result out, with nothing to
             * copy back.
             */
            @Override
            public int CloseDev(long hDev) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    mRemote.transact(Stub.TRANSACTION_CloseDev, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * LockDev, and UnlockDev below, send just the handle. Nothing in the proxy pairs them,
             * so balancing them is left to the caller.
             */
            @Override
            public int LockDev(long hDev) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    mRemote.transact(Stub.TRANSACTION_LockDev, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int UnlockDev(long hDev) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    mRemote.transact(Stub.TRANSACTION_UnlockDev, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes hDev, cmd, cmdLen, state and stateLen, then reads back cmd, state and
             * stateLen in that order. For example, with a 5-byte cmd and a 258-byte state, 5 and
             * 258 bytes are copied back into those same arrays.
             */
            @Override
            public int Transmit(long hDev, byte[] cmd, int cmdLen, byte[] state, int[] stateLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(cmd);
                    _data.writeInt(cmdLen);
                    _data.writeByteArray(state);
                    _data.writeIntArray(stateLen);
                    mRemote.transact(Stub.TRANSACTION_Transmit, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // cmd is refreshed from the reply even though it is request data, so a caller
                    // reusing the array sees the service's copy of it.
                    if (cmd != null) {
                        _reply.readByteArray(cmd);
                    } else {
                        _reply.createByteArray();
                    }
                    if (state != null) {
                        _reply.readByteArray(state);
                    } else {
                        _reply.createByteArray();
                    }
                    if (stateLen != null) {
                        _reply.readIntArray(stateLen);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The caller supplies the struct object. It is serialized into the request, and after
             * the call the reply is handed to its readFromParcel.
             */
            @Override
            public int GetDevInfo(long hDev, XDJA_DEVINFO DevInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    // Presence flag 1 followed by the struct, or 0 alone for null; onTransact
                    // reads the flag to decide whether to build a struct.
                    if (DevInfo != null) {
                        _data.writeInt(1);
                        DevInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_GetDevInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // The flag is read unconditionally to keep the reads aligned. Struct bytes
                    // follow only when it is nonzero, and the service sends nonzero only when it
                    // received a struct, so a null DevInfo leaves nothing unread.
                    if (0 != _reply.readInt() && DevInfo != null) {
                        DevInfo.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * BinData goes out with Len as a separate int and is copied back. Len is not compared
             * with BinData.length here.
             */
            @Override
            public int ActivateCard(long hDev, byte[] BinData, int Len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(BinData);
                    _data.writeInt(Len);
                    mRemote.transact(Stub.TRANSACTION_ActivateCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (BinData != null) {
                        _reply.readByteArray(BinData);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Only the result carries information; nothing else is read from the reply.
             */
            @Override
            public int GetActivateState(long hDev) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    mRemote.transact(Stub.TRANSACTION_GetActivateState, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes PinType, the old PIN and its length, and the new PIN and its length. After
             * the call both PIN arrays are overwritten from the reply, old first.
             */
            @Override
            public int ChangePIN(long hDev, int PinType, byte[] pOldPin, int nOldLen, byte[] pNewPin, int nNewLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeInt(PinType);
                    _data.writeByteArray(pOldPin);
                    _data.writeInt(nOldLen);
                    _data.writeByteArray(pNewPin);
                    _data.writeInt(nNewLen);
                    mRemote.transact(Stub.TRANSACTION_ChangePIN, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pOldPin != null) {
                        _reply.readByteArray(pOldPin);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pNewPin != null) {
                        _reply.readByteArray(pNewPin);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * minRemainCount is sent one way; only the result is read back.
             */
            @Override
            public int GetPinTryCount(long hDev, int minRemainCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeInt(minRemainCount);
                    mRemote.transact(Stub.TRANSACTION_GetPinTryCount, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The single PIN array, named pNewPin, is written with its length and refreshed from
             * the reply.
             */
            @Override
            public int VerifyPIN(long hDev, int PinType, byte[] pNewPin, int nNewLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeInt(PinType);
                    _data.writeByteArray(pNewPin);
                    _data.writeInt(nNewLen);
                    mRemote.transact(Stub.TRANSACTION_VerifyPIN, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pNewPin != null) {
                        _reply.readByteArray(pNewPin);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the unlock password, its length, the new password and its length, then reads
             * both arrays back in the same order.
             */
            @Override
            public int UnlockPIN(long hDev, int PinType, byte[] pUnlockPwd, int nUnlockPwdLen, byte[] pNewPwd, int nNewPwdLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeInt(PinType);
                    _data.writeByteArray(pUnlockPwd);
                    _data.writeInt(nUnlockPwdLen);
                    _data.writeByteArray(pNewPwd);
                    _data.writeInt(nNewPwdLen);
                    mRemote.transact(Stub.TRANSACTION_UnlockPIN, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pUnlockPwd != null) {
                        _reply.readByteArray(pUnlockPwd);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pNewPwd != null) {
                        _reply.readByteArray(pNewPwd);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the same request as UnlockPIN under code 17, so any difference in effect comes
             * from the implementation.
             */
            @Override
            public int ReloadPIN(long hDev, int PinType, byte[] pUnlockPwd, int nUnlockPwdLen, byte[] pNewPwd, int nNewPwdLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeInt(PinType);
                    _data.writeByteArray(pUnlockPwd);
                    _data.writeInt(nUnlockPwdLen);
                    _data.writeByteArray(pNewPwd);
                    _data.writeInt(nNewPwdLen);
                    mRemote.transact(Stub.TRANSACTION_ReloadPIN, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pUnlockPwd != null) {
                        _reply.readByteArray(pUnlockPwd);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pNewPwd != null) {
                        _reply.readByteArray(pNewPwd);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * pDirName is sent and copied back. A null name goes out as null, and its reply entry
             * is consumed.
             */
            @Override
            public int SelectFile(long hDev, byte[] pDirName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pDirName);
                    mRemote.transact(Stub.TRANSACTION_SelectFile, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pDirName != null) {
                        _reply.readByteArray(pDirName);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same shape as SelectFile, with pFileName under code 19.
             */
            @Override
            public int DeleteFile(long hDev, byte[] pFileName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pFileName);
                    mRemote.transact(Stub.TRANSACTION_DeleteFile, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pFileName != null) {
                        _reply.readByteArray(pFileName);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * sFileInfo uses the presence-flag scheme. When non-null it is refilled from the
             * reply, so the caller's object may differ after the call.
             */
            @Override
            public int CreateFile(long hDev, XDJA_FILE sFileInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    if (sFileInfo != null) {
                        _data.writeInt(1);
                        sFileInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_CreateFile, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt() && sFileInfo != null) {
                        sFileInfo.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the name, offset, size and output buffer, then copies back the name and
             * buffer. The buffer must be allocated by the caller: with pOutData = new byte[512],
             * at most 512 bytes come back regardless of size.
             */
            @Override
            public int ReadFile(long hDev, byte[] pFileName, int offset, int size, byte[] pOutData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pFileName);
                    _data.writeInt(offset);
                    _data.writeInt(size);
                    _data.writeByteArray(pOutData);
                    mRemote.transact(Stub.TRANSACTION_ReadFile, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pFileName != null) {
                        _reply.readByteArray(pFileName);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOutData != null) {
                        _reply.readByteArray(pOutData);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * inData is both written and copied back, so the payload crosses Binder twice and the
             * caller's array ends up holding the service's copy.
             */
            @Override
            public int WriteFile(long hDev, byte[] pFileName, int offset, int size, byte[] inData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pFileName);
                    _data.writeInt(offset);
                    _data.writeInt(size);
                    _data.writeByteArray(inData);
                    mRemote.transact(Stub.TRANSACTION_WriteFile, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pFileName != null) {
                        _reply.readByteArray(pFileName);
                    } else {
                        _reply.createByteArray();
                    }
                    if (inData != null) {
                        _reply.readByteArray(inData);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The name array is written before the struct flag and is read back in the same order.
             */
            @Override
            public int ReadSm2PubKey(long hDev, byte[] pCertFileName, XDJA_SM2_PUBKEY psPubKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pCertFileName);
                    if (psPubKey != null) {
                        _data.writeInt(1);
                        psPubKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_ReadSm2PubKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pCertFileName != null) {
                        _reply.readByteArray(pCertFileName);
                    } else {
                        _reply.createByteArray();
                    }
                    // As with DevInfo, the flag is always consumed; psPubKey is refreshed only
                    // when the flag is set and the object is present.
                    if (0 != _reply.readInt() && psPubKey != null) {
                        psPubKey.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * pCertData must be allocated large enough for the certificate, since only its
             * existing length can be filled. nCertDataLen comes back in its own int array.
             */
            @Override
            public int ReadCert(long hDev, byte[] pCertFileName, byte[] pCertData, int[] nCertDataLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pCertFileName);
                    _data.writeByteArray(pCertData);
                    _data.writeIntArray(nCertDataLen);
                    mRemote.transact(Stub.TRANSACTION_ReadCert, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pCertFileName != null) {
                        _reply.readByteArray(pCertFileName);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pCertData != null) {
                        _reply.readByteArray(pCertData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nCertDataLen != null) {
                        _reply.readIntArray(nCertDataLen);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * nCertDataLen is written as an int after the data and is not read back; both arrays
             * are.
             */
            @Override
            public int WriteCert(long hDev, byte[] pCertFileName, byte[] pCertData, int nCertDataLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pCertFileName);
                    _data.writeByteArray(pCertData);
                    _data.writeInt(nCertDataLen);
                    mRemote.transact(Stub.TRANSACTION_WriteCert, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pCertFileName != null) {
                        _reply.readByteArray(pCertFileName);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pCertData != null) {
                        _reply.readByteArray(pCertData);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * pOutData is the only output. nRandomLen is sent one way and is not compared with
             * pOutData.length here.
             */
            @Override
            public int GenRandom(long hDev, int nRandomLen, byte[] pOutData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeInt(nRandomLen);
                    _data.writeByteArray(pOutData);
                    mRemote.transact(Stub.TRANSACTION_GenRandom, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pOutData != null) {
                        _reply.readByteArray(pOutData);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The request interleaves arrays and ints exactly as onTransact's AESKEY case reads
             * them. The reply returns the four arrays in request order.
             */
            @Override
            public int AESKEY(long hDev, byte[] pSessionKeyIndex, int keyIndexLenIn, byte[] pKeyName, int keyNameLen, int nKeyBits, byte[] pKeyIndex, byte[] nKeyIndexLenOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pSessionKeyIndex);
                    _data.writeInt(keyIndexLenIn);
                    _data.writeByteArray(pKeyName);
                    _data.writeInt(keyNameLen);
                    _data.writeInt(nKeyBits);
                    _data.writeByteArray(pKeyIndex);
                    _data.writeByteArray(nKeyIndexLenOut);
                    mRemote.transact(Stub.TRANSACTION_AESKEY, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pSessionKeyIndex != null) {
                        _reply.readByteArray(pSessionKeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pKeyName != null) {
                        _reply.readByteArray(pKeyName);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pKeyIndex != null) {
                        _reply.readByteArray(pKeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nKeyIndexLenOut != null) {
                        _reply.readByteArray(nKeyIndexLenOut);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Request order is handle, key index, its length, enc, IV, ivLen, data. The reply
             * returns the key index, IV and data.
             */
            @Override
            public int SM1(long hDev, byte[] pInKeyIndex, int nKeyIndexLenIn, int enc, byte[] pIv, byte ivLen, byte[] pDesData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pInKeyIndex);
                    _data.writeInt(nKeyIndexLenIn);
                    _data.writeInt(enc);
                    _data.writeByteArray(pIv);
                    // This writeByte pairs with readByte in onTransact; changing one side alone
                    // breaks the pairing.
                    _data.writeByte(ivLen);
                    _data.writeByteArray(pDesData);
                    mRemote.transact(Stub.TRANSACTION_SM1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInKeyIndex != null) {
                        _reply.readByteArray(pInKeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pIv != null) {
                        _reply.readByteArray(pIv);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pDesData != null) {
                        _reply.readByteArray(pDesData);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Arrays come before ints here, unlike AESKEY. The four arrays come back in request
             * order.
             */
            @Override
            public int SM1KEY(long hDev, byte[] pSessionKeyIndex, byte[] pKeyName, int keyIndexLenIn, int keyNameLen, byte[] pKeyIndex, byte[] nKeyIndexLenOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pSessionKeyIndex);
                    _data.writeByteArray(pKeyName);
                    _data.writeInt(keyIndexLenIn);
                    _data.writeInt(keyNameLen);
                    _data.writeByteArray(pKeyIndex);
                    _data.writeByteArray(nKeyIndexLenOut);
                    mRemote.transact(Stub.TRANSACTION_SM1KEY, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pSessionKeyIndex != null) {
                        _reply.readByteArray(pSessionKeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pKeyName != null) {
                        _reply.readByteArray(pKeyName);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pKeyIndex != null) {
                        _reply.readByteArray(pKeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nKeyIndexLenOut != null) {
                        _reply.readByteArray(nKeyIndexLenOut);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Identical to SM1KEY except for the transaction code.
             */
            @Override
            public int SM4KEY(long hDev, byte[] pSessionKeyIndex, byte[] pKeyName, int keyIndexLenIn, int keyNameLen, byte[] pKeyIndex, byte[] nKeyIndexLenOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pSessionKeyIndex);
                    _data.writeByteArray(pKeyName);
                    _data.writeInt(keyIndexLenIn);
                    _data.writeInt(keyNameLen);
                    _data.writeByteArray(pKeyIndex);
                    _data.writeByteArray(nKeyIndexLenOut);
                    mRemote.transact(Stub.TRANSACTION_SM4KEY, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pSessionKeyIndex != null) {
                        _reply.readByteArray(pSessionKeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pKeyName != null) {
                        _reply.readByteArray(pKeyName);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pKeyIndex != null) {
                        _reply.readByteArray(pKeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nKeyIndexLenOut != null) {
                        _reply.readByteArray(nKeyIndexLenOut);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes nModulusLen, the two arrays, then the public and private structs, each
             * preceded by its flag. It reads the arrays and then both structs back.
             */
            @Override
            public int GenRSAKeyPair(long hDev, int nModulusLen, byte[] pUserKeyIndex, byte[] keyIndexLen, XDJA_RSA_PUBKEY pPubKey, XDJA_RSA_PRIKEY pPriKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeInt(nModulusLen);
                    _data.writeByteArray(pUserKeyIndex);
                    _data.writeByteArray(keyIndexLen);
                    if (pPubKey != null) {
                        _data.writeInt(1);
                        pPubKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (pPriKey != null) {
                        _data.writeInt(1);
                        pPriKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_GenRSAKeyPair, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pUserKeyIndex != null) {
                        _reply.readByteArray(pUserKeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (keyIndexLen != null) {
                        _reply.readByteArray(keyIndexLen);
                    } else {
                        _reply.createByteArray();
                    }
                    // Each struct has its own flag, read in order; skipping this flag read would
                    // make the private-key read start inside the public-key bytes.
                    if (0 != _reply.readInt() && pPubKey != null) {
                        pPubKey.readFromParcel(_reply);
                    }
                    // The private-key flag is read only after any public-key bytes have been
                    // consumed by readFromParcel.
                    if (0 != _reply.readInt() && pPriKey != null) {
                        pPriKey.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The struct sits second in both request and reply, so its flag is read between
             * pInData and inKeyIndex.
             */
            @Override
            public int RSAPubKeyCalc(long hDev, byte[] pInData, XDJA_RSA_PUBKEY pPubKey, byte[] inKeyIndex, int keyIndexLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pInData);
                    if (pPubKey != null) {
                        _data.writeInt(1);
                        pPubKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(inKeyIndex);
                    _data.writeInt(keyIndexLen);
                    _data.writeByteArray(pOutData);
                    _data.writeIntArray(nOutDataLen);
                    mRemote.transact(Stub.TRANSACTION_RSAPubKeyCalc, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
                    } else {
                        _reply.createByteArray();
                    }
                    // Reading the struct here, before inKeyIndex, mirrors the stub's reply order;
                    // moving it would misalign the three array reads that follow.
                    if (0 != _reply.readInt() && pPubKey != null) {
                        pPubKey.readFromParcel(_reply);
                    }
                    if (inKeyIndex != null) {
                        _reply.readByteArray(inKeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOutData != null) {
                        _reply.readByteArray(pOutData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nOutDataLen != null) {
                        _reply.readIntArray(nOutDataLen);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Four arrays go out and come back; nInDataLen is the only plain int after the handle.
             */
            @Override
            public int RSAPriKeyCalc(long hDev, byte[] pInKeyIndex, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pInKeyIndex);
                    _data.writeByteArray(pInData);
                    _data.writeInt(nInDataLen);
                    _data.writeByteArray(pOutData);
                    _data.writeIntArray(nOutDataLen);
                    mRemote.transact(Stub.TRANSACTION_RSAPriKeyCalc, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInKeyIndex != null) {
                        _reply.readByteArray(pInKeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOutData != null) {
                        _reply.readByteArray(pOutData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nOutDataLen != null) {
                        _reply.readIntArray(nOutDataLen);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Both arrays are caller-allocated output slots for the ID and its length.
             */
            @Override
            public int GetSM2Id(long hDev, byte[] nSm2IdValue, int[] nSm2IdValueLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(nSm2IdValue);
                    _data.writeIntArray(nSm2IdValueLen);
                    mRemote.transact(Stub.TRANSACTION_GetSM2Id, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (nSm2IdValue != null) {
                        _reply.readByteArray(nSm2IdValue);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nSm2IdValueLen != null) {
                        _reply.readIntArray(nSm2IdValueLen);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * With a null sm2Param the call still runs, but only the result comes back.
             */
            @Override
            public int GetSM2Param(long hDev, XDJA_SM2_PARAM sm2Param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    if (sm2Param != null) {
                        _data.writeInt(1);
                        sm2Param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_GetSM2Param, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt() && sm2Param != null) {
                        sm2Param.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same pattern as GenRSAKeyPair without nModulusLen: two arrays, then two flagged
             * structs, read back in that order.
             */
            @Override
            public int GenSM2KeyPair(long hDev, byte[] nSm2KeyIndex, byte[] nSm2KeyIndexLen, XDJA_SM2_PUBKEY nPubKey, XDJA_SM2_PRIKEY nPrivKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(nSm2KeyIndex);
                    _data.writeByteArray(nSm2KeyIndexLen);
                    if (nPubKey != null) {
                        _data.writeInt(1);
                        nPubKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (nPrivKey != null) {
                        _data.writeInt(1);
                        nPrivKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_GenSM2KeyPair, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (nSm2KeyIndex != null) {
                        _reply.readByteArray(nSm2KeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nSm2KeyIndexLen != null) {
                        _reply.readByteArray(nSm2KeyIndexLen);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt() && nPubKey != null) {
                        nPubKey.readFromParcel(_reply);
                    }
                    if (0 != _reply.readInt() && nPrivKey != null) {
                        nPrivKey.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the key index, flagged public key, input, input length, output buffer and
             * length array. pOutData must be sized by the caller to hold whatever the service
             * returns.
             */
            @Override
            public int SM2Encrypt(long hDev, byte[] pInSm2KeyIndex, XDJA_SM2_PUBKEY PubKey, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pInSm2KeyIndex);
                    if (PubKey != null) {
                        _data.writeInt(1);
                        PubKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(pInData);
                    _data.writeInt(nInDataLen);
                    _data.writeByteArray(pOutData);
                    _data.writeIntArray(nOutDataLen);
                    mRemote.transact(Stub.TRANSACTION_SM2Encrypt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInSm2KeyIndex != null) {
                        _reply.readByteArray(pInSm2KeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt() && PubKey != null) {
                        PubKey.readFromParcel(_reply);
                    }
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOutData != null) {
                        _reply.readByteArray(pOutData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nOutDataLen != null) {
                        _reply.readIntArray(nOutDataLen);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same layout as SM2Encrypt, under code 38.
             */
            @Override
            public int SM2EncryptGM(long hDev, byte[] pInSm2KeyIndex, XDJA_SM2_PUBKEY PubKey, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pInSm2KeyIndex);
                    if (PubKey != null) {
                        _data.writeInt(1);
                        PubKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(pInData);
                    _data.writeInt(nInDataLen);
                    _data.writeByteArray(pOutData);
                    _data.writeIntArray(nOutDataLen);
                    mRemote.transact(Stub.TRANSACTION_SM2EncryptGM, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInSm2KeyIndex != null) {
                        _reply.readByteArray(pInSm2KeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt() && PubKey != null) {
                        PubKey.readFromParcel(_reply);
                    }
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOutData != null) {
                        _reply.readByteArray(pOutData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nOutDataLen != null) {
                        _reply.readIntArray(nOutDataLen);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * No struct here: the key index, input, length, output buffer and length array go out,
             * and the four arrays come back.
             */
            @Override
            public int SM2Decrypt(long hDev, byte[] pInSm2KeyIndex, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pInSm2KeyIndex);
                    _data.writeByteArray(pInData);
                    _data.writeInt(nInDataLen);
                    _data.writeByteArray(pOutData);
                    _data.writeIntArray(nOutDataLen);
                    mRemote.transact(Stub.TRANSACTION_SM2Decrypt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInSm2KeyIndex != null) {
                        _reply.readByteArray(pInSm2KeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOutData != null) {
                        _reply.readByteArray(pOutData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nOutDataLen != null) {
                        _reply.readIntArray(nOutDataLen);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same layout as SM2Decrypt, under code 40.
             */
            @Override
            public int SM2DecryptGM(long hDev, byte[] pInSm2KeyIndex, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pInSm2KeyIndex);
                    _data.writeByteArray(pInData);
                    _data.writeInt(nInDataLen);
                    _data.writeByteArray(pOutData);
                    _data.writeIntArray(nOutDataLen);
                    mRemote.transact(Stub.TRANSACTION_SM2DecryptGM, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInSm2KeyIndex != null) {
                        _reply.readByteArray(pInSm2KeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOutData != null) {
                        _reply.readByteArray(pOutData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nOutDataLen != null) {
                        _reply.readIntArray(nOutDataLen);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * nSm2IdValue comes back between pInData and pOutData, matching onTransact's reply
             * order.
             */
            @Override
            public int SM2Sign(long hDev, byte[] pInSm2KeyIndex, byte[] pInData, int nInDataLen, byte[] nSm2IdValue, int nSm2IdValueLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pInSm2KeyIndex);
                    _data.writeByteArray(pInData);
                    _data.writeInt(nInDataLen);
                    _data.writeByteArray(nSm2IdValue);
                    _data.writeInt(nSm2IdValueLen);
                    _data.writeByteArray(pOutData);
                    _data.writeIntArray(nOutDataLen);
                    mRemote.transact(Stub.TRANSACTION_SM2Sign, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInSm2KeyIndex != null) {
                        _reply.readByteArray(pInSm2KeyIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nSm2IdValue != null) {
                        _reply.readByteArray(nSm2IdValue);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOutData != null) {
                        _reply.readByteArray(pOutData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nOutDataLen != null) {
                        _reply.readIntArray(nOutDataLen);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The outcome is the int result alone; the echoed arrays and key carry no separate
             * answer.
             */
            @Override
            public int SM2SignVerify(long hDev, byte[] pInData, int nInDataLen, XDJA_SM2_PUBKEY PubKey, byte[] SignData, int SignDataLen, byte[] nSm2IdValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pInData);
                    _data.writeInt(nInDataLen);
                    if (PubKey != null) {
                        _data.writeInt(1);
                        PubKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(SignData);
                    _data.writeInt(SignDataLen);
                    _data.writeByteArray(nSm2IdValue);
                    mRemote.transact(Stub.TRANSACTION_SM2SignVerify, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt() && PubKey != null) {
                        PubKey.readFromParcel(_reply);
                    }
                    if (SignData != null) {
                        _reply.readByteArray(SignData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (nSm2IdValue != null) {
                        _reply.readByteArray(nSm2IdValue);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * pOutData is written out and read back, so its length, not nInDataLen, sets how many
             * bytes can return.
             */
            @Override
            public int SM3(long hDev, byte[] pInData, int nInDataLen, byte[] pOutData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(pInData);
                    _data.writeInt(nInDataLen);
                    _data.writeByteArray(pOutData);
                    mRemote.transact(Stub.TRANSACTION_SM3, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOutData != null) {
                        _reply.readByteArray(pOutData);
                    } else {
                        _reply.createByteArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * tfMountPath receives the path bytes, and tfMountPathLen returns a length in an int
             * array.
             */
            @Override
            public int GetTFMountPath(long hDev, byte[] tfMountPath, int[] tfMountPathLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    _data.writeByteArray(tfMountPath);
                    _data.writeIntArray(tfMountPathLen);
                    mRemote.transact(Stub.TRANSACTION_GetTFMountPath, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (tfMountPath != null) {
                        _reply.readByteArray(tfMountPath);
                    } else {
                        _reply.createByteArray();
                    }
                    if (tfMountPathLen != null) {
                        _reply.readIntArray(tfMountPathLen);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The only method taking a String: the request ends with the url, and the reply holds
             * just the result.
             */
            @Override
            public int ActivateCardByURL(long hDev, String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDev);
                    // writeString accepts null, and readString on the far side then yields null.
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_ActivateCardByURL, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned only after a complete reply was read; otherwise an exception from
                // transact, readException or a read has already left the method.
                return _result;
            }

        }
    }
}
