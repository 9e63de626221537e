/*
 * Adapts the JNIAPI device interface to a virtual HSM reached through a single static VHSMBase
 * instance. SafeKey bean types are translated into their VHSM counterparts with VhsmBeanConvert
 * before a native call, and results are translated back after it. Most operations first run
 * judgeFileExist. It checks that the rand, wbox and library files named by VhsmFileHandle all
 * exist, and compares the rand file's modification time with the timestamp OpenDev recorded. When
 * that time differs, the device is closed and reopened through NetVhsmJniapiBinder. When a file is
 * missing, the device is closed and -97 is returned. Bean conversion failures return -100, and
 * operations this backend does not implement return -1001 without touching the device.
 */
package com.ralvalor.multichip.process.vhsm.net;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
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
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.vhsm.base.VHSMBase;
import com.ralvalor.vhsm.base.VHSM_SERVER_INFO;
import com.ralvalor.vhsm.base.XDJA_VHSM_DEVINFO;
import com.ralvalor.vhsm.base.XDJA_VHSM_FILE;
import com.ralvalor.vhsm.base.XDJA_VHSM_KEY_ATTR;
import com.ralvalor.vhsm.base.XDJA_VHSM_RSA_PRIKEY;
import com.ralvalor.vhsm.base.XDJA_VHSM_RSA_PUBKEY;
import com.ralvalor.vhsm.base.XDJA_VHSM_SM2_PRIKEY;
import com.ralvalor.vhsm.base.XDJA_VHSM_SM2_PUBKEY;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Error codes follow the native convention: 0 is success and any other value is passed straight
 * back to the caller, so callers must check the int result rather than rely on exceptions.
 */
public class NetVhsmJniApi extends JNIAPI {

    private static final String TAG = "NetVhsmTag";
    /**
     * Used only to reach NetVhsmJniapiBinder and the card status manager; it is never read for
     * resources.
     */
    private Context context;

    /**
     * Static, so every NetVhsmJniApi instance drives the same native VHSMBase object and shares
     * whatever device state it keeps.
     */
    static VHSMBase jniapi = new VHSMBase();

    public NetVhsmJniApi(Context context){
        this.context = context;
    }

    /**
     * Points the native layer at the device directory before it is opened.
     */
    public int SetVhsmPath(String path){
        // A null or empty path returns 0 without any native call, so 0 here does not prove that a
        // path was set.
        if(TextUtils.isEmpty(path))
            return 0;
        // The path is passed as UTF-8 bytes with no terminator added; the native side receives
        // exactly the string's encoded length.
        int ret = jniapi.SetDevPath(path.getBytes(StandardCharsets.UTF_8));
        Log.d(TAG, "set path ret=" + ret);
        return ret;
    }

    /**
     * Passes straight through with no file check, so the version can be read before the device
     * files exist.
     */
    @Override
    public int GetVersion(byte[] version, int[] versionLen) {
        int result = jniapi.GetVersion(version,versionLen);
        return result;
    }

    /**
     * Like GetVersion, it skips judgeFileExist and can run before the device is opened.
     */
    @Override
    public int EnumDev(int type, int[] devCount) {
        int result = jniapi.EnumDev(type,devCount);
        return result;
    }

    /**
     * Modification time of the rand file at the last successful OpenDev, in milliseconds. It is 0
     * when no device is open or after CloseDev, and judgeFileExist treats 0 as "nothing to close
     * before reopening". File.lastModified also yields 0 for a missing file.
     */
    long timeWhenOpen = 0L;

