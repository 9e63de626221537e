/*
 * Binder that opens a TF-card security device through JNIAPI: selfOpenDev first tries opening by
 * the app's package name, falls back to the card's mount path, and then rejects cards whose info
 * file contains a given marker. Successful opens store the native handle in the inherited mHandle
 * field.
 */
package com.ralvalor.multichip.process.tfcard;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.multichip.process.SuperJniApiBinder;
import com.ralvalor.mcinitvhsm.utils.ConvertUtil;

import java.util.Arrays;

/**
 * TFJniApiBinder tf连接器
 */

public class TFJniApiBinder extends SuperJniApiBinder {

    private static final String TAG = "TFJniApiBinder";

    private JNIAPI jniapi = new JNIAPI();
    private Context context;
    private String tfcardPath;

    public TFJniApiBinder(Context context, String path) {
        super(context);
        this.context = context;
        this.tfcardPath = path;
    }

    // TF卡需要特殊拦截
    @Override
    public int OpenDevByName(byte[] name, long[] pointer) throws RemoteException {
        // Both overridden open calls store the handle only on return code 0, leaving mHandle
        // untouched on failure.
        int ret = getApi().OpenDevByName(name, pointer);
        if (ret == 0) {
            mHandle = pointer[0];
        }
        return ret;
    };

    // TF卡需要特殊拦截
    @Override
    public int OpenDevByNameEx(byte[] name, long[] pointer) throws RemoteException {
        int ret = getApi().OpenDevByNameEx(name, pointer);
        if (ret == 0) {
            mHandle = pointer[0];
        }
        return ret;
    };

    @Override
    protected JNIAPI getApi() {
        return jniapi;
    }

    @Override
    protected int selfOpenDev() throws RemoteException {
        long[] lHandle = new long[1];
        mHandle = 0;
        int ret = -1;

        // 确保应用的外部文件目录已创建
        mContext.getExternalFilesDir(null);

        // Opening by package name needs no path; only when it fails is the mount path used, with a
        // slash appended, so "/mnt/sdcard" becomes "/mnt/sdcard/".
        ret = jniapi.OpenDevByNameEx(context.getPackageName().getBytes(), lHandle);
        Log.e(TAG, "OpenDevByNameEx ret " + ret);
        if (ret != 0) {
            String realPath = tfcardPath;
            if (!realPath.endsWith("/")) {
                realPath = realPath + "/";
            }
            ret = jniapi.OpenDevByName(realPath.getBytes(), lHandle);
            Log.e(TAG, "OpenDevByName ret " + ret);
        }

        if (ret == 0) {
            mHandle = lHandle[0];
            // A successful open can still end as -97 here, in which case the device is already
            // closed and mHandle reset to 0.
            ret = judgeIsNanrui(mHandle);
        }

        return ret;
    }

    @Override
    protected int getChipType() {
        return 2;
    }

    @Override
    public JniApiParam getJniApiParam() {
        return super.getJniApiParam();

    }

    @Override
    public Bundle callMethod(Bundle bundle) throws RemoteException {
        return super.callMethod( bundle );
    }

    /**
     * 是否为南睿的tf卡
     * 
     * @param handle chiphand
     * @return 0 表示不是南睿的tf卡， -97 表示南睿的tf卡
     */
    private int judgeIsNanrui(long handle) {
        int res = 0;
        byte[] selectRead = {0x00, 0x08};
        byte[] resData = new byte[128];

        res = jniapi.ReadFile(handle, selectRead, 0, 128, resData);
        if (res != 0) {
            res = 0;
        } else {
            // The first four bytes hold the payload length in little-endian order and the text
            // starts at offset 4; a length of 10 copies bytes 4 to 13, while 200 is clamped to
            // min(128, 204) = 128, copying bytes 4 to 127.
            int length = ConvertUtil.bytesToIntLe(resData);
            if (length <= 0) {
                res = 0;
            } else {
                length = Math.min(128, length + 4);
                byte[] destArr = Arrays.copyOfRange(resData, 4, length);
                String tfCardInfo = new String(destArr);
                if (tfCardInfo.contains("v2=NT")) {
                    jniapi.CloseDev(handle);
                    mHandle = 0;
                    res = -97;
                } else {
                    res = 0;
                }
            }
        }
        return res;
    }
}
