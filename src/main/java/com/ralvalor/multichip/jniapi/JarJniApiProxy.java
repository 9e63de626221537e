/*
 * Wraps one remote IMultiJniApi for a single card so client code can call chip functions as plain
 * methods. Each wrapper forwards its arguments unchanged, fills the handle slot with 0L where the
 * remote signature has one, and returns the remote code as is. Only a RemoteException is caught,
 * printed and replaced, so other unchecked exceptions still reach the caller. cardId and cardType
 * are fixed at construction and answered without a remote call. getSn is the only method with
 * logic of its own: it reads a certificate through ReadCert and parses its serial with Bouncy
 * Castle.
 */
package com.ralvalor.multichip.jniapi;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_DIR;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_KEY_ATTR;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.multichip.IMultiJniApi;

/**
 * 客户端使用的单个芯片代理：JniApi 的各方法（不带设备句柄，句柄由芯片进程管理），
 * 远程调用失败时返回 {@link JarMultiJniApiErrorCode#RET_EXCEPTION}。
 */
public class JarJniApiProxy {

    protected Context context;
    /**
     * Must be non-null: every method dereferences it without a check, and the same instance serves
     * every call for this card.
     */
    protected IMultiJniApi multiJniApi;
    protected String cardId;
    protected int cardType;

    /**
     * Stores the values as given; nothing here checks cardType against the values listed on
     * getCardType or contacts the remote side.
     */
    public JarJniApiProxy(Context context, IMultiJniApi multiJniApi, String cardId, int cardType) {
        this.context = context;
        this.multiJniApi = multiJniApi;
        this.cardId = cardId;
        this.cardType = cardType;
    }

    /**
     * 芯片类型：1 板载，2 TF卡，4，8 贴膜卡，16 蓝牙key，32 虚拟卡
     */
    public int getCardType() {
        return cardType;
    }

    /**
     * @return 结果码 and 卡号
     */
    public Pair<Integer, String> getCardId() {
        // The result code is always 0 since the id comes from the constructor, not from the chip.
        return Pair.create(0, cardId);
    }

    /**
     * 容器中证书（certType 1 交换证书，2 签名证书）的序列号，十六进制大写
     *
     * @return 结果码 and 序列号
     */
    public Pair<Integer, String> getSn(int containNo, int certType) {
        // certType 1 selects the exchange-certificate file id; every other value, not only 2,
        // selects the signing one.
        byte[] certFid = certType == 1 ? Arithmetic.getExchangeCertFid(containNo)
                : Arithmetic.getSignCertFid(containNo);
        // A 2048-byte buffer for the DER certificate; ReadCert writes the actual length into
        // certLen[0].
        byte[] cert = new byte[2 * 1024];
        int[] certLen = new int[1];
        int ret = ReadCert(certFid, cert, certLen);
        // A nonzero ReadCert code, RET_EXCEPTION included, is returned with a null serial.
        if (ret != 0) {
            return Pair.create(ret, null);
        }
        try {
            // copyOf trims the buffer to the reported length before parsing; malformed DER or a
            // negative length throws an unchecked exception, which the catch below maps to
            // RET_EXCEPTION.
            java.math.BigInteger serial = org.bouncycastle.asn1.x509.Certificate
                    .getInstance(java.util.Arrays.copyOf(cert, certLen[0])).getSerialNumber().getValue();
            // Example: a serial of 0x0A1B is BigInteger 2587, printed as a1b and then A1B; leading
            // zero bytes vanish and a negative serial gets a minus sign.
            return Pair.create(0, serial.toString(16).toUpperCase());
        } catch (RuntimeException e) {
            return Pair.create(JarMultiJniApiErrorCode.RET_EXCEPTION, null);
        }
    }

    public IBinder asBinder() {
        // Gives callers the wrapped interface's binder, for example to register a death recipient
        // for the chip process.
        return multiJniApi.asBinder();
    }