    /**
     * OpenDev itself is not guarded by judgeFileExist, because that check may call back into an
     * open.
     */
    @Override
    public int OpenDev(int sessionId, long[] handle) {
        try {
            int result = jniapi.OpenDev(sessionId,handle);
            // The timestamp is taken only on success; a failed open leaves the previous value,
            // including 0 after a close.
            if(0 == result){
                // For example, if the rand file's time is 5000 at open, timeWhenOpen becomes 5000.
                // A later judgeFileExist that reads 7000 treats the device as replaced and reopens
                // it.
                timeWhenOpen = new File(VhsmFileHandle.getInstance().getRandfilePath()).lastModified();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the native open or from reading the rand path becomes -97, the
            // same code judgeFileExist returns for missing files.
            return -97;
        }
    }

    /**
     *  关闭设备；句柄非0时通知卡状态变化。
     * @param handle 设备句柄
     * @return 返回错误码
     */
    @Override
    public int CloseDev(long handle) {
        // The native close runs first, and its result is returned even though the following steps
        // always run.
        int result = jniapi.CloseDev(handle);
        // Reset regardless of the native result, so the next judgeFileExist will reopen without
        // closing first.
        timeWhenOpen = 0L;
        // A zero handle skips the status broadcast; judgeFileExist closes through the binder with
        // handle 0.
        if( 0 != handle )
            JarMultiChipStatusManager.getInstance().sendCardStatus(context,"", 32,-1);
        return result;
    }

    /**
     * Lock and unlock pass through without the file check, so they reach the native layer even
     * when the device files are gone.
     */
    @Override
    public int LockDev(long handle) {
        int result = jniapi.LockDev(handle);
        return result;
    }

    @Override
    public int UnlockDev(long handle) {
        int result = jniapi.UnlockDev(handle);
        return result;
    }

    /**
     * Queries into a fresh VHSM bean and copies it into the caller's object only on success. On a
     * native error, pstDevInfo is left as it was.
     */
    @Override
    public int GetDevInfo(long sessionHandle, XDJA_DEVINFO pstDevInfo) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        // A separate VHSM-typed bean is needed because the native method takes the VHSM class, not
        // the SafeKey one.
        XDJA_VHSM_DEVINFO pstVHSMDevInfo = new XDJA_VHSM_DEVINFO();
        int result = jniapi.GetDevInfo(sessionHandle,pstVHSMDevInfo);
        if( 0 == result ){
            try {
                VhsmBeanConvert.convert(pstVHSMDevInfo,pstDevInfo);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
                // A conversion failure turns an otherwise successful call into -100, and
                // pstDevInfo may be partly filled.
                result = -100;
            }
        }
        return result;
    }

