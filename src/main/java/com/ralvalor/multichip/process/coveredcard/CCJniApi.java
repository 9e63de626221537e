/*
 * Adapts the JNIAPI card interface to a covered card reached through TMCAPI, kept as one
 * process-wide instance created by getInstance. Opening the card runs on a private handler thread:
 * check that the SIM is ready, probe the card with an 8-byte random request, and only if that
 * fails close and reopen the SE service; syncOpenCoveredCard blocks its caller up to 3.5 s for
 * that outcome. Every other operation runs on the caller's thread, ignores the dev handle and
 * forwards to TMCAPI. Device info and certificates go through CCCacheManager, which is filled on
 * successful reads and writes and pruned when a file is deleted or written or a cached certificate
 * fails to parse in the background. SM3 is computed in software, a params value starting with two
 * zero bytes either selects a caller-supplied public key or is rejected, and many methods just
 * return RET_NOT_SUPPORT_METHOD.
 */
package com.ralvalor.multichip.process.coveredcard;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Pair;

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
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.jniapi.Arithmetic;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.tmc.TMCAPI;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 覆膜卡api
 */
public class CCJniApi extends JNIAPI {
    private static final String TAG = "CCJniApi";

    /** 方法未支持 */
    public static final int RET_NOT_SUPPORT_METHOD = -1001;

    /**
     * Started in the constructor. Its single looper thread creates mApi and runs every open
     * sequence, so two open requests never overlap on the card.
     */
    private HandlerThread handlerThread = new HandlerThread("cc_jniapi");
    /**
     * Bound to handlerThread's looper; posts here run one after another in posting order.
     */
    private Handler ccJniApiHandler;
    private Context context;

    /**
     * Assigned on handlerThread, not on the constructing thread. The latch countdown makes the
     * assignment visible to the constructor when its wait succeeds. If the wait times out first,
     * it may still be null when the constructor returns, which is the case Transmit checks for.
     */
    private TMCAPI mApi;
    /**
     * volatile so that the double-checked read in getInstance sees a fully published instance. The
     * open path also reaches TMCAPI through this field rather than through this.
     */
    private static volatile CCJniApi ccJniApi;

