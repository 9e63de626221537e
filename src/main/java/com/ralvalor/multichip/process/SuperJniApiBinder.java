/*
 * Exposes a hardware security chip over Android Binder by forwarding each IMultiJniApi call to the
 * JNIAPI instance that a subclass returns from getApi. Every call that takes a device handle
 * ignores the caller's value and passes the handle kept in mHandle instead. Most chip operations
 * follow one retry path: run the call once, ask isDevOnline whether the error code means the
 * device dropped, let the subclass reopen it through selfOpenDev, and run the call exactly once
 * more if mHandle is then nonzero. PIN changes and checks also read the card id through GetDevInfo
 * and report the outcome to the shared unite-PIN manager. A separate part keeps a list of client
 * binders, prunes it when a client dies, and can send Messenger messages to all of them.
 */
package com.ralvalor.multichip.process;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_DIR;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_KEY_ATTR;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.activatechip.ActivateChip;
import com.ralvalor.multichip.IMultiJniApi;
import com.ralvalor.multichip.InsideMultiChipUnitePinManager;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.multichip.utils.ChipLog;

import java.util.ArrayList;

/**
 * Abstract base for the chip binder. Subclasses supply getApi, getChipType and selfOpenDev. The
 * retry logic reads mHandle right after selfOpenDev returns, so a subclass's reopen must leave the
 * new handle there for retries to happen.
 */
public abstract class SuperJniApiBinder extends IMultiJniApi.Stub {

    /**
     * Holds the application context when one exists, otherwise the context passed in. It is used
     * for URL activation and for unite-PIN reporting.
     */
    protected Context mContext;

    private static final String TAG = "SuperJniApiBinderTAG";
    /**
     * The only device handle that handle-taking calls use. 0 means no handle, and isDevOnline
     * reads 0 as a failed reopen. CloseDev sets it to -1. The open methods in this class never
     * assign it.
     */
    protected long mHandle = 0;
    /**
     * Client binders registered through addClientProxy. Every read and write happens inside
     * synchronized (clientProxyList), because binder-death callbacks remove entries from binder
     * threads while other calls may be adding or copying.
     */
    private ArrayList<IBinder> clientProxyList = new ArrayList<>();

    /**
     * Codes that ActivateCardByURL returns in place of the raw activateChip results. The constants
     * are compile-time values, so they are legal inside this non-static inner class. The
     * translation is done in that method's switch.
     */
    class ErrorCode {
        public static final int ACTIVATE_ERROR_BY_TIME = -10023;
        // 获取芯片安全信息失败
        public static final int GET_SAFE_KEY_INFO_ERROR = -10010;
        // 激活密钥失败
        public static final int ACTIVATE_SAFE_KEY_FAIL = -10011;
        // jsonEncode出错
        public static final int ACTIVATE_ERROR_BY_JSON_ENCODE = -10012;
        // url错误
        public static final int ACTIVATE_ERROR_BY_URL = -10013;
        // ssl 错误
        public static final int ACTIVATE_ERROR_BY_SSL = -10014;
        //jsonDecode出错
        public static final int ACTIVATE_ERROR_BY_JSON_DECODE = -10015;
        //当前密钥卡无交易需激活
        public static final int ACTIVATE_ERROR_NO_NEED_ACTIVE = -10031;
        // 服务端在库中没有查到密钥,合法性错误
        public static final int ACTIVATE_ERROR_BY_KAKU = -10021;
        //服务端错误返回结果
        public static final int ACTIVATE_ERROR_BY_SERVER = -10018;
        //本地参数丢失
        public static final int ACTIVATE_ERROR_BY_PARAMETER = -10019;
        //系统异常
        public static final int ERROR_EXCEPTION = -99999;

        /**
         * Passed through ActivateCardByURL unchanged, like ERROR_EXCEPTION and 0, when
         * activateChip returns it.
         */
        public static final int ERROR_EXCEPTION_JAR = -99998;

        /**
         * Returned by ActivateCardByURL when activateChip reports -301.
         */
        public static final int NO_THIS_OPERATE_IN_SERVER = -10022;

        //连接超时
        public static final int ACTIVATE_ERROR_BY_CONNECT_TIME_OUT = -10024;

        //可用密钥被超出
        public static final int ACTIVATE_ERROR_BY_NO_AVAILABLE_LICENSE = -10026;

        //无出厂信息
        public static final int ACTIVATE_ERROR_BY_NO_EX_FACTORY = -10025;

        //芯片证书信息不存在
        public static final int ACTIVATE_ERROR_CHIP_CERT_INFO_NOT_EXIST = -10032;

        //芯片激活超过有效期
        public static final int ACTIVATE_ERROR_CHIP_ACTIVE_TIME_LIMITED = -10033;

        //芯片在黑名单列表中
        public static final int ACTIVATE_ERROR_CHIP_IN_BLACKLIST = -10034;
    }

    /**
     * Stores the context that activation and PIN reporting will later receive.
     */
    public SuperJniApiBinder(Context context) {
        // Keeps the application context rather than the passed one, so this long-lived binder does
        // not pin a shorter-lived component. If getApplicationContext returns null, it falls back
        // to the given context.
        this.mContext = context.getApplicationContext() != null ? context
                .getApplicationContext() : context;
    }

    /**
     * Called afresh inside every forwarded method rather than cached, so a subclass may change
     * which JNIAPI it returns. A null return would fail at the first call that uses it.
     */
    protected abstract JNIAPI getApi();

    /**
     * Read only by getJniApiParam, which copies the value into JniApiParam.chipType.
     */
    protected abstract int getChipType();

    @Override
    public int GetVersion(byte[] label, int[] puiHIDVer)
            throws RemoteException {
        // Takes no device handle, so there is nothing to reopen and no retry.
        return getApi().GetVersion(label, puiHIDVer);
    }

    @Override
    public int EnumDev(int byAPI, int[] uiDevCount) throws RemoteException {
        // Enumeration passes straight through without retry. The device count comes back to the
        // caller in uiDevCount.
        return getApi().EnumDev(byAPI, uiDevCount);
    }

    @Override
    public int OpenDev(int uiIndex, long[] phLock) throws RemoteException {
        // The new handle reaches the caller only through phLock. mHandle stays as it was, so later
        // calls on this binder keep using the handle the subclass stored.
        return getApi().OpenDev(uiIndex, phLock);
    }