    /**
     * @return 服务端结果；远程调用失败时为null
     */
    public Bundle callMethod(Bundle params) {
        try {
            // The Bundle goes through untouched; its keys and the reply's contents are defined by
            // the remote implementation.
            return multiJniApi.callMethod(params);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GetVersion and the four calls after it take no handle in the remote signature, so every
     * argument is forwarded exactly as given.
     */
    public int GetVersion(byte[] label, int[] puiHIDVer) {
        try {
            return multiJniApi.GetVersion(label, puiHIDVer);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * uiDevCount is handed to the remote call as is; this class keeps no device count of its own.
     */
    public int EnumDev(int byAPI, int[] uiDevCount) {
        try {
            return multiJniApi.EnumDev(byAPI, uiDevCount);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * Whatever lands in phLock is not stored here; later wrappers keep sending 0L as their handle.
     */
    public int OpenDev(int uiIndex, long[] phLock) {
        try {
            return multiJniApi.OpenDev(uiIndex, phLock);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * The Pin array and phLock are passed straight through; this side neither logs nor keeps them.
     */
    public int OpenDevByName(byte[] Pin, long[] phLock) {
        try {
            return multiJniApi.OpenDevByName(Pin, phLock);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * Mirrors OpenDevByName but reaches the remote OpenDevByNameEx; the phLock value is again left
     * to the caller.
     */
    public int OpenDevByNameEx(byte[] puiPin, long[] phLock) {
        try {
            return multiJniApi.OpenDevByNameEx(puiPin, phLock);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * Sends 0L as the handle, so the remote side chooses which device is closed; this proxy has no
     * closed state and keeps forwarding calls afterwards.
     */
    public int CloseDev() {
        try {
            return multiJniApi.CloseDev(0L);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * LockDev and UnlockDev also carry only the 0L handle and keep no lock state in this class.
     */
    public int LockDev() {
        try {
            return multiJniApi.LockDev(0L);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int UnlockDev() {
        try {
            return multiJniApi.UnlockDev(0L);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * uiCAPDULen travels separately from pucCAPDU and is not checked against the array length
     * here.
     */
    public int Transmit(byte[] pucCAPDU, int uiCAPDULen, byte[] pucRAPDU, int[] puiRAPDULen) {
        try {
            return multiJniApi.Transmit(0L, pucCAPDU, uiCAPDULen, pucRAPDU, puiRAPDULen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * pxDevInfo is forwarded as the remote method's argument; this wrapper does not read it.
     */
    public int GetDevInfo(XDJA_DEVINFO pxDevInfo) {
        try {
            return multiJniApi.GetDevInfo(0L, pxDevInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * key_len is forwarded alongside pkey without comparison to pkey.length.
     */
    public int ActivateCard(byte[] pkey, int key_len) {
        try {
            return multiJniApi.ActivateCard(0L, pkey, key_len);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * The returned int is the remote value itself, unless the binder call throws, in which case it
     * is RET_EXCEPTION.
     */
    public int GetActivateState() {
        try {
            return multiJniApi.GetActivateState(0L);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * Both PIN lengths are passed as given rather than taken from the arrays, unlike
     * JNIPinManager, which derives them from .length.
     */
    public int ChangePIN(int iPINmode, byte[] oldPin, int oldPinLen, byte[] pNewPin, int NewPinLen) {
        try {
            return multiJniApi.ChangePIN(0L, iPINmode, oldPin, oldPinLen, pNewPin, NewPinLen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * The remote int is returned unchanged; RET_EXCEPTION appears only when the binder call itself
     * throws.
     */
    public int GetPinTryCount(int PINmode) {
        try {
            return multiJniApi.GetPinTryCount(0L, PINmode);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * No PIN bytes reach the log; only a RemoteException stack trace is printed on failure.
     */
    public int VerifyPIN(int iPINmode, byte[] Pin, int PinLen) {
        try {
            return multiJniApi.VerifyPIN(0L, iPINmode, Pin, PinLen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * pAdminPin and NewPin go through with their stated lengths; no emptiness check is done here,
     * unlike JNIPinManager.
     */
    public int UnlockPIN(int PINmode, byte[] pAdminPin, int AdminPinLen, byte[] NewPin, int NewPinLen) {
        try {
            return multiJniApi.UnlockPIN(0L, PINmode, pAdminPin, AdminPinLen, NewPin, NewPinLen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * JNIPinManager issues the same ReloadPIN operation directly on a JNIAPI, with the USN unlock
     * code in the admin-PIN slot.
     */
    public int ReloadPIN(int PINmode, byte[] pAdminPin, int AdminPinLen, byte[] NewPin, int NewPinLen) {
        try {
            return multiJniApi.ReloadPIN(0L, PINmode, pAdminPin, AdminPinLen, NewPin, NewPinLen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * CardReset carries only the 0L handle, so the chip process decides what is reset.
     */
    public int CardReset() {
        try {
            return multiJniApi.CardReset(0L);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * alock is one byte and pwd is passed whole, with no length argument.
     */
    public int ExternAuth(byte alock, byte[] pwd) {
        try {
            return multiJniApi.ExternAuth(0L, alock, pwd);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * uiOffset and uiCount go along with pucData; no bounds check against pucData happens on this
     * side.
     */
    public int InterAuth(byte[] pucData, int uiOffset, int uiCount, byte ucKeySAK, byte[] pucSaderr, byte[] pucDataOut, byte[] pucMacOut) {
        try {
            return multiJniApi.InterAuth(0L, pucData, uiOffset, uiCount, ucKeySAK, pucSaderr, pucDataOut, pucMacOut);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * px_dir is forwarded as the remote argument; this wrapper neither reads nor fills it.
     */
    public int CreateDir(XDJA_DIR px_dir) {
        try {
            return multiJniApi.CreateDir(0L, px_dir);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * pFileId is forwarded as is; this class tracks no current file between SelectFile and later
     * file calls.
     */
    public int SelectFile(byte[] pFileId) {
        try {
            return multiJniApi.SelectFile(0L, pFileId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int GetDirSize(int[] puiSize) {
        try {
            return multiJniApi.GetDirSize(0L, puiSize);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int DeleteFile(byte[] pFileId) {
        try {
            return multiJniApi.DeleteFile(0L, pFileId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int CreateFile(XDJA_FILE px_file) {
        try {
            return multiJniApi.CreateFile(0L, px_file);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int GetFileInfo(byte[] pFileId, XDJA_FILE px_file) {
        try {
            return multiJniApi.GetFileInfo(0L, pFileId, px_file);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * uiOffSet and uiByteCount are not checked against the size of pucDataOut before the call.
     */
    public int ReadFile(byte[] pFileId, int uiOffSet, int uiByteCount, byte[] pucDataOut) {
        try {
            return multiJniApi.ReadFile(0L, pFileId, uiOffSet, uiByteCount, pucDataOut);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * The same unchecked offset and count as ReadFile, here describing pucDataIn.
     */
    public int WriteFile(byte[] pFileId, int uiOffSet, int uiByteCount, byte[] pucDataIn) {
        try {
            return multiJniApi.WriteFile(0L, pFileId, uiOffSet, uiByteCount, pucDataIn);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * The px_pubkey object is passed to the remote call and not inspected here.
     */
    public int ReadRsaPubKey(byte[] pKeyId, XDJA_RSA_PUBKEY px_pubkey) {
        try {
            return multiJniApi.ReadRsaPubKey(0L, pKeyId, px_pubkey);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int WriteRsaPubKey(byte[] pKeyId, XDJA_RSA_PUBKEY px_pubkey) {
        try {
            return multiJniApi.WriteRsaPubKey(0L, pKeyId, px_pubkey);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * Key material in px_prikey is passed straight to the remote side; nothing is logged or kept
     * here.
     */
    public int WriteRsaPriKey(byte[] pKeyId, XDJA_RSA_PRIKEY px_prikey) {
        try {
            return multiJniApi.WriteRsaPriKey(0L, pKeyId, px_prikey);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int ReadSm2PubKey(byte[] pKeyId, XDJA_SM2_PUBKEY pPubKey) {
        try {
            return multiJniApi.ReadSm2PubKey(0L, pKeyId, pPubKey);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int WriteSm2PubKey(byte[] pKeyId, XDJA_SM2_PUBKEY pPubKey) {
        try {
            return multiJniApi.WriteSm2PubKey(0L, pKeyId, pPubKey);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * As with WriteRsaPriKey, pPriKey is forwarded without being logged or stored.
     */
    public int WriteSm2PriKey(byte[] pKeyId, XDJA_SM2_PRIKEY pPriKey) {
        try {
            return multiJniApi.WriteSm2PriKey(0L, pKeyId, pPriKey);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * getSn relies on this wrapper, passing a 2048-byte buffer and reading the length from
     * puiCertOutLen[0].
     */
    public int ReadCert(byte[] pKeyId, byte[] pucCartOut, int[] puiCertOutLen) {
        try {
            return multiJniApi.ReadCert(0L, pKeyId, pucCartOut, puiCertOutLen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * uiCertInLen is sent as given, not derived from pucCartIn.length.
     */
    public int WriteCert(byte[] pKeyId, byte[] pucCartIn, int uiCertInLen) {
        try {
            return multiJniApi.WriteCert(0L, pKeyId, pucCartIn, uiCertInLen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * outlen is forwarded without checking that pOut holds that many bytes.
     */
    public int GenRandom(int outlen, byte[] pOut) {
        try {
            return multiJniApi.GenRandom(0L, outlen, pOut);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * DESKEY, DES3KEY, AESKEY and the SM1KEY to SM6KEY family below share one pattern: key and
     * info input arrays, a key type and an index, and two arrays named as outputs.
     */
    public int DESKEY(byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] poutkey, byte[] poutinfo) {
        try {
            return multiJniApi.DESKEY(0L, pinkey, pininfo, keytype, index, poutkey, poutinfo);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * DES3KEY and AESKEY add a flag argument that DESKEY lacks; it is forwarded untouched.
     */
    public int DES3KEY(byte[] pinkey, int flag, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) {
        try {
            return multiJniApi.DES3KEY(0L, pinkey, flag, pininfo, keytype, index, out_key, out_info);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int AESKEY(byte[] pinkey, int flag, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) {
        try {
            return multiJniApi.AESKEY(0L, pinkey, flag, pininfo, keytype, index, out_key, out_info);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * key_attr is forwarded whole; no attribute is checked or defaulted here.
     */
    public int CreateKey(XDJA_KEY_ATTR key_attr) {
        try {
            return multiJniApi.CreateKey(0L, key_attr);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * keyID is a single byte, so only values from -128 to 127 can be passed from Java.
     */
    public int ImportKey(int keylen, byte[] inkey, byte keyID) {
        try {
            return multiJniApi.ImportKey(0L, keylen, inkey, keyID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * data_len and keylen are passed alongside txdata and inkey; neither is checked here.
     */
    public int SM1(byte[] txdata, int data_len, int keylen, byte[] inkey, byte keyID, byte[] retval) {
        try {
            return multiJniApi.SM1(0L, txdata, data_len, keylen, inkey, keyID, retval);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * This class keeps nothing between ImportTmpKey and TmpSM1; each is a separate remote call.
     */
    public int ImportTmpKey(byte[] intmpkey) {
        try {
            return multiJniApi.ImportTmpKey(0L, intmpkey);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int TmpSM1(byte[] pInData, int datalen, int flen, byte[] pIVData, byte[] pOutData) {
        try {
            return multiJniApi.TmpSM1(0L, pInData, datalen, flen, pIVData, pOutData);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * Likewise, ImportCipherKey and TmpCipher are independent remote calls with no shared state in
     * this proxy.
     */
    public int ImportCipherKey(byte[] intmpkey, int keylen) {
        try {
            return multiJniApi.ImportCipherKey(0L, intmpkey, keylen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int TmpCipher(byte[] pInData, int datalen, int flen, int AlgokeyID, byte[] pIVData, byte[] pOutData) {
        try {
            return multiJniApi.TmpCipher(0L, pInData, datalen, flen, AlgokeyID, pIVData, pOutData);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int SM1KEY(byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) {
        try {
            return multiJniApi.SM1KEY(0L, pinkey, pininfo, keytype, index, out_key, out_info);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int SSF33(byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) {
        try {
            return multiJniApi.SSF33(0L, pinkey, pininfo, keytype, index, out_key, out_info);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int SM4KEY(byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) {
        try {
            return multiJniApi.SM4KEY(0L, pinkey, pininfo, keytype, index, out_key, out_info);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * SM4KEYEx matches the signature of SM4KEY but targets the remote SM4KEYEx method.
     */
    public int SM4KEYEx(byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) {
        try {
            return multiJniApi.SM4KEYEx(0L, pinkey, pininfo, keytype, index, out_key, out_info);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int SM6KEY(byte[] pinkey, byte[] pininfo, int keytype, int index, byte[] out_key, byte[] out_info) {
        try {
            return multiJniApi.SM6KEY(0L, pinkey, pininfo, keytype, index, out_key, out_info);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * nBits goes through unchecked; both key structures are remote-call arguments and are not read
     * here.
     */
    public int GenRSAKeyPair(int nBits, byte[] pKeyId, byte[] pIndex, XDJA_RSA_PUBKEY px_pubkey, XDJA_RSA_PRIKEY px_prikey) {
        try {
            return multiJniApi.GenRSAKeyPair(0L, nBits, pKeyId, pIndex, px_pubkey, px_prikey);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * px_pubkey and pKeyId are both forwarded; which one the remote side uses is not decided here.
     */
    public int RSAPubKeyCalc(byte[] pKeyId, XDJA_RSA_PUBKEY px_pubkey, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) {
        try {
            return multiJniApi.RSAPubKeyCalc(0L, pKeyId, px_pubkey, pIn, uiIn, pOut, puiOut);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int RSAPriKeyCalc(byte[] pKeyId, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) {
        try {
            return multiJniApi.RSAPriKeyCalc(0L, pKeyId, pIn, uiIn, pOut, puiOut);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * RSAPriKeyCalcEx adds flag, uiModLen and mod to the arguments of RSAPriKeyCalc; uiModLen is
     * not checked against mod.length.
     */
    public int RSAPriKeyCalcEx(byte[] pKeyId, int flag, int uiModLen, byte[] mod, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) {
        try {
            return multiJniApi.RSAPriKeyCalcEx(0L, pKeyId, flag, uiModLen, mod, pIn, uiIn, pOut, puiOut);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * radix and flag are forwarded as plain ints; this wrapper gives them no meaning.
     */
    public int RSASign(int flag, byte[] pinData, int radix, byte[] pHashData, int uiHashData, byte[] pSignature, int[] puiSignature) {
        try {
            return multiJniApi.RSASign(0L, flag, pinData, radix, pHashData, uiHashData, pSignature, puiSignature);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * uiSignData and uiSignature are passed as given; pOut is forwarded alongside them.
     */
    public int RSASignVerify(int flag, byte[] pinData, XDJA_RSA_PUBKEY px_pubkey, int uiSignData, byte[] pSignature, int uiSignature, byte[] pOut) {
        try {
            return multiJniApi.RSASignVerify(0L, flag, pinData, px_pubkey, uiSignData, pSignature, uiSignature, pOut);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * PackEnvelope and UnpackEnvelope each take explicit lengths, which are passed as given.
     */
    public int PackEnvelope(byte[] pKeyId, XDJA_RSA_PUBKEY pPubKey, int uiSessionKeylen, byte[] pInSessionKey, int[] puiEnvelopedDatalen) {
        try {
            return multiJniApi.PackEnvelope(0L, pKeyId, pPubKey, uiSessionKeylen, pInSessionKey, puiEnvelopedDatalen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int UnpackEnvelope(byte[] pInEnvelope, int uiEnvelopelen, byte[] pInKeyId, int uiSessionKeylen) {
        try {
            return multiJniApi.UnpackEnvelope(0L, pInEnvelope, uiEnvelopelen, pInKeyId, uiSessionKeylen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int KeyDisperse(int KdfConfigID, byte[] pInData, int uiDatalen) {
        try {
            return multiJniApi.KeyDisperse(0L, KdfConfigID, pInData, uiDatalen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * SetSM2Id and GetSM2Id are separate remote calls; no id is cached here, so GetSM2Id always
     * asks the remote side.
     */
    public int SetSM2Id(byte[] pInData, int uiIdLen) {
        try {
            return multiJniApi.SetSM2Id(0L, pInData, uiIdLen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int GetSM2Id(byte[] pOutData, int[] uiIdLen) {
        try {
            return multiJniApi.GetSM2Id(0L, pOutData, uiIdLen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * Likewise, SetSM2Param stores nothing locally, and GetSM2Param always goes to the remote
     * side.
     */
    public int SetSM2Param(XDJA_SM2_PARAM px_sm2_param) {
        try {
            return multiJniApi.SetSM2Param(0L, px_sm2_param);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int GetSM2Param(XDJA_SM2_PARAM px_sm2_param) {
        try {
            return multiJniApi.GetSM2Param(0L, px_sm2_param);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * GenSM2KeyPair mirrors GenRSAKeyPair without a bit length; both key structures are forwarded.
     */
    public int GenSM2KeyPair(byte[] pKeyId, byte[] pIndex, XDJA_SM2_PUBKEY px_pubkey, XDJA_SM2_PRIKEY px_prikey) {
        try {
            return multiJniApi.GenSM2KeyPair(0L, pKeyId, pIndex, px_pubkey, px_prikey);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int SM2Encrypt(byte[] pKeyId, XDJA_SM2_PUBKEY px_pubkey, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) {
        try {
            return multiJniApi.SM2Encrypt(0L, pKeyId, px_pubkey, pIn, uiIn, pOut, puiOut);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * The GM variants take the same arguments as SM2Encrypt and SM2Decrypt and differ only in the
     * remote method invoked.
     */
    public int SM2EncryptGM(byte[] pKeyId, XDJA_SM2_PUBKEY px_pubkey, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) {
        try {
            return multiJniApi.SM2EncryptGM(0L, pKeyId, px_pubkey, pIn, uiIn, pOut, puiOut);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int SM2Decrypt(byte[] pKeyId, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) {
        try {
            return multiJniApi.SM2Decrypt(0L, pKeyId, pIn, uiIn, pOut, puiOut);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int SM2DecryptGM(byte[] pKeyId, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut) {
        try {
            return multiJniApi.SM2DecryptGM(0L, pKeyId, pIn, uiIn, pOut, puiOut);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * The arrays or and pul are forwarded as is, like every other argument.
     */
    public int SM2Sign(byte[] pIndex, byte[] pData, int uiData, byte[] pID, int uiIdLen, byte[] or, int[] pul) {
        try {
            return multiJniApi.SM2Sign(0L, pIndex, pData, uiData, pID, uiIdLen, or, pul);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int SM2SignVerify(byte[] pIndex, int uiData, XDJA_SM2_PUBKEY px_pubkey, byte[] signature, int len_sig, byte[] Pin) {
        try {
            return multiJniApi.SM2SignVerify(0L, pIndex, uiData, px_pubkey, signature, len_sig, Pin);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int SM2SignEx(byte[] pindata, byte[] pid, byte[] psm2digest, int uilen, byte[] retval, int[] ult) {
        try {
            return multiJniApi.SM2SignEx(0L, pindata, pid, psm2digest, uilen, retval, ult);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * sm2id is forwarded with the signature; signlen is not compared with retval.length.
     */
    public int SM2SignVerifyEx(byte[] pindata, XDJA_SM2_PUBKEY px_pubkey, byte[] retval, int signlen, byte[] sm2id) {
        try {
            return multiJniApi.SM2SignVerifyEx(0L, pindata, px_pubkey, retval, signlen, sm2id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * SHA1, SHA1Ex, SM3 and SM3Ex each forward an input array, a length and an output array
     * unchanged; no digest is computed locally.
     */
    public int SHA1(byte[] pIndata, int insdata, byte[] poutdata) {
        try {
            return multiJniApi.SHA1(0L, pIndata, insdata, poutdata);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int SHA1Ex(byte[] datain, int inputlen, byte[] digest) {
        try {
            return multiJniApi.SHA1Ex(0L, datain, inputlen, digest);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int SM3(byte[] pIndata, int insdata, byte[] poutdata) {
        try {
            return multiJniApi.SM3(0L, pIndata, insdata, poutdata);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    public int SM3Ex(byte[] data, int len, byte[] sm3digest) {
        try {
            return multiJniApi.SM3Ex(0L, data, len, sm3digest);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * SM2KeyGenInit, SM2KeyGenCompute and SM2KeyGenVerify are separate remote calls; this class
     * keeps no state between them.
     */
    public int SM2KeyGenInit(byte[] sm2id, byte[] pubkey, int[] ult) {
        try {
            return multiJniApi.SM2KeyGenInit(0L, sm2id, pubkey, ult);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * isI and sk are single bytes, forwarded unchanged with the other arguments.
     */
    public int SM2KeyGenCompute(byte[] tempPub, byte[] sm2id, byte[] pubkey, int indexd, byte[] tempPri, int[] ult, byte isI, byte sk) {
        try {
            return multiJniApi.SM2KeyGenCompute(0L, tempPub, sm2id, pubkey, indexd, tempPri, ult, isI, sk);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * ls is sent as the length of s without comparison to s.length.
     */
    public int SM2KeyGenVerify(byte[] s, int ls) {
        try {
            return multiJniApi.SM2KeyGenVerify(0L, s, ls);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

    /**
     * The url string is sent with the 0L handle; this wrapper neither validates nor opens it.
     */
    public int ActivateCardByURL(String url) {
        try {
            return multiJniApi.ActivateCardByURL(0L, url);
        } catch (RemoteException e) {
            e.printStackTrace();
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
    }

}