    /**
     * Blocks the calling thread until TMCAPI has been built on the handler thread, or for at most
     * 3500 ms.
     */
    public CCJniApi(Context context) {
        this.context = context;
        handlerThread.start();

        ccJniApiHandler = new Handler(handlerThread.getLooper());

        // One count: released by the posted runnable right after mApi is assigned.
        final CountDownLatch latch = new CountDownLatch(1);
        ccJniApiHandler.post(new Runnable() {
            @Override
            public void run() {
                mApi = new TMCAPI();
                latch.countDown();
            }
        });
        try {
            // The boolean result of await is dropped, so a timeout and an interrupt both just
            // continue with whatever mApi holds at that moment.
            latch.await(3500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked lazy singleton. The context is used only by the call that creates the
     * instance; later callers' contexts are ignored.
     */
    public static CCJniApi getInstance(Context context) {
        if (ccJniApi == null) {
            synchronized (CCJniApi.class) {
                if (ccJniApi == null)
                    ccJniApi = new CCJniApi(context);
            }
        }
        return ccJniApi;
    }

    /**
     * Package-private accessor. Callers in this class use it instead of reading mApi directly, and
     * only Transmit checks it for null.
     */
    TMCAPI getTMCAPI() {
        return mApi;
    }

    /**
     * Synchronized, so concurrent callers queue here. It returns 0 only if the callback reported
     * true within 3500 ms. On a timeout the flag is still false and -1 comes back, even if the
     * card opens later.
     */
    public synchronized int syncOpenCoveredCard() {
        final CountDownLatch latch = new CountDownLatch(1);
        // Single-element array so that the anonymous callback can write a result the enclosing
        // method reads after the latch.
        final boolean[] isSupportedFlag = {false};
        openCoveredCard(new TMCAPI.TMCAPICallBack() {
            @Override
            public void isSupported(boolean supported) {
                isSupportedFlag[0] = supported;
                latch.countDown();
            }
        });
        try {
            latch.await(3500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Example: the callback fires after 4 s with true; await has already returned at 3.5 s, so
        // the result is -1 and the late write is ignored.
        return isSupportedFlag[0] ? 0 : -1;
    }

    /**
     * Only posts the work and returns at once; the callback fires later on handlerThread, or from
     * inside OpenSEService's own callback.
     */
    private synchronized void openCoveredCard(final TMCAPI.TMCAPICallBack tmcapiCallBack) {
        ccJniApiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "=================== openCard ");
                    // 检查SIM状态
                    int simState = judgeSimIsReady(context);
                    // Only SIM_STATE_READY maps to 0. Any other state reports unsupported at once
                    // and does not touch the card.
                    if (simState != 0) {
                        if (tmcapiCallBack != null)
                            tmcapiCallBack.isSupported(false);
                        return;
                    }

                    // 已读卡，直接返回true
                    if (tryCardIsOk(tmcapiCallBack))
                        return;

                    // 没读卡时，先关闭服务，然后去打开读卡器
                    ccJniApi.getTMCAPI().CloseSEService();
                    // Reaching here means the random probe did not prove the card is readable, so
                    // the service was just closed to start OpenSEService from a known state.
                    Log.w(TAG, "OpenSEService OpenSEService before");
                    priOpen(tmcapiCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true, after reporting supported, only when GenRandom succeeds and the 8 bytes are
     * not all zero. Every other outcome, exceptions included, returns false without calling back,
     * so the caller goes on to reopen.
     */
    private boolean tryCardIsOk(TMCAPI.TMCAPICallBack back) {
        // 1、检查是否已经打开SEService
        try {
            // Left zeroed on purpose: if GenRandom returns 0 but writes nothing, the array still
            // equals fill and the probe counts as failed.
            byte[] randomIn = new byte[8];
            byte[] fill = new byte[8];
            Arrays.fill(fill, (byte) 0);
            // Example: retCode 0 with bytes 3A 00 00 00 00 00 00 00 differs from fill, so the card
            // counts as open; retCode 0 with eight zero bytes does not.
            int retCode = ccJniApi.getTMCAPI().GenRandom(8, randomIn); // 尝试获取随机数，若能获取，说明已读取到卡
            if (retCode == 0) {
                if (!Arrays.equals(fill, randomIn)) { // 获取到的随机数不为全0，说明已读取到卡
                    if (back != null)
                        back.isSupported(true);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The caller's callback is forwarded from inside OpenSEService's callback, so its thread is
     * whichever thread TMCAPI uses for that callback.
     */
    private void priOpen(final TMCAPI.TMCAPICallBack tmcapiCallBack) {
        // 未读到卡，去启动读卡器
        final long startTime = System.currentTimeMillis();
        // The low-channel setting is read fresh on every open, so a config change takes effect on
        // the next open.
        boolean isInsecureNetClosed = MultiJniApiConfig.getInstance(context).isCloseLowChannel();
        Log.w(TAG, "OpenSEService is supported close low channel " + isInsecureNetClosed);
        ccJniApi.getTMCAPI().OpenSEService(context, isInsecureNetClosed, new TMCAPI.TMCAPICallBack() {
            @Override
            public void isSupported(boolean supported) {
                // The result is passed to the caller before the slower device-info query below, so
                // syncOpenCoveredCard can release its latch without waiting for it.
                if (tmcapiCallBack != null)
                    tmcapiCallBack.isSupported(supported);

                Log.w(TAG, "OpenSEService is supported " + supported);

                if (supported) {
                    Log.w(TAG, "OpenSEService is supported " + supported + " otiType: " + ccJniApi.getTMCAPI().GetOtiType());
                    long nowTime = System.currentTimeMillis();
                    Log.e(TAG, "startTime = " + startTime + "  nowTime = " + nowTime);
                    // A status is sent only for slow successful opens. Example: startTime 1000 and
                    // nowTime 5000 give 4000 > 3500, so GetDevInfo runs; an open that finishes in
                    // 2000 ms sends nothing.
                    if (startTime != -1 && (nowTime - startTime > 3500)) {
                        XDJA_DEVINFO dev = new XDJA_DEVINFO();
                        int ret = ccJniApi.getTMCAPI().GetDevInfo(dev);
                        Log.e(TAG, "ret = " + ret);
                        if (ret == 0) {
                            // trim strips padding from the fixed-size cardid buffer before the id
                            // is logged and sent.
                            String cardid = new String(dev.cardid).trim();
                            Log.e(TAG, "cardId = " + cardid);
                            // Sent only when GetDevInfo returned 0; a failing query skips the
                            // status without retry.
                            JarMultiChipStatusManager.getInstance().sendCardStatus(context, cardid, 8, 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns 0 or -1 only. Any state not listed, such as SIM_STATE_NOT_READY, falls through to
     * -1.
     */
    private int judgeSimIsReady(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        Log.e(TAG, "=================== simState = " + simState);
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                return -1;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return -1;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                return -1;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return -1;
            case TelephonyManager.SIM_STATE_READY:
                return 0;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                return -1;
        }
        return -1;
    }

    /**
     * Ignores dev and always reports 0, whatever CloseSEService did.
     */
    @Override
    public int CloseDev(long dev) {
        mApi.CloseSEService();
        return 0;
    }

    /**
     * When mApi is null, nothing is sent, data and dataLen are left untouched, and
     * RET_NOT_SUPPORT_METHOD is returned.
     */
    @Override
    public int Transmit(long dev, byte[] cmd, int cmdLen, byte[] data, int[] dataLen) {
        // cmd and cmdLen go to the card as given; data and dataLen are filled by TMCAPI, and its
        // return code is passed back unchanged.
        int retCode = 0;
        if (getTMCAPI() != null) {
            retCode = getTMCAPI().Transmit(cmd, cmdLen, data, dataLen);
        } else {
            Log.d(TAG, "tmc api is empty");
            retCode = RET_NOT_SUPPORT_METHOD;
        }
        return retCode;
    }

    /**
     * A cached device info wins over the card. On a hit, the caller's cardid and cosver arrays
     * must be at least as long as the cached ones, or System.arraycopy throws.
     */
    @Override
    public int GetDevInfo(long dev, XDJA_DEVINFO devInfo) {
        XDJA_DEVINFO cacheXdjaDevInfo = CCCacheManager.getInstance().getDevInfo();
        if (cacheXdjaDevInfo != null) {
            // Fields are copied into the caller's object instead of replacing it, because the
            // caller reads them from the object it passed in.
            System.arraycopy(cacheXdjaDevInfo.cardid, 0, devInfo.cardid, 0, cacheXdjaDevInfo.cardid.length);
            devInfo.cardtype = cacheXdjaDevInfo.cardtype;
            devInfo.reserve = cacheXdjaDevInfo.reserve;

            System.arraycopy(cacheXdjaDevInfo.cosver, 0, devInfo.cosver, 0, cacheXdjaDevInfo.cosver.length);
            return 0;
        }
        // On a cache miss the card is queried, and only a 0 result is cached, so a failed read is
        // retried on the next call.
        int retCode = getTMCAPI().GetDevInfo(devInfo);
        if (retCode == 0) {
            CCCacheManager.getInstance().setDevInfo(devInfo);
        }
        return retCode;
    }

    /**
     * Always asks the card and never reads the cache, so it can refresh the cached device info.
     */
    public int GetDevInfoPri(long dev, XDJA_DEVINFO devInfo) {
        int retCode = getTMCAPI().GetDevInfo(devInfo);
        if (retCode == 0) {
            CCCacheManager.getInstance().setDevInfo(devInfo);
        } else {
            // A failed read clears the whole cache, certificates included, not just the device
            // info.
            CCCacheManager.getInstance().clear();
        }
        return retCode;
    }

    /**
     * The PIN type and old PIN are forwarded unchecked; only the new PIN's length is checked here.
     */
    @Override
    public int ChangePIN(long dev, int pinType, byte[] oldPin, int oldPinLen, byte[] newPin, int newPinLen) {
        // Accepted range is 6 to 16 inclusive. Example: newPinLen 5 or 17 returns -9 without
        // touching the card; 6 and 16 are forwarded.
        if (newPinLen < 6 || newPinLen > 16) {
            return -9;
        }
        return getTMCAPI().ChangePIN(pinType, oldPin, oldPinLen, newPin, newPinLen);
    }

    /**
     * Plain pass-through to TMCAPI: the return code, including PIN try counts, comes back
     * unchanged.
     */
    @Override
    public int GetPinTryCount(long dev, int pinType) {
        return getTMCAPI().GetPINTryCount(pinType);
    }

    @Override
    public int VerifyPIN(long dev, int pinType, byte[] pin, int pinLen) {
        return getTMCAPI().VerifyPIN(pinType, pin, pinLen);
    }

    @Override
    public int ReloadPIN(long dev, int pinId, byte[] puk, int pukLen, byte[] newPin, int newPinLen) {
        return getTMCAPI().ReloadPIN(pinId, puk, pukLen, newPin, newPinLen);
    }

    @Override
    public int SelectFile(long dev, byte[] fileId) {
        return getTMCAPI().SelectFile(fileId);
    }

    /**
     * The cache entry is removed before the card call, so it is gone even when the delete fails;
     * the next ReadCert simply rereads the card.
     */
    @Override
    public int DeleteFile(long dev, byte[] fileId) {
        // 删除，缓存中的证书都应该删除
        CCCacheManager.getInstance().removeCert(fileId);
        return getTMCAPI().DeleteFile(fileId);
    }

    @Override
    public int CreateFile(long dev, XDJA_FILE file) {
        return getTMCAPI().CreateFile(file);
    }

    @Override
    public int GetFileInfo(long dev, byte[] fileId, XDJA_FILE file) {
        return getTMCAPI().GetFileInfo(fileId, file);
    }

    @Override
    public int ReadFile(long dev, byte[] fileId, int offset, int fileLen, byte[] fileBuf) {
        return getTMCAPI().ReadFile(fileId, offset, fileLen, fileBuf);
    }

    /**
     * Same order as DeleteFile: the cache is pruned first, whatever WriteFile returns, so raw
     * writes over certificate files are never served from stale cache.
     */
    @Override
    public int WriteFile(long dev, byte[] fileId, int offset, int fileLen, byte[] fileBuf) {
        // 写入，缓存中的证书都应该删除
        CCCacheManager.getInstance().removeCert(fileId);
        return getTMCAPI().WriteFile(fileId, offset, fileLen, fileBuf);
    }

    @Override
    public int ReadRsaPubKey(long dev, byte[] fileId, XDJA_RSA_PUBKEY pk) {
        return getTMCAPI().ReadRsaPubKey(fileId, pk);
    }

    @Override
    public int WriteRsaPubKey(long dev, byte[] fileId, XDJA_RSA_PUBKEY pk) {
        return getTMCAPI().WriteRsaPubKey(fileId, pk);
    }

    @Override
    public int WriteRsaPriKey(long dev, byte[] fileId, XDJA_RSA_PRIKEY sk) {
        return getTMCAPI().WriteRsaPriKey(fileId, sk);
    }

    @Override
    public int ReadSm2PubKey(long dev, byte[] fileId, XDJA_SM2_PUBKEY pk) {
        return getTMCAPI().ReadSm2PubKey(fileId, pk);
    }

    @Override
    public int WriteSm2PubKey(long dev, byte[] fileId, XDJA_SM2_PUBKEY pk) {
        return getTMCAPI().WriteSm2PubKey(fileId, pk);
    }

    @Override
    public int WriteSm2PriKey(long dev, byte[] fileId, XDJA_SM2_PRIKEY sk) {
        return getTMCAPI().WriteSm2PriKey(fileId, sk);
    }

    /**
     * On a cache hit this returns 0 without touching the card; otherwise it reads the card and
     * caches a copy on success. Both paths start a background parse check that may evict the entry
     * for later calls.
     */
    @Override
    public int ReadCert(long dev, byte[] fileId, byte[] fileBuf, int[] retLen) {
        Pair<byte[], Integer> pair = CCCacheManager.getInstance().getCert(fileId);
        if (pair != null) { // 有缓存，直接返回
            // fileBuf must hold at least pair.second bytes, or the copy throws.
            System.arraycopy(pair.first, 0, fileBuf, 0, pair.second);
            retLen[0] = pair.second;
            checkCertIsCorrect(fileId, fileBuf, retLen[0]);
            // 0 is returned before the background check finishes, so an entry that turns out not
            // to parse is still handed out this once.
            return 0;
        }

        // 无缓存，去读卡中读取
        int retCode = getTMCAPI().ReadCert(fileId, fileBuf, retLen);
        if (retCode == 0) {
            // Copies exactly retLen[0] bytes into a fresh array, so the cache does not share the
            // caller's buffer. Example: a 1200-byte cert read into a 4096-byte fileBuf caches only
            // 1200 bytes.
            byte[] buf = new byte[retLen[0]];
            System.arraycopy(fileBuf, 0, buf, 0, retLen[0]);
            CCCacheManager.getInstance().setCert(fileId, buf, retLen[0]);
            checkCertIsCorrect(fileId, buf, retLen[0]);
        }
        return retCode;
    }

    /**
     * The cache is updated only after the card write returns 0, with a private copy of the first
     * fileLen bytes. These bytes are not parse-checked until a later ReadCert returns them.
     */
    @Override
    public int WriteCert(long dev, byte[] fileId, byte[] fileBuf, int fileLen) {
        int retCode = getTMCAPI().WriteCert(fileId, fileBuf, fileLen);
        if (retCode == 0) {
            byte[] buf = new byte[fileLen];
            System.arraycopy(fileBuf, 0, buf, 0, fileLen);
            CCCacheManager.getInstance().setCert(fileId, buf, fileLen);
        }
        return retCode;
    }

    @Override
    public int GenRandom(long dev, int len, byte[] random) {
        return getTMCAPI().GenRandom(len, random);
    }

    @Override
    public int SM1(long dev, byte[] ukey, int keyIndex, int flag, byte[] params, byte reserve, byte[] data) {
        return getTMCAPI().SM1(ukey, keyIndex, flag, params, reserve, data);
    }

    @Override
    public int SM1KEY(long dev, byte[] params, byte[] randomSeed, int seedLen, int keyIndex, byte[] data, byte[] ukey) {
        return getTMCAPI().SM1KEY(params, randomSeed, seedLen, keyIndex, data, ukey);
    }

    @Override
    public int SM4KEY(long dev, byte[] params, byte[] randomSeed, int seedLen, int keyIndex, byte[] data, byte[] ukey) {
        return getTMCAPI().SM4KEY(params, randomSeed, seedLen, keyIndex, data, ukey);
    }

    /**
     * File ids are two bytes; 0x0000 for either file is rejected with RET_NOT_SUPPORT_METHOD.
     * pubKey and priKey are not passed to the card call and are left as given.
     */
    @Override
    public int GenRSAKeyPair(long dev, int bits, byte[] fileIdPub, byte[] fileIdPri, XDJA_RSA_PUBKEY pubKey, XDJA_RSA_PRIKEY priKey) {
        // 不写卡
        if (fileIdPub[0] == (byte) 0x00 && fileIdPub[1] == (byte) 0x00) {
            return RET_NOT_SUPPORT_METHOD;
        }
        if (fileIdPri[0] == (byte) 0x00 && fileIdPri[1] == (byte) 0x00) {
            return RET_NOT_SUPPORT_METHOD;
        }

        // Only the key size and the two file ids go to the card.
        return getTMCAPI().GenRSAKeyPair(bits, fileIdPub, fileIdPri);
    }

    /**
     * If the first two params bytes are zero, the caller's pubKey is used; otherwise params names
     * the key on the card. Any exception, such as params shorter than two bytes, returns
     * RET_NOT_SUPPORT_METHOD.
     */
    @Override
    public int RSAPubKeyCalc(long dev, byte[] params, XDJA_RSA_PUBKEY pubKey, byte[] inBuf, int inLen, byte[] opBuf, int[] opLen) {
        int retCode = 0;
        try {
            if (params[0] == (byte) 0x00 && params[1] == (byte) 0x00) {
                retCode = getTMCAPI().RSAPubKeyCalc(pubKey, inBuf, inLen, opBuf, opLen);
            } else {
                // The key size is taken from the input length. Example: inLen 256 gives 256 * 8 =
                // 2048 bits, so the input must be exactly one modulus long.
                retCode = getTMCAPI().RSAPubKeyCalc(params, inLen * 8, inBuf, inLen, opBuf, opLen);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure in either branch maps to this code, not only missing support.
            retCode = RET_NOT_SUPPORT_METHOD;
        }
        return retCode;
    }

    /**
     * Same size rule as RSAPubKeyCalc: inLen 128 gives 1024 bits. No zero-params branch or
     * exception handling here.
     */
    @Override
    public int RSAPriKeyCalc(long dev, byte[] params, byte[] inBuf, int inLen, byte[] opBuf, int[] opLen) {
        return getTMCAPI().RSAPriKeyCalc(params, inLen * 8, inBuf, inLen, opBuf, opLen);
    }

    /**
     * Same values in a different order: TMCAPI takes params before signFlag.
     */
    @Override
    public int RSASign(long dev, int signFlag, byte[] params, int hashAlg, byte[] inBuf, int inLen, byte[] sign, int[] signLen) {
        return getTMCAPI().RSASign(params, signFlag, hashAlg, inBuf, inLen, sign, signLen);
    }

    /**
     * Verifying with a caller-supplied pubKey (zero params) is rejected; only a key named by
     * params is used.
     */
    @Override
    public int RSASignVerify(long dev, int verifyFlag, byte[] params, XDJA_RSA_PUBKEY pubKey, int hashAlg, byte[] inBuf, int inLen, byte[] sign) {
        if (params[0] == (byte) 0x00 && params[1] == (byte) 0x00) {
            return RET_NOT_SUPPORT_METHOD;
        } else {
            // The signature length is taken from sign.length, so sign must be sized exactly to the
            // signature rather than being a larger buffer.
            return getTMCAPI().RSASignVerify(params, verifyFlag, hashAlg, inBuf, inLen, sign, sign.length);
        }
    }

    @Override
    public int SetSM2Id(long dev, byte[] id, int len) {
        return getTMCAPI().SetSM2Id(id, len);
    }

    @Override
    public int GetSM2Id(long dev, byte[] id, int[] len) {
        return getTMCAPI().GetSM2Id(id, len);
    }

    @Override
    public int SetSM2Param(long dev, XDJA_SM2_PARAM param) {
        return getTMCAPI().SetSM2Param(param);
    }

    @Override
    public int GetSM2Param(long dev, XDJA_SM2_PARAM param) {
        return getTMCAPI().GetSM2Param(param);
    }

    /**
     * Same zero-file-id rule as GenRSAKeyPair; pubKey and priKey are not passed on.
     */
    @Override
    public int GenSM2KeyPair(long dev, byte[] fileIdPub, byte[] fileIdPri, XDJA_SM2_PUBKEY pubKey, XDJA_SM2_PRIKEY priKey) {
        // 不写卡
        if (fileIdPub[0] == (byte) 0x00 && fileIdPub[1] == (byte) 0x00) {
            return RET_NOT_SUPPORT_METHOD;
        }
        if (fileIdPri[0] == (byte) 0x00 && fileIdPri[1] == (byte) 0x00) {
            return RET_NOT_SUPPORT_METHOD;
        }

        return getTMCAPI().GenSM2KeyPair(fileIdPub, fileIdPri);
    }

    /**
     * Zero params select the caller's pubKey; otherwise params name the card key.
     */
    @Override
    public int SM2Encrypt(long dev, byte[] params, XDJA_SM2_PUBKEY pubKey, byte[] inBuf, int inLen, byte[] opBuf, int[] opLen) {
        int retCode = 0;
        try {
            if (params[0] == (byte) 0x00 && params[1] == (byte) 0x00) {
                retCode = getTMCAPI().SM2Encrypt(pubKey, inBuf, inLen, opBuf, opLen);
            } else {
                retCode = getTMCAPI().SM2Encrypt(params, inBuf, inLen, opBuf, opLen);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike RSAPubKeyCalc, any exception here maps to -100.
            retCode = -100;
        }
        return retCode;
    }

    /**
     * Same shape as SM2Encrypt, but a key named by params goes to SM2EncryptGM.
     */
    @Override
    public int SM2EncryptGM(long dev, byte[] params, XDJA_SM2_PUBKEY pubKey, byte[] inBuf, int inLen, byte[] opBuf, int[] opLen) {
        int retCode = 0;
        try {
            if (params[0] == (byte) 0x00 && params[1] == (byte) 0x00) {
                // With zero params it makes the same SM2Encrypt(pubKey, ...) call as SM2Encrypt;
                // only the card-key path differs between the two methods.
                retCode = getTMCAPI().SM2Encrypt(pubKey, inBuf, inLen, opBuf, opLen);
            } else {
                retCode = getTMCAPI().SM2EncryptGM(params, inBuf, inLen, opBuf, opLen);
            }
        } catch (Exception e) {
            e.printStackTrace();
            retCode = -100;
        }
        return retCode;
    }

    /**
     * params are forwarded as given, with no zero-prefix branch; decryption always uses a key
     * named by params.
     */
    @Override
    public int SM2Decrypt(long dev, byte[] params, byte[] inBuf, int inLen, byte[] opBuf, int[] opLen) {
        return getTMCAPI().SM2Decrypt(params, inBuf, inLen, opBuf, opLen);
    }

    @Override
    public int SM2DecryptGM(long dev, byte[] params, byte[] inBuf, int inLen, byte[] opBuf, int[] opLen) {
        return getTMCAPI().SM2DecryptGM(params, inBuf, inLen, opBuf, opLen);
    }

    @Override
    public int SM2Sign(long dev, byte[] params, byte[] id, int idLen, byte[] inBuf, int inLen, byte[] sign, int[] signLen) {
        return getTMCAPI().SM2Sign(params, id, idLen, inBuf, inLen, sign, signLen);
    }

    /**
     * Zero params select the caller's pubKey, otherwise the card key named by params; exceptions
     * return -100.
     */
    @Override
    public int SM2SignVerify(long dev, byte[] params, int idLen, XDJA_SM2_PUBKEY pubKey, byte[] inBuf, int inLen, byte[] sign) {
        int retCode = 0;
        try {
            if (params[0] == (byte) 0x00 && params[1] == (byte) 0x00) {
                // A null pubKey is only rejected on this branch, with -18, before any card call.
                if (pubKey == null) {
                    return -18;
                }
                retCode = getTMCAPI().SM2SignVerify(pubKey, idLen, inBuf, inLen, sign, sign.length);
            } else {
                // As in RSASignVerify, sign.length is the signature length passed on, so sign must
                // be sized exactly.
                retCode = getTMCAPI().SM2SignVerify(params, idLen, inBuf, inLen, sign, sign.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            retCode = -100;
        }
        return retCode;
    }

    /**
     * Computed on the CPU with a new XDJACrypto per call, so nothing is shared between calls and
     * the card is not used.
     */
    @Override
    public int SM3(long dev, byte[] in, int inLen, byte[] out) {
        // 使用软算法计算SM3
        XDJACrypto xdjaCrypto = new XDJACrypto("");
        // Init, update and final must run in this order. The first nonzero code is returned at
        // once, and out is only written by SM3Final.
        int retCode = xdjaCrypto.SM3Init();
        if (retCode != 0)
            return retCode;

        retCode = xdjaCrypto.SM3Update(in, inLen);
        if (retCode != 0)
            return retCode;

        retCode = xdjaCrypto.SM3Final(out);
        return retCode;
    }

    //sm4
    public int SM4(byte[] key, int type, int keyIndex, byte[] data, int[] dataLen, byte enOrDe, byte[] params) {
        // Not an override and takes no dev. Everything, including the direction in enOrDe, is
        // forwarded to TMCAPI.
        return getTMCAPI().SM4(key, type, keyIndex, data, dataLen, enOrDe, params);
    }

    /**
     * 检测下缓存中的证书是否正确
     */
    private void checkCertIsCorrect(final byte[] fileId, final byte[] fileBuf, final int fileLen) {
        // Runs on a new thread per call, so ReadCert does not wait for certificate parsing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Arithmetic.getX509Certificate(fileBuf, fileLen) != null) {
                        Log.d("CC_cert", "cache cert not null");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("CC_cert", "cache cert >> null or err <<<");
                // Reached when parsing returns null or throws; the entry is removed so the next
                // ReadCert for this file goes back to the card.
                CCCacheManager.getInstance().removeCert(fileId);
            }
        }).start();
    }

    /**
     * 已支持
     */
    @Override
    public int ActivateCard(long dev, byte[] activateCode, int len) {
        // Always reports success without contacting the card.
        return 0;
    }

    /**
     * 已支持
     */
    @Override
    public int GetActivateState(long dev) {
        // Always returns 0 without reading any state from the card.
        return 0;
    }

    /**
     * From here to the end of the class, each override returns RET_NOT_SUPPORT_METHOD at once;
     * none touches TMCAPI, the cache or its output arrays.
     */
    @Override
    public int DES3KEY(long dev, byte[] key, int keyIndex, byte[] data, int dataLen, int enOrDe, byte[] params, byte[] random) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int InitUsbHiddZone(long dev) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int InterAuth(long dev, byte[] random, int type, int rsaKeyIndex, byte keyAlgType, byte[] rsaKeyData, byte[] outRandom, byte[] sign) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SetUsbRWMode(long dev, int mode) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int GetUsbHiddZoneSize(long dev, int[] size) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ReadUsbHiddZone(long dev, int offset, byte[] buff, int buffLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int WriteUsbHiddZone(long dev, int offset, byte[] buff, int buffLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int CreateKey(long dev, XDJA_KEY_ATTR keyAttr) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int CardReset(long dev) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int GetTFMountPath(long dev, byte[] path, int[] pathLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int CreateDir(long dev, XDJA_DIR xdjaDir) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int GetDirSize(long dev, int[] size) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int GetRemainPower(long dev, int[] remainCount) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int GetUsbMountPath(long dev, int type, byte[] path) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ImportKey(long dev, int keyType, byte[] key, byte keyFlag) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ImportTmpKey(long dev, byte[] key) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int TmpCipher(long dev, byte[] randomKey, int type, int enOrDe, int len, byte[] in, byte[] out) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ExternAuth(long dev, byte keyFlag, byte[] outRandom) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int GetVersion(byte[] versionId, int[] versionIdLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int GetTFZoneSize(long dev, int[] size) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ReadTFZone(long dev, int offset, byte[] buff, int buffLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int WriteTFZone(long dev, int offset, byte[] buff, int buffLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int KeyDisperse(long dev, int inputKeyIndex, byte[] key, int keyLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int WriteUsbNormalSecs(long dev, int secs, short secsSize, byte[] secsBuff) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ReadUsbNormalSecs(long dev, int secs, short secsSize, byte[] secsBuff) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SSF33(long dev, byte[] key, byte[] keyPara, int keyIndex, int len, byte[] in, byte[] out) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int PackEnvelope(long dev, byte[] cfgBuff, XDJA_RSA_PUBKEY message2, int mode, byte[] in, int[] inLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int UnpackEnvelope(long dev, byte[] cfgBuff, int message2, byte[] mssBuff, int mode) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ImportCipherKey(long dev, byte[] secZoneKey, int secZoneKeyLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int RSAPriKeyCalcEx(long dev, byte[] outKey, int keyIndex, int len, byte[] in, byte[] out, int inLen, byte[] key, int[] keyLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * No device count is written; devCount is left as passed.
     */
    @Override
    public int EnumDev(int type, int[] devCount) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int AESKEY(long dev, byte[] outKey, int keyIndex, byte[] in, int inBuffLen, int type, byte[] out, byte[] params) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SM4KEYEx(long dev, byte[] secKey, byte[] keyPara, int keyIndex, int len, byte[] in, byte[] out) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SM2SignEx(long dev, byte[] id, byte[] outKey, byte[] params, int keyIndex, byte[] in, int[] inLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SHA1Ex(long dev, byte[] hashData, int hashDataLen, byte[] retHashData) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int gKeySign(long dev, byte[] params, byte[] in, int inLen, byte[] out, int[] outLen, int type) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int If2gKey(long dev) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SetLogPath(byte[] logPath) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ChgUsbSecuZonePin(long dev, byte[] oldPin, int oldPinLen, byte[] newPin, int newPinLen, int type) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int CloseUsbSecuZone(long dev) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int DESKEY(long dev, byte[] params, byte[] base64Key, int base64KeyLen, int enOrDe, byte[] out, byte[] reserve) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int UnlockPIN(long dev, int type, byte[] oldPin, int oldPinLen, byte[] newPuk, int newPukLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int UnlockUsbSecuZone(long dev, byte[] pin, int pinLen, byte[] resetPin, int resetPinLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SHA1(long dev, byte[] hashData, int hashDataLen, byte[] retHashData) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * No handle is written into dev. Access to the card goes through syncOpenCoveredCard, and
     * every dev argument in this class is ignored anyway.
     */
    @Override
    public int OpenDevByName(byte[] devName, long[] dev) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int OpenUsbSecuZone(long dev, byte[] pin, int pinLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SM2KeyGenInit(long dev, byte[] head, byte[] qxqy, int[] hashZaLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int LockDev(long dev) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int TmpSM1(long dev, byte[] secKey, int type, int keyIndex, byte[] data, byte[] randomSeed) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int UnlockDev(long dev) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SM2KeyGenVerify(long dev, byte[] qxqy, int type) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * Like OpenDevByName, dev[0] is never set here.
     */
    @Override
    public int OpenDev(int type, long[] dev) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SM2KeyGenCompute(long dev, byte[] hashZA, byte[] data, byte[] head, int keyIndex, byte[] qxqy, int[] qxqyLen, byte flag, byte base64) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ExecUsbScsiCmd(long dev, byte[] in, int inlen, byte[] out, int outLen, byte[] retOut, int[] retOutLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int OpenDevByNameEx(byte[] devName, long[] dev) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SM6KEY(long dev, byte[] keyData, byte[] keyPara, int keyLen, int len, byte[] in, byte[] out) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * Only the plain SM3 above is computed in software; this extended form is not.
     */
    @Override
    public int SM3Ex(long dev, byte[] in, int inLen, byte[] hashData) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SM2SignVerifyEx(long dev, byte[] signature, XDJA_SM2_PUBKEY pk, byte[] sign, int signLen, byte[] in) {
        return RET_NOT_SUPPORT_METHOD;
    }
}