    @Override
    public int OpenDevByName(byte[] Pin, long[] phLock) throws RemoteException {
        // Same as OpenDev: a straight pass-through with no retry and no change to mHandle.
        return getApi().OpenDevByName(Pin, phLock);
    }

    @Override
    public int OpenDevByNameEx(byte[] puiPin, long[] phLock)
            throws RemoteException {
        return getApi().OpenDevByNameEx(puiPin, phLock);
    }

    @Override
    public int CloseDev(long hLock) throws RemoteException {
        // Closes mHandle, whatever hLock the caller gave. There is no retry, and res is returned
        // even when the close fails.
        int res = getApi().CloseDev(mHandle);
        // Set after the close whatever res was. Because -1 is nonzero, it is a different value
        // from the 0 that isDevOnline treats as no handle.
        mHandle = -1;
        return res;
    }

    @Override
    public int LockDev(long hLock) throws RemoteException {
        // LockDev, UnlockDev and Transmit skip the isDevOnline retry, so a dropped device reaches
        // the caller directly as the native error code.
        return getApi().LockDev(mHandle);
    }

    @Override
    public int UnlockDev(long hLock) throws RemoteException {
        return getApi().UnlockDev(mHandle);
    }

    @Override
    public int Transmit(long hLock, byte[] pucCAPDU, int uiCAPDULen,
                        byte[] pucRAPDU, int[] puiRAPDULen) throws RemoteException {
        return getApi().Transmit(mHandle, pucCAPDU, uiCAPDULen, pucRAPDU,
                puiRAPDULen);
    }

    @Override
    public int GetDevInfo(long hLock, XDJA_DEVINFO pxDevInfo)
            throws RemoteException {
        // The retry pattern used by most methods below. If the first call returns -3, isDevOnline
        // reopens the device, and if mHandle is then nonzero the call runs again and its result
        // replaces -3. A code such as -5 is returned untouched after a single call.
        int res = getApi().GetDevInfo(mHandle, pxDevInfo);
        if (isDevOnline(res)) {
            res = getApi().GetDevInfo(mHandle, pxDevInfo);
        }
        if(res == 0){
            // Stores the card type as a decimal string in this process's Java system properties;
            // for example, a cardtype of 2 is stored as "2". It is written only on success, so a
            // failed call leaves any earlier value in place.
            System.setProperty("_cardtype_",""+pxDevInfo.cardtype);
        }
        return res;
    }

    @Override
    public int ActivateCard(long hLock, byte[] pkey, int key_len)
            throws RemoteException {
        // Activation with a key supplied by the caller. ActivateCardByURL is the server-driven
        // alternative and does not go through this method.
        int res = getApi().ActivateCard(mHandle, pkey, key_len);
        if (isDevOnline(res)) {
            res = getApi().ActivateCard(mHandle, pkey, key_len);
        }
        return res;
    }

    @Override
    public int GetActivateState(long hLock) throws RemoteException {
        // ActivateCardByURL calls this method and treats a 0 result as already activated.
        int res = getApi().GetActivateState(mHandle);
        if (isDevOnline(res)) {
            res = getApi().GetActivateState(mHandle);
        }
        return res;
    }

    @Override
    public int ChangePIN(long hLock, int iPINmode, byte[] oldPin,
                         int oldPinLen, byte[] pNewPin, int NewPinLen) throws RemoteException {
        // The new PIN and its length are forwarded unchanged. On a retry, the whole change is
        // attempted again with the same old and new PIN.
        int res = getApi().ChangePIN(mHandle, iPINmode, oldPin, oldPinLen, pNewPin, NewPinLen);
        if (isDevOnline(res)) {
            res = getApi().ChangePIN(mHandle, iPINmode, oldPin, oldPinLen, pNewPin, NewPinLen);
        }
        // Runs on success and on failure alike, with res passed along so the manager can decide
        // what to do. Reading the card id costs one more GetDevInfo call, which can itself reopen
        // the device.
        callUnitePin(res, iPINmode, pNewPin, "ChangePIN");
        return res;
    }

    @Override
    public int GetPinTryCount(long hLock, int PINmode) throws RemoteException {
        int res = getApi().GetPinTryCount(mHandle, PINmode);
        if (isDevOnline(res)) {
            res = getApi().GetPinTryCount(mHandle, PINmode);
        }
        return res;
    }

    @Override
    public int VerifyPIN(long hLock, int iPINmode, byte[] Pin, int PinLen)
            throws RemoteException {
        // VerifyPIN marks its start and end in the log at error level. Everything between the two
        // markers is the native verify, its retry, and the unite-PIN report.
        Log.e(TAG, "start VerifyPIN");
        int res = getApi().VerifyPIN(mHandle, iPINmode, Pin, PinLen);
        if (isDevOnline(res)) {
            res = getApi().VerifyPIN(mHandle, iPINmode, Pin, PinLen);
        }
        // The verified PIN goes to the manager in the new-PIN position, together with the verify
        // result.
        callUnitePin(res, iPINmode, Pin, "VerifyPIN");
        Log.e(TAG, "end VerifyPIN");
        return res;
    }

    @Override
    public int UnlockPIN(long hLock, int PINmode, byte[] pAdminPin,
                         int AdminPinLen, byte[] NewPin, int NewPinLen) throws RemoteException {
        // Unlike ChangePIN, VerifyPIN and ReloadPIN, this method does not report to the unite-PIN
        // manager.
        int res = getApi().UnlockPIN(mHandle, PINmode, pAdminPin, AdminPinLen,
                NewPin, NewPinLen);
        if (isDevOnline(res)) {
            res = getApi().UnlockPIN(mHandle, PINmode, pAdminPin, AdminPinLen,
                    NewPin, NewPinLen);
        }
        return res;
    }

    @Override
    public int ReloadPIN(long hLock, int PINmode, byte[] pAdminPin,
                         int AdminPinLen, byte[] NewPin, int NewPinLen) throws RemoteException {
        int res = getApi().ReloadPIN(mHandle, PINmode, pAdminPin, AdminPinLen,
                NewPin, NewPinLen);
        if (isDevOnline(res)) {
            res = getApi().ReloadPIN(mHandle, PINmode, pAdminPin, AdminPinLen,
                    NewPin, NewPinLen);
        }
        // The report passes NewPin with the method name "UnlockPIN", so the manager receives this
        // reload under that label.
        callUnitePin(res, PINmode, NewPin, "UnlockPIN");
        return res;
    }

    @Override
    public int CardReset(long hLock) throws RemoteException {
        int res = getApi().CardReset(mHandle);
        if (isDevOnline(res)) {
            res = getApi().CardReset(mHandle);
        }
        return res;
    }

