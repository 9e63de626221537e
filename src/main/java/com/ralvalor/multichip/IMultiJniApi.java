/*
 * Carries one chip's native API across a process boundary with Binder. IMultiJniApi lists 84
 * calls, and each call except the last two returns an int status; most also take a long handle
 * plus arrays and XDJA objects. On the service side, Stub.onTransact checks the interface token,
 * rebuilds each argument from the request Parcel in the order it was written and calls the
 * subclass's method. It then writes the status followed by the current contents of the array and
 * XDJA arguments. On the client side, Proxy writes the arguments in that same order, makes a
 * blocking transact and copies the reply into the caller's own arrays and objects. asInterface
 * returns the Stub directly when the binder is in the same process and otherwise wraps it in a
 * Proxy, so the interface, the Stub case and the Proxy method for any call must change together.
 */
package com.ralvalor.multichip;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_DIR;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_KEY_ATTR;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.multichip.param.JniApiParam;

/**
 * 单个芯片的 JniApi 接口（每个芯片进程各自提供一个）。
 * Arrays and XDJA structures are passed in and out: the service fills them and the caller's objects
 * get the results back.
 */
public interface IMultiJniApi extends IInterface {

    /**
     * label and puiHIDVer both make the round trip, and the Proxy copies the reply into these same
     * array objects. Their lengths are fixed by the caller before the call, so each must be
     * allocated at the size the service is expected to fill.
     */
    int GetVersion(byte[] label, int[] puiHIDVer) throws RemoteException;

    /**
     * byAPI goes one way only. A value such as a count can come back only through uiDevCount,
     * because no scalar argument is ever written to the reply. An empty array gives the service no
     * slot to write into.
     */
    int EnumDev(int byAPI, int[] uiDevCount) throws RemoteException;

    /**
     * uiIndex is one-way. phLock is the only return channel besides the int status, so a caller
     * that wants a value back must pass a long[] with at least one element.
     */
    int OpenDev(int uiIndex, long[] phLock) throws RemoteException;

    /**
     * Pin is sent in full and afterwards overwritten in the caller's array with the bytes the
     * service left in it. A caller that must keep its own copy should pass a scratch array. phLock
     * returns a value the same way as in OpenDev.
     */
    int OpenDevByName(byte[] Pin, long[] phLock) throws RemoteException;

    /**
     * Marshalled exactly like OpenDevByName, including the copy-back of the byte array. Only the
     * transaction code differs, so any difference in behaviour lives in the service.
     */
    int OpenDevByNameEx(byte[] puiPin, long[] phLock) throws RemoteException;

    /**
     * Scalar-only call: hLock goes out and the int status is the whole answer.
     */
    int CloseDev(long hLock) throws RemoteException;

    /**
     * Like CloseDev, nothing besides the returned int reports the outcome, and no caller object is
     * modified.
     */
    int LockDev(long hLock) throws RemoteException;

    /**
     * Shares CloseDev's wire shape under its own code; the handle is only read.
     */
    int UnlockDev(long hLock) throws RemoteException;

    /**
     * pucCAPDU and pucRAPDU both travel out and back, so a large response buffer costs its full
     * length twice per call and counts against the Binder transaction buffer in both directions.
     * uiCAPDULen is sent as a separate int and nothing here compares it with pucCAPDU.length. Any
     * length the service reports must come back in puiRAPDULen.
     */
    int Transmit(long hLock, byte[] pucCAPDU, int uiCAPDULen, byte[] pucRAPDU, int[] puiRAPDULen) throws RemoteException;

    /**
     * A non-null pxDevInfo is parcelled to the service and then refilled in place through its
     * readFromParcel. With null, a 0 flag is sent, the service receives null and only the status
     * comes back.
     */
    int GetDevInfo(long hLock, XDJA_DEVINFO pxDevInfo) throws RemoteException;

    /**
     * After the call, pkey holds the service's copy of the array rather than the bytes the caller
     * put in. key_len is one-way.
     */
    int ActivateCard(long hLock, byte[] pkey, int key_len) throws RemoteException;

    /**
     * Only the handle is sent, so the returned int is the sole carrier of whatever the service
     * reports.
     */
    int GetActivateState(long hLock) throws RemoteException;

    /**
     * oldPin and pNewPin both round-trip and overwrite the caller's arrays afterwards. oldPinLen
     * and NewPinLen are one-way ints, forwarded as given alongside their arrays.
     */
    int ChangePIN(long hLock, int iPINmode, byte[] oldPin, int oldPinLen, byte[] pNewPin, int NewPinLen) throws RemoteException;

    /**
     * PINmode is a plain int, so whatever the service reports for that mode can come back only as
     * the return value.
     */
    int GetPinTryCount(long hLock, int PINmode) throws RemoteException;

    /**
     * Pin is copied back over the caller's array. PinLen is forwarded as given and may describe
     * fewer bytes than Pin holds, since all of Pin is sent regardless.
     */
    int VerifyPIN(long hLock, int iPINmode, byte[] Pin, int PinLen) throws RemoteException;

    /**
     * pAdminPin and NewPin both make the round trip, and their length ints travel one way. The
     * argument layout matches ReloadPIN exactly, so using the wrong transaction code would
     * silently run the other operation.
     */
    int UnlockPIN(long hLock, int PINmode, byte[] pAdminPin, int AdminPinLen, byte[] NewPin, int NewPinLen) throws RemoteException;

    /**
     * Same argument order and marshalling as UnlockPIN; only TRANSACTION_ReloadPIN tells the
     * service which one was meant.
     */
    int ReloadPIN(long hLock, int PINmode, byte[] pAdminPin, int AdminPinLen, byte[] NewPin, int NewPinLen) throws RemoteException;

    /**
     * Handle-only call with the status as its only result.
     */
    int CardReset(long hLock) throws RemoteException;

    /**
     * alock is a single byte, which Parcel stores in a full int slot and narrows back to a byte on
     * read. pwd is sent and copied back into the caller's array.
     */
    int ExternAuth(long hLock, byte alock, byte[] pwd) throws RemoteException;

    /**
     * Four arrays round-trip: pucData, pucSaderr, pucDataOut and pucMacOut. uiOffset, uiCount and
     * the ucKeySAK byte are one-way. The output buffers must be pre-sized by the caller, since the
     * service can only fill the lengths it receives.
     */
    int InterAuth(long hLock, byte[] pucData, int uiOffset, int uiCount, byte ucKeySAK, byte[] pucSaderr, byte[] pucDataOut, byte[] pucMacOut) throws RemoteException;

    /**
     * px_dir goes out as a parcelable and, when non-null, is refilled from the reply. A null
     * px_dir reaches the service as null and nothing is refilled.
     */
    int CreateDir(long hLock, XDJA_DIR px_dir) throws RemoteException;

    /**
     * pFileId is sent and copied back; no other value returns besides the status.
     */
    int SelectFile(long hLock, byte[] pFileId) throws RemoteException;

    /**
     * puiSize is the only out channel. A null array arrives at the service as null, and its null
     * echo is discarded by the Proxy.
     */
    int GetDirSize(long hLock, int[] puiSize) throws RemoteException;

    /**
     * Same layout as SelectFile: the handle, then pFileId round-tripped.
     */
    int DeleteFile(long hLock, byte[] pFileId) throws RemoteException;

    /**
     * px_file is parcelled out and refilled in place afterwards, the same way as px_dir in
     * CreateDir.
     */
    int CreateFile(long hLock, XDJA_FILE px_file) throws RemoteException;

    /**
     * pFileId and px_file both come back, the array first and then the parcelable with its
     * presence flag. The Proxy must read them in that order.
     */
    int GetFileInfo(long hLock, byte[] pFileId, XDJA_FILE px_file) throws RemoteException;

    /**
     * pucDataOut's length is fixed by the caller before the call, so the service can place at most
     * that many bytes in it. uiOffSet and uiByteCount are one-way and are not compared with that
     * length here. pFileId is also copied back.
     */
    int ReadFile(long hLock, byte[] pFileId, int uiOffSet, int uiByteCount, byte[] pucDataOut) throws RemoteException;

    /**
     * pucDataIn is sent whole and also written back, so after the call the caller's buffer holds
     * whatever the service left there. uiByteCount is forwarded as given.
     */
    int WriteFile(long hLock, byte[] pFileId, int uiOffSet, int uiByteCount, byte[] pucDataIn) throws RemoteException;

    /**
     * pKeyId round-trips, and px_pubkey is refilled in place when it is non-null.
     */
    int ReadRsaPubKey(long hLock, byte[] pKeyId, XDJA_RSA_PUBKEY px_pubkey) throws RemoteException;

    /**
     * Same marshalling as ReadRsaPubKey, so px_pubkey is also refilled from the reply after this
     * call.
     */
    int WriteRsaPubKey(long hLock, byte[] pKeyId, XDJA_RSA_PUBKEY px_pubkey) throws RemoteException;

    /**
     * pKeyId and the XDJA_RSA_PRIKEY object both come back from the service. A non-null px_prikey
     * is refilled through readFromParcel after the call.
     */
    int WriteRsaPriKey(long hLock, byte[] pKeyId, XDJA_RSA_PRIKEY px_prikey) throws RemoteException;

    /**
     * Uses ReadRsaPubKey's layout with the SM2 key type: pKeyId round-trips and pPubKey is
     * refilled when non-null.
     */
    int ReadSm2PubKey(long hLock, byte[] pKeyId, XDJA_SM2_PUBKEY pPubKey) throws RemoteException;

    /**
     * Identical wire shape to ReadSm2PubKey under a different code.
     */
    int WriteSm2PubKey(long hLock, byte[] pKeyId, XDJA_SM2_PUBKEY pPubKey) throws RemoteException;

    /**
     * pPriKey travels out and back like the public-key objects. Passing null sends only a 0 flag.
     */
    int WriteSm2PriKey(long hLock, byte[] pKeyId, XDJA_SM2_PRIKEY pPriKey) throws RemoteException;

    /**
     * pucCartOut is a caller-sized buffer returned whole. A length reported by the service can
     * only arrive in puiCertOutLen, because every int parameter is one-way.
     */
    int ReadCert(long hLock, byte[] pKeyId, byte[] pucCartOut, int[] puiCertOutLen) throws RemoteException;

    /**
     * pKeyId and pucCartIn both round-trip; uiCertInLen is one-way.
     */
    int WriteCert(long hLock, byte[] pKeyId, byte[] pucCartIn, int uiCertInLen) throws RemoteException;

    /**
     * outlen is one-way, and pOut's allocated length caps what can come back. At most pOut.length
     * bytes reach the caller whatever outlen says.
     */
    int GenRandom(long hLock, int outlen, byte[] pOut) throws RemoteException;

