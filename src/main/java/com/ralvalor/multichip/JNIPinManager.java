/*
 * Holds a stateless singleton whose one method checks its inputs and then hands the unlock to the
 * caller's JNIAPI and device handle.
 */
package com.ralvalor.multichip;

import com.ralvalor.SafeKey.JNIAPI;

/**
 * 使用 USN 解锁码解锁 PIN：解锁码作为重载 PIN 的授权码交给芯片校验
 */
public class JNIPinManager {

    private static final int RET_PARAM_ERROR = -10000;

    private static final JNIPinManager instance = new JNIPinManager();

    public static JNIPinManager getInstance() {
        return instance;
    }

    private JNIPinManager() {
    }

    /**
     * @return 0 成功，其他为芯片错误码
     */
    public int XdjaUnlockPinUseUsn(JNIAPI api, long handle, int role, byte[] usn, byte[] usnlockCode, byte[] newPin) {
        // A null api, or any null or empty array, returns RET_PARAM_ERROR (-10000) before the chip
        // is touched.
        if (api == null || usn == null || usn.length == 0 || usnlockCode == null || usnlockCode.length == 0
                || newPin == null || newPin.length == 0) {
            return RET_PARAM_ERROR;
        }
        return api.ReloadPIN(handle, role, usnlockCode, usnlockCode.length, newPin, newPin.length);
    }
}