    @Override
    public int ExternAuth(long hLock, byte alock, byte[] pwd)
            throws RemoteException {
        int res = getApi().ExternAuth(mHandle, alock, pwd);
        if (isDevOnline(res)) {
            res = getApi().ExternAuth(mHandle, alock, pwd);
        }
        return res;
    }

    @Override
    public int InterAuth(long hLock, byte[] pucData, int uiOffset,
                         int uiCount, byte ucKeySAK, byte[] pucSaderr, byte[] pucDataOut,
                         byte[] pucMacOut)
            throws RemoteException {
        int res = getApi().InterAuth(mHandle, pucData, uiOffset, uiCount,
                ucKeySAK, pucSaderr, pucDataOut, pucMacOut);
        if (isDevOnline(res)) {
            res = getApi().InterAuth(mHandle, pucData, uiOffset, uiCount,
                    ucKeySAK, pucSaderr, pucDataOut, pucMacOut);
        }
        return res;
    }

    @Override
    public int CreateDir(long hLock, XDJA_DIR px_dir) throws RemoteException {
        int res = getApi().CreateDir(mHandle, px_dir);
        if (isDevOnline(res)) {
            res = getApi().CreateDir(mHandle, px_dir);
        }
        return res;
    }

    @Override
    public int SelectFile(long hLock, byte[] pFileId) throws RemoteException {
        // Later file reads and writes name their own file ids. This selection happens on the same
        // mHandle, and a retry repeats it on the reopened handle.
        int res = getApi().SelectFile(mHandle, pFileId);
        if (isDevOnline(res)) {
            res = getApi().SelectFile(mHandle, pFileId);
        }
        return res;
    }

    @Override
    public int GetDirSize(long hLock, int[] puiSize) throws RemoteException {
        // The directory size comes back in puiSize. A retry reuses the same array, so the caller
        // sees what the last attempt left there.
        int res = getApi().GetDirSize(mHandle, puiSize);
        if (isDevOnline(res)) {
            res = getApi().GetDirSize(mHandle, puiSize);
        }
        return res;
    }

    @Override
    public int DeleteFile(long hLock, byte[] pFileId) throws RemoteException {
        int res = getApi().DeleteFile(mHandle, pFileId);
        if (isDevOnline(res)) {
            res = getApi().DeleteFile(mHandle, pFileId);
        }
        return res;
    }

    @Override
    public int CreateFile(long hLock, XDJA_FILE px_file)
            throws RemoteException {
        int res = getApi().CreateFile(mHandle, px_file);
        if (isDevOnline(res)) {
            res = getApi().CreateFile(mHandle, px_file);
        }
        return res;
    }

    @Override
    public int GetFileInfo(long hLock, byte[] pFileId, XDJA_FILE px_file)
            throws RemoteException {
        int res = getApi().GetFileInfo(mHandle, pFileId, px_file);
        if (isDevOnline(res)) {
            res = getApi().GetFileInfo(mHandle, pFileId, px_file);
        }
        return res;
    }

    @Override
    public int ReadFile(long hLock, byte[] pFileId, int uiOffSet,
                        int uiByteCount, byte[] pucDataOut) throws RemoteException {
        int res = getApi().ReadFile(mHandle, pFileId, uiOffSet, uiByteCount,
                pucDataOut);
        if (isDevOnline(res)) {
            res = getApi().ReadFile(mHandle, pFileId, uiOffSet, uiByteCount,
                    pucDataOut);
        }
        return res;
    }

    @Override
    public int WriteFile(long hLock, byte[] pFileId, int uiOffSet,
                         int uiByteCount, byte[] pucDataIn) throws RemoteException {
        // The retry repeats the whole write, with the same uiOffSet, uiByteCount and data, rather
        // than continuing from where the first attempt stopped.
        int res = getApi().WriteFile(mHandle, pFileId, uiOffSet, uiByteCount,
                pucDataIn);
        if (isDevOnline(res)) {
            res = getApi().WriteFile(mHandle, pFileId, uiOffSet, uiByteCount,
                    pucDataIn);
        }
        return res;
    }

    @Override
    public int ReadRsaPubKey(long hLock, byte[] pKeyId, XDJA_RSA_PUBKEY px_pubkey)
            throws RemoteException {
        int res = getApi().ReadRsaPubKey(mHandle, pKeyId, px_pubkey);
        if (isDevOnline(res)) {
            res = getApi().ReadRsaPubKey(mHandle, pKeyId, px_pubkey);
        }
        return res;
    }

    @Override
    public int WriteRsaPubKey(long hLock, byte[] pKeyId, XDJA_RSA_PUBKEY px_pubkey)
            throws RemoteException {
        int res = getApi().WriteRsaPubKey(mHandle, pKeyId, px_pubkey);
        if (isDevOnline(res)) {
            res = getApi().WriteRsaPubKey(mHandle, pKeyId, px_pubkey);
        }
        return res;
    }

    @Override
    public int WriteRsaPriKey(long hLock, byte[] pKeyId, XDJA_RSA_PRIKEY px_prikey)
            throws RemoteException {
        int res = getApi().WriteRsaPriKey(mHandle, pKeyId, px_prikey);
        if (isDevOnline(res)) {
            res = getApi().WriteRsaPriKey(mHandle, pKeyId, px_prikey);
        }
        return res;
    }

    @Override
    public int ReadSm2PubKey(long hLock, byte[] pKeyId, XDJA_SM2_PUBKEY pPubKey)
            throws RemoteException {
        int res = getApi().ReadSm2PubKey(mHandle, pKeyId, pPubKey);
        if (isDevOnline(res)) {
            res = getApi().ReadSm2PubKey(mHandle, pKeyId, pPubKey);
        }
        return res;
    }

    @Override
    public int WriteSm2PubKey(long hLock, byte[] pKeyId, XDJA_SM2_PUBKEY pPubKey)
            throws RemoteException {
        int res = getApi().WriteSm2PubKey(mHandle, pKeyId, pPubKey);
        if (isDevOnline(res)) {
            res = getApi().WriteSm2PubKey(mHandle, pKeyId, pPubKey);
        }
        return res;
    }

    @Override
    public int WriteSm2PriKey(long hLock, byte[] pKeyId, XDJA_SM2_PRIKEY pPriKey)
            throws RemoteException {
        int res = getApi().WriteSm2PriKey(mHandle, pKeyId, pPriKey);
        if (isDevOnline(res)) {
            res = getApi().WriteSm2PriKey(mHandle, pKeyId, pPriKey);
        }
        return res;
    }