    /**
     * pinkey, pininfo, poutkey and poutinfo all round-trip in that order; keytype and index are
     * one-way.
     */
    int DESKEY(long hLock, byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] poutkey, byte[] poutinfo) throws RemoteException;

    /**
     * Like DESKEY but with a flag int between pinkey and pininfo. The reply still carries only the
     * four arrays, in argument order.
     */
    int DES3KEY(long hLock, byte[] pinkey, int flag, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException;

    /**
     * Marshalled exactly like DES3KEY, flag included, under TRANSACTION_AESKEY.
     */
    int AESKEY(long hLock, byte[] pinkey, int flag, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException;

    /**
     * key_attr is the only payload after the handle; when non-null it is refilled from the reply.
     */
    int CreateKey(long hLock, XDJA_KEY_ATTR key_attr) throws RemoteException;

    /**
     * The handle is named hDeviceHandle here but travels as the same leading long as hLock
     * elsewhere. keylen and the keyID byte are one-way, and inkey is copied back.
     */
    int ImportKey(long hDeviceHandle, int keylen, byte[] inkey, byte keyID) throws RemoteException;

    /**
     * txdata, inkey and retval round-trip. data_len, keylen and keyID are one-way, so retval must
     * be allocated by the caller at the size it expects back.
     */
    int SM1(long hLock, byte[] txdata, int data_len, int keylen, byte[] inkey, byte keyID, byte[] retval) throws RemoteException;

    /**
     * Single-array call: intmpkey goes out and is copied back.
     */
    int ImportTmpKey(long hLock, byte[] intmpkey) throws RemoteException;

    /**
     * pInData, pIVData and pOutData all return, so any change the service makes to pIVData reaches
     * the caller. datalen and flen are one-way.
     */
    int TmpSM1(long hLock, byte[] pInData, int datalen, int flen, byte[] pIVData, byte[] pOutData) throws RemoteException;

    /**
     * intmpkey round-trips and keylen is one-way: the same array as ImportTmpKey plus an explicit
     * length.
     */
    int ImportCipherKey(long hLock, byte[] intmpkey, int keylen) throws RemoteException;

    /**
     * Like TmpSM1, with an extra one-way AlgokeyID int before pIVData.
     */
    int TmpCipher(long hLock, byte[] pInData, int datalen, int flen, int AlgokeyID, byte[] pIVData, byte[] pOutData) throws RemoteException;

    /**
     * pinkey, pininfo, out_key and out_info round-trip; keytype and index are one-way. SSF33,
     * SM4KEY, SM4KEYEx and SM6KEY share this exact layout, so only the transaction code separates
     * them.
     */
    int SM1KEY(long hLock, byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException;

    /**
     * Dispatched by TRANSACTION_SSF33 with the SM1KEY argument layout. out_key and out_info must
     * be sized by the caller.
     */
    int SSF33(long hLock, byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException;

    /**
     * Same seven-argument shape; the two output arrays come back last in the reply.
     */
    int SM4KEY(long hLock, byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException;

    /**
     * Differs from SM4KEY only in its transaction code on the wire.
     */
    int SM4KEYEx(long hLock, byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException;

    /**
     * Uses the shared SM1KEY layout under the last code of that group.
     */
    int SM6KEY(long hLock, byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException;

    /**
     * nBits is one-way. pKeyId and pIndex round-trip, then px_pubkey and px_prikey are each
     * refilled when non-null. Each object has its own presence flag, so either may be null
     * independently.
     */
    int GenRSAKeyPair(long hLock, int nBits, byte[] pKeyId, byte[] pIndex, XDJA_RSA_PUBKEY px_pubkey, XDJA_RSA_PRIKEY px_prikey) throws RemoteException;

    /**
     * pKeyId, px_pubkey, pIn, pOut and puiOut all come back; uiIn is one-way. pOut's length is set
     * by the caller, so only pOut.length bytes can carry the result.
     */
    int RSAPubKeyCalc(long hLock, byte[] pKeyId, XDJA_RSA_PUBKEY px_pubkey, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException;

    /**
     * Same layout as RSAPubKeyCalc without a key object: pKeyId, pIn, pOut and puiOut round-trip,
     * and uiIn is one-way.
     */
    int RSAPriKeyCalc(long hLock, byte[] pKeyId, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException;

    /**
     * flag and uiModLen are one-way. mod sits between them and pIn in both the request and the
     * reply, so adding a parameter here shifts every later field on both sides.
     */
    int RSAPriKeyCalcEx(long hLock, byte[] pKeyId, int flag, int uiModLen, byte[] mod, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException;

    /**
     * flag, radix and uiHashData are one-way. pinData, pHashData, pSignature and puiSignature
     * return in that order.
     */
    int RSASign(long hLock, int flag, byte[] pinData, int radix, byte[] pHashData, int uiHashData, byte[] pSignature, int[] puiSignature) throws RemoteException;

    /**
     * flag, uiSignData and uiSignature are one-way. pinData, px_pubkey, pSignature and pOut all
     * come back, with px_pubkey refilled when it is non-null.
     */
    int RSASignVerify(long hLock, int flag, byte[] pinData, XDJA_RSA_PUBKEY px_pubkey, int uiSignData, byte[] pSignature, int uiSignature, byte[] pOut) throws RemoteException;

    /**
     * pKeyId, pPubKey, pInSessionKey and puiEnvelopedDatalen return; uiSessionKeylen is one-way.
     * No separate output buffer is passed, so any bytes the service returns must come back inside
     * pInSessionKey.
     */
    int PackEnvelope(long hLock, byte[] pKeyId, XDJA_RSA_PUBKEY pPubKey, int uiSessionKeylen, byte[] pInSessionKey, int[] puiEnvelopedDatalen) throws RemoteException;

    /**
     * pInEnvelope and pInKeyId round-trip. uiEnvelopelen and uiSessionKeylen are one-way, so
     * nothing but the status and those two arrays returns.
     */
    int UnpackEnvelope(long hLock, byte[] pInEnvelope, int uiEnvelopelen, byte[] pInKeyId, int uiSessionKeylen) throws RemoteException;

    /**
     * KdfConfigID and uiDatalen are one-way; pInData is copied back.
     */
    int KeyDisperse(long hLock, int KdfConfigID, byte[] pInData, int uiDatalen) throws RemoteException;

    /**
     * pInData is sent and copied back; uiIdLen is one-way.
     */
    int SetSM2Id(long hLock, byte[] pInData, int uiIdLen) throws RemoteException;

    /**
     * pOutData is filled within the caller's allocation. uiIdLen shares its name with SetSM2Id's
     * int but is an int[] here, so it can return a value.
     */
    int GetSM2Id(long hLock, byte[] pOutData, int[] uiIdLen) throws RemoteException;

    /**
     * px_sm2_param is parcelled out and refilled in place, just as in GetSM2Param.
     */
    int SetSM2Param(long hLock, XDJA_SM2_PARAM px_sm2_param) throws RemoteException;

    /**
     * Marshalled identically to SetSM2Param: a non-null px_sm2_param is both sent and refilled.
     */
    int GetSM2Param(long hLock, XDJA_SM2_PARAM px_sm2_param) throws RemoteException;

    /**
     * pKeyId and pIndex round-trip, then the SM2 public and private objects are refilled
     * independently when non-null. Unlike GenRSAKeyPair, no bit-length argument is sent.
     */
    int GenSM2KeyPair(long hLock, byte[] pKeyId, byte[] pIndex, XDJA_SM2_PUBKEY px_pubkey, XDJA_SM2_PRIKEY px_prikey) throws RemoteException;

    /**
     * Same layout as RSAPubKeyCalc with the SM2 public-key type: pKeyId, px_pubkey, pIn, pOut and
     * puiOut return, and uiIn is one-way.
     */
    int SM2Encrypt(long hLock, byte[] pKeyId, XDJA_SM2_PUBKEY px_pubkey, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException;

    /**
     * Wire-identical to SM2Encrypt under TRANSACTION_SM2EncryptGM.
     */
    int SM2EncryptGM(long hLock, byte[] pKeyId, XDJA_SM2_PUBKEY px_pubkey, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException;

    /**
     * pKeyId, pIn, pOut and puiOut round-trip; uiIn is one-way.
     */
    int SM2Decrypt(long hLock, byte[] pKeyId, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException;

    /**
     * Wire-identical to SM2Decrypt under its own code.
     */
    int SM2DecryptGM(long hLock, byte[] pKeyId, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException;

    /**
     * uiData and uiIdLen are one-way. pIndex, pData, pID, the array named or, and pul all return
     * in argument order.
     */
    int SM2Sign(long hLock, byte[] pIndex, byte[] pData, int uiData, byte[] pID, int uiIdLen, byte[] or, int[] pul) throws RemoteException;

    /**
     * pIndex, px_pubkey, signature and Pin come back; uiData and len_sig are one-way. Pin here is
     * the last array argument and is copied back like any other.
     */
    int SM2SignVerify(long hLock, byte[] pIndex, int uiData, XDJA_SM2_PUBKEY px_pubkey, byte[] signature, int len_sig, byte[] Pin) throws RemoteException;

    /**
     * pindata, pid, psm2digest, retval and ult round-trip; uilen is the only one-way int.
     */
    int SM2SignEx(long hLock, byte[] pindata, byte[] pid, byte[] psm2digest, int uilen, byte[] retval, int[] ult) throws RemoteException;

    /**
     * pindata, px_pubkey, retval and sm2id return; signlen is one-way.
     */
    int SM2SignVerifyEx(long hLock, byte[] pindata, XDJA_SM2_PUBKEY px_pubkey, byte[] retval, int signlen, byte[] sm2id) throws RemoteException;

    /**
     * pIndata is sent and copied back, and poutdata receives the result within its caller-set
     * length. insdata is one-way.
     */
    int SHA1(long hLock, byte[] pIndata, int insdata, byte[] poutdata) throws RemoteException;

    /**
     * Same shape as SHA1 under a separate code.
     */
    int SHA1Ex(long hLock, byte[] datain, int inputlen, byte[] digest) throws RemoteException;

    /**
     * Same shape as SHA1. poutdata must be allocated by the caller at the size the service writes.
     */
    int SM3(long hLock, byte[] pIndata, int insdata, byte[] poutdata) throws RemoteException;

    /**
     * Wire-identical to SM3, with differently named parameters.
     */
    int SM3Ex(long hLock, byte[] data, int len, byte[] sm3digest) throws RemoteException;

    /**
     * sm2id, pubkey and ult all round-trip; there is no one-way argument besides the handle.
     */
    int SM2KeyGenInit(long hLock, byte[] sm2id, byte[] pubkey, int[] ult) throws RemoteException;

    /**
     * tempPub, sm2id, pubkey, tempPri and ult return. indexd and the two bytes isI and sk are
     * one-way, and the two bytes are written last in the request, after ult.
     */
    int SM2KeyGenCompute(long hLock, byte[] tempPub, byte[] sm2id, byte[] pubkey, int indexd, byte[] tempPri, int[] ult, byte isI, byte sk) throws RemoteException;

    /**
     * s is copied back; ls is one-way.
     */
    int SM2KeyGenVerify(long hLock, byte[] s, int ls) throws RemoteException;

    /**
     * url is sent with writeString and is never returned. A null url reaches the service as null.
     */
    int ActivateCardByURL(long hLock, String url) throws RemoteException;

    /**
     * Generic call carried in Bundles: srcBundle is one-way and the reply carries a separate
     * Bundle, which may be null. This code places no rule on the keys inside either Bundle.
     */
    Bundle callMethod(Bundle srcBundle) throws RemoteException;

    /**
     * Takes no arguments; the reply carries a JniApiParam or null.
     */
    JniApiParam getJniApiParam() throws RemoteException;


    /**
     * Service-side base class: a subclass implements the IMultiJniApi methods, and incoming Binder
     * calls reach them through onTransact. The Stub is itself the Binder, so one instance serves
     * both as the in-process interface and as the object handed to other processes.
     */
    abstract class Stub extends Binder implements IMultiJniApi {
        /**
         * Interface token written first in every request and checked by enforceInterface. It must
         * match between Proxy and Stub, or every call fails before any argument is read.
         */
        private static final String DESCRIPTOR = "com.ralvalor.multichip.IMultiJniApi";

        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position, 0 through 83. Proxy and
         * Stub both use these constants, so a client and a service built from different orderings
         * would dispatch calls to the wrong methods. New calls belong at the end so existing codes
         * keep their values.
         */
        static final int TRANSACTION_GetVersion = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_EnumDev = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_OpenDev = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_OpenDevByName = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_OpenDevByNameEx = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_CloseDev = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_LockDev = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_UnlockDev = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_Transmit = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_GetDevInfo = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_ActivateCard = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_GetActivateState = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_ChangePIN = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_GetPinTryCount = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_VerifyPIN = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_UnlockPIN = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_ReloadPIN = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_CardReset = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_ExternAuth = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_InterAuth = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_CreateDir = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_SelectFile = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_GetDirSize = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_DeleteFile = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_CreateFile = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_GetFileInfo = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_ReadFile = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_WriteFile = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_ReadRsaPubKey = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_WriteRsaPubKey = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_WriteRsaPriKey = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_ReadSm2PubKey = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_WriteSm2PubKey = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_WriteSm2PriKey = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_ReadCert = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_WriteCert = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_GenRandom = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_DESKEY = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_DES3KEY = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_AESKEY = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_CreateKey = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_ImportKey = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_SM1 = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_ImportTmpKey = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_TmpSM1 = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_ImportCipherKey = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_TmpCipher = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_SM1KEY = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_SSF33 = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_SM4KEY = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_SM4KEYEx = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_SM6KEY = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_GenRSAKeyPair = IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_RSAPubKeyCalc = IBinder.FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_RSAPriKeyCalc = IBinder.FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_RSAPriKeyCalcEx = IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_RSASign = IBinder.FIRST_CALL_TRANSACTION + 56;
        static final int TRANSACTION_RSASignVerify = IBinder.FIRST_CALL_TRANSACTION + 57;
        static final int TRANSACTION_PackEnvelope = IBinder.FIRST_CALL_TRANSACTION + 58;
        static final int TRANSACTION_UnpackEnvelope = IBinder.FIRST_CALL_TRANSACTION + 59;
        static final int TRANSACTION_KeyDisperse = IBinder.FIRST_CALL_TRANSACTION + 60;
        static final int TRANSACTION_SetSM2Id = IBinder.FIRST_CALL_TRANSACTION + 61;
        static final int TRANSACTION_GetSM2Id = IBinder.FIRST_CALL_TRANSACTION + 62;
        static final int TRANSACTION_SetSM2Param = IBinder.FIRST_CALL_TRANSACTION + 63;
        static final int TRANSACTION_GetSM2Param = IBinder.FIRST_CALL_TRANSACTION + 64;
        static final int TRANSACTION_GenSM2KeyPair = IBinder.FIRST_CALL_TRANSACTION + 65;
        static final int TRANSACTION_SM2Encrypt = IBinder.FIRST_CALL_TRANSACTION + 66;
        static final int TRANSACTION_SM2EncryptGM = IBinder.FIRST_CALL_TRANSACTION + 67;
        static final int TRANSACTION_SM2Decrypt = IBinder.FIRST_CALL_TRANSACTION + 68;
        static final int TRANSACTION_SM2DecryptGM = IBinder.FIRST_CALL_TRANSACTION + 69;
        static final int TRANSACTION_SM2Sign = IBinder.FIRST_CALL_TRANSACTION + 70;
        static final int TRANSACTION_SM2SignVerify = IBinder.FIRST_CALL_TRANSACTION + 71;
        static final int TRANSACTION_SM2SignEx = IBinder.FIRST_CALL_TRANSACTION + 72;
        static final int TRANSACTION_SM2SignVerifyEx = IBinder.FIRST_CALL_TRANSACTION + 73;
        static final int TRANSACTION_SHA1 = IBinder.FIRST_CALL_TRANSACTION + 74;
        static final int TRANSACTION_SHA1Ex = IBinder.FIRST_CALL_TRANSACTION + 75;
        static final int TRANSACTION_SM3 = IBinder.FIRST_CALL_TRANSACTION + 76;
        static final int TRANSACTION_SM3Ex = IBinder.FIRST_CALL_TRANSACTION + 77;
        static final int TRANSACTION_SM2KeyGenInit = IBinder.FIRST_CALL_TRANSACTION + 78;
        static final int TRANSACTION_SM2KeyGenCompute = IBinder.FIRST_CALL_TRANSACTION + 79;
        static final int TRANSACTION_SM2KeyGenVerify = IBinder.FIRST_CALL_TRANSACTION + 80;
        /**
         * ActivateCardByURL is the only call that sends a String.
         */
        static final int TRANSACTION_ActivateCardByURL = IBinder.FIRST_CALL_TRANSACTION + 81;
        /**
         * callMethod and getJniApiParam take the last two codes and are the only calls whose
         * result is an object rather than an int.
         */
        static final int TRANSACTION_callMethod = IBinder.FIRST_CALL_TRANSACTION + 82;
        static final int TRANSACTION_getJniApiParam = IBinder.FIRST_CALL_TRANSACTION + 83;

        /**
         * attachInterface records this object under DESCRIPTOR, so queryLocalInterface in the same
         * process returns it directly instead of a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns an IBinder into an IMultiJniApi. Null in gives null out, a binder whose local
         * interface has this type is returned as is, and anything else is wrapped in a Proxy.
         */
        public static IMultiJniApi asInterface(IBinder obj) {
            // Null is passed through rather than wrapped, so callers must check the result.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the attached object only when the binder lives in this
            // process. Calls then go straight to the implementation with no parcelling, so arrays
            // and XDJA objects are shared rather than copied.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps an object of another type registered under the same
            // descriptor from being cast.
            if (iin != null && iin instanceof IMultiJniApi) {
                return (IMultiJniApi) iin;
            }
            // Remote binders are wrapped, and every call then goes through transact and parcel
            // copies.
            return new IMultiJniApi.Stub.Proxy(obj);
        }

        /**
         * The Stub serves as its own Binder.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Service-side dispatcher. Each case verifies the token, rebuilds the arguments in the
         * order the Proxy wrote them, calls the implementation, then writes the no-exception
         * marker, the result and the in-out arguments. Returning true marks the code as handled.
         * Reading any field out of order would shift every later field, so each case must stay in
         * step with its Proxy method.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries without enforceInterface, since such requests carry
                // no interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Request: token, label bytes, puiHIDVer ints. createByteArray and createIntArray
                // rebuild new arrays at the caller's lengths, or null when the caller sent null.
                // Those same arrays are written back after the implementation fills them, which is
                // why their lengths always match on the client side.
                case TRANSACTION_GetVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int[] _arg1 = data.createIntArray();
                    int _result = this.GetVersion(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg0);
                    reply.writeIntArray(_arg1);
                    return true;
                }
                // byAPI is read as a plain int and never returned; only uiDevCount follows the
                // status in the reply.
                case TRANSACTION_EnumDev: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int[] _arg1 = data.createIntArray();
                    int _result = this.EnumDev(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeIntArray(_arg1);
                    return true;
                }
                // phLock is rebuilt with createLongArray at the caller's length. Whatever the
                // implementation stores in it is sent back after the status.
                case TRANSACTION_OpenDev: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long[] _arg1 = data.createLongArray();
                    int _result = this.OpenDev(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeLongArray(_arg1);
                    return true;
                }
                // The Pin bytes are written back after the call along with phLock, so the reply
                // contains the PIN array as the implementation left it.
                case TRANSACTION_OpenDevByName: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    long[] _arg1 = data.createLongArray();
                    int _result = this.OpenDevByName(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg0);
                    reply.writeLongArray(_arg1);
                    return true;
                }
                // Identical parcel handling to the OpenDevByName case; keep the two in step if
                // either layout changes.
                case TRANSACTION_OpenDevByNameEx: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    long[] _arg1 = data.createLongArray();
                    int _result = this.OpenDevByNameEx(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg0);
                    reply.writeLongArray(_arg1);
                    return true;
                }
                // Handle-only cases write just the no-exception marker and the status.
                case TRANSACTION_CloseDev: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = this.CloseDev(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // The reply holds only the marker and the status; no arrays are created.
                case TRANSACTION_LockDev: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = this.LockDev(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // readLong matches the Proxy's writeLong, so the 64-bit handle is never narrowed
                // on the way.
                case TRANSACTION_UnlockDev: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = this.UnlockDev(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Three arrays follow the status in argument order: pucCAPDU, pucRAPDU,
                // puiRAPDULen. uiCAPDULen is consumed here and not echoed, so the Proxy must not
                // read it back.
                case TRANSACTION_Transmit: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int[] _arg4 = data.createIntArray();
                    int _result = this.Transmit(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                // A leading int says whether an XDJA_DEVINFO follows, and 0 leaves _arg1 null. The
                // same flag scheme is used on the way back, so the Proxy knows whether to refill
                // its object.
                case TRANSACTION_GetDevInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    // CREATOR.createFromParcel builds a fresh object in this process, so the
                    // implementation fills that copy and never the caller's instance.
                    XDJA_DEVINFO _arg1 = 0 != data.readInt() ? XDJA_DEVINFO.CREATOR.createFromParcel(data) : null;
                    int _result = this.GetDevInfo(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    if (_arg1 != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is
                        // being written as a returned value.
                        _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // key_len is read after pkey and is not echoed; only pkey follows the status.
                case TRANSACTION_ActivateCard: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.ActivateCard(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                // Only the handle is read; the implementation's int is the entire payload after
                // the marker.
                case TRANSACTION_GetActivateState: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = this.GetActivateState(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // The request alternates array and length after the mode: oldPin, oldPinLen,
                // pNewPin, NewPinLen. Only the two arrays are echoed, old before new.
                case TRANSACTION_ChangePIN: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    int _result = this.ChangePIN(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg4);
                    return true;
                }
                // Two scalars in and one int out.
                case TRANSACTION_GetPinTryCount: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    int _result = this.GetPinTryCount(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Pin is echoed after the status; PinLen is consumed and dropped.
                case TRANSACTION_VerifyPIN: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _result = this.VerifyPIN(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    return true;
                }
                // Same read sequence as ChangePIN under a different code. pAdminPin and then
                // NewPin are echoed.
                case TRANSACTION_UnlockPIN: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    int _result = this.UnlockPIN(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg4);
                    return true;
                }
                // Matches the UnlockPIN case step for step except for the method it calls.
                case TRANSACTION_ReloadPIN: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    int _result = this.ReloadPIN(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg4);
                    return true;
                }
                // Handle in, status out; no array is created.
                case TRANSACTION_CardReset: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = this.CardReset(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // readByte pulls alock from the full int slot written by writeByte; pwd is the
                // only value echoed.
                case TRANSACTION_ExternAuth: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte _arg1 = data.readByte();
                    byte[] _arg2 = data.createByteArray();
                    int _result = this.ExternAuth(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    return true;
                }
                // Eight values are read in the Proxy's order, then four arrays are echoed:
                // pucData, pucSaderr, pucDataOut, pucMacOut. uiOffset, uiCount and the key byte
                // are not returned.
                case TRANSACTION_InterAuth: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    byte _arg4 = data.readByte();
                    byte[] _arg5 = data.createByteArray();
                    byte[] _arg6 = data.createByteArray();
                    byte[] _arg7 = data.createByteArray();
                    int _result = this.InterAuth(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg5);
                    reply.writeByteArray(_arg6);
                    reply.writeByteArray(_arg7);
                    return true;
                }
                // XDJA_DIR uses the flag-then-object scheme in both directions. A null directory
                // object stays null and the reply carries a 0 flag in its place.
                case TRANSACTION_CreateDir: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    XDJA_DIR _arg1 = 0 != data.readInt() ? XDJA_DIR.CREATOR.createFromParcel(data) : null;
                    int _result = this.CreateDir(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    if (_arg1 != null) {
                        reply.writeInt(1);
                        _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // pFileId is rebuilt, handed to the implementation and written back with whatever
                // contents it holds afterwards.
                case TRANSACTION_SelectFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.SelectFile(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                // puiSize is the only value after the status.
                case TRANSACTION_GetDirSize: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int[] _arg1 = data.createIntArray();
                    int _result = this.GetDirSize(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeIntArray(_arg1);
                    return true;
                }
                // Same parcel steps as SelectFile, with a different method called.
                case TRANSACTION_DeleteFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.DeleteFile(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                // XDJA_FILE follows the handle with its presence flag and returns the same way.
                case TRANSACTION_CreateFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    XDJA_FILE _arg1 = 0 != data.readInt() ? XDJA_FILE.CREATOR.createFromParcel(data) : null;
                    int _result = this.CreateFile(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    if (_arg1 != null) {
                        reply.writeInt(1);
                        _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // The array is read before the XDJA_FILE flag in the request and written before it
                // in the reply, matching the Proxy's read order.
                case TRANSACTION_GetFileInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    XDJA_FILE _arg2 = 0 != data.readInt() ? XDJA_FILE.CREATOR.createFromParcel(data) : null;
                    int _result = this.GetFileInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // uiOffSet and uiByteCount are read between the two arrays and dropped. pFileId
                // and pucDataOut are echoed, the latter at the caller's length.
                case TRANSACTION_ReadFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _result = this.ReadFile(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg4);
                    return true;
                }
                // Same sequence as ReadFile. pucDataIn is echoed too, so its bytes cross the
                // process boundary twice.
                case TRANSACTION_WriteFile: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _result = this.WriteFile(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg4);
                    return true;
                }
                // The array comes first and the flagged XDJA_RSA_PUBKEY second, in both the
                // request and the reply.
                case TRANSACTION_ReadRsaPubKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    XDJA_RSA_PUBKEY _arg2 = 0 != data.readInt() ? XDJA_RSA_PUBKEY.CREATOR.createFromParcel(data) : null;
                    int _result = this.ReadRsaPubKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Same steps as ReadRsaPubKey; the public-key object is returned for this call as
                // well.
                case TRANSACTION_WriteRsaPubKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    XDJA_RSA_PUBKEY _arg2 = 0 != data.readInt() ? XDJA_RSA_PUBKEY.CREATOR.createFromParcel(data) : null;
                    int _result = this.WriteRsaPubKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // The flagged XDJA_RSA_PRIKEY is rebuilt here and flattened back into the reply
                // after the call.
                case TRANSACTION_WriteRsaPriKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    XDJA_RSA_PRIKEY _arg2 = 0 != data.readInt() ? XDJA_RSA_PRIKEY.CREATOR.createFromParcel(data) : null;
                    int _result = this.WriteRsaPriKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // XDJA_SM2_PUBKEY uses the same flag scheme as the RSA key types.
                case TRANSACTION_ReadSm2PubKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    XDJA_SM2_PUBKEY _arg2 = 0 != data.readInt() ? XDJA_SM2_PUBKEY.CREATOR.createFromParcel(data) : null;
                    int _result = this.ReadSm2PubKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Mirrors the ReadSm2PubKey case step for step.
                case TRANSACTION_WriteSm2PubKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    XDJA_SM2_PUBKEY _arg2 = 0 != data.readInt() ? XDJA_SM2_PUBKEY.CREATOR.createFromParcel(data) : null;
                    int _result = this.WriteSm2PubKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // pKeyId, then the flagged XDJA_SM2_PRIKEY; both are echoed.
                case TRANSACTION_WriteSm2PriKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    XDJA_SM2_PRIKEY _arg2 = 0 != data.readInt() ? XDJA_SM2_PRIKEY.CREATOR.createFromParcel(data) : null;
                    int _result = this.WriteSm2PriKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // pKeyId, pucCartOut and puiCertOutLen are echoed in that order; no scalar beyond
                // the handle is sent.
                case TRANSACTION_ReadCert: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int[] _arg3 = data.createIntArray();
                    int _result = this.ReadCert(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeIntArray(_arg3);
                    return true;
                }
                // uiCertInLen is read last and dropped, and both arrays are echoed.
                case TRANSACTION_WriteCert: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _result = this.WriteCert(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    return true;
                }
                // outlen precedes pOut in the request. Only pOut is echoed, at the length the
                // caller gave it.
                case TRANSACTION_GenRandom: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _result = this.GenRandom(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    return true;
                }
                // Reads two arrays, two ints, then two arrays, and echoes the four arrays in
                // order.
                case TRANSACTION_DESKEY: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    byte[] _arg6 = data.createByteArray();
                    int _result = this.DESKEY(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg5);
                    reply.writeByteArray(_arg6);
                    return true;
                }
                // flag is read between pinkey and pininfo; the reply still holds just the four
                // arrays.
                case TRANSACTION_DES3KEY: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    int _arg5 = data.readInt();
                    byte[] _arg6 = data.createByteArray();
                    byte[] _arg7 = data.createByteArray();
                    int _result = this.DES3KEY(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg3);
                    reply.writeByteArray(_arg6);
                    reply.writeByteArray(_arg7);
                    return true;
                }
                // Identical parcel handling to the DES3KEY case.
                case TRANSACTION_AESKEY: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    int _arg5 = data.readInt();
                    byte[] _arg6 = data.createByteArray();
                    byte[] _arg7 = data.createByteArray();
                    int _result = this.AESKEY(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg3);
                    reply.writeByteArray(_arg6);
                    reply.writeByteArray(_arg7);
                    return true;
                }
                // XDJA_KEY_ATTR is the only argument after the handle and returns with its flag.
                case TRANSACTION_CreateKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    XDJA_KEY_ATTR _arg1 = 0 != data.readInt() ? XDJA_KEY_ATTR.CREATOR.createFromParcel(data) : null;
                    int _result = this.CreateKey(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    if (_arg1 != null) {
                        reply.writeInt(1);
                        _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // keylen is read before inkey and keyID after it; only inkey is echoed.
                case TRANSACTION_ImportKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    byte _arg3 = data.readByte();
                    int _result = this.ImportKey(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    return true;
                }
                // Reads txdata, data_len, keylen, inkey, keyID and retval, then echoes txdata,
                // inkey and retval.
                case TRANSACTION_SM1: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    byte _arg5 = data.readByte();
                    byte[] _arg6 = data.createByteArray();
                    int _result = this.SM1(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg4);
                    reply.writeByteArray(_arg6);
                    return true;
                }
                // One array in, and the same array back after the status.
                case TRANSACTION_ImportTmpKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.ImportTmpKey(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                // datalen and flen sit between pInData and pIVData and are dropped; three arrays
                // are echoed.
                case TRANSACTION_TmpSM1: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    byte[] _arg5 = data.createByteArray();
                    int _result = this.TmpSM1(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg4);
                    reply.writeByteArray(_arg5);
                    return true;
                }
                // keylen follows intmpkey and is not echoed.
                case TRANSACTION_ImportCipherKey: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.ImportCipherKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                // Three ints separate pInData from pIVData. pInData, pIVData and pOutData come
                // back.
                case TRANSACTION_TmpCipher: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    byte[] _arg6 = data.createByteArray();
                    int _result = this.TmpCipher(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg5);
                    reply.writeByteArray(_arg6);
                    return true;
                }
                // Shared key-function layout: two arrays, keytype, index, two arrays. All four
                // arrays are echoed.
                case TRANSACTION_SM1KEY: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    byte[] _arg6 = data.createByteArray();
                    int _result = this.SM1KEY(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg5);
                    reply.writeByteArray(_arg6);
                    return true;
                }
                // Same reads and writes as the SM1KEY case, dispatched to SSF33.
                case TRANSACTION_SSF33: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    byte[] _arg6 = data.createByteArray();
                    int _result = this.SSF33(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg5);
                    reply.writeByteArray(_arg6);
                    return true;
                }
                // Shared key-function layout again, routed to SM4KEY.
                case TRANSACTION_SM4KEY: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    byte[] _arg6 = data.createByteArray();
                    int _result = this.SM4KEY(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg5);
                    reply.writeByteArray(_arg6);
                    return true;
                }
                // Reads and echoes exactly as the SM4KEY case does.
                case TRANSACTION_SM4KEYEx: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    byte[] _arg6 = data.createByteArray();
                    int _result = this.SM4KEYEx(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg5);
                    reply.writeByteArray(_arg6);
                    return true;
                }
                // Last of the five cases with the shared key-function layout.
                case TRANSACTION_SM6KEY: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    byte[] _arg6 = data.createByteArray();
                    int _result = this.SM6KEY(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg5);
                    reply.writeByteArray(_arg6);
                    return true;
                }
                // Two flagged objects are read back to back, each with its own flag, so one can be
                // null while the other is sent. The reply writes them in the same order after the
                // two arrays.
                case TRANSACTION_GenRSAKeyPair: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    XDJA_RSA_PUBKEY _arg4 = 0 != data.readInt() ? XDJA_RSA_PUBKEY.CREATOR.createFromParcel(data) : null;
                    XDJA_RSA_PRIKEY _arg5 = 0 != data.readInt() ? XDJA_RSA_PRIKEY.CREATOR.createFromParcel(data) : null;
                    int _result = this.GenRSAKeyPair(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg3);
                    if (_arg4 != null) {
                        reply.writeInt(1);
                        _arg4.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    if (_arg5 != null) {
                        reply.writeInt(1);
                        _arg5.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // The flagged public key sits between pKeyId and pIn. On the reply, the Proxy must
                // read its flag after pKeyId and before pIn.
                case TRANSACTION_RSAPubKeyCalc: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    XDJA_RSA_PUBKEY _arg2 = 0 != data.readInt() ? XDJA_RSA_PUBKEY.CREATOR.createFromParcel(data) : null;
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    int[] _arg6 = data.createIntArray();
                    int _result = this.RSAPubKeyCalc(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeByteArray(_arg3);
                    reply.writeByteArray(_arg5);
                    reply.writeIntArray(_arg6);
                    return true;
                }
                // Four arrays and one int come in: pKeyId, pIn, uiIn, pOut, puiOut. All four
                // arrays are echoed.
                case TRANSACTION_RSAPriKeyCalc: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int[] _arg5 = data.createIntArray();
                    int _result = this.RSAPriKeyCalc(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg4);
                    reply.writeIntArray(_arg5);
                    return true;
                }
                // Nine values are read. flag, uiModLen and uiIn are dropped, and pKeyId, mod, pIn,
                // pOut and puiOut are echoed in that order.
                case TRANSACTION_RSAPriKeyCalcEx: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    byte[] _arg5 = data.createByteArray();
                    int _arg6 = data.readInt();
                    byte[] _arg7 = data.createByteArray();
                    int[] _arg8 = data.createIntArray();
                    int _result = this.RSAPriKeyCalcEx(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg4);
                    reply.writeByteArray(_arg5);
                    reply.writeByteArray(_arg7);
                    reply.writeIntArray(_arg8);
                    return true;
                }
                // Ints and arrays alternate in the request. Only pinData, pHashData, pSignature
                // and puiSignature go into the reply.
                case TRANSACTION_RSASign: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    byte[] _arg6 = data.createByteArray();
                    int[] _arg7 = data.createIntArray();
                    int _result = this.RSASign(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg4);
                    reply.writeByteArray(_arg6);
                    reply.writeIntArray(_arg7);
                    return true;
                }
                // The flagged public key comes after pinData in both directions, with pSignature
                // and pOut following it in the reply.
                case TRANSACTION_RSASignVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    XDJA_RSA_PUBKEY _arg3 = 0 != data.readInt() ? XDJA_RSA_PUBKEY.CREATOR.createFromParcel(data) : null;
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    int _arg6 = data.readInt();
                    byte[] _arg7 = data.createByteArray();
                    int _result = this.RSASignVerify(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    if (_arg3 != null) {
                        reply.writeInt(1);
                        _arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeByteArray(_arg5);
                    reply.writeByteArray(_arg7);
                    return true;
                }
                // Flagged key after pKeyId, then pInSessionKey and puiEnvelopedDatalen;
                // uiSessionKeylen is dropped.
                case TRANSACTION_PackEnvelope: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    XDJA_RSA_PUBKEY _arg2 = 0 != data.readInt() ? XDJA_RSA_PUBKEY.CREATOR.createFromParcel(data) : null;
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int[] _arg5 = data.createIntArray();
                    int _result = this.PackEnvelope(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeByteArray(_arg4);
                    reply.writeIntArray(_arg5);
                    return true;
                }
                // The two length ints are read between and after the arrays and are not echoed.
                case TRANSACTION_UnpackEnvelope: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    int _result = this.UnpackEnvelope(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                // The config int comes before pInData and the length after it; only pInData
                // returns.
                case TRANSACTION_KeyDisperse: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _result = this.KeyDisperse(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    return true;
                }
                // pInData is echoed; uiIdLen is dropped.
                case TRANSACTION_SetSM2Id: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.SetSM2Id(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                // Both arguments are arrays, so both return: pOutData, then uiIdLen.
                case TRANSACTION_GetSM2Id: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int[] _arg2 = data.createIntArray();
                    int _result = this.GetSM2Id(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                // Flagged XDJA_SM2_PARAM in and out, like the other single-object cases.
                case TRANSACTION_SetSM2Param: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    XDJA_SM2_PARAM _arg1 = 0 != data.readInt() ? XDJA_SM2_PARAM.CREATOR.createFromParcel(data) : null;
                    int _result = this.SetSM2Param(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    if (_arg1 != null) {
                        reply.writeInt(1);
                        _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Same parcel steps as the SetSM2Param case.
                case TRANSACTION_GetSM2Param: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    XDJA_SM2_PARAM _arg1 = 0 != data.readInt() ? XDJA_SM2_PARAM.CREATOR.createFromParcel(data) : null;
                    int _result = this.GetSM2Param(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    if (_arg1 != null) {
                        reply.writeInt(1);
                        _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Two arrays, then two independently flagged objects, written back in the same
                // order.
                case TRANSACTION_GenSM2KeyPair: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    XDJA_SM2_PUBKEY _arg3 = 0 != data.readInt() ? XDJA_SM2_PUBKEY.CREATOR.createFromParcel(data) : null;
                    XDJA_SM2_PRIKEY _arg4 = 0 != data.readInt() ? XDJA_SM2_PRIKEY.CREATOR.createFromParcel(data) : null;
                    int _result = this.GenSM2KeyPair(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    if (_arg3 != null) {
                        reply.writeInt(1);
                        _arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    if (_arg4 != null) {
                        reply.writeInt(1);
                        _arg4.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // The flagged SM2 public key sits between pKeyId and pIn in both directions.
                case TRANSACTION_SM2Encrypt: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    XDJA_SM2_PUBKEY _arg2 = 0 != data.readInt() ? XDJA_SM2_PUBKEY.CREATOR.createFromParcel(data) : null;
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    int[] _arg6 = data.createIntArray();
                    int _result = this.SM2Encrypt(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeByteArray(_arg3);
                    reply.writeByteArray(_arg5);
                    reply.writeIntArray(_arg6);
                    return true;
                }
                // Same handling as the SM2Encrypt case under its own code.
                case TRANSACTION_SM2EncryptGM: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    XDJA_SM2_PUBKEY _arg2 = 0 != data.readInt() ? XDJA_SM2_PUBKEY.CREATOR.createFromParcel(data) : null;
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    int[] _arg6 = data.createIntArray();
                    int _result = this.SM2EncryptGM(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeByteArray(_arg3);
                    reply.writeByteArray(_arg5);
                    reply.writeIntArray(_arg6);
                    return true;
                }
                // No object argument: pKeyId, pIn, pOut and puiOut are echoed, and uiIn is
                // dropped.
                case TRANSACTION_SM2Decrypt: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int[] _arg5 = data.createIntArray();
                    int _result = this.SM2Decrypt(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg4);
                    reply.writeIntArray(_arg5);
                    return true;
                }
                // Same handling as the SM2Decrypt case.
                case TRANSACTION_SM2DecryptGM: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int[] _arg5 = data.createIntArray();
                    int _result = this.SM2DecryptGM(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg4);
                    reply.writeIntArray(_arg5);
                    return true;
                }
                // uiData and uiIdLen are dropped after reading. Four byte arrays and pul are
                // echoed.
                case TRANSACTION_SM2Sign: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    byte[] _arg6 = data.createByteArray();
                    int[] _arg7 = data.createIntArray();
                    int _result = this.SM2Sign(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg4);
                    reply.writeByteArray(_arg6);
                    reply.writeIntArray(_arg7);
                    return true;
                }
                // uiData sits before the key flag and len_sig after signature; neither is echoed.
                case TRANSACTION_SM2SignVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    XDJA_SM2_PUBKEY _arg3 = 0 != data.readInt() ? XDJA_SM2_PUBKEY.CREATOR.createFromParcel(data) : null;
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    byte[] _arg6 = data.createByteArray();
                    int _result = this.SM2SignVerify(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg3 != null) {
                        reply.writeInt(1);
                        _arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeByteArray(_arg4);
                    reply.writeByteArray(_arg6);
                    return true;
                }
                // Three arrays precede uilen, then retval and ult; five values come back.
                case TRANSACTION_SM2SignEx: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    int[] _arg6 = data.createIntArray();
                    int _result = this.SM2SignEx(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg3);
                    reply.writeByteArray(_arg5);
                    reply.writeIntArray(_arg6);
                    return true;
                }
                // The flagged key follows pindata. retval and sm2id come back after it, and
                // signlen is dropped.
                case TRANSACTION_SM2SignVerifyEx: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    XDJA_SM2_PUBKEY _arg2 = 0 != data.readInt() ? XDJA_SM2_PUBKEY.CREATOR.createFromParcel(data) : null;
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    int _result = this.SM2SignVerifyEx(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    reply.writeByteArray(_arg3);
                    reply.writeByteArray(_arg5);
                    return true;
                }
                // pIndata and poutdata are echoed around the dropped insdata.
                case TRANSACTION_SHA1: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int _result = this.SHA1(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                // Same handling as the SHA1 case.
                case TRANSACTION_SHA1Ex: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int _result = this.SHA1Ex(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                // Same two-array echo as the hash cases above.
                case TRANSACTION_SM3: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int _result = this.SM3(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                // Same handling as the SM3 case.
                case TRANSACTION_SM3Ex: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int _result = this.SM3Ex(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                // Three arrays in, all three back.
                case TRANSACTION_SM2KeyGenInit: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int[] _arg3 = data.createIntArray();
                    int _result = this.SM2KeyGenInit(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeIntArray(_arg3);
                    return true;
                }
                // The two trailing bytes are read after ult, matching the Proxy's write order.
                // Four byte arrays and ult are echoed.
                case TRANSACTION_SM2KeyGenCompute: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    byte[] _arg5 = data.createByteArray();
                    int[] _arg6 = data.createIntArray();
                    byte _arg7 = data.readByte();
                    byte _arg8 = data.readByte();
                    int _result = this.SM2KeyGenCompute(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg3);
                    reply.writeByteArray(_arg5);
                    reply.writeIntArray(_arg6);
                    return true;
                }
                // s is echoed and ls is dropped.
                case TRANSACTION_SM2KeyGenVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.SM2KeyGenVerify(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                // readString yields null for a null url. Nothing but the status goes back.
                case TRANSACTION_ActivateCardByURL: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    String _arg1 = data.readString();
                    int _result = this.ActivateCardByURL(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // No int status here: the reply is just a flag plus an optional Bundle.
                case TRANSACTION_callMethod: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag gives the implementation a null Bundle rather than an empty one.
                    Bundle _arg0 = 0 != data.readInt() ? Bundle.CREATOR.createFromParcel(data) : null;
                    Bundle _result = this.callMethod(_arg0);
                    reply.writeNoException();
                    // A null result is sent as a 0 flag, and the Proxy turns it back into null.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // No arguments are read after the token.
                case TRANSACTION_getJniApiParam: {
                    data.enforceInterface(DESCRIPTOR);
                    // The returned JniApiParam is flattened with the same flag scheme, so null
                    // survives the trip.
                    JniApiParam _result = this.getJniApiParam();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Codes outside this interface fall to Binder.onTransact, which handles framework
                // codes it knows and returns false for the rest.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation used when the service is in another process. Every method
         * flattens its arguments into a fresh request Parcel, makes a blocking transact on mRemote
         * and copies the reply into the caller's arrays and objects. The only state it keeps is
         * the remote binder.
         */
        private static class Proxy implements IMultiJniApi {
            /**
             * Remote binder that every call is sent through; set only in the constructor.
             */
            private IBinder mRemote;

            /**
             * Only asInterface constructs this, after finding no local implementation.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, not a Binder of its own.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Reports the same token this Proxy writes at the head of every request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Writes label and then puiHIDVer after the token, and reads the status, label and
             * puiHIDVer from the reply in that order.
             */
            @Override
            public int GetVersion(byte[] label, int[] puiHIDVer) throws RemoteException {
                // Parcels come from a pool and are returned in the finally block, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The token must come first, because the Stub's enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(label);
                    _data.writeIntArray(puiHIDVer);
                    // Flag 0 makes this a blocking two-way call, so the reply is complete when
                    // transact returns.
                    mRemote.transact(Stub.TRANSACTION_GetVersion, _data, _reply, 0);
                    // readException rethrows any exception the remote side recorded; on success it
                    // consumes the marker written by writeNoException.
                    _reply.readException();
                    // The status must be read before the arrays because the Stub writes it first.
                    _result = _reply.readInt();
                    if (label != null) {
                        // readByteArray copies the returned bytes into the caller's own array, and
                        // it throws if the lengths differ. They agree here because the Stub sends
                        // back the array it created at this length.
                        _reply.readByteArray(label);
                    } else {
                        // With a null label the Stub echoes a null array. createByteArray reads
                        // and discards that entry, so puiHIDVer is read from the right position.
                        _reply.createByteArray();
                    }
                    if (puiHIDVer != null) {
                        _reply.readIntArray(puiHIDVer);
                    } else {
                        _reply.createIntArray();
                    }
                } finally {
                    // Both parcels are released on every path, including the exceptional ones.
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is assigned only inside try, so a value is returned only after transact
                // and readException both succeed.
                return _result;
            }

            /**
             * byAPI is written once and never read back; the reply holds only the status and
             * uiDevCount.
             */
            @Override
            public int EnumDev(int byAPI, int[] uiDevCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(byAPI);
                    _data.writeIntArray(uiDevCount);
                    mRemote.transact(Stub.TRANSACTION_EnumDev, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Only a non-null uiDevCount receives the returned ints.
                    if (uiDevCount != null) {
                        _reply.readIntArray(uiDevCount);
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
             * phLock goes out with its current contents and length, and readLongArray then
             * overwrites those elements with the Stub's values.
             */
            @Override
            public int OpenDev(int uiIndex, long[] phLock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(uiIndex);
                    _data.writeLongArray(phLock);
                    mRemote.transact(Stub.TRANSACTION_OpenDev, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (phLock != null) {
                        _reply.readLongArray(phLock);
                    } else {
                        // Reads past the null long-array echo so the reply is read through to its
                        // end.
                        _reply.createLongArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Pin's bytes are overwritten in place from the reply before phLock is read; both must
             * be read in the Stub's write order.
             */
            @Override
            public int OpenDevByName(byte[] Pin, long[] phLock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(Pin);
                    _data.writeLongArray(phLock);
                    mRemote.transact(Stub.TRANSACTION_OpenDevByName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (Pin != null) {
                        _reply.readByteArray(Pin);
                    } else {
                        _reply.createByteArray();
                    }
                    if (phLock != null) {
                        _reply.readLongArray(phLock);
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
             * Same body as OpenDevByName except for the transaction code.
             */
            @Override
            public int OpenDevByNameEx(byte[] puiPin, long[] phLock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(puiPin);
                    _data.writeLongArray(phLock);
                    mRemote.transact(Stub.TRANSACTION_OpenDevByNameEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (puiPin != null) {
                        _reply.readByteArray(puiPin);
                    } else {
                        _reply.createByteArray();
                    }
                    if (phLock != null) {
                        _reply.readLongArray(phLock);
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
             * No arrays are sent, so nothing remains in the reply after the status.
             */
            @Override
            public int CloseDev(long hLock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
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
             * Handle out, status back. A RemoteException from transact propagates after the
             * parcels are recycled.
             */
            @Override
            public int LockDev(long hLock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    mRemote.transact(Stub.TRANSACTION_LockDev, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same three-step body as CloseDev: token, handle, status.
             */
            @Override
            public int UnlockDev(long hLock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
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
             * Five values are written. The reply is read as status, pucCAPDU, pucRAPDU and
             * puiRAPDULen, skipping uiCAPDULen, which the Stub does not echo.
             */
            @Override
            public int Transmit(long hLock, byte[] pucCAPDU, int uiCAPDULen, byte[] pucRAPDU, int[] puiRAPDULen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pucCAPDU);
                    _data.writeInt(uiCAPDULen);
                    _data.writeByteArray(pucRAPDU);
                    _data.writeIntArray(puiRAPDULen);
                    mRemote.transact(Stub.TRANSACTION_Transmit, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pucCAPDU != null) {
                        _reply.readByteArray(pucCAPDU);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pucRAPDU != null) {
                        _reply.readByteArray(pucRAPDU);
                    } else {
                        _reply.createByteArray();
                    }
                    if (puiRAPDULen != null) {
                        _reply.readIntArray(puiRAPDULen);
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
             * A non-null pxDevInfo is written behind a 1 flag using writeToParcel with flags 0; a
             * null one writes only the 0 flag.
             */
            @Override
            public int GetDevInfo(long hLock, XDJA_DEVINFO pxDevInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    if (pxDevInfo != null) {
                        _data.writeInt(1);
                        pxDevInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_GetDevInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // A returned 1 flag means an object follows. readFromParcel refills the
                    // caller's instance, so the caller sees the service's values without receiving
                    // a new object.
                    if (0 != _reply.readInt()) {
                        if (pxDevInfo != null) {
                            pxDevInfo.readFromParcel(_reply);
                        } else {
                            // With no caller object, the returned one is built and dropped so the
                            // parcel is read through.
                            XDJA_DEVINFO.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * pkey is written with its length int after it; on return only pkey is read back.
             */
            @Override
            public int ActivateCard(long hLock, byte[] pkey, int key_len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pkey);
                    _data.writeInt(key_len);
                    mRemote.transact(Stub.TRANSACTION_ActivateCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pkey != null) {
                        _reply.readByteArray(pkey);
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
             * Status-only reply after sending the handle.
             */
            @Override
            public int GetActivateState(long hLock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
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
             * Writes the mode, both PIN arrays and their lengths. oldPin is refilled before
             * pNewPin, matching the Stub's echo order.
             */
            @Override
            public int ChangePIN(long hLock, int iPINmode, byte[] oldPin, int oldPinLen, byte[] pNewPin, int NewPinLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeInt(iPINmode);
                    _data.writeByteArray(oldPin);
                    _data.writeInt(oldPinLen);
                    _data.writeByteArray(pNewPin);
                    _data.writeInt(NewPinLen);
                    mRemote.transact(Stub.TRANSACTION_ChangePIN, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (oldPin != null) {
                        _reply.readByteArray(oldPin);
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
             * Two scalars out, one int back; no caller data is changed.
             */
            @Override
            public int GetPinTryCount(long hLock, int PINmode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeInt(PINmode);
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
             * After the call, the caller's Pin array holds the echoed bytes; PinLen is not read
             * back.
             */
            @Override
            public int VerifyPIN(long hLock, int iPINmode, byte[] Pin, int PinLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeInt(iPINmode);
                    _data.writeByteArray(Pin);
                    _data.writeInt(PinLen);
                    mRemote.transact(Stub.TRANSACTION_VerifyPIN, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (Pin != null) {
                        _reply.readByteArray(Pin);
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
             * Same sequence as ChangePIN with the admin PIN in first position.
             */
            @Override
            public int UnlockPIN(long hLock, int PINmode, byte[] pAdminPin, int AdminPinLen, byte[] NewPin, int NewPinLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeInt(PINmode);
                    _data.writeByteArray(pAdminPin);
                    _data.writeInt(AdminPinLen);
                    _data.writeByteArray(NewPin);
                    _data.writeInt(NewPinLen);
                    mRemote.transact(Stub.TRANSACTION_UnlockPIN, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pAdminPin != null) {
                        _reply.readByteArray(pAdminPin);
                    } else {
                        _reply.createByteArray();
                    }
                    if (NewPin != null) {
                        _reply.readByteArray(NewPin);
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
             * Identical to UnlockPIN except for TRANSACTION_ReloadPIN.
             */
            @Override
            public int ReloadPIN(long hLock, int PINmode, byte[] pAdminPin, int AdminPinLen, byte[] NewPin, int NewPinLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeInt(PINmode);
                    _data.writeByteArray(pAdminPin);
                    _data.writeInt(AdminPinLen);
                    _data.writeByteArray(NewPin);
                    _data.writeInt(NewPinLen);
                    mRemote.transact(Stub.TRANSACTION_ReloadPIN, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pAdminPin != null) {
                        _reply.readByteArray(pAdminPin);
                    } else {
                        _reply.createByteArray();
                    }
                    if (NewPin != null) {
                        _reply.readByteArray(NewPin);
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
             * Handle-only transaction; the result is the status alone.
             */
            @Override
            public int CardReset(long hLock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    mRemote.transact(Stub.TRANSACTION_CardReset, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * writeByte places alock in an int slot before pwd. Only pwd is read back.
             */
            @Override
            public int ExternAuth(long hLock, byte alock, byte[] pwd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByte(alock);
                    _data.writeByteArray(pwd);
                    mRemote.transact(Stub.TRANSACTION_ExternAuth, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pwd != null) {
                        _reply.readByteArray(pwd);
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
             * Writes eight values and reads four arrays back in the order pucData, pucSaderr,
             * pucDataOut, pucMacOut.
             */
            @Override
            public int InterAuth(long hLock, byte[] pucData, int uiOffset, int uiCount, byte ucKeySAK, byte[] pucSaderr, byte[] pucDataOut, byte[] pucMacOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pucData);
                    _data.writeInt(uiOffset);
                    _data.writeInt(uiCount);
                    _data.writeByte(ucKeySAK);
                    _data.writeByteArray(pucSaderr);
                    _data.writeByteArray(pucDataOut);
                    _data.writeByteArray(pucMacOut);
                    mRemote.transact(Stub.TRANSACTION_InterAuth, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pucData != null) {
                        _reply.readByteArray(pucData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pucSaderr != null) {
                        _reply.readByteArray(pucSaderr);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pucDataOut != null) {
                        _reply.readByteArray(pucDataOut);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pucMacOut != null) {
                        _reply.readByteArray(pucMacOut);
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
             * px_dir is flagged and written, then refilled from the reply if the returned flag is
             * non-zero.
             */
            @Override
            public int CreateDir(long hLock, XDJA_DIR px_dir) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    if (px_dir != null) {
                        _data.writeInt(1);
                        px_dir.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_CreateDir, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        if (px_dir != null) {
                            px_dir.readFromParcel(_reply);
                        } else {
                            XDJA_DIR.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * pFileId is refilled in place after the status.
             */
            @Override
            public int SelectFile(long hLock, byte[] pFileId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pFileId);
                    mRemote.transact(Stub.TRANSACTION_SelectFile, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pFileId != null) {
                        _reply.readByteArray(pFileId);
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
             * puiSize is sent with its current values and overwritten from the reply.
             */
            @Override
            public int GetDirSize(long hLock, int[] puiSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeIntArray(puiSize);
                    mRemote.transact(Stub.TRANSACTION_GetDirSize, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (puiSize != null) {
                        _reply.readIntArray(puiSize);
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
             * Same body as SelectFile under TRANSACTION_DeleteFile.
             */
            @Override
            public int DeleteFile(long hLock, byte[] pFileId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pFileId);
                    mRemote.transact(Stub.TRANSACTION_DeleteFile, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pFileId != null) {
                        _reply.readByteArray(pFileId);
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
             * Flag-and-object round trip for px_file.
             */
            @Override
            public int CreateFile(long hLock, XDJA_FILE px_file) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    if (px_file != null) {
                        _data.writeInt(1);
                        px_file.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_CreateFile, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        if (px_file != null) {
                            px_file.readFromParcel(_reply);
                        } else {
                            XDJA_FILE.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Reads pFileId before the XDJA_FILE flag, because the Stub writes them in that order.
             */
            @Override
            public int GetFileInfo(long hLock, byte[] pFileId, XDJA_FILE px_file) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pFileId);
                    if (px_file != null) {
                        _data.writeInt(1);
                        px_file.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_GetFileInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pFileId != null) {
                        _reply.readByteArray(pFileId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (px_file != null) {
                            px_file.readFromParcel(_reply);
                        } else {
                            XDJA_FILE.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The two int parameters are written between pFileId and pucDataOut and are not read
             * back. pucDataOut is refilled at its own length.
             */
            @Override
            public int ReadFile(long hLock, byte[] pFileId, int uiOffSet, int uiByteCount, byte[] pucDataOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pFileId);
                    _data.writeInt(uiOffSet);
                    _data.writeInt(uiByteCount);
                    _data.writeByteArray(pucDataOut);
                    mRemote.transact(Stub.TRANSACTION_ReadFile, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pFileId != null) {
                        _reply.readByteArray(pFileId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pucDataOut != null) {
                        _reply.readByteArray(pucDataOut);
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
             * Same write and read order as ReadFile; pucDataIn is refilled from the reply too.
             */
            @Override
            public int WriteFile(long hLock, byte[] pFileId, int uiOffSet, int uiByteCount, byte[] pucDataIn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pFileId);
                    _data.writeInt(uiOffSet);
                    _data.writeInt(uiByteCount);
                    _data.writeByteArray(pucDataIn);
                    mRemote.transact(Stub.TRANSACTION_WriteFile, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pFileId != null) {
                        _reply.readByteArray(pFileId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pucDataIn != null) {
                        _reply.readByteArray(pucDataIn);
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
             * pKeyId is refilled first, then px_pubkey if a non-zero flag follows.
             */
            @Override
            public int ReadRsaPubKey(long hLock, byte[] pKeyId, XDJA_RSA_PUBKEY px_pubkey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    if (px_pubkey != null) {
                        _data.writeInt(1);
                        px_pubkey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_ReadRsaPubKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (px_pubkey != null) {
                            px_pubkey.readFromParcel(_reply);
                        } else {
                            XDJA_RSA_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same body as ReadRsaPubKey; px_pubkey is refilled after this call too.
             */
            @Override
            public int WriteRsaPubKey(long hLock, byte[] pKeyId, XDJA_RSA_PUBKEY px_pubkey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    if (px_pubkey != null) {
                        _data.writeInt(1);
                        px_pubkey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_WriteRsaPubKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (px_pubkey != null) {
                            px_pubkey.readFromParcel(_reply);
                        } else {
                            XDJA_RSA_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The private-key object is written and read back with the flag scheme after pKeyId.
             */
            @Override
            public int WriteRsaPriKey(long hLock, byte[] pKeyId, XDJA_RSA_PRIKEY px_prikey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    if (px_prikey != null) {
                        _data.writeInt(1);
                        px_prikey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_WriteRsaPriKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (px_prikey != null) {
                            px_prikey.readFromParcel(_reply);
                        } else {
                            XDJA_RSA_PRIKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * SM2 public key handled with the same flag-then-object steps as the RSA calls.
             */
            @Override
            public int ReadSm2PubKey(long hLock, byte[] pKeyId, XDJA_SM2_PUBKEY pPubKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    if (pPubKey != null) {
                        _data.writeInt(1);
                        pPubKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_ReadSm2PubKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (pPubKey != null) {
                            pPubKey.readFromParcel(_reply);
                        } else {
                            XDJA_SM2_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same body as ReadSm2PubKey under its own code.
             */
            @Override
            public int WriteSm2PubKey(long hLock, byte[] pKeyId, XDJA_SM2_PUBKEY pPubKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    if (pPubKey != null) {
                        _data.writeInt(1);
                        pPubKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_WriteSm2PubKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (pPubKey != null) {
                            pPubKey.readFromParcel(_reply);
                        } else {
                            XDJA_SM2_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * pPriKey is refilled from the reply when the returned flag is non-zero.
             */
            @Override
            public int WriteSm2PriKey(long hLock, byte[] pKeyId, XDJA_SM2_PRIKEY pPriKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    if (pPriKey != null) {
                        _data.writeInt(1);
                        pPriKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_WriteSm2PriKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (pPriKey != null) {
                            pPriKey.readFromParcel(_reply);
                        } else {
                            XDJA_SM2_PRIKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Reads pKeyId, pucCartOut and puiCertOutLen back in that order.
             */
            @Override
            public int ReadCert(long hLock, byte[] pKeyId, byte[] pucCartOut, int[] puiCertOutLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    _data.writeByteArray(pucCartOut);
                    _data.writeIntArray(puiCertOutLen);
                    mRemote.transact(Stub.TRANSACTION_ReadCert, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pucCartOut != null) {
                        _reply.readByteArray(pucCartOut);
                    } else {
                        _reply.createByteArray();
                    }
                    if (puiCertOutLen != null) {
                        _reply.readIntArray(puiCertOutLen);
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
             * uiCertInLen is written after pucCartIn and is not read back.
             */
            @Override
            public int WriteCert(long hLock, byte[] pKeyId, byte[] pucCartIn, int uiCertInLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    _data.writeByteArray(pucCartIn);
                    _data.writeInt(uiCertInLen);
                    mRemote.transact(Stub.TRANSACTION_WriteCert, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pucCartIn != null) {
                        _reply.readByteArray(pucCartIn);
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
             * outlen is written before pOut. pOut is refilled at the length the caller allocated.
             */
            @Override
            public int GenRandom(long hLock, int outlen, byte[] pOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeInt(outlen);
                    _data.writeByteArray(pOut);
                    mRemote.transact(Stub.TRANSACTION_GenRandom, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pOut != null) {
                        _reply.readByteArray(pOut);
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
             * Writes two arrays, keytype and index, then two arrays, and reads the four arrays
             * back in order.
             */
            @Override
            public int DESKEY(long hLock, byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] poutkey, byte[] poutinfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pinkey);
                    _data.writeByteArray(pininfo);
                    _data.writeInt(keytype);
                    _data.writeInt(index);
                    _data.writeByteArray(poutkey);
                    _data.writeByteArray(poutinfo);
                    mRemote.transact(Stub.TRANSACTION_DESKEY, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pinkey != null) {
                        _reply.readByteArray(pinkey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pininfo != null) {
                        _reply.readByteArray(pininfo);
                    } else {
                        _reply.createByteArray();
                    }
                    if (poutkey != null) {
                        _reply.readByteArray(poutkey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (poutinfo != null) {
                        _reply.readByteArray(poutinfo);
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
             * flag is written between pinkey and pininfo. The reply handling matches DESKEY's four
             * arrays.
             */
            @Override
            public int DES3KEY(long hLock, byte[] pinkey, int flag, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pinkey);
                    _data.writeInt(flag);
                    _data.writeByteArray(pininfo);
                    _data.writeInt(keytype);
                    _data.writeInt(index);
                    _data.writeByteArray(out_key);
                    _data.writeByteArray(out_info);
                    mRemote.transact(Stub.TRANSACTION_DES3KEY, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pinkey != null) {
                        _reply.readByteArray(pinkey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pininfo != null) {
                        _reply.readByteArray(pininfo);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_key != null) {
                        _reply.readByteArray(out_key);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_info != null) {
                        _reply.readByteArray(out_info);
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
             * Same body as DES3KEY under TRANSACTION_AESKEY.
             */
            @Override
            public int AESKEY(long hLock, byte[] pinkey, int flag, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pinkey);
                    _data.writeInt(flag);
                    _data.writeByteArray(pininfo);
                    _data.writeInt(keytype);
                    _data.writeInt(index);
                    _data.writeByteArray(out_key);
                    _data.writeByteArray(out_info);
                    mRemote.transact(Stub.TRANSACTION_AESKEY, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pinkey != null) {
                        _reply.readByteArray(pinkey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pininfo != null) {
                        _reply.readByteArray(pininfo);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_key != null) {
                        _reply.readByteArray(out_key);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_info != null) {
                        _reply.readByteArray(out_info);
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
             * key_attr is the only value after the handle and is refilled if the returned flag is
             * non-zero.
             */
            @Override
            public int CreateKey(long hLock, XDJA_KEY_ATTR key_attr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    if (key_attr != null) {
                        _data.writeInt(1);
                        key_attr.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_CreateKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        if (key_attr != null) {
                            key_attr.readFromParcel(_reply);
                        } else {
                            XDJA_KEY_ATTR.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * keylen precedes inkey and keyID follows it. Only inkey is read back.
             */
            @Override
            public int ImportKey(long hDeviceHandle, int keylen, byte[] inkey, byte keyID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hDeviceHandle);
                    _data.writeInt(keylen);
                    _data.writeByteArray(inkey);
                    _data.writeByte(keyID);
                    mRemote.transact(Stub.TRANSACTION_ImportKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (inkey != null) {
                        _reply.readByteArray(inkey);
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
             * Writes seven values and reads back txdata, inkey and retval.
             */
            @Override
            public int SM1(long hLock, byte[] txdata, int data_len, int keylen, byte[] inkey, byte keyID, byte[] retval) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(txdata);
                    _data.writeInt(data_len);
                    _data.writeInt(keylen);
                    _data.writeByteArray(inkey);
                    _data.writeByte(keyID);
                    _data.writeByteArray(retval);
                    mRemote.transact(Stub.TRANSACTION_SM1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (txdata != null) {
                        _reply.readByteArray(txdata);
                    } else {
                        _reply.createByteArray();
                    }
                    if (inkey != null) {
                        _reply.readByteArray(inkey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (retval != null) {
                        _reply.readByteArray(retval);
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
             * One array written and the same array refilled.
             */
            @Override
            public int ImportTmpKey(long hLock, byte[] intmpkey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(intmpkey);
                    mRemote.transact(Stub.TRANSACTION_ImportTmpKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (intmpkey != null) {
                        _reply.readByteArray(intmpkey);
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
             * pInData, pIVData and pOutData are refilled; the two length ints are not read back.
             */
            @Override
            public int TmpSM1(long hLock, byte[] pInData, int datalen, int flen, byte[] pIVData, byte[] pOutData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pInData);
                    _data.writeInt(datalen);
                    _data.writeInt(flen);
                    _data.writeByteArray(pIVData);
                    _data.writeByteArray(pOutData);
                    mRemote.transact(Stub.TRANSACTION_TmpSM1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pIVData != null) {
                        _reply.readByteArray(pIVData);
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
             * keylen is written after intmpkey; only intmpkey comes back.
             */
            @Override
            public int ImportCipherKey(long hLock, byte[] intmpkey, int keylen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(intmpkey);
                    _data.writeInt(keylen);
                    mRemote.transact(Stub.TRANSACTION_ImportCipherKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (intmpkey != null) {
                        _reply.readByteArray(intmpkey);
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
             * Three ints are written between pInData and pIVData, and the three arrays are read
             * back.
             */
            @Override
            public int TmpCipher(long hLock, byte[] pInData, int datalen, int flen, int AlgokeyID, byte[] pIVData, byte[] pOutData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pInData);
                    _data.writeInt(datalen);
                    _data.writeInt(flen);
                    _data.writeInt(AlgokeyID);
                    _data.writeByteArray(pIVData);
                    _data.writeByteArray(pOutData);
                    mRemote.transact(Stub.TRANSACTION_TmpCipher, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pIVData != null) {
                        _reply.readByteArray(pIVData);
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
             * Key-function body: four arrays refilled in argument order after the status.
             */
            @Override
            public int SM1KEY(long hLock, byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pinkey);
                    _data.writeByteArray(pininfo);
                    _data.writeInt(keytype);
                    _data.writeInt(index);
                    _data.writeByteArray(out_key);
                    _data.writeByteArray(out_info);
                    mRemote.transact(Stub.TRANSACTION_SM1KEY, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pinkey != null) {
                        _reply.readByteArray(pinkey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pininfo != null) {
                        _reply.readByteArray(pininfo);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_key != null) {
                        _reply.readByteArray(out_key);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_info != null) {
                        _reply.readByteArray(out_info);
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
             * Same body as SM1KEY under TRANSACTION_SSF33.
             */
            @Override
            public int SSF33(long hLock, byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pinkey);
                    _data.writeByteArray(pininfo);
                    _data.writeInt(keytype);
                    _data.writeInt(index);
                    _data.writeByteArray(out_key);
                    _data.writeByteArray(out_info);
                    mRemote.transact(Stub.TRANSACTION_SSF33, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pinkey != null) {
                        _reply.readByteArray(pinkey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pininfo != null) {
                        _reply.readByteArray(pininfo);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_key != null) {
                        _reply.readByteArray(out_key);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_info != null) {
                        _reply.readByteArray(out_info);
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
             * Same body again, under TRANSACTION_SM4KEY.
             */
            @Override
            public int SM4KEY(long hLock, byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pinkey);
                    _data.writeByteArray(pininfo);
                    _data.writeInt(keytype);
                    _data.writeInt(index);
                    _data.writeByteArray(out_key);
                    _data.writeByteArray(out_info);
                    mRemote.transact(Stub.TRANSACTION_SM4KEY, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pinkey != null) {
                        _reply.readByteArray(pinkey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pininfo != null) {
                        _reply.readByteArray(pininfo);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_key != null) {
                        _reply.readByteArray(out_key);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_info != null) {
                        _reply.readByteArray(out_info);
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
             * Differs from SM4KEY only in the transaction code passed to transact.
             */
            @Override
            public int SM4KEYEx(long hLock, byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pinkey);
                    _data.writeByteArray(pininfo);
                    _data.writeInt(keytype);
                    _data.writeInt(index);
                    _data.writeByteArray(out_key);
                    _data.writeByteArray(out_info);
                    mRemote.transact(Stub.TRANSACTION_SM4KEYEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pinkey != null) {
                        _reply.readByteArray(pinkey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pininfo != null) {
                        _reply.readByteArray(pininfo);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_key != null) {
                        _reply.readByteArray(out_key);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_info != null) {
                        _reply.readByteArray(out_info);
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
             * Last of the five bodies sharing this layout.
             */
            @Override
            public int SM6KEY(long hLock, byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pinkey);
                    _data.writeByteArray(pininfo);
                    _data.writeInt(keytype);
                    _data.writeInt(index);
                    _data.writeByteArray(out_key);
                    _data.writeByteArray(out_info);
                    mRemote.transact(Stub.TRANSACTION_SM6KEY, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pinkey != null) {
                        _reply.readByteArray(pinkey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pininfo != null) {
                        _reply.readByteArray(pininfo);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_key != null) {
                        _reply.readByteArray(out_key);
                    } else {
                        _reply.createByteArray();
                    }
                    if (out_info != null) {
                        _reply.readByteArray(out_info);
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
             * Writes nBits, the two arrays and two independently flagged key objects, then reads
             * the arrays and the two flags with their objects in that order.
             */
            @Override
            public int GenRSAKeyPair(long hLock, int nBits, byte[] pKeyId, byte[] pIndex, XDJA_RSA_PUBKEY px_pubkey, XDJA_RSA_PRIKEY px_prikey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeInt(nBits);
                    _data.writeByteArray(pKeyId);
                    _data.writeByteArray(pIndex);
                    if (px_pubkey != null) {
                        _data.writeInt(1);
                        px_pubkey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (px_prikey != null) {
                        _data.writeInt(1);
                        px_prikey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_GenRSAKeyPair, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pIndex != null) {
                        _reply.readByteArray(pIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    // Each object has its own returned flag, so the public key can be refilled
                    // even when the private one is absent.
                    if (0 != _reply.readInt()) {
                        if (px_pubkey != null) {
                            px_pubkey.readFromParcel(_reply);
                        } else {
                            XDJA_RSA_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                    // The second flag is read only after the public key's data has been fully
                    // consumed.
                    if (0 != _reply.readInt()) {
                        if (px_prikey != null) {
                            px_prikey.readFromParcel(_reply);
                        } else {
                            XDJA_RSA_PRIKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The key object sits between pKeyId and pIn, so its flag is read at that point in the
             * reply.
             */
            @Override
            public int RSAPubKeyCalc(long hLock, byte[] pKeyId, XDJA_RSA_PUBKEY px_pubkey, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    if (px_pubkey != null) {
                        _data.writeInt(1);
                        px_pubkey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(pIn);
                    _data.writeInt(uiIn);
                    _data.writeByteArray(pOut);
                    _data.writeIntArray(puiOut);
                    mRemote.transact(Stub.TRANSACTION_RSAPubKeyCalc, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    // Reading this flag anywhere else would misread pIn's length as the flag.
                    if (0 != _reply.readInt()) {
                        if (px_pubkey != null) {
                            px_pubkey.readFromParcel(_reply);
                        } else {
                            XDJA_RSA_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                    if (pIn != null) {
                        _reply.readByteArray(pIn);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOut != null) {
                        _reply.readByteArray(pOut);
                    } else {
                        _reply.createByteArray();
                    }
                    if (puiOut != null) {
                        _reply.readIntArray(puiOut);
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
             * Four arrays go out and come back; uiIn is written between pIn and pOut only.
             */
            @Override
            public int RSAPriKeyCalc(long hLock, byte[] pKeyId, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    _data.writeByteArray(pIn);
                    _data.writeInt(uiIn);
                    _data.writeByteArray(pOut);
                    _data.writeIntArray(puiOut);
                    mRemote.transact(Stub.TRANSACTION_RSAPriKeyCalc, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pIn != null) {
                        _reply.readByteArray(pIn);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOut != null) {
                        _reply.readByteArray(pOut);
                    } else {
                        _reply.createByteArray();
                    }
                    if (puiOut != null) {
                        _reply.readIntArray(puiOut);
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
             * mod is written after the two ints and read back between pKeyId and pIn.
             */
            @Override
            public int RSAPriKeyCalcEx(long hLock, byte[] pKeyId, int flag, int uiModLen, byte[] mod, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    _data.writeInt(flag);
                    _data.writeInt(uiModLen);
                    _data.writeByteArray(mod);
                    _data.writeByteArray(pIn);
                    _data.writeInt(uiIn);
                    _data.writeByteArray(pOut);
                    _data.writeIntArray(puiOut);
                    mRemote.transact(Stub.TRANSACTION_RSAPriKeyCalcEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (mod != null) {
                        _reply.readByteArray(mod);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pIn != null) {
                        _reply.readByteArray(pIn);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOut != null) {
                        _reply.readByteArray(pOut);
                    } else {
                        _reply.createByteArray();
                    }
                    if (puiOut != null) {
                        _reply.readIntArray(puiOut);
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
             * Reads back pinData, pHashData, pSignature and puiSignature, skipping the three ints.
             */
            @Override
            public int RSASign(long hLock, int flag, byte[] pinData, int radix, byte[] pHashData, int uiHashData, byte[] pSignature, int[] puiSignature) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeInt(flag);
                    _data.writeByteArray(pinData);
                    _data.writeInt(radix);
                    _data.writeByteArray(pHashData);
                    _data.writeInt(uiHashData);
                    _data.writeByteArray(pSignature);
                    _data.writeIntArray(puiSignature);
                    mRemote.transact(Stub.TRANSACTION_RSASign, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pinData != null) {
                        _reply.readByteArray(pinData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pHashData != null) {
                        _reply.readByteArray(pHashData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pSignature != null) {
                        _reply.readByteArray(pSignature);
                    } else {
                        _reply.createByteArray();
                    }
                    if (puiSignature != null) {
                        _reply.readIntArray(puiSignature);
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
             * The key flag is written after pinData and read at the same position before
             * pSignature.
             */
            @Override
            public int RSASignVerify(long hLock, int flag, byte[] pinData, XDJA_RSA_PUBKEY px_pubkey, int uiSignData, byte[] pSignature, int uiSignature, byte[] pOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeInt(flag);
                    _data.writeByteArray(pinData);
                    if (px_pubkey != null) {
                        _data.writeInt(1);
                        px_pubkey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(uiSignData);
                    _data.writeByteArray(pSignature);
                    _data.writeInt(uiSignature);
                    _data.writeByteArray(pOut);
                    mRemote.transact(Stub.TRANSACTION_RSASignVerify, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pinData != null) {
                        _reply.readByteArray(pinData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (px_pubkey != null) {
                            px_pubkey.readFromParcel(_reply);
                        } else {
                            XDJA_RSA_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                    if (pSignature != null) {
                        _reply.readByteArray(pSignature);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOut != null) {
                        _reply.readByteArray(pOut);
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
             * pPubKey's flag and object come between pKeyId and pInSessionKey on both legs.
             */
            @Override
            public int PackEnvelope(long hLock, byte[] pKeyId, XDJA_RSA_PUBKEY pPubKey, int uiSessionKeylen, byte[] pInSessionKey, int[] puiEnvelopedDatalen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    if (pPubKey != null) {
                        _data.writeInt(1);
                        pPubKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(uiSessionKeylen);
                    _data.writeByteArray(pInSessionKey);
                    _data.writeIntArray(puiEnvelopedDatalen);
                    mRemote.transact(Stub.TRANSACTION_PackEnvelope, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (pPubKey != null) {
                            pPubKey.readFromParcel(_reply);
                        } else {
                            XDJA_RSA_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                    if (pInSessionKey != null) {
                        _reply.readByteArray(pInSessionKey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (puiEnvelopedDatalen != null) {
                        _reply.readIntArray(puiEnvelopedDatalen);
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
             * Two arrays are refilled; the two length ints are only written.
             */
            @Override
            public int UnpackEnvelope(long hLock, byte[] pInEnvelope, int uiEnvelopelen, byte[] pInKeyId, int uiSessionKeylen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pInEnvelope);
                    _data.writeInt(uiEnvelopelen);
                    _data.writeByteArray(pInKeyId);
                    _data.writeInt(uiSessionKeylen);
                    mRemote.transact(Stub.TRANSACTION_UnpackEnvelope, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInEnvelope != null) {
                        _reply.readByteArray(pInEnvelope);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pInKeyId != null) {
                        _reply.readByteArray(pInKeyId);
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
             * KdfConfigID goes before pInData and uiDatalen after it; only pInData is read back.
             */
            @Override
            public int KeyDisperse(long hLock, int KdfConfigID, byte[] pInData, int uiDatalen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeInt(KdfConfigID);
                    _data.writeByteArray(pInData);
                    _data.writeInt(uiDatalen);
                    mRemote.transact(Stub.TRANSACTION_KeyDisperse, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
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
             * pInData is refilled and uiIdLen is only written.
             */
            @Override
            public int SetSM2Id(long hLock, byte[] pInData, int uiIdLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pInData);
                    _data.writeInt(uiIdLen);
                    mRemote.transact(Stub.TRANSACTION_SetSM2Id, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pInData != null) {
                        _reply.readByteArray(pInData);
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
             * Both arguments are arrays, so both are refilled: pOutData, then uiIdLen.
             */
            @Override
            public int GetSM2Id(long hLock, byte[] pOutData, int[] uiIdLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pOutData);
                    _data.writeIntArray(uiIdLen);
                    mRemote.transact(Stub.TRANSACTION_GetSM2Id, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pOutData != null) {
                        _reply.readByteArray(pOutData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (uiIdLen != null) {
                        _reply.readIntArray(uiIdLen);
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
             * px_sm2_param round-trips with the flag scheme.
             */
            @Override
            public int SetSM2Param(long hLock, XDJA_SM2_PARAM px_sm2_param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    if (px_sm2_param != null) {
                        _data.writeInt(1);
                        px_sm2_param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_SetSM2Param, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        if (px_sm2_param != null) {
                            px_sm2_param.readFromParcel(_reply);
                        } else {
                            XDJA_SM2_PARAM.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same body as SetSM2Param under TRANSACTION_GetSM2Param.
             */
            @Override
            public int GetSM2Param(long hLock, XDJA_SM2_PARAM px_sm2_param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    if (px_sm2_param != null) {
                        _data.writeInt(1);
                        px_sm2_param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_GetSM2Param, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        if (px_sm2_param != null) {
                            px_sm2_param.readFromParcel(_reply);
                        } else {
                            XDJA_SM2_PARAM.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Two arrays, then two flagged objects in each direction, read in the order the Stub
             * writes them.
             */
            @Override
            public int GenSM2KeyPair(long hLock, byte[] pKeyId, byte[] pIndex, XDJA_SM2_PUBKEY px_pubkey, XDJA_SM2_PRIKEY px_prikey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    _data.writeByteArray(pIndex);
                    if (px_pubkey != null) {
                        _data.writeInt(1);
                        px_pubkey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (px_prikey != null) {
                        _data.writeInt(1);
                        px_prikey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_GenSM2KeyPair, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pIndex != null) {
                        _reply.readByteArray(pIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (px_pubkey != null) {
                            px_pubkey.readFromParcel(_reply);
                        } else {
                            XDJA_SM2_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                    if (0 != _reply.readInt()) {
                        if (px_prikey != null) {
                            px_prikey.readFromParcel(_reply);
                        } else {
                            XDJA_SM2_PRIKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The key object's flag is read between pKeyId and pIn, followed by pOut and puiOut.
             */
            @Override
            public int SM2Encrypt(long hLock, byte[] pKeyId, XDJA_SM2_PUBKEY px_pubkey, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    if (px_pubkey != null) {
                        _data.writeInt(1);
                        px_pubkey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(pIn);
                    _data.writeInt(uiIn);
                    _data.writeByteArray(pOut);
                    _data.writeIntArray(puiOut);
                    mRemote.transact(Stub.TRANSACTION_SM2Encrypt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (px_pubkey != null) {
                            px_pubkey.readFromParcel(_reply);
                        } else {
                            XDJA_SM2_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                    if (pIn != null) {
                        _reply.readByteArray(pIn);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOut != null) {
                        _reply.readByteArray(pOut);
                    } else {
                        _reply.createByteArray();
                    }
                    if (puiOut != null) {
                        _reply.readIntArray(puiOut);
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
             * Same body as SM2Encrypt with a different transaction code.
             */
            @Override
            public int SM2EncryptGM(long hLock, byte[] pKeyId, XDJA_SM2_PUBKEY px_pubkey, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    if (px_pubkey != null) {
                        _data.writeInt(1);
                        px_pubkey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(pIn);
                    _data.writeInt(uiIn);
                    _data.writeByteArray(pOut);
                    _data.writeIntArray(puiOut);
                    mRemote.transact(Stub.TRANSACTION_SM2EncryptGM, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (px_pubkey != null) {
                            px_pubkey.readFromParcel(_reply);
                        } else {
                            XDJA_SM2_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                    if (pIn != null) {
                        _reply.readByteArray(pIn);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOut != null) {
                        _reply.readByteArray(pOut);
                    } else {
                        _reply.createByteArray();
                    }
                    if (puiOut != null) {
                        _reply.readIntArray(puiOut);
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
             * No object argument: four arrays are refilled in order.
             */
            @Override
            public int SM2Decrypt(long hLock, byte[] pKeyId, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    _data.writeByteArray(pIn);
                    _data.writeInt(uiIn);
                    _data.writeByteArray(pOut);
                    _data.writeIntArray(puiOut);
                    mRemote.transact(Stub.TRANSACTION_SM2Decrypt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pIn != null) {
                        _reply.readByteArray(pIn);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOut != null) {
                        _reply.readByteArray(pOut);
                    } else {
                        _reply.createByteArray();
                    }
                    if (puiOut != null) {
                        _reply.readIntArray(puiOut);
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
             * Same body as SM2Decrypt with its own code.
             */
            @Override
            public int SM2DecryptGM(long hLock, byte[] pKeyId, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pKeyId);
                    _data.writeByteArray(pIn);
                    _data.writeInt(uiIn);
                    _data.writeByteArray(pOut);
                    _data.writeIntArray(puiOut);
                    mRemote.transact(Stub.TRANSACTION_SM2DecryptGM, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pKeyId != null) {
                        _reply.readByteArray(pKeyId);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pIn != null) {
                        _reply.readByteArray(pIn);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pOut != null) {
                        _reply.readByteArray(pOut);
                    } else {
                        _reply.createByteArray();
                    }
                    if (puiOut != null) {
                        _reply.readIntArray(puiOut);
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
             * Writes eight values and refills pIndex, pData, pID, or and pul in that order.
             */
            @Override
            public int SM2Sign(long hLock, byte[] pIndex, byte[] pData, int uiData, byte[] pID, int uiIdLen, byte[] or, int[] pul) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pIndex);
                    _data.writeByteArray(pData);
                    _data.writeInt(uiData);
                    _data.writeByteArray(pID);
                    _data.writeInt(uiIdLen);
                    _data.writeByteArray(or);
                    _data.writeIntArray(pul);
                    mRemote.transact(Stub.TRANSACTION_SM2Sign, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pIndex != null) {
                        _reply.readByteArray(pIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pData != null) {
                        _reply.readByteArray(pData);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pID != null) {
                        _reply.readByteArray(pID);
                    } else {
                        _reply.createByteArray();
                    }
                    if (or != null) {
                        _reply.readByteArray(or);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pul != null) {
                        _reply.readIntArray(pul);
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
             * The key flag is read after pIndex; signature and Pin follow it.
             */
            @Override
            public int SM2SignVerify(long hLock, byte[] pIndex, int uiData, XDJA_SM2_PUBKEY px_pubkey, byte[] signature, int len_sig, byte[] Pin) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pIndex);
                    _data.writeInt(uiData);
                    if (px_pubkey != null) {
                        _data.writeInt(1);
                        px_pubkey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(signature);
                    _data.writeInt(len_sig);
                    _data.writeByteArray(Pin);
                    mRemote.transact(Stub.TRANSACTION_SM2SignVerify, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pIndex != null) {
                        _reply.readByteArray(pIndex);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (px_pubkey != null) {
                            px_pubkey.readFromParcel(_reply);
                        } else {
                            XDJA_SM2_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                    if (signature != null) {
                        _reply.readByteArray(signature);
                    } else {
                        _reply.createByteArray();
                    }
                    if (Pin != null) {
                        _reply.readByteArray(Pin);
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
             * Five arrays come back: pindata, pid, psm2digest, retval, ult.
             */
            @Override
            public int SM2SignEx(long hLock, byte[] pindata, byte[] pid, byte[] psm2digest, int uilen, byte[] retval, int[] ult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pindata);
                    _data.writeByteArray(pid);
                    _data.writeByteArray(psm2digest);
                    _data.writeInt(uilen);
                    _data.writeByteArray(retval);
                    _data.writeIntArray(ult);
                    mRemote.transact(Stub.TRANSACTION_SM2SignEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pindata != null) {
                        _reply.readByteArray(pindata);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pid != null) {
                        _reply.readByteArray(pid);
                    } else {
                        _reply.createByteArray();
                    }
                    if (psm2digest != null) {
                        _reply.readByteArray(psm2digest);
                    } else {
                        _reply.createByteArray();
                    }
                    if (retval != null) {
                        _reply.readByteArray(retval);
                    } else {
                        _reply.createByteArray();
                    }
                    if (ult != null) {
                        _reply.readIntArray(ult);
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
             * The key flag follows pindata, then retval and sm2id.
             */
            @Override
            public int SM2SignVerifyEx(long hLock, byte[] pindata, XDJA_SM2_PUBKEY px_pubkey, byte[] retval, int signlen, byte[] sm2id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pindata);
                    if (px_pubkey != null) {
                        _data.writeInt(1);
                        px_pubkey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(retval);
                    _data.writeInt(signlen);
                    _data.writeByteArray(sm2id);
                    mRemote.transact(Stub.TRANSACTION_SM2SignVerifyEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pindata != null) {
                        _reply.readByteArray(pindata);
                    } else {
                        _reply.createByteArray();
                    }
                    if (0 != _reply.readInt()) {
                        if (px_pubkey != null) {
                            px_pubkey.readFromParcel(_reply);
                        } else {
                            XDJA_SM2_PUBKEY.CREATOR.createFromParcel(_reply);
                        }
                    }
                    if (retval != null) {
                        _reply.readByteArray(retval);
                    } else {
                        _reply.createByteArray();
                    }
                    if (sm2id != null) {
                        _reply.readByteArray(sm2id);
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
             * pIndata and poutdata are refilled; insdata is only written.
             */
            @Override
            public int SHA1(long hLock, byte[] pIndata, int insdata, byte[] poutdata) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pIndata);
                    _data.writeInt(insdata);
                    _data.writeByteArray(poutdata);
                    mRemote.transact(Stub.TRANSACTION_SHA1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pIndata != null) {
                        _reply.readByteArray(pIndata);
                    } else {
                        _reply.createByteArray();
                    }
                    if (poutdata != null) {
                        _reply.readByteArray(poutdata);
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
             * Same body as SHA1 under TRANSACTION_SHA1Ex.
             */
            @Override
            public int SHA1Ex(long hLock, byte[] datain, int inputlen, byte[] digest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(datain);
                    _data.writeInt(inputlen);
                    _data.writeByteArray(digest);
                    mRemote.transact(Stub.TRANSACTION_SHA1Ex, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (datain != null) {
                        _reply.readByteArray(datain);
                    } else {
                        _reply.createByteArray();
                    }
                    if (digest != null) {
                        _reply.readByteArray(digest);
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
             * Same two-array refill as the hash calls above.
             */
            @Override
            public int SM3(long hLock, byte[] pIndata, int insdata, byte[] poutdata) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(pIndata);
                    _data.writeInt(insdata);
                    _data.writeByteArray(poutdata);
                    mRemote.transact(Stub.TRANSACTION_SM3, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (pIndata != null) {
                        _reply.readByteArray(pIndata);
                    } else {
                        _reply.createByteArray();
                    }
                    if (poutdata != null) {
                        _reply.readByteArray(poutdata);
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
             * Same body as SM3 with renamed parameters.
             */
            @Override
            public int SM3Ex(long hLock, byte[] data, int len, byte[] sm3digest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    _data.writeByteArray(sm3digest);
                    mRemote.transact(Stub.TRANSACTION_SM3Ex, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (data != null) {
                        _reply.readByteArray(data);
                    } else {
                        _reply.createByteArray();
                    }
                    if (sm3digest != null) {
                        _reply.readByteArray(sm3digest);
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
             * All three arguments are arrays and all three are refilled.
             */
            @Override
            public int SM2KeyGenInit(long hLock, byte[] sm2id, byte[] pubkey, int[] ult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(sm2id);
                    _data.writeByteArray(pubkey);
                    _data.writeIntArray(ult);
                    mRemote.transact(Stub.TRANSACTION_SM2KeyGenInit, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (sm2id != null) {
                        _reply.readByteArray(sm2id);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pubkey != null) {
                        _reply.readByteArray(pubkey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (ult != null) {
                        _reply.readIntArray(ult);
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
             * isI and sk are written last, after ult, so the Stub must read them after the int
             * array. Four byte arrays and ult are refilled.
             */
            @Override
            public int SM2KeyGenCompute(long hLock, byte[] tempPub, byte[] sm2id, byte[] pubkey, int indexd, byte[] tempPri, int[] ult, byte isI, byte sk) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(tempPub);
                    _data.writeByteArray(sm2id);
                    _data.writeByteArray(pubkey);
                    _data.writeInt(indexd);
                    _data.writeByteArray(tempPri);
                    _data.writeIntArray(ult);
                    _data.writeByte(isI);
                    _data.writeByte(sk);
                    mRemote.transact(Stub.TRANSACTION_SM2KeyGenCompute, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (tempPub != null) {
                        _reply.readByteArray(tempPub);
                    } else {
                        _reply.createByteArray();
                    }
                    if (sm2id != null) {
                        _reply.readByteArray(sm2id);
                    } else {
                        _reply.createByteArray();
                    }
                    if (pubkey != null) {
                        _reply.readByteArray(pubkey);
                    } else {
                        _reply.createByteArray();
                    }
                    if (tempPri != null) {
                        _reply.readByteArray(tempPri);
                    } else {
                        _reply.createByteArray();
                    }
                    if (ult != null) {
                        _reply.readIntArray(ult);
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
             * s is refilled and ls is only written.
             */
            @Override
            public int SM2KeyGenVerify(long hLock, byte[] s, int ls) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeByteArray(s);
                    _data.writeInt(ls);
                    mRemote.transact(Stub.TRANSACTION_SM2KeyGenVerify, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (s != null) {
                        _reply.readByteArray(s);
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
             * url is written with writeString; the reply carries only the status.
             */
            @Override
            public int ActivateCardByURL(long hLock, String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(hLock);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_ActivateCardByURL, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns an object instead of a status, so a null result means the service returned
             * null, not a failure code.
             */
            @Override
            public Bundle callMethod(Bundle srcBundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (srcBundle != null) {
                        _data.writeInt(1);
                        srcBundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_callMethod, _data, _reply, 0);
                    _reply.readException();
                    // The flag decides between building a new Bundle and returning null.
                    _result = 0 != _reply.readInt() ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends only the token. The reply flag decides whether a JniApiParam is built.
             */
            @Override
            public JniApiParam getJniApiParam() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                JniApiParam _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getJniApiParam, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag yields null, matching a null returned by the service
                    // implementation.
                    _result = 0 != _reply.readInt() ? JniApiParam.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
