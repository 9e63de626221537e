/*
 * Queries and upgrades the COS of an attached SD security chip through the JNIAPI native bridge
 * and CosOTA. Each public chip operation whose arguments pass first opens device index 0 of card
 * type 531 and stores the handle in mHandle. All except getChipCosInfo then confirm that the
 * chip's card id equals the caller's. Versions and the public key are read by sending raw commands
 * with Transmit. The upgrade locks the device, authorizes with the auth code, downloads the image,
 * then unlocks. Results carry an int status where 0 means success, and a paired value should be
 * ignored when it is nonzero.
 */
package com.ralvalor.chipcosota;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_DEVINFOEX;
import com.ralvalor.chipcosota.bean.ChipCosInfo;
import com.ralvalor.cosota.CosOTA;

import java.util.Arrays;

public class SDChipCosUpgradeManager {
    private final String TAG = "COS_OTA_TAG";
    private Context context;
    private JNIAPI jniapi;
    /**
     * Handle used by every chip call. It is -1 until the first open, then OpenDev sets it to the
     * opened handle or to 0 on failure, and each later open overwrites it.
     */
    protected long mHandle = -1L;

    /**
     * volatile is needed by the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private static volatile SDChipCosUpgradeManager instance;
    /**
     * Raw command for the main COS version. It differs from getViceCosVerCmd only in its fourth
     * byte.
     */
    private byte[] getMainCosVerCmd = {0, -78, 1, 1, -128};
    private byte[] getViceCosVerCmd = {0, -78, 1, 0, -128};

    private SDChipCosUpgradeManager(Context context) {
        // Only the application context is kept, so the process-wide singleton does not hold on to
        // a shorter-lived context.
        this.context = context.getApplicationContext();
        jniapi = new JNIAPI();
    }