    @Override
    public int ReadCert(long hLock, byte[] pKeyId, byte[] pucCartOut,
                        int[] puiCertOutLen) throws RemoteException {
        int res = getApi().ReadCert(mHandle, pKeyId, pucCartOut, puiCertOutLen);
        if (isDevOnline(res)) {
            res = getApi().ReadCert(mHandle, pKeyId, pucCartOut, puiCertOutLen);
        }
        return res;
    }

    @Override
    public int WriteCert(long hLock, byte[] pKeyId, byte[] pucCartIn,
                         int uiCertInLen) throws RemoteException {
        int res = getApi().WriteCert(mHandle, pKeyId, pucCartIn, uiCertInLen);
        if (isDevOnline(res)) {
            res = getApi().WriteCert(mHandle, pKeyId, pucCartIn, uiCertInLen);
        }
        return res;
    }

    @Override
    public int GenRandom(long hLock, int outlen, byte[] pOut)
            throws RemoteException {
        int res = getApi().GenRandom(mHandle, outlen, pOut);
        // A retry asks for fresh random bytes into the same pOut buffer. Only the second attempt's
        // result code is returned.
        if (isDevOnline(res)) {
            res = getApi().GenRandom(mHandle, outlen, pOut);
        }
        return res;
    }

    @Override
    public int DESKEY(long hLock, byte[] pinkey, byte[] pininfo, int keytype,
                      int index, byte[] poutkey, byte[] poutinfo) throws RemoteException {
        int res = getApi().DESKEY(mHandle, pinkey, pininfo, keytype, index,
                poutkey, poutinfo);
        if (isDevOnline(res)) {
            res = getApi().DESKEY(mHandle, pinkey, pininfo, keytype, index,
                    poutkey, poutinfo);
        }
        return res;
    }

    @Override
    public int DES3KEY(long hLock, byte[] pinkey, int flag, byte[] pininfo,
                       int keytype, int index, byte[] out_key, byte[] out_info)
            throws RemoteException {
        int res = getApi().DES3KEY(mHandle, pinkey, flag, pininfo, keytype,
                index, out_key, out_info);
        if (isDevOnline(res)) {
            res = getApi().DES3KEY(mHandle, pinkey, flag, pininfo, keytype,
                    index, out_key, out_info);
        }
        return res;
    }

    @Override
    public int AESKEY(long hLock, byte[] pinkey, int flag, byte[] pininfo,
                      int keytype, int index, byte[] out_key, byte[] out_info)
            throws RemoteException {
        int res = getApi().AESKEY(mHandle, pinkey, flag, pininfo, keytype,
                index, out_key, out_info);
        if (isDevOnline(res)) {
            res = getApi().AESKEY(mHandle, pinkey, flag, pininfo, keytype,
                    index, out_key, out_info);
        }
        return res;
    }

    @Override
    public int CreateKey(long hLock, XDJA_KEY_ATTR key_attr)
            throws RemoteException {
        // Key creation is retried in full on the reopened handle, with the same key_attr object.
        int res = getApi().CreateKey(mHandle, key_attr);
        if (isDevOnline(res)) {
            res = getApi().CreateKey(mHandle, key_attr);
        }
        return res;
    }

    @Override
    public int ImportKey(long hDeviceHandle, int keylen, byte[] inkey,
                         byte keyID) throws RemoteException {
        // hDeviceHandle is ignored, like every hLock parameter, and mHandle is used instead.
        int res = getApi().ImportKey(mHandle, keylen, inkey, keyID);
        if (isDevOnline(res)) {
            res = getApi().ImportKey(mHandle, keylen, inkey, keyID);
        }
        return res;
    }

    @Override
    public int SM1(long hLock, byte[] txdata, int data_len, int keylen,
                   byte[] inkey, byte keyID, byte[] retval) throws RemoteException {
        int res = getApi().SM1(mHandle, txdata, data_len, keylen, inkey, keyID,
                retval);
        if (isDevOnline(res)) {
            res = getApi().SM1(mHandle, txdata, data_len, keylen, inkey, keyID,
                    retval);
        }
        return res;
    }

    @Override
    public int ImportTmpKey(long hLock, byte[] intmpkey)
            throws RemoteException {
        int res = getApi().ImportTmpKey(mHandle, intmpkey);
        if (isDevOnline(res)) {
            res = getApi().ImportTmpKey(mHandle, intmpkey);
        }
        return res;
    }

    @Override
    public int TmpSM1(long hLock, byte[] pInData, int datalen, int flen,
                      byte[] pIVData, byte[] pOutData) throws RemoteException {
        int res = getApi().TmpSM1(mHandle, pInData, datalen, flen, pIVData,
                pOutData);
        if (isDevOnline(res)) {
            res = getApi().TmpSM1(mHandle, pInData, datalen, flen, pIVData,
                    pOutData);
        }
        return res;
    }

    @Override
    public int ImportCipherKey(long hLock, byte[] intmpkey, int keylen)
            throws RemoteException {
        int res = getApi().ImportCipherKey(mHandle, intmpkey, keylen);
        if (isDevOnline(res)) {
            res = getApi().ImportCipherKey(mHandle, intmpkey, keylen);
        }
        return res;
    }

    @Override
    public int TmpCipher(long hLock, byte[] pInData, int datalen, int flen,
                         int AlgokeyID, byte[] pIVData, byte[] pOutData) throws RemoteException {
        int res = getApi().TmpCipher(mHandle, pInData, datalen, flen, AlgokeyID,
                pIVData, pOutData);
        if (isDevOnline(res)) {
            res = getApi().TmpCipher(mHandle, pInData, datalen, flen, AlgokeyID,
                    pIVData, pOutData);
        }
        return res;
    }

