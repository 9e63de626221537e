/*
 * Provides SM4 encryption, a CC log switch and a SHA1 write on the multi-chip service. SM4 and
 * WriteSHA1 get a proxy from JarMultiJniApiManager.make(context, 8). The context form of SM4
 * delegates to the proxy form, which checks the buffers, packs a Bundle and copies the outputs
 * back into the caller's arrays. setLogFlag skips the proxy and calls the IGetMultiJniApi binder
 * directly. WriteSHA1 builds a hex command string from the hashes and sends its bytes with
 * Transmit.
 */
package com.ralvalor.multichip.jniapi;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.multichip.IGetMultiJniApi;
import com.ralvalor.multichip.Utils;

public class JarMultiJniApiCCManager {
    private static JarMultiJniApiCCManager instance = null;

    private JarMultiJniApiCCManager() {}

    public static JarMultiJniApiCCManager getInstance() {
        if (instance == null) {
            synchronized (JarMultiJniApiCCManager.class) {
                if (instance == null)
                    instance = new JarMultiJniApiCCManager();
            }
        }
        return instance;
    }

    /**
     * 国密SM4算法
     *
     * @param dataIn  - 输入的数据
     * @param dataLen - 数据的长度
     * @param mode    - 指定算法的工作模式
     * @param dataOut - 输出缓冲区
     * @param kID     - 密钥索引
     * @param iv      - IV值
     * @return 0:成功 其他失败
     */
    public int SM4(Context context, byte[] dataIn, int dataLen, int mode, byte[] dataOut, byte kID, byte[/* 16 */] iv) {
        // Only a 0 code with a non-null proxy continues; otherwise the code from make is logged
        // and returned.
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context, 8);
        if (make.first == 0 && make.second != null) {
            return SM4(make.second, dataIn, dataLen, mode, dataOut, kID, iv);
        } else {
            Log.e("JarCC", "cc make fail ret=" + make.first);
            return make.first;
        }
    }

    public int SM4(JarJniApiProxy jarJniApiProxy, byte[] dataIn, int dataLen, int mode, byte[] dataOut, byte kID, byte[] iv) {
        // dataLen must not exceed dataIn or dataOut. iv may be null, but if given it must be
        // exactly 16 bytes.
        if (null == jarJniApiProxy || null == dataIn || dataIn.length < dataLen) {
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }
        if (null == dataOut || dataOut.length < dataLen) {
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }
        if (null != iv && iv.length != 16) {
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }

        Bundle bundle = new Bundle();
        bundle.putString("method", "SM4");
        bundle.putByteArray("dataIn", dataIn);
        bundle.putInt("dataLen", dataLen);
        bundle.putInt("flag", mode);
        bundle.putByte("kID", kID);
        bundle.putByteArray("IV", iv);

        Bundle resultBundle = jarJniApiProxy.callMethod(bundle);
        if (null == resultBundle) {
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }

        int result = resultBundle.getInt("ret");
        // On success, dataOut receives the service's output starting at index 0, sized by the
        // returned array rather than by dataLen.
        if (result == 0) {
            byte[] tmpDataOut = resultBundle.getByteArray("dataOut");
            System.arraycopy(tmpDataOut, 0, dataOut, 0, tmpDataOut.length);

            // The returned IV overwrites the caller's iv only when both exist, so passing a null
            // iv leaves no IV output.
            byte[] tmpIv = resultBundle.getByteArray("IV");
            if (null != tmpIv && null != iv) {
                System.arraycopy(tmpIv, 0, iv, 0, tmpIv.length);
            }
        }
        // On a non-zero result, dataOut and iv are left as they were.
        return result;
    }

    /**
     * 设置CC日志开关
     *
     * @param context      : Android context
     * @param flag         : true 打开日志
     * @param isPersistent ： 是否是持续 true : 持续; false : 一段时间
     * @return 0 : 成功 ，其他: 错误
     */
    public int setLogFlag(Context context, boolean flag, boolean isPersistent) {

        if (context == null) {
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }

        // Goes through the service binder rather than a proxy, so no make call happens first.
        IGetMultiJniApi getMultiJniApi = JarMultiJniApiManager.getInstance().getGetMultiJniApiBinder(context);

        if (getMultiJniApi == null) {
            return JarMultiJniApiErrorCode.RET_GET_BINDER_FAIL;
        }
        Bundle bundle = new Bundle();
        bundle.putString("method", "CcSetLogFlag");
        bundle.putBoolean("flag", flag);
        bundle.putBoolean("isPersistence", isPersistent);
        try {
            Bundle rst = getMultiJniApi.callMethod(bundle);
            // A null reply is reported as NO_SUCH_METHOD. A RemoteException gives RET_EXCEPTION,
            // and any other exception propagates to the caller.
            if (rst != null) {
                return rst.getInt("ret");
            }
            return JarMultiJniApiErrorCode.NO_SUCH_METHOD;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return JarMultiJniApiErrorCode.RET_EXCEPTION;
    }


    public int WriteSHA1(Context context, String[] hashArrays) {
        // One to three hashes are accepted. Each must be exactly 40 characters, the hex length of
        // a 20-byte SHA-1; anything else returns -1 before any chip access.
        if (hashArrays.length == 0 || hashArrays.length > 3) {
            Log.e("JarCC", "hashArrays is empty length than 3");
            return -1;
        }

        boolean invalid = false;
        String input = "";
        for (int i = 0; i < hashArrays.length; i++) {
            if (TextUtils.isEmpty(hashArrays[i]) || hashArrays[i].length() != 40) {
                invalid = true;
                break;
            }
            input += hashArrays[i];
        }
        if (invalid) {
            Log.e("JarCC", "hashArrays is error ");
            return -1;
        }

        // Receive buffers for Transmit. The response bytes are not read back here, and only
        // Transmit's return code is passed on.
        byte[] bodys = new byte[128];
        int[] bodyLenOut = new int[2];

        String leadingHash = "4216CEC0D2C5F0C29D23C4F832242E639D5846A8";
        String zeroPadding = "000000000000000000000000";
        String body = leadingHash + input + zeroPadding;


        // The length byte counts bytes, not hex characters. leadingHash is 40 and zeroPadding is 24 characters,
        // so three hashes give 40+120+24 = 184 characters and a byte value of 92.
        byte[] lengthByte = {(byte) (body.length() / 2)};
        // With one hash the body is 40+40+24 = 104 characters, so the length byte is 52. That byte
        // is turned into text by Utils.Byte2Str and placed between the fixed prefix and the body.
        String headerStr = "B01C0000" + Utils.Byte2Str(lengthByte, lengthByte.length) + body;

        byte[] bheader = Utils.Str2Byte(headerStr);
        // The proxy is requested only after the input has been checked and the command built, so
        // bad input never reaches make.
        Pair<Integer, JarJniApiProxy> make = JarMultiJniApiManager.getInstance().make(context, 8);
        if (make.first == 0 && make.second != null) {
            return make.second.Transmit(bheader, bheader.length, bodys, bodyLenOut);
        } else {
            Log.e("JarCC", "cc make fail ret=" + make.first);
            return make.first;
        }

    }

}