    /**
     * Does no native call. The result reflects only the file check, including any reopen it
     * triggers.
     */
    @Override
    public int GetActivateState(long sessionHandle) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        // Reaching here means the files exist and either nothing changed or the reopen returned 0.
        return 0;
    }

    /**
     * Of the PIN operations, only a successful change reports a wbox change; verify, unlock and
     * reload do not.
     */
    @Override
    public int ChangePIN(long sessionHandle, int type, byte[] oldPin, int oldPinLen, byte[] newPin, int newPinLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        int result = jniapi.ChangePIN(sessionHandle, type, oldPin, oldPinLen, newPin, newPinLen);
        if( 0 == result ){
            // Runs only when the native call returns 0, so a rejected old PIN does not flag the
            // wbox file.
            NetVhsmFileListener.setWboxChange();
        }
        return result;
    }

    /**
     * The native return value is passed back unchanged; the count is not separated from error
     * codes here.
     */
    @Override
    public int GetPinTryCount(long sessionHandle, int pinType) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.GetPinTryCount(sessionHandle,pinType);
    }

    /**
     * Verification state is kept by the native layer. A reopen inside judgeFileExist happens
     * before this call, not after it.
     */
    @Override
    public int VerifyPIN(long sessionHandle, int pinType, byte[] pin, int pinLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.VerifyPIN(sessionHandle,pinType,pin,pinLen);
    }

    @Override
    public int UnlockPIN(long sessionHandle, int pinType, byte[] adminPin, int adminPinLen, byte[] newPin, int newPinLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.UnlockPIN(sessionHandle,pinType,adminPin,adminPinLen,newPin,newPinLen);
    }

    @Override
    public int ReloadPIN(long sessionHandle, int pinType, byte[] adminPin, int adminPinLen, byte[] newPin, int newPinLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.ReloadPIN(sessionHandle,pinType,adminPin,adminPinLen,newPin,newPinLen);
    }

    /**
     * Guarded like the other card operations, so a missing device file yields -97 instead of
     * reaching the native reset.
     */
    @Override
    public int CardReset(long sessionHandle) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.CardReset(sessionHandle);
    }

    /**
     * Forwards to the native method named ExternalAuth; the data array is passed as is, with no
     * length argument.
     */
    @Override
    public int ExternAuth(long sessionHandle, byte keyIndex, byte[] data) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.ExternalAuth(sessionHandle, keyIndex, data);
    }

    /**
     * Selection and deletion are by raw name bytes, passed through without any encoding or length
     * checks.
     */
    @Override
    public int SelectFile(long sessionHandle, byte[] fileName) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SelectFile(sessionHandle, fileName);
    }

    @Override
    public int DeleteFile(long sessionHandle, byte[] fileName) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.DeleteFile(sessionHandle, fileName);
    }

    /**
     * Converts the caller's description into a VHSM bean before the native call; on conversion
     * failure, the file is not created.
     */
    @Override
    public int CreateFile(long sessionHandle, XDJA_FILE pstFileInfo) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_FILE xdja_vhsm_file;
        try {
            xdja_vhsm_file = VhsmBeanConvert.convertTo(pstFileInfo,XDJA_VHSM_FILE.class);
        } catch (NoSuchFieldException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            // Returned before any native call, so no file exists on the device after this error.
            return -100;
        }
        return jniapi.CreateFile(sessionHandle, xdja_vhsm_file);
    }

    /**
     * Follows the GetDevInfo pattern: the native call fills a temporary bean, which is copied out
     * only on success.
     */
    @Override
    public int GetFileInfo(long sessionHandle, byte[] fileName, XDJA_FILE pstFileInfo) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_FILE xdja_vhsm_file = new XDJA_VHSM_FILE();
        int result = jniapi.GetFileInfo(sessionHandle, fileName, xdja_vhsm_file);
        if( 0 == result ){
            try {
                VhsmBeanConvert.convert(xdja_vhsm_file,pstFileInfo);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
                result = -100;
            }
        }
        return result;
    }

    /**
     * Offset, length and buffer go to the native layer unchecked; the caller must size buf for at
     * least bufLen bytes.
     */
    @Override
    public int ReadFile(long sessionHandle, byte[] fileName, int fileOffset, int bufLen, byte[] buf) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.ReadFile(sessionHandle, fileName, fileOffset, bufLen, buf);
    }

    @Override
    public int WriteFile(long sessionHandle, byte[] fileName, int fileOffset, int bufLen, byte[] buf) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.WriteFile(sessionHandle, fileName, fileOffset, bufLen, buf);
    }

    /**
     * The public key is read into a VHSM bean and copied into pstPubKey only when the read
     * succeeds.
     */
    @Override
    public int ReadRsaPubKey(long sessionHandle, byte[] fileName, XDJA_RSA_PUBKEY pstPubKey) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_RSA_PUBKEY xdja_vhsm_rsa_pubkey = new XDJA_VHSM_RSA_PUBKEY();
        int result = jniapi.ReadRsaPubKey(sessionHandle, fileName, xdja_vhsm_rsa_pubkey);
        if( 0 == result ){
            try {
                VhsmBeanConvert.convert(xdja_vhsm_rsa_pubkey,pstPubKey);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
                result = -100;
            }
        }
        return result;
    }

    /**
     * Write direction: the caller's key is converted first, and a conversion error returns -100
     * with nothing written.
     */
    @Override
    public int WriteRsaPubKey(long sessionHandle, byte[] fileName, XDJA_RSA_PUBKEY pstPubKey) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_RSA_PUBKEY xdja_vhsm_rsa_pubkey;
        try {
            xdja_vhsm_rsa_pubkey = VhsmBeanConvert.convertTo(pstPubKey,XDJA_VHSM_RSA_PUBKEY.class);
        } catch (NoSuchFieldException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return -100;
        }
        return jniapi.WriteRsaPubKey(sessionHandle, fileName, xdja_vhsm_rsa_pubkey);
    }

    /**
     * Same conversion-before-write order as the public key; the private key bean is built fresh by
     * convertTo.
     */
    @Override
    public int WriteRsaPriKey(long sessionHandle, byte[] fileName, XDJA_RSA_PRIKEY pstPriKey) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_RSA_PRIKEY xdja_vhsm_rsa_prikey;
        try {
            xdja_vhsm_rsa_prikey = VhsmBeanConvert.convertTo(pstPriKey,XDJA_VHSM_RSA_PRIKEY.class);
        } catch (NoSuchFieldException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return -100;
        }
        return jniapi.WriteRsaPriKey(sessionHandle, fileName, xdja_vhsm_rsa_prikey);
    }

    /**
     * The SM2 read mirrors the RSA public key read, with its own VHSM bean type.
     */
    @Override
    public int ReadSm2PubKey(long sessionHandle, byte[] fileName, XDJA_SM2_PUBKEY pstPubKey) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_SM2_PUBKEY xdja_vhsm_sm2_pubkey = new XDJA_VHSM_SM2_PUBKEY();
        int result = jniapi.ReadSm2PubKey(sessionHandle,fileName,xdja_vhsm_sm2_pubkey);
        if( 0 == result ){
            try {
                VhsmBeanConvert.convert(xdja_vhsm_sm2_pubkey,pstPubKey);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
                result = -100;
            }
        }
        return result;
    }

    /**
     * The SM2 key writes below use the same convertTo-then-write order as the RSA writes.
     */
    @Override
    public int WriteSm2PubKey(long sessionHandle, byte[] fileName, XDJA_SM2_PUBKEY pstPubKey) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_SM2_PUBKEY xdja_vhsm_sm2_pubkey;
        try {
            xdja_vhsm_sm2_pubkey = VhsmBeanConvert.convertTo(pstPubKey,XDJA_VHSM_SM2_PUBKEY.class);
        } catch (NoSuchFieldException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return -100;
        }
        return jniapi.WriteSm2PubKey(sessionHandle, fileName, xdja_vhsm_sm2_pubkey);
    }

    @Override
    public int WriteSm2PriKey(long sessionHandle, byte[] fileName, XDJA_SM2_PRIKEY pstPriKey) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_SM2_PRIKEY xdja_vhsm_sm2_prikey;
        try {
            xdja_vhsm_sm2_prikey = VhsmBeanConvert.convertTo(pstPriKey,XDJA_VHSM_SM2_PRIKEY.class);
        } catch (NoSuchFieldException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return -100;
        }
        return jniapi.WriteSm2PriKey(sessionHandle, fileName, xdja_vhsm_sm2_prikey);
    }

    /**
     * Certificate bytes need no bean conversion; certLen is an out-array that the native layer
     * sets.
     */
    @Override
    public int ReadCert(long sessionHandle, byte[] fileName, byte[] cert, int[] certLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.ReadCert(sessionHandle, fileName, cert, certLen);
    }

    @Override
    public int WriteCert(long sessionHandle, byte[] fileName, byte[] cert, int certLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.WriteCert(sessionHandle, fileName, cert, certLen);
    }

    /**
     * Passes through after the file check; how hrnd relates to the size of random is decided by
     * the native layer.
     */
    @Override
    public int GenRandom(long sessionHandle, int hrnd, byte[] random) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.GenRandom(sessionHandle, hrnd, random);
    }

    /**
     * Key attributes are converted before creation, and -100 means the native create never ran.
     */
    @Override
    public int CreateKey(long sessionHandle, XDJA_KEY_ATTR keyAttr) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_KEY_ATTR xdja_vhsm_key_attr;
        try {
            xdja_vhsm_key_attr = VhsmBeanConvert.convertTo(keyAttr,XDJA_VHSM_KEY_ATTR.class);
        } catch (NoSuchFieldException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return -100;
        }
        return jniapi.CreateKey(sessionHandle, xdja_vhsm_key_attr);
    }

    /**
     * Key bytes and type pass through directly; only the file check stands between the caller and
     * the native import.
     */
    @Override
    public int ImportKey(long sessionHandle, int id, byte[] key, byte type) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.ImportKey(sessionHandle, id, key, type);
    }

    /**
     * The symmetric operations here take raw byte keys and buffers, so no bean conversion is
     * needed.
     */
    @Override
    public int SM1(long sessionHandle, byte[] key, int id, int dataLen, byte[] data, byte type, byte[] outData) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SM1(sessionHandle, key, id, dataLen, data, type, outData);
    }

    @Override
    public int SM1KEY(long sessionHandle, byte[] keyFileName, byte[] key, int id, int dataLen, byte[] data, byte[] outData) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SM1KEY(sessionHandle, keyFileName, key, id, dataLen, data, outData);
    }

    @Override
    public int SM4KEY(long sessionHandle, byte[] keyFileName, byte[] key, int id, int dataLen, byte[] data, byte[] outData) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SM4KEY(sessionHandle, keyFileName, key, id, dataLen, data, outData);
    }

    /**
     * Both output beans are created empty and filled by the native layer; they are copied out only
     * after a 0 result.
     */
    @Override
    public int GenRSAKeyPair(long sessionHandle, int hrnd1, byte[] priKey, byte[] password, XDJA_RSA_PUBKEY pstPubKey, XDJA_RSA_PRIKEY pstPriKey) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_RSA_PUBKEY xdja_vhsm_rsa_pubkey = new XDJA_VHSM_RSA_PUBKEY();
        XDJA_VHSM_RSA_PRIKEY xdja_vhsm_rsa_prikey = new XDJA_VHSM_RSA_PRIKEY();

        int result = jniapi.GenRSAKeyPair(sessionHandle, hrnd1, priKey, password, xdja_vhsm_rsa_pubkey, xdja_vhsm_rsa_prikey);
        if( 0 == result ){
            try {
                // The public key is copied before the private key, so a failure on the private
                // copy still leaves pstPubKey filled.
                VhsmBeanConvert.convert(xdja_vhsm_rsa_pubkey,pstPubKey);
                VhsmBeanConvert.convert(xdja_vhsm_rsa_prikey,pstPriKey);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
                // Returns at once instead of setting result as GenSM2KeyPair does; the caller sees
                // -100 either way.
                return -100;
            }
        }
        return result;
    }

    /**
     * Only the public key bean needs conversion; input, output and outLen go to the native layer
     * unchanged.
     */
    @Override
    public int RSAPubKeyCalc(long sessionHandle, byte[] data, XDJA_RSA_PUBKEY pstPubKey, byte[] input, int inLen, byte[] output, int[] outLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_RSA_PUBKEY xdja_vhsm_rsa_pubkey;
        try {
            xdja_vhsm_rsa_pubkey = VhsmBeanConvert.convertTo(pstPubKey,XDJA_VHSM_RSA_PUBKEY.class);
        } catch (NoSuchFieldException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return -100;
        }
        return jniapi.RSAPubKeyCalc(sessionHandle, data, xdja_vhsm_rsa_pubkey, input, inLen, output, outLen);
    }

    /**
     * The private key stays on the device and is named by fileName, so nothing is converted.
     */
    @Override
    public int RSAPriKeyCalc(long sessionHandle, byte[] fileName, byte[] input, int inLen, byte[] output, int[] outLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.RSAPriKeyCalc(sessionHandle, fileName, input, inLen, output, outLen);
    }

    /**
     * The key is chosen by numeric ID plus password, and the signature length is returned through
     * pSignLen.
     */
    @Override
    public int RSASign(long sessionHandle, int iPrikeyID, byte[] pwd, int iHashID, byte[] hash, int iHashLen, byte[] sign, int[] pSignLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.RSASign(sessionHandle, iPrikeyID, pwd, iHashID, hash, iHashLen, sign, pSignLen);
    }

    /**
     * The public key is converted up front; a failure returns -100 and never reports a
     * verification result.
     */
    @Override
    public int RSASignVerify(long sessionHandle, int iPubkeyID, byte[] pwd, XDJA_RSA_PUBKEY pstPubKey, int iHashID, byte[] hash, int iHashLen, byte[] sign) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_RSA_PUBKEY xdja_vhsm_rsa_pubkey;
        try {
            xdja_vhsm_rsa_pubkey = VhsmBeanConvert.convertTo(pstPubKey,XDJA_VHSM_RSA_PUBKEY.class);
        } catch (NoSuchFieldException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return -100;
        }
        return jniapi.RSASignVerify(sessionHandle, iPubkeyID, pwd, xdja_vhsm_rsa_pubkey, iHashID, hash, iHashLen, sign);
    }

    /**
     * The SM2 ID bytes and their length pass through; GetSM2Id returns the length through a
     * one-element array.
     */
    @Override
    public int SetSM2Id(long sessionHandle, byte[] pSm2Id, int iSm2IdLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SetSM2Id(sessionHandle, pSm2Id, iSm2IdLen);
    }

    @Override
    public int GetSM2Id(long sessionHandle, byte[] pSm2Id, int[] pSm2IdLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.GetSM2Id(sessionHandle, pSm2Id, pSm2IdLen);
    }

    /**
     * Same fill-then-copy order as GenRSAKeyPair, but a conversion failure is recorded in result,
     * not returned directly.
     */
    @Override
    public int GenSM2KeyPair(long sessionHandle, byte[] priKey, byte[] password, XDJA_SM2_PUBKEY pstPubKey, XDJA_SM2_PRIKEY pstPriKey) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_SM2_PUBKEY xdja_vhsm_sm2_pubkey = new XDJA_VHSM_SM2_PUBKEY();
        XDJA_VHSM_SM2_PRIKEY xdja_vhsm_sm2_prikey = new XDJA_VHSM_SM2_PRIKEY();

        int result = jniapi.GenSM2KeyPair(sessionHandle, priKey, password, xdja_vhsm_sm2_pubkey, xdja_vhsm_sm2_prikey);
        if( 0 == result ){
            try {
                VhsmBeanConvert.convert(xdja_vhsm_sm2_pubkey,pstPubKey);
                VhsmBeanConvert.convert(xdja_vhsm_sm2_prikey,pstPriKey);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
                // Either failed copy yields -100, and pstPubKey may already hold the new public
                // key.
                result = -100;
            }
        }
        return result;
    }

    /**
     * The caller's public key is converted before encryption; the plain and GM variants differ
     * only in the native method they call.
     */
    @Override
    public int SM2Encrypt(long sessionHandle, byte[] fileName, XDJA_SM2_PUBKEY pstPubKey, byte[] pInData, int iInDataLen, byte[] pOutData, int[] pOutDataLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_SM2_PUBKEY xdja_vhsm_sm2_pubkey;
        try {
            xdja_vhsm_sm2_pubkey = VhsmBeanConvert.convertTo(pstPubKey,XDJA_VHSM_SM2_PUBKEY.class);
        } catch (NoSuchFieldException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return -100;
        }
        return jniapi.SM2Encrypt(sessionHandle, fileName, xdja_vhsm_sm2_pubkey, pInData, iInDataLen, pOutData, pOutDataLen);
    }

    /**
     * Same conversion and error handling as SM2Encrypt, then forwarded to the GM native call.
     */
    @Override
    public int SM2EncryptGM(long sessionHandle, byte[] fileName, XDJA_SM2_PUBKEY pstPubKey, byte[] pInData, int iInDataLen, byte[] pOutData, int[] pOutDataLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_SM2_PUBKEY xdja_vhsm_sm2_pubkey;
        try {
            xdja_vhsm_sm2_pubkey = VhsmBeanConvert.convertTo(pstPubKey,XDJA_VHSM_SM2_PUBKEY.class);
        } catch (NoSuchFieldException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return -100;
        }

        return jniapi.SM2EncryptGM(sessionHandle, fileName, xdja_vhsm_sm2_pubkey, pInData, iInDataLen, pOutData, pOutDataLen);
    }

    /**
     * Decryption uses a key on the device named by fileName, so both decrypt variants skip
     * conversion.
     */
    @Override
    public int SM2Decrypt(long sessionHandle, byte[] fileName, byte[] pInData, int iInDataLen, byte[] pOutData, int[] pOutDataLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SM2Decrypt(sessionHandle, fileName, pInData, iInDataLen, pOutData, pOutDataLen);
    }

    @Override
    public int SM2DecryptGM(long sessionHandle, byte[] fileName, byte[] pInData, int iInDataLen, byte[] pOutData, int[] pOutDataLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SM2DecryptGM(sessionHandle, fileName, pInData, iInDataLen, pOutData, pOutDataLen);
    }

    @Override
    public int SM2Sign(long sessionHandle, byte[] fileName, byte[] password, int iPwdLen, byte[] pInData, int iInDataLen, byte[] pOutData, int[] pOutDataLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SM2Sign(sessionHandle, fileName, password, iPwdLen, pInData, iInDataLen, pOutData, pOutDataLen);
    }

    /**
     * reserved is forwarded untouched, and the public key is converted before verification.
     */
    @Override
    public int SM2SignVerify(long sessionHandle, byte[] fileName, int reserved, XDJA_SM2_PUBKEY pstPubKey, byte[] pInData, int iInDataLen, byte[] pOutData) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        XDJA_VHSM_SM2_PUBKEY xdja_vhsm_sm2_pubkey;
        try {
            xdja_vhsm_sm2_pubkey = VhsmBeanConvert.convertTo(pstPubKey,XDJA_VHSM_SM2_PUBKEY.class);
        } catch (NoSuchFieldException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return -100;
        }
        return jniapi.SM2SignVerify(sessionHandle, fileName, reserved, xdja_vhsm_sm2_pubkey, pInData, iInDataLen, pOutData);
    }

    /**
     * Hashing still needs the device files, since the digest is computed by the native layer.
     */
    @Override
    public int SM3(long sessionHandle, byte[] pInData, int iInDataLen, byte[] pHashValue) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SM3(sessionHandle, pInData, iInDataLen, pHashValue);
    }

    /**
     * The three key-generation steps are forwarded one by one; their order and state are kept by
     * the native layer.
     */
    @Override
    public int SM2KeyGenInit(long sessionHandle, byte[] fileName, byte[] pPa, int[] pPaLen) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SM2KeyGenInit(sessionHandle, fileName, pPa, pPaLen);
    }

    /**
     * flag and nCompute are forwarded unchanged as bytes.
     */
    @Override
    public int SM2KeyGenCompute(long sessionHandle, byte[] pubName, byte[] priName, byte[] pb, int pbLen, byte[] pc, int[] pcLen, byte flag, byte nCompute) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SM2KeyGenCompute(sessionHandle, pubName, priName, pb, pbLen, pc, pcLen, flag, nCompute);
    }

    @Override
    public int SM2KeyGenVerify(long sessionHandle, byte[] fileName, int flag) {
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SM2KeyGenVerify(sessionHandle, fileName, flag);
    }

    public int SM4(long sessionHandle, byte[] key, int id, int iMode, byte[] pucInData, byte keyType, byte[] pucOutData){
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.SM4( sessionHandle, key, id, iMode, pucInData, keyType, pucOutData );
    }

    /**
     * VHSM_SERVER_INFO is already a VHSM type, so the caller's object goes to the native layer
     * directly.
     */
    public int GetServerInfo(long sessionHandle, VHSM_SERVER_INFO pstServerInfo){
        int iRet = judgeFileExist();
        if(0 != iRet) return iRet;
        return jniapi.GetServerInfo( sessionHandle, pstServerInfo );
    }

    /**
     * 判定文件是否存在；rand文件被修改时重新打开设备
     *
     * @return 0 表示正常，否则为错误码
     */
    private int judgeFileExist() {
        /*判定文件是否存在 不存在即设备不存在*/
        File randFile = new File(VhsmFileHandle.getInstance().getRandfilePath());
        // All three paths are read fresh on each call, so a path change in VhsmFileHandle takes
        // effect on the next operation.
        File wboxFile = new File(VhsmFileHandle.getInstance().getWboxfilePath());
        File vhsmlibFile = new File(VhsmFileHandle.getInstance().getVhsmlibfilePath());
        // All three files must exist. Losing any one of them closes the device and fails the call
        // with -97.
        if(randFile.exists() && wboxFile.exists() && vhsmlibFile.exists()){
            // 读取文件修改日期，判定rand文件是否被修改
            if(randFile.lastModified() != timeWhenOpen){
                // With timeWhenOpen at 0 (never opened, or closed), any existing rand file
                // differs, so the device is opened without closing first.
                if( timeWhenOpen != 0){
                    try {
                        Log.e(TAG, "RandFile lastModifiedTime is not equal currentTime!Then CloseDev!" );
                        // A RemoteException from the close is only printed, and the reopen below
                        // still runs.
                        NetVhsmJniapiBinder.getInstance(context).CloseDev(0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // The caller's operation runs only if this reopen result is 0. For example,
                // opening at 5000 and reading 7000 here closes, reopens, and returns the reopen's
                // code.
                return NetVhsmJniapiBinder.getInstance(context).selfOpenDev();
            }
            // The files exist and the rand time matches the stored value, so the device is used as
            // is.
            return 0;
        }else{
            try {
                Log.e(TAG, "File not exist!Then CloseDev!" );
                // The close is attempted even when timeWhenOpen is already 0.
                NetVhsmJniapiBinder.getInstance(context).CloseDev(0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Same code that OpenDev returns for exceptions, so callers see one value for "device
            // unavailable".
            return -97;
        }
    }

    /**
     * This and every method below return -1001 at once, with no file check or native call, for
     * operations this backend does not provide.
     */
    @Override
    public int AESKEY(long sessionHandle, byte[] keyFileName, int id, byte[] key, int keyLen, int dataLen, byte[] data, byte[] outData) {
        return -1001;
    }

    @Override
    public int ActivateCard(long sessionHandle, byte[] dataIn, int dataInLen) {
        return -1001;
    }

    @Override
    public int CreateDir(long sessionHandle, XDJA_DIR pstDir) {
        return -1001;

    }

    @Override
    public int DES3KEY(long sessionHandle, byte[] keyFileName, int id, byte[] key, int keyLen, int dataLen, byte[] data, byte[] outData) {
        return -1001;
    }

    @Override
    public int DESKEY(long sessionHandle, byte[] keyFileName, byte[] key, int id, int dataLen, byte[] data, byte[] outData) {
        return -1001;
    }


    @Override
    public int GetDirSize(long sessionHandle, int[] DirSizes) {
        return -1001;
    }

    @Override
    public int GetSM2Param(long sessionHandle, XDJA_SM2_PARAM pstSm2Param) {
        return -1001;
    }

    @Override
    public int ImportCipherKey(long sessionHandle, byte[] storeKey, int id) {
        return -1001;
    }

    @Override
    public int ImportTmpKey(long sessionHandle, byte[] pkg) {
        return -1001;
    }

    @Override
    public int InterAuth(long sessionHandle, byte[] key, int id, int reserved, byte keyIndex, byte[] inData, byte[] rnd0, byte[] outData) {
        return -1001;
    }

    @Override
    public int KeyDisperse(long sessionHandle, int disperseKeyType, byte[] disperseKey, int nIndex) {
        return -1001;
    }

    /**
     * Opening by name is not supported here; OpenDev with a session ID is the only way to open.
     */
    @Override
    public int OpenDevByName(byte[] devName, long[] sessionHandle) {
        return -1001;
    }

    @Override
    public int OpenDevByNameEx(byte[] devName, long[] sessionHandle) {
        return -1001;
    }

    @Override
    public int PackEnvelope(long sessionHandle, byte[] keyFileName, XDJA_RSA_PUBKEY pstPubKey, int dataLen, byte[] in, int[] dataOutLen) {
        return -1001;
    }

    @Override
    public int RSAPriKeyCalcEx(long sessionHandle, byte[] keyFileName, int reserved, int dataLen, byte[] source, byte[] pwd, int dstLen, byte[] dstData, int[] hrndDstData) {
        return -1001;
    }

    @Override
    public int SHA1(long sessionHandle, byte[] in, int dataLen, byte[] out) {
        return -1001;
    }

    @Override
    public int SHA1Ex(long sessionHandle, byte[] in, int dataLen, byte[] out) {
        return -1001;
    }

    @Override
    public int SM2SignEx(long sessionHandle, byte[] source, byte[] pwd, byte[] dstData, int dataLen, byte[] ddst, int[] hrndDData) {
        return -1001;
    }

    @Override
    public int SM2SignVerifyEx(long sessionHandle, byte[] source, XDJA_SM2_PUBKEY pstPubKey, byte[] dst, int dataLen, byte[] ddst) {
        return -1001;
    }

    @Override
    public int SM3Ex(long sessionHandle, byte[] key, int dataLen, byte[] in) {
        return -1001;
    }

    @Override
    public int SM4KEYEx(long sessionHandle, byte[] keyFIleName, byte[] key, int id, int dataLen, byte[] data, byte[] outData) {
        return -1001;
    }

    @Override
    public int SM6KEY(long sessionHandle, byte[] keyFileName, byte[] key, int id, int hrnd, byte[] data, byte[] outData) {
        return -1001;
    }

    @Override
    public int SSF33(long sessionHandle, byte[] keyFileName, byte[] key, int id, int hrnd, byte[] data, byte[] outData) {
        return -1001;
    }

    /**
     * Has no effect on logging; only SetVhsmPath passes a path to the native layer.
     */
    @Override
    public int SetLogPath(byte[] devPath) {
        return -1001;
    }

    @Override
    public int SetSM2Param(long sessionHandle, XDJA_SM2_PARAM pstSm2Param) {
        return -1001;
    }

    @Override
    public int TmpCipher(long sessionHandle, byte[] key, int id, int dataLen, int keyType, byte[] data, byte[] outData) {
        return -1001;
    }

    @Override
    public int TmpSM1(long sessionHandle, byte[] key, int id, int hrnd, byte[] data, byte[] outData) {
        return -1001;
    }

    /**
     * Raw command transmission is rejected with -1001, and outData and the length array are left
     * untouched.
     */
    @Override
    public int Transmit(long sessionHandle, byte[] inData, int dataLen, byte[] outData, int[] hrndDOutLen) {
        return -1001;
    }

    @Override
    public int TransmitEx(long sessionHandle, byte[] inData, int dataLen, byte[] outData, int[] hrndDOutLen) {
        return -1001;
    }

    /**
     * Envelope packing and unpacking both return -1001 without reading their buffers.
     */
    @Override
    public int UnpackEnvelope(long sessionHandle, byte[] keyFileName, int dataLen, byte[] in, int dataOutLen) {
        return -1001;
    }
}