    @Override
    public int SM1KEY(long hLock, byte[] pinkey, byte[] pininfo,
                      int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException {
        int res = getApi().SM1KEY(mHandle, pinkey, pininfo, keytype, index,
                out_key, out_info);
        if (isDevOnline(res)) {
            res = getApi().SM1KEY(mHandle, pinkey, pininfo, keytype, index,
                    out_key, out_info);
        }
        return res;
    }

    @Override
    public int SSF33(long hLock, byte[] pinkey, byte[] pininfo,
                     int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException {
        int res = getApi().SSF33(mHandle, pinkey, pininfo, keytype, index,
                out_key, out_info);
        if (isDevOnline(res)) {
            res = getApi().SSF33(mHandle, pinkey, pininfo, keytype, index,
                    out_key, out_info);
        }
        return res;
    }

    @Override
    public int SM4KEY(long hLock, byte[] pinkey, byte[] pininfo,
                      int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException {
        int res = getApi().SM4KEY(mHandle, pinkey, pininfo, keytype, index,
                out_key, out_info);
        if (isDevOnline(res)) {
            res = getApi().SM4KEY(mHandle, pinkey, pininfo, keytype, index,
                    out_key, out_info);
        }
        return res;
    }

    @Override
    public int SM4KEYEx(long hLock, byte[] pinkey, byte[] pininfo,
                        int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException {
        int res = getApi().SM4KEYEx(mHandle, pinkey, pininfo, keytype, index,
                out_key, out_info);
        if (isDevOnline(res)) {
            res = getApi().SM4KEYEx(mHandle, pinkey, pininfo, keytype, index,
                    out_key, out_info);
        }
        return res;
    }

    @Override
    public int SM6KEY(long hLock, byte[] pinkey, byte[] pininfo,
                      int keytype, int index, byte[] out_key, byte[] out_info) throws RemoteException {
        int res = getApi().SM6KEY(mHandle, pinkey, pininfo, keytype, index,
                out_key, out_info);
        if (isDevOnline(res)) {
            res = getApi().SM6KEY(mHandle, pinkey, pininfo, keytype, index,
                    out_key, out_info);
        }
        return res;
    }

    @Override
    public int GenRSAKeyPair(long hLock, int nBits, byte[] pKeyId,
                             byte[] pIndex, XDJA_RSA_PUBKEY px_pubkey,
                             XDJA_RSA_PRIKEY px_prikey) throws RemoteException {
        // Both key objects are passed again on retry. Whatever the first attempt placed in
        // px_pubkey and px_prikey stays there until the second attempt runs.
        int res = getApi().GenRSAKeyPair(mHandle, nBits, pKeyId, pIndex,
                px_pubkey, px_prikey);
        if (isDevOnline(res)) {
            res = getApi().GenRSAKeyPair(mHandle, nBits, pKeyId, pIndex,
                    px_pubkey, px_prikey);
        }
        return res;
    }

    @Override
    public int RSAPubKeyCalc(long hLock, byte[] pKeyId,
                             XDJA_RSA_PUBKEY px_pubkey, byte[] pIn, int uiIn, byte[] pOut,
                             int[] puiOut) throws RemoteException {
        int res = getApi().RSAPubKeyCalc(mHandle, pKeyId, px_pubkey, pIn, uiIn,
                pOut, puiOut);
        if (isDevOnline(res)) {
            res = getApi().RSAPubKeyCalc(mHandle, pKeyId, px_pubkey, pIn, uiIn,
                    pOut, puiOut);
        }
        return res;
    }

    @Override
    public int RSAPriKeyCalc(long hLock, byte[] pKeyId, byte[] pIn, int uiIn,
                             byte[] pOut, int[] puiOut) throws RemoteException {
        int res = getApi().RSAPriKeyCalc(mHandle, pKeyId, pIn, uiIn, pOut,
                puiOut);
        if (isDevOnline(res)) {
            res = getApi().RSAPriKeyCalc(mHandle, pKeyId, pIn, uiIn, pOut,
                    puiOut);
        }
        return res;
    }

    @Override
    public int RSAPriKeyCalcEx(long hLock, byte[] pKeyId, int flag, int uiModLen,
                               byte[] mod, byte[] pIn, int uiIn, byte[] pOut, int[] puiOut)
            throws RemoteException {
        int res = getApi().RSAPriKeyCalcEx(mHandle, pKeyId, flag, uiModLen, mod,
                pIn, uiIn, pOut, puiOut);
        if (isDevOnline(res)) {
            res = getApi().RSAPriKeyCalcEx(mHandle, pKeyId, flag, uiModLen, mod,
                    pIn, uiIn, pOut, puiOut);
        }
        return res;
    }

    @Override
    public int RSASign(long hLock, int flag, byte[] pinData, int radix,
                       byte[] pHashData, int uiHashData, byte[] pSignature,
                       int[] puiSignature) throws RemoteException {
        int res = getApi().RSASign(mHandle, flag, pinData, radix, pHashData,
                uiHashData, pSignature, puiSignature);
        if (isDevOnline(res)) {
            res = getApi().RSASign(mHandle, flag, pinData, radix, pHashData,
                    uiHashData, pSignature, puiSignature);
        }
        return res;
    }

    @Override
    public int RSASignVerify(long hLock, int flag, byte[] pinData,
                             XDJA_RSA_PUBKEY px_pubkey, int uiSignData, byte[] pSignature,
                             int uiSignature, byte[] pOut) throws RemoteException {
        int res = getApi().RSASignVerify(mHandle, flag, pinData, px_pubkey,
                uiSignData, pSignature, uiSignature, pOut);
        if (isDevOnline(res)) {
            res = getApi().RSASignVerify(mHandle, flag, pinData, px_pubkey,
                    uiSignData, pSignature, uiSignature, pOut);
        }
        return res;
    }

    @Override
    public int PackEnvelope(long hLock, byte[] pKeyId,
                            XDJA_RSA_PUBKEY pPubKey, int uiSessionKeylen, byte[] pInSessionKey,
                            int[] puiEnvelopedDatalen) throws RemoteException {
        int res = getApi().PackEnvelope(mHandle, pKeyId, pPubKey,
                uiSessionKeylen, pInSessionKey, puiEnvelopedDatalen);
        if (isDevOnline(res)) {
            res = getApi().PackEnvelope(mHandle, pKeyId, pPubKey,
                    uiSessionKeylen, pInSessionKey, puiEnvelopedDatalen);
        }
        return res;
    }

    @Override
    public int UnpackEnvelope(long hLock, byte[] pInEnvelope,
                              int uiEnvelopelen, byte[] pInKeyId, int uiSessionKeylen)
            throws RemoteException {
        int res = getApi().UnpackEnvelope(mHandle, pInEnvelope, uiEnvelopelen,
                pInKeyId, uiSessionKeylen);
        if (isDevOnline(res)) {
            res = getApi().UnpackEnvelope(mHandle, pInEnvelope, uiEnvelopelen,
                    pInKeyId, uiSessionKeylen);
        }
        return res;
    }

    @Override
    public int KeyDisperse(long hLock, int KdfConfigID, byte[] pInData,
                           int uiDatalen) throws RemoteException {
        // KdfConfigID and the input are forwarded unchanged. A retry runs the derivation again
        // from the start.
        int res = getApi().KeyDisperse(mHandle, KdfConfigID, pInData, uiDatalen);
        if (isDevOnline(res)) {
            res = getApi().KeyDisperse(mHandle, KdfConfigID, pInData, uiDatalen);
        }
        return res;
    }

    @Override
    public int SetSM2Id(long hLock, byte[] pInData, int uiIdLen)
            throws RemoteException {
        int res = getApi().SetSM2Id(mHandle, pInData, uiIdLen);
        if (isDevOnline(res)) {
            res = getApi().SetSM2Id(mHandle, pInData, uiIdLen);
        }
        return res;
    }

    @Override
    public int GetSM2Id(long hLock, byte[] pOutData, int[] uiIdLen)
            throws RemoteException {
        int res = getApi().GetSM2Id(mHandle, pOutData, uiIdLen);
        if (isDevOnline(res)) {
            res = getApi().GetSM2Id(mHandle, pOutData, uiIdLen);
        }
        return res;
    }

    @Override
    public int SetSM2Param(long hLock, XDJA_SM2_PARAM px_sm2_param)
            throws RemoteException {
        int res = getApi().SetSM2Param(mHandle, px_sm2_param);
        if (isDevOnline(res)) {
            res = getApi().SetSM2Param(mHandle, px_sm2_param);
        }
        return res;
    }

    @Override
    public int GetSM2Param(long hLock, XDJA_SM2_PARAM px_sm2_param)
            throws RemoteException {
        int res = getApi().GetSM2Param(mHandle, px_sm2_param);
        if (isDevOnline(res)) {
            res = getApi().GetSM2Param(mHandle, px_sm2_param);
        }
        return res;
    }

    @Override
    public int GenSM2KeyPair(long hLock, byte[] pKeyId, byte[] pIndex,
                             XDJA_SM2_PUBKEY px_pubkey, XDJA_SM2_PRIKEY px_prikey)
            throws RemoteException {
        int res = getApi().GenSM2KeyPair(mHandle, pKeyId, pIndex, px_pubkey,
                px_prikey);
        if (isDevOnline(res)) {
            res = getApi().GenSM2KeyPair(mHandle, pKeyId, pIndex, px_pubkey,
                    px_prikey);
        }
        return res;
    }

    @Override
    public int SM2Encrypt(long hLock, byte[] pKeyId,
                          XDJA_SM2_PUBKEY px_pubkey, byte[] pIn, int uiIn, byte[] pOut,
                          int[] puiOut) throws RemoteException {
        int res = getApi().SM2Encrypt(mHandle, pKeyId, px_pubkey, pIn, uiIn,
                pOut, puiOut);
        if (isDevOnline(res)) {
            res = getApi().SM2Encrypt(mHandle, pKeyId, px_pubkey, pIn, uiIn,
                    pOut, puiOut);
        }
        return res;
    }

    @Override
    public int SM2EncryptGM(long hLock, byte[] pKeyId,
                            XDJA_SM2_PUBKEY px_pubkey, byte[] pIn, int uiIn, byte[] pOut,
                            int[] puiOut) throws RemoteException {
        int res = getApi().SM2EncryptGM(mHandle, pKeyId, px_pubkey, pIn, uiIn,
                pOut, puiOut);
        if (isDevOnline(res)) {
            res = getApi().SM2EncryptGM(mHandle, pKeyId, px_pubkey, pIn, uiIn,
                    pOut, puiOut);
        }
        return res;
    }

    @Override
    public int SM2Decrypt(long hLock, byte[] pKeyId, byte[] pIn, int uiIn,
                          byte[] pOut, int[] puiOut) throws RemoteException {
        // Output length arrives through puiOut[0]-style out-arrays shared across both attempts,
        // and the returned res always comes from the last attempt made.
        int res = getApi().SM2Decrypt(mHandle, pKeyId, pIn, uiIn, pOut, puiOut);
        if (isDevOnline(res)) {
            res = getApi().SM2Decrypt(mHandle, pKeyId, pIn, uiIn, pOut, puiOut);
        }
        return res;
    }

    @Override
    public int SM2DecryptGM(long hLock, byte[] pKeyId, byte[] pIn, int uiIn,
                            byte[] pOut, int[] puiOut) throws RemoteException {
        int res = getApi().SM2DecryptGM(mHandle, pKeyId, pIn, uiIn, pOut, puiOut);
        if (isDevOnline(res)) {
            res = getApi().SM2DecryptGM(mHandle, pKeyId, pIn, uiIn, pOut, puiOut);
        }
        return res;
    }

    @Override
    public int SM2Sign(long hLock, byte[] pIndex, byte[] pData, int uiData,
                       byte[] pID, int uiIdLen, byte[] or, int[] pul)
            throws RemoteException {
        int res = getApi().SM2Sign(mHandle, pIndex, pData, uiData, pID, uiIdLen,
                or, pul);
        if (isDevOnline(res)) {
            res = getApi().SM2Sign(mHandle, pIndex, pData, uiData, pID, uiIdLen,
                    or, pul);
        }
        return res;
    }

    @Override
    public int SM2SignVerify(long hLock, byte[] pIndex, int uiData,
                             XDJA_SM2_PUBKEY px_pubkey, byte[] signature, int len_sig,
                             byte[] Pin) throws RemoteException {
        int res = getApi().SM2SignVerify(mHandle, pIndex, uiData, px_pubkey,
                signature, len_sig, Pin);
        if (isDevOnline(res)) {
            res = getApi().SM2SignVerify(mHandle, pIndex, uiData, px_pubkey,
                    signature, len_sig, Pin);
        }
        return res;
    }

    @Override
    public int SM2SignEx(long hLock, byte[] pindata, byte[] pid,
                         byte[] psm2digest, int uilen, byte[] retval, int[] ult)
            throws RemoteException {
        int res = getApi().SM2SignEx(mHandle, pindata, pid, psm2digest, uilen,
                retval, ult);
        if (isDevOnline(res)) {
            res = getApi().SM2SignEx(mHandle, pindata, pid, psm2digest, uilen,
                    retval, ult);
        }
        return res;
    }

    @Override
    public int SM2SignVerifyEx(long hLock, byte[] pindata,
                               XDJA_SM2_PUBKEY px_pubkey, byte[] retval, int signlen,
                               byte[] sm2id) throws RemoteException {
        int res = getApi().SM2SignVerifyEx(mHandle, pindata, px_pubkey, retval,
                signlen, sm2id);
        if (isDevOnline(res)) {
            res = getApi().SM2SignVerifyEx(mHandle, pindata, px_pubkey, retval,
                    signlen, sm2id);
        }
        return res;
    }

    @Override
    public int SHA1(long hLock, byte[] pIndata, int insdata, byte[] poutdata)
            throws RemoteException {
        int res = getApi().SHA1(mHandle, pIndata, insdata, poutdata);
        if (isDevOnline(res)) {
            res = getApi().SHA1(mHandle, pIndata, insdata, poutdata);
        }
        return res;
    }

    @Override
    public int SHA1Ex(long hLock, byte[] datain, int inputlen, byte[] digest)
            throws RemoteException {
        int res = getApi().SHA1Ex(mHandle, datain, inputlen, digest);
        if (isDevOnline(res)) {
            res = getApi().SHA1Ex(mHandle, datain, inputlen, digest);
        }
        return res;
    }

    @Override
    public int SM3(long hLock, byte[] pIndata, int insdata, byte[] poutdata)
            throws RemoteException {
        int res = getApi().SM3(mHandle, pIndata, insdata, poutdata);
        if (isDevOnline(res)) {
            res = getApi().SM3(mHandle, pIndata, insdata, poutdata);
        }
        return res;
    }

    @Override
    public int SM3Ex(long hLock, byte[] data, int len, byte[] sm3digest)
            throws RemoteException {
        int res = getApi().SM3Ex(mHandle, data, len, sm3digest);
        if (isDevOnline(res)) {
            res = getApi().SM3Ex(mHandle, data, len, sm3digest);
        }
        return res;
    }

    @Override
    public int SM2KeyGenInit(long hLock, byte[] sm2id, byte[] pubkey,
                             int[] ult) throws RemoteException {
        int res = getApi().SM2KeyGenInit(mHandle, sm2id, pubkey, ult);
        if (isDevOnline(res)) {
            res = getApi().SM2KeyGenInit(mHandle, sm2id, pubkey, ult);
        }
        return res;
    }

    @Override
    public int SM2KeyGenCompute(long hLock, byte[] tempPub, byte[] sm2id,
                                byte[] pubkey, int indexd, byte[] tempPri, int[] ult, byte isI,
                                byte sk) throws RemoteException {
        // All nine arguments are forwarded in order. On retry, tempPri and ult are passed again as
        // the same arrays, so they still hold anything the first attempt wrote.
        int res = getApi().SM2KeyGenCompute(mHandle, tempPub, sm2id, pubkey, indexd, tempPri, ult, isI, sk);
        if (isDevOnline(res)) {
            res = getApi().SM2KeyGenCompute(mHandle, tempPub, sm2id, pubkey, indexd, tempPri, ult, isI, sk);
        }
        return res;
    }

    @Override
    public int SM2KeyGenVerify(long hLock, byte[] s, int ls)
            throws RemoteException {
        // The final step of the SM2 key-generation sequence. It is retried like the earlier steps
        // but does not repeat them.
        int res = getApi().SM2KeyGenVerify(mHandle, s, ls);
        if (isDevOnline(res)) {
            res = getApi().SM2KeyGenVerify(mHandle, s, ls);
        }
        return res;
    }

    /**
     * Synchronized on this binder, so two clients cannot run URL activation at the same time. No
     * other method here is synchronized, so this only orders activation against activation.
     */
    @Override
    public synchronized int ActivateCardByURL(long hLock, String url)
            throws RemoteException {
        int res = 0;
        // The call goes through this class's own GetActivateState, including its retry. Any
        // nonzero state, including a device error, leads to an activation attempt.
        if (GetActivateState(mHandle) == 0) {
            // 激活状态
            res = 0;
        } else {
            // A new ActivateChip is created for each attempt and given the application context and
            // mHandle. The raw result it returns is translated by the switch below.
            res = new ActivateChip().activateChip(mContext, mHandle, url);
            switch (res) {
                // 成功及异常码原样返回
                case 0:
                case ErrorCode.ERROR_EXCEPTION:
                case ErrorCode.ERROR_EXCEPTION_JAR:
                    break;

                // 1 is treated as success: if activateChip returns 1, this method returns 0.
                case 1:
                    res = 0;
                    break;

                // Both 2 and 3 become -97, a plain value that is not declared in ErrorCode.
                case 2:
                case 3:
                    res = -97;
                    break;

                // Both 4 and 5 become GET_SAFE_KEY_INFO_ERROR, -10010.
                case 4:
                case 5:
                    res = ErrorCode.GET_SAFE_KEY_INFO_ERROR;
                    break;

                case 6:
                    res = ErrorCode.ACTIVATE_SAFE_KEY_FAIL;
                    break;

                case 7:
                    res = ErrorCode.ACTIVATE_ERROR_BY_JSON_ENCODE;
                    break;
                case 8:
                    res = ErrorCode.ACTIVATE_ERROR_BY_URL;
                    break;

                case 9:
                    res = ErrorCode.ACTIVATE_ERROR_BY_TIME;
                    break;

                // Negative results from activateChip are each mapped one-to-one: -301 to -10022,
                // -101 to -10018, and -201 through -208 to their matching ErrorCode values, except
                // -205, which has no case of its own.
                case -301:
                    res = ErrorCode.NO_THIS_OPERATE_IN_SERVER;
                    break;

                case 30:
                    res = ErrorCode.ACTIVATE_ERROR_BY_JSON_DECODE;
                    break;
                case -101:
                    res = ErrorCode.ACTIVATE_ERROR_BY_SERVER;
                    break;

                case -204:
                    res = ErrorCode.ACTIVATE_ERROR_BY_NO_AVAILABLE_LICENSE;
                    break;
                case -203:
                    res = ErrorCode.ACTIVATE_ERROR_BY_KAKU;
                    break;
                case -202:
                    res = ErrorCode.ACTIVATE_ERROR_BY_NO_EX_FACTORY;
                    break;
                case -201:
                    res = ErrorCode.ACTIVATE_ERROR_BY_PARAMETER;
                    break;
                case 50:
                    res = ErrorCode.ACTIVATE_ERROR_BY_CONNECT_TIME_OUT;
                    break;
                case -206:
                    res = ErrorCode.ACTIVATE_ERROR_CHIP_CERT_INFO_NOT_EXIST;
                    break;
                case -207:
                    res = ErrorCode.ACTIVATE_ERROR_CHIP_ACTIVE_TIME_LIMITED;
                    break;
                case -208:
                    res = ErrorCode.ACTIVATE_ERROR_CHIP_IN_BLACKLIST;
                    break;
                // Any result not listed above becomes ACTIVATE_ERROR_BY_SSL, -10014. For example,
                // 42 or -205 both end up here.
                default:
                    res = ErrorCode.ACTIVATE_ERROR_BY_SSL;
                    break;
            }
        }
        return res;
    }

    @Override
    public Bundle callMethod(Bundle srcBundle) throws RemoteException {

        // Bundle-based calls are handed to the SuperHandleMethod singleton, which receives this
        // binder along with the request bundle.
        return SuperHandleMethod.getInstance().callMethod(this, srcBundle);
    }

    /**
     * 打开设备
     */
    protected abstract int selfOpenDev() throws RemoteException;

    /**
     * 判断设备是否在
     *
     * @param errCode
     * @return true: 错误码表示设备掉线且重新打开后句柄有效;<br/>
     * false: 其他情况
     */
    protected boolean isDevOnline(int errCode) throws RemoteException {
        // Logs every nonzero code, even codes that will not trigger a reopen.
        if (errCode != 0) {

            ChipLog.e(TAG, "isDevOnline errcode " + errCode, "isDevOnline");
        }
        // Only these ten codes count as a dropped device. Any other code, including 0, returns
        // false without touching the device, so no retry happens.
        if (errCode != -1
                && errCode != -2
                && errCode != -3
                && errCode != -4
                && errCode != -11
                && errCode != -12
                && errCode != -18
                && errCode != -29
                && errCode != -30
                && errCode != -100) {
            return false;
        }
        // 重新打开设备
        selfOpenDev();
        // selfOpenDev's return value is ignored, and success is judged only by mHandle afterwards.
        // For example, errCode -11 followed by a reopen that leaves mHandle nonzero gives true,
        // and the caller retries once.
        return mHandle != 0;
    }

    /**
     * 获取卡的ID
     *
     * @return String
     */
    protected String getCardId() {
        // Returns "" when the device-info call fails or throws RemoteException.
        String ret = "";
        XDJA_DEVINFO pxdevinfo = new XDJA_DEVINFO();
        try {
            // 0x00 has no effect, because GetDevInfo always uses mHandle. The call also goes
            // through the retry and, on success, updates the _cardtype_ property.
            int retCode = GetDevInfo(0x00, pxdevinfo);
            if (retCode == 0) {
                // Decodes exactly the first 32 bytes with the platform default charset and keeps
                // any padding. getJniApiParam instead decodes the whole array and trims it.
                ret = new String(pxdevinfo.cardid, 0, 32);
            }
            Log.w("JniApi", "getCardId ret: " + retCode);
            Log.w("JniApi", "getCardId : " + ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public JniApiParam getJniApiParam() {
        // Returns null on any failure, so callers must check the result. On success, this method
        // sets only chipType and cardId.
        XDJA_DEVINFO pxdevinfo = new XDJA_DEVINFO();
        try {
            int ret = GetDevInfo(mHandle, pxdevinfo);
            if (ret == 0) {
                JniApiParam param = new JniApiParam();
                param.chipType = getChipType();
                // trim removes leading and trailing characters at or below U+0020, which includes
                // NUL. NUL padding at the end of the id buffer therefore does not reach cardId.
                String cardid = new String(pxdevinfo.cardid).trim();
                param.cardId = cardid;
                return param;

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers a client binder for later notifications and immediately sends it one message. A
     * null binder is ignored.
     */
    protected void addClientProxy(IBinder binder) {
        if (binder == null) {
            return;
        }
        Log.d("clientProxy", "Server addClientProxy binder = " + binder.toString());
        // The binder is added before linkToDeath, so a death reported straight away still finds
        // the entry to remove.
        synchronized (clientProxyList) { clientProxyList.add(binder); }
        try {
            // Each registration installs its own recipient. A binder added twice is stored twice,
            // and both entries are removed when it dies.
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    synchronized (clientProxyList) { clientProxyList.remove(binder); }
                }
            }, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            // linkToDeath throws if the remote side is already gone, so the entry is dropped right
            // away.
            synchronized (clientProxyList) { clientProxyList.remove(binder); }
        }
        // Runs even when linking failed. A delivery failure is caught inside send and only
        // printed.
        send(binder);
    }

    private void send(IBinder binder) {
        Messenger messenger = new Messenger(binder);
        Message message = Message.obtain();
        // Uses a different what value from the 1 that notifyClientProxyDeath sends, so a client
        // can tell the two messages apart.
        message.what = 12345;
        // SystemClock.currentThreadTimeMillis is the CPU time of the calling thread in
        // milliseconds, not wall-clock time. The cast to int keeps only its low 32 bits.
        message.arg1 = (int) SystemClock.currentThreadTimeMillis();
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    protected void notifyClientProxyDeath() {
        ArrayList<IBinder> proxies;
        // Copies the list under the lock and sends outside it. This way, no lock is held during
        // the IPC calls, and death callbacks that remove entries cannot disturb the loop.
        synchronized (clientProxyList) { proxies = new ArrayList<>(clientProxyList); }
        for (IBinder binder : proxies) {
            Messenger messenger = new Messenger(binder);
            Message message = Message.obtain();
            message.what = 1;
            // Uses the same CPU-time timestamp as send. It is logged together with each binder for
            // matching on the client side.
            message.arg1 = (int) SystemClock.currentThreadTimeMillis();
            Log.e("testProxy", "Server notifyClientProxyDeath binder = " + binder.toString()
                    + "  " + message.arg1);
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                // A failed send to one client is printed, and the loop continues with the rest.
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared tail of ChangePIN, VerifyPIN and ReloadPIN. It reads the card id first, then passes
     * everything to the manager.
     */
    private void callUnitePin(int res, int iPINmode, byte[] pNewPin, String methodName) {
        String cardId = getCardId();
        // Passes the card id (which may be "" if reading it failed), the PIN mode, the raw PIN
        // bytes, the native result, the method name, and the fixed string "JNIAPI".
        InsideMultiChipUnitePinManager.getInstance().handlePinResult(mContext, cardId, iPINmode, pNewPin, res, methodName, "JNIAPI");
    }

}
