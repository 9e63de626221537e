/*
 * Verifies a PIN on the chip through the JNI API proxy that the multi-chip manager returns.
 */
package com.ralvalor.safekeyservice.vhsm;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;

/**
 * description ：虚拟安全模块操作
 */
public class VhsmOperateUtil {

    /**
     * 验证PIN
     * @param context
     * @param pinRole
     * @param pin
     * @return
     */
    public static int verifyPin(Context context, int pinRole,String pin){
        // make returns a status code paired with a proxy; the argument 32 is passed as is.
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context,
            32);
        if (make == null) {
            // -10001 maps to the generic exception message in ErrorMatcher.
            return -10001;
        }
        if (make.first != 0) {
            // A non-zero status from make becomes the result unchanged.
            return make.first;
        }
        if (make.second == null){
            return -10001;
        }
        // pin.length() counts chars, which equals the byte count from getBytes() only for
        // single-byte characters such as digits.
        return make.second.VerifyPIN(pinRole,pin.getBytes(),pin.length());
    }
}
