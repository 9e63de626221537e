/*
 * Sets a new PIN on a chip reached through the NFC interface named by nfcName, returning 0 on
 * success or one of the negative RET_ codes. It opens a proxy, reads the device info, and runs
 * enUnlockKey through SM4 when the card type is 0x600 or SM1 otherwise. The first 8 bytes of that
 * result become the key passed to ReloadPIN with the new PIN.
 */
package com.ralvalor.chipunlock.unlockalg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiCCManager;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;

/**
 * 解锁PIN操作
 */
public class UnlockPinAlg {
    /**
     * 未找到读卡接口
     */
    public static final int RET_NOT_FIND_CARD = -1;
    /**
     * Returned when GetDevInfo on the proxy reports a nonzero result.
     */
    public static final int RET_CALL_CARD_FAIL = -2;
    /**
     * Returned when the SM4 or SM1 step on enUnlockKey reports a nonzero result.
     */
    public static final int RET_DEC_UNLOCKKEY_FAIL = -3;
    /**
     * Returned when ReloadPIN reports a nonzero result; that code is logged but not returned.
     */
    public static final int RET_UNLOCK_PIN_FAIL = -4;

    /**
     *
     * @param context
     * @param nfcName NFC名称
     * @param index PIN索引
     * @param enUnlockKey PIN解锁密钥
     * @param newpin 新PIN
     * @return  0:解锁PIN操作成功，其他失败
     */
    public static int unlockPin(final Context context, final String nfcName, final int index, final byte[] enUnlockKey, final String newpin){
        // Bad arguments throw NullPointerException rather than returning a code; index is not
        // checked.
        if (context == null || TextUtils.isEmpty(nfcName) || enUnlockKey == null || TextUtils.isEmpty(newpin)){
            throw new NullPointerException("Param is null!");
        }
        Pair<Integer, JarJniApiProxy> pairResult = JarMultiJniApiManager.getInstance().make(context, nfcName);
        // A null pair or a nonzero first value both map to RET_NOT_FIND_CARD.
        if (pairResult != null && pairResult.first == 0) {
            int iRet;
            final JarJniApiProxy proxy = pairResult.second;
            final XDJA_DEVINFO xdja_info = new XDJA_DEVINFO();
            if (proxy.GetDevInfo(xdja_info) != 0) {
                return RET_CALL_CARD_FAIL;
            }
            // The output buffer has the same length as enUnlockKey, and only its first 8 bytes are
            // used. An enUnlockKey shorter than 8 bytes makes the arraycopy below throw
            // ArrayIndexOutOfBoundsException.
            byte[] bomKey = new byte[8];
            byte[] unlockKey = new byte[enUnlockKey.length];
            // Card type 0x600 goes through the CC manager's SM4; every other type uses the proxy's
            // SM1 with the same arguments.
            if(xdja_info.cardtype == 0x600){
                iRet = JarMultiJniApiCCManager.getInstance().SM4(proxy,enUnlockKey,enUnlockKey.length,0, unlockKey,(byte)0x09,null);
            }else {
                iRet = proxy.SM1(enUnlockKey, enUnlockKey.length, 0, unlockKey, (byte) 0x09, null);
            }
            if (iRet != 0){
                return RET_DEC_UNLOCKKEY_FAIL;
            }
            System.arraycopy(unlockKey, 0, bomKey, 0, bomKey.length);
            iRet = proxy.ReloadPIN(index, bomKey, bomKey.length, newpin.getBytes(), newpin.length());
            if (iRet != 0){
                Log.d("unlock","re pin ret: "+iRet);
                return RET_UNLOCK_PIN_FAIL;
            }
            return 0;
        }else{
            return RET_NOT_FIND_CARD;
        }
    }
}