    /**
     * The context is used only by the call that creates the instance. Later calls ignore their
     * argument and get the same object.
     */
    public static SDChipCosUpgradeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SDChipCosUpgradeManager.class) {
                if (instance == null) {
                    instance = new SDChipCosUpgradeManager(context);
                }
            }
        }
        return instance;
    }

    protected int selfOpenDev() {
        // Returns 0 on success, OpenDev's code when opening fails, or -97 when nothing is
        // enumerated or EnumDev throws.
        return initEnumOpenByCardType(531);
    }

    /**
     * Enumerates devices of the given type and opens index 0 if the count is positive. enumRet is
     * not checked. It becomes the result only if OpenDev throws, so a count of 0 gives -97
     * whatever EnumDev returned.
     */
    private int initEnumOpenByCardType(int cardType) {
        long[] handleOut = new long[1];
        int[] nDevNum = new int[1];
        // 未枚举到设备时返回 -97
        int ret = -97;
        int enumRet;

        try {
            enumRet = jniapi.EnumDev(cardType, nDevNum);
        } catch (Exception e) {
            e.printStackTrace();
            return -97;
        }

        if (nDevNum[0] > 0) {
            try {
                ret = OpenDev(0, handleOut);
            } catch (RemoteException e) {
                e.printStackTrace();
                // Falls back to the enumeration's own result code. mHandle keeps its previous
                // value.
                ret = enumRet;
            }
        }

        return ret;
    }

    private int OpenDev(int index, long[] handleOut) throws RemoteException {
        int ret = jniapi.OpenDev(index, handleOut);
        // A failed open zeroes mHandle, so a stale handle from an earlier open is never reused,
        // and isDevOnline can test mHandle != 0.
        if (ret == 0) {
            mHandle = handleOut[0];
        } else {
            mHandle = 0L;
        }
        return ret;
    }

    protected boolean isDevOnline(int ret) throws RemoteException {
        // Only these native codes trigger a reopen attempt. The method is true only if that reopen
        // returns 0 and yields a nonzero handle. Any other code, including 0, gives false without
        // touching the device.
        if (ret == -1 || ret == -2 || ret == -3 || ret == -4 ||
                ret == -11 || ret == -12 || ret == -18 || ret == -29 || ret == -30 || ret == -100) {
            return selfOpenDev() == 0 && mHandle != 0L;
        }
        return false;
    }

    /**
     * 升级 COS 时的查询是否可以升级
     *
     * @param cardId 要升级的特制 Id 表示
     * @return int-Pair 表示的是之前那个全局的请求 ret,第二个 bool-Pair 表示是否可以升级的查询结果
     */
    public Pair<Integer, Boolean> canCosUpdate(String cardId) {
        // 打开当前连接着的 SD 芯片
        int ret = selfOpenDev();
        if (ret != 0) {
            Log.d(TAG, "open sd chip fail: " + ret);
            return Pair.create(ret, false);
        }

        XDJA_DEVINFO devinfo = new XDJA_DEVINFO();
        // 根据句柄获取设备信息
        ret = jniapi.GetDevInfo(mHandle, devinfo);
        if (ret != 0) {
            Log.d(TAG, "get chip info fail: " + ret);
            return Pair.create(ret, false);
        }

        // 验证当前连接的 SD 芯片是否为要升级的 SD 芯片
        String chipCardId = new String(devinfo.cardid).trim();
        if (!chipCardId.equals(cardId)) {
            Log.d(TAG, "current cardId not sd chip");
            // A different chip is reported as a successful query answering false. checkCardId
            // instead turns a mismatch into -1.
            return Pair.create(0, false);
        }

        // 这里是查询主 COS 的版本号字符串
        // 这里采用的是直接发命令到 cos 的查询方式
        Pair<Integer, String> result = getCosVerByCmdStr(jniapi, mHandle, getMainCosVerCmd);
        ret = result.first;
        if (ret != 0) {
            return Pair.create(result.first, false);
        }
        String mainCosVerStr = result.second;

        // 如果有主 COS 的版本字符串， 则说明这是一个芯片已启用，即可升级
        if (!TextUtils.isEmpty(mainCosVerStr)) {
            return Pair.create(0, true);
        }

        return Pair.create(0, false);
    }

    /**
     * Sends the command, then copies the first outLen bytes of the 256-byte reply buffer into a
     * string. It gives (Transmit code, "") on a native failure and (-1, "") when no bytes come
     * back. The parameters shadow the fields of the same names, and callers pass those fields.
     */
    private Pair<Integer, String> getCosVerByCmdStr(JNIAPI jniapi, long mHandle, byte[] getCosVerCmd) {
        byte[] pbOut = new byte[256];
        int[] outLen = new int[1];
        int ret = jniapi.Transmit(mHandle, getCosVerCmd, getCosVerCmd.length, pbOut, outLen);
        if (ret != 0) {
            Log.d(TAG, "get mainCosVer info fail: " + ret);
            return Pair.create(ret, "");
        }

        int verLen = outLen[0];
        if (verLen <= 0) {
            Log.d(TAG, "mainCosVer len error: " + ret);
            return Pair.create(-1, "");
        }

        Log.d(TAG, "mainCosVer outLen: " + verLen);
        byte[] mainCosVer = new byte[verLen];
        System.arraycopy(pbOut, 0, mainCosVer, 0, verLen);
        // For example, a 6-byte reply "1.0.2 " becomes "1.0.2". A reply of only spaces or NULs
        // becomes "", which callers treat as no version.
        String cosVerStr = new String(mainCosVer).trim();
        Log.d(TAG, "mainCosVer-ex: " + cosVerStr);
        return Pair.create(0, cosVerStr);
    }

    /**
     * 查询芯片当前的版本号信息
     *
     * @param cardId 要升级的特制 Id 表示
     * @return 前面是全局的请求码，如果不是 0 又不做特殊处理，就说明后面的结果不应该使用，
     * 后面的 ChipCosInfo 就是芯片当前版本信息
     */
    public Pair<Integer, ChipCosInfo> getChipCosInfo(String cardId) {
        // cardId is only copied into the result. Unlike the other public methods, this one does
        // not compare it with the chip's card id.
        ChipCosInfo cosInfo = new ChipCosInfo();
        cosInfo.setCardId(cardId);

        // 打开当前连接着的 SD 芯片
        int ret = selfOpenDev();
        if (ret != 0) {
            Log.d(TAG, "open sd chip fail: " + ret);
            return Pair.create(ret, null);
        }

        XDJA_DEVINFOEX devinfoEx = new XDJA_DEVINFOEX();
        // 特制的直接获取设备信息的 ex 方法
        ret = jniapi.GetDevInfoEx(mHandle, devinfoEx);

        String mainCosVerStr;
        String viceCosVerStr;
        // When the extended info query fails, versions are read with raw commands instead. The
        // main version is required, while the vice version may be missing.
        if (ret != 0) {
            Log.d(TAG, "get chip info ex fail: " + ret);
            // ex 方法失败后，采用直接发送命令的方法查询

            // 这里是查询主 COS 的版本号字符串
            // 这里采用的是直接发命令到 cos 的查询方式
            Pair<Integer, String> result = getCosVerByCmdStr(jniapi, mHandle, getMainCosVerCmd);
            // A failed main-version command aborts with its code. A failed vice-version command
            // below only leaves the vice version empty.
            if (result.first != 0) {
                return Pair.create(result.first, null);
            }
            mainCosVerStr = result.second;

            // 这里是查询副 COS 的版本号字符串
            result = getCosVerByCmdStr(jniapi, mHandle, getViceCosVerCmd);
            Log.d(TAG, "get chip vice cos info ret: " + result.first);
            // 副 COS 可能查询不到，查询失败时置为空
            if (result.first == 0) {
                viceCosVerStr = result.second;
            } else {
                viceCosVerStr = "";
            }

            // 没有查询到主 COS 版本则视为异常
            if (TextUtils.isEmpty(mainCosVerStr)) {
                Log.d(TAG, "get chip mainCosVer cmd  fail: " + ret);
                return Pair.create(-1, null);
            }

        } else {
            // 主 COS 版本信息
            mainCosVerStr = new String(devinfoEx.mcosver).trim();
            // 副 COS 版本信息
            viceCosVerStr = new String(devinfoEx.cosver).trim();
        }


        // On the extended-info path an empty vice version is accepted, and either version may be
        // an empty string.
        Log.d(TAG, "mainCosVer: " + mainCosVerStr);
        Log.d(TAG, "viceCosVer: " + viceCosVerStr);

        cosInfo.setMainCosVerStr(mainCosVerStr);
        cosInfo.setViceCosVerStr(viceCosVerStr);
        // Fixed at 531, the same card type selfOpenDev opens.
        cosInfo.setCardType(531);
        return Pair.create(0, cosInfo);
    }

    /**
     * 获取 公钥
     *
     * @param cardId 要升级的特制 Id 表示
     * @return 前面是全局的请求码，如果不是 0 又不做特殊处理，就说明后面的结果不应该使用
     */
    public Pair<Integer, byte[]> getChipSeniorPublicKey(String cardId) {
        // 打开当前连接着的 SD 芯片 + 检查卡号
        int ret = openAndCheckCardId(cardId);
        if (ret != 0) {
            return Pair.create(ret, null);
        }

        byte getSeniorPubKeyCmd[] = {0, -78, 0, 0, -121};

        byte[] pbOut = new byte[256];
        int[] outLen = new int[1];
        ret = jniapi.Transmit(mHandle, getSeniorPubKeyCmd, getSeniorPubKeyCmd.length, pbOut, outLen);
        if (ret != 0) {
            Log.d(TAG, "get senior pubKey fail: " + ret);
            return Pair.create(ret, null);
        }

        int pubKeyLen = outLen[0];
        // Zero reply bytes count as failure (-1), even when Transmit returned 0.
        if (pubKeyLen <= 0) {
            Log.d(TAG, "senior pubKey len error: " + ret);
            return Pair.create(-1, null);
        }

        Log.d(TAG, "senior pubKey outLen: " + pubKeyLen);
        byte[] pubKeyBuff = new byte[pubKeyLen];
        System.arraycopy(pbOut, 0, pubKeyBuff, 0, pubKeyLen);
        Log.d(TAG, "senior pubKey outLen: " + Arrays.toString(pubKeyBuff));
        return Pair.create(0, pubKeyBuff);
    }

    /**
     * 进行 cos 升级
     *
     * @param cardId   要升级的特制 Id 表示
     * @param authCode 授权码
     * @param cosFile  cos 文件
     * @return 操作结果码
     */
    public int cosUpgrade(String cardId, byte[] authCode, byte[] cosFile) {
        // Rejected arguments return -50001 before the device is opened.
        if (TextUtils.isEmpty(cardId) || authCode == null) {
            return CosOTAErrorCode.RET_Param_invalid;
        }

        // 打开当前连接着的 SD 芯片 + 检查卡号
        int ret = openAndCheckCardId(cardId);
        if (ret != 0) {
            return ret;
        }

        // The result is -1 if any of the calls throws.
        ret = -1;
        /** 1,进行 lockDev 解决锁机制 */
        try {
            /** 设置设备锁，结束后需解锁 */
            ret = jniapi.LockDev(mHandle);
            // Returning from inside the try still runs the finally block, so UnlockDev is
            // attempted even after LockDev fails.
            if (ret != 0) {
                Log.d(TAG, "LockDev fail: " + ret);
                return ret;
            }

            /** 2,进行cos升级 */
            CosOTA cosOTA = new CosOTA();
            /** 根据 SD 芯片句柄进行升级授权 */
            ret = cosOTA.UpdateAuth(mHandle, authCode, authCode.length);
            // A failed authorization returns without downloading anything. The finally block still
            // unlocks the device.
            if (ret != 0) {
                Log.d(TAG, "UpdateAuth: " + ret);
                return ret;
            }

            /** 进行下载cos */
            ret = cosOTA.DownloadCos(mHandle, cosFile, cosFile.length);
            // The DownloadCos code becomes the method's result as is, and 0 means the upgrade
            // succeeded.
            Log.d(TAG, "downloadCosFile: " + ret);
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        } finally {
            // Unlock failures are logged and swallowed, so they never replace the result already
            // in ret.
            try {
                /** 业务结束后解锁 */
                jniapi.UnlockDev(mHandle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "cosUpgrade: " + ret);
        return ret;
    }

    /**
     * update auth only and return auth result
     *
     * @param cardId   special cardId
     * @param authCode auth data
     * @return code
     */
    @Deprecated
    private int cosUpgradeAuthCode(String cardId, byte[] authCode) {
        if (TextUtils.isEmpty(cardId) || authCode == null) {
            return CosOTAErrorCode.RET_Param_invalid;
        }

        // 打开当前连接着的 SD 芯片 + 检查卡号
        int ret = openAndCheckCardId(cardId);
        if (ret != 0) {
            return ret;
        }

        // Unlike cosUpgrade, no device lock is taken around the authorization.
        CosOTA cosOTA = new CosOTA();
        /** 根据 SD 芯片句柄进行升级授权 */
        ret = cosOTA.UpdateAuth(mHandle, authCode, authCode.length);
        Log.d(TAG, "UpdateAuth: " + ret);
        return ret;
    }

    /**
     * download cos file only and return download result
     *
     * @param cardId  special cardId
     * @param cosFile cos file
     * @return code
     */
    @Deprecated
    private int downloadCosFile(String cardId, byte[] cosFile) {
        if (TextUtils.isEmpty(cardId) || cosFile == null) {
            return CosOTAErrorCode.RET_Param_invalid;
        }

        // 打开当前连接着的 SD 芯片 + 检查卡号
        int ret = openAndCheckCardId(cardId);
        if (ret != 0) {
            return ret;
        }

        // No lock is taken here either, and no authorization precedes the download in this method.
        CosOTA cosOTA = new CosOTA();
        /** 进行下载cos */
        ret = cosOTA.DownloadCos(mHandle, cosFile, cosFile.length);
        Log.d(TAG, "downloadCosFile: " + ret);
        return ret;
    }

    /**
     * 查询副 COS 是否升级失败
     *
     * @param cardId 要升级的特制 Id 标识
     * @return int 部分表示请求的状态码，第二个 bool 查询结果，返回 true 表明当前存在副 COS 且升级失败
     */
    public Pair<Integer, Boolean> isViceCosOTAFail(String cardId) {
        // Argument and open/card-id failures return false with their status. Only a status of 0
        // means the boolean answers the question.
        if (TextUtils.isEmpty(cardId)) {
            return Pair.create(CosOTAErrorCode.RET_Param_invalid, false);
        }

        // 打开当前连接着的 SD 芯片 + 检查卡号
        int ret = openAndCheckCardId(cardId);
        if (ret != 0) {
            return Pair.create(ret, false);
        }

        // 获取主 COS 的版本信息
        Pair<Integer, String> result = getCosVerByCmdStr(jniapi, mHandle, getMainCosVerCmd);
        ret = result.first;
        if (ret != 0) {
            return Pair.create(result.first, false);
        }
        String mainCosVer = result.second;

        // 主 COS 版本信息为空，则返回 false
        if (TextUtils.isEmpty(mainCosVer)) {
            Log.d(TAG, "get chip main ver empty");
            return Pair.create(0, false);
        }

        /** 查询 PIN 的剩余次数*/
        final int ADMPIN = 0x11;
        // The result is used only as a status signal. Any remaining count or any code other than
        // -28 yields false.
        int tryCount = jniapi.GetPinTryCount(mHandle, ADMPIN);
        Log.d(TAG, "get chip pin count：" + tryCount);

        // 查询结果为 -28 且主 COS 版本存在时，认为副 COS 升级失败
        return Pair.create(0, tryCount == -28 && !TextUtils.isEmpty(mainCosVer));
    }

    /**
     * Returns the first nonzero code from opening or the card-id check. 0 means mHandle is open on
     * the expected chip.
     */
    private int openAndCheckCardId(String cardId) {
        // 打开当前连接着的 SD 芯片
        int ret = selfOpenDev();
        if (ret != 0) {
            Log.d(TAG, "open sd chip fail: " + ret);
            return ret;
        }

        ret = checkCardId(jniapi, cardId);
        if (ret != 0) {
            Log.d(TAG, "check card Id fail: " + ret);
            return ret;
        }
        return 0;
    }

    /**
     * Reads device info through mHandle, so it needs a successful selfOpenDev first. A card-id
     * mismatch gives -1, and a native failure gives GetDevInfo's code.
     */
    private int checkCardId(JNIAPI jniapi, String cardId) {
        XDJA_DEVINFO devinfo = new XDJA_DEVINFO();
        int ret = jniapi.GetDevInfo(mHandle, devinfo);
        if (ret != 0) {
            Log.d(TAG, "get chip info fail: " + ret);
            return ret;
        }

        String chipCardId = new String(devinfo.cardid).trim();
        if (!chipCardId.equals(cardId)) {
            Log.d(TAG, "current cardId not special card!! current cardId: " + chipCardId);
            return -1;
        }

        return 0;
    }
}
