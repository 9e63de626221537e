/*
 * Thin wrappers over smart-chip proxies. Every method first asks JarMultiJniApiManager.make for a
 * proxy keyed by the JniApiParam's cardId. When make returns a nonzero code, the method reports it
 * without touching the proxy: as the int result, as the pair's first element, or as an empty
 * string for getCosInfo. Only cardId is read from the parameter, so chipType has no effect here,
 * and the parameter must be non-null. Each call goes through make again, and the class keeps no
 * state of its own.
 */
package com.ralvalor.ckms.common.chip;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.param.JniApiParam;

import java.util.Arrays;

/**
 * Description: 使用智能芯片 API 的封装类
 */
class UseMultiJniApi {


    /**
     * @return 错误码，也就是说成功时返回0.
     */
    static int ChangePin(Context context, JniApiParam chipDetail, String oldPin, String newPin, int role) {
        Pair<Integer, JarJniApiProxy> correct = JarMultiJniApiManager.getInstance().make(context, chipDetail.cardId);
        if (correct.first != 0) { return correct.first; }
        // As in ChipOperate, PIN lengths are String character counts; the proxy's int result is
        // passed through unchanged.
        return correct.second.ChangePIN(role, oldPin.getBytes(), oldPin.length(), newPin.getBytes(), newPin.length());
    }

    /**
     * @return 错误码，也就是说成功时返回0.
     */
    static int VerifyPin(Context context, JniApiParam chipDetail, String Pin, int role) {
        Pair<Integer, JarJniApiProxy> correct = JarMultiJniApiManager.getInstance().make(context, chipDetail.cardId);
        if (correct.first != 0) { return correct.first; }
        return correct.second.VerifyPIN(role, Pin.getBytes(), Pin.length());
    }

    /**
     * @return 剩余校验次数，或者错误码
     */
    static int GetPinTryCount(Context context, JniApiParam chipDetail, int role) {
        Pair<Integer, JarJniApiProxy> correct = JarMultiJniApiManager.getInstance().make(context, chipDetail.cardId);
        if (correct.first != 0) { return correct.first; }
        // A make error code is returned in the same int that otherwise carries the remaining
        // count.
        return correct.second.GetPinTryCount(role);
    }

    /**
     * 获取智能芯片的证书
     *
     * @return first：错误码 second：证书
     */
    static Pair<Integer, byte[]> GetCert(Context context, JniApiParam chipDetail) {
        // 读取文件 0x0056 中的证书内容
        Pair<Integer, JarJniApiProxy> correct = JarMultiJniApiManager.getInstance().make(context, chipDetail.cardId);
        if (correct.first != 0) { return Pair.create(correct.first, null); }
        JarJniApiProxy proxy = correct.second;

        // ReadCert fills rv, a 2048-byte buffer, and writes the number of valid bytes into
        // length1[0]; the copy keeps only that prefix, so a 900-byte certificate yields a 900-byte
        // array.
        int[] length1 = new int[1];
        byte[] rv = new byte[1024 * 2];
        byte[] stream = new byte[]{0x00, 0x56};
        int ret = proxy.ReadCert(stream, rv, length1);
        // A nonzero read code is returned with a null certificate.
        if (ret != 0) { return Pair.create(ret, null); }
        byte[] content = Arrays.copyOfRange(rv, 0, length1[0]);
        return Pair.create(0, content);
    }

    /**
     * 获取智能芯片的 cos
     */
    static String getCosInfo(Context context, JniApiParam chipDetail) {
        Pair<Integer, JarJniApiProxy> correct = JarMultiJniApiManager.getInstance().make(context, chipDetail.cardId);
        if (correct.first != 0) { return ""; }
        JarJniApiProxy proxy = correct.second;
        String version = "";
        XDJA_DEVINFO info = new XDJA_DEVINFO();
        // An empty string covers both a make failure and a GetDevInfo failure; cosver is decoded
        // as the whole array.
        if (proxy.GetDevInfo(info) == 0) {
            version = new String(info.cosver);
        }
        return version;
    }

    /**
     * 解锁密码
     *
     * @return 0：成功 -1：无返回结果 其他：错误码
     */
    static int UnlockPin(Context context, JniApiParam chipDetail, int role, byte[] usn, byte[] usnlockCode) {
        Pair<Integer, JarJniApiProxy> correct = JarMultiJniApiManager.getInstance().make(context, chipDetail.cardId);
        if (correct.first != 0) { return correct.first; }
        JarJniApiProxy proxy = correct.second;
        // The request carries a fixed new PIN of six ASCII '1' bytes along with the role, usn and
        // unlock code.
        byte[] newPin = new byte[6];
        Arrays.fill(newPin, (byte) '1');
        Bundle arg = new Bundle();
        arg.putString("method", "UnlockPinUseUsn");
        arg.putInt("role", role);
        arg.putByteArray("usn", usn);
        arg.putByteArray("usnlockCode", usnlockCode);
        arg.putByteArray("newPin", newPin);
        // callMethod takes a generic Bundle keyed by "method". A null reply maps to -1, and a
        // reply lacking "ret" reads as 0 because Bundle.getInt defaults to 0.
        Bundle result = proxy.callMethod(arg);
        return result == null ? -1 : result.getInt("ret");
    }
}
