/*
 * Opens a third-party chip device through the native JNIAPI by trying two installed companion apps
 * in turn. open first calls openHaisi. That method checks its package is installed, binds its
 * service with a short wait, points the native layer at a fixed library name, enumerates card type
 * 2304 and opens device 0. If that returns anything but 0, openWoqi is tried instead: it waits for
 * an SDK init callback to deliver a path string, passes it to the native layer, then does the same
 * enumerate-and-open step. The single static instance holds the last bound service connection, so
 * a later successful bind releases the earlier one. Both paths report -97 when one of their own
 * checks fails.
 */
package com.ralvalor.multichip.process.board;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.garbebex.jwtclient.WdCallback;
import com.garbebex.jwtclient.WdJwtSDK;
import com.ralvalor.SafeKey.JNIAPI;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ForThird {

    private static final String WOQIPKGNAME = "com.melnenia.epurse.skfmanager";//卧奇芯片安装包名
    private static final String HAISIPKGNAME = "com.fri.sonicom.sectoken";//珠海海思芯片安装包名
    private static final String HAISISERVICENMAE = "com.fri.service.ZDTokenService";//珠海海思Service

    /**
     * Created eagerly in the static block. open is static and delegates to this instance, so the
     * connection fields below are shared by every caller in the process.
     */
    private static ForThird forThird;

    /**
     * Together with haisiContext, this records the most recent accepted bind; keepHaisiConnection
     * unbinds it with its own context before replacing both fields.
     */
    private ServiceConnection haisiConnection;
    private Context haisiContext;

    static {
        forThird = new ForThird();
    }

    /**
     * 打开卧奇，珠海海思芯片
     */
    public static int open(Context context, JNIAPI jniApi, long[] handle) {
        // On success handle[0] holds the opened device handle; on failure the same array is handed
        // to openWoqi.
        int iRet = forThird.openHaisi(context, jniApi, handle);
        if (iRet == 0) {
            return iRet;
        }
        return forThird.openWoqi(context, jniApi, handle);

    }

    private int openWoqi(final Context context, JNIAPI jniApi, long[] handle) {
        if (!judgeAppExist(context, WOQIPKGNAME)) {
            return -97;
        }
        // WdJwtSDK reports through a callback, so a one-element array and a latch carry the token
        // from the callback back to this thread.
        WdJwtSDK wdJwtSDK = new WdJwtSDK(context);
        final String[] mPath = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        wdJwtSDK.initSDK(new WdCallback() {
            @Override
            public void initResult(String token) {
                mPath[0] = token;
                latch.countDown();
            }
        });

        try {
            // Waits at most 5 seconds and ignores await's boolean result. On a timeout mPath[0]
            // stays null and the empty check below returns -97; an interrupt is only logged and
            // ends in the same check.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d("wdskfapi", "path: " + mPath[0]);
        if (TextUtils.isEmpty(mPath[0])) {
            return -97;
        }
        // The steps run in this order: library name, its path parameter, enumeration of card type
        // 2304, then OpenDev on device 0. Any nonzero step stops the chain with -97.
        if (jniApi.SetThirdPartySoName("libwdskf.so".getBytes()) != 0) {//so名固定
            return -97;
        }
        if (jniApi.SetThirdPartyParam(mPath[0].getBytes()) != 0) {
            return -97;
        }
        if (jniApi.EnumDev(2304, new int[1]) != 0) {
            return -97;
        }
        if (jniApi.OpenDev(0, handle) != 0) {
            return -97;
        } else {
            return 0;
        }
    }

    /**
     * Returns true when getPackageInfo finds the package; NameNotFoundException is logged and
     * turns into false.
     */
    private boolean judgeAppExist(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private int openHaisi(Context context, JNIAPI jniApi, long[] handle) {
        if (!judgeAppExist(context, HAISIPKGNAME)) {
            return -97;
        }
        if (!bindHaisiService(context)) {
            return -97;
        }
        // Selects the fixed native library for this chip, then closes the handle currently in
        // handle[0] before a new one can be written into it.
        jniApi.SetThirdPartySoName("libZDSkfInseApi.so".getBytes());//so名固定
        jniApi.CloseDev(handle[0]);
        int[] nums = new int[1];
        // Opens only when enumeration returns 0 and reports at least one device. OpenDev's own
        // code is passed back unchanged, so a failure here can be a code other than -97.
        if (jniApi.EnumDev(2304, nums) == 0 && nums[0] > 0) {
            return jniApi.OpenDev(0, handle);
        } else {
            return -97;
        }
    }

    private boolean bindHaisiService(final Context context) {
        // The bind runs on a new thread while this thread waits on the latch. flag[0] becomes true
        // either from an accepted bindService call or from onServiceConnected.
        final boolean[] flag = {false};
        final CountDownLatch latch = new CountDownLatch(1);
        new Thread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
                ComponentName cn = new ComponentName(HAISIPKGNAME, HAISISERVICENMAE);
                intent.setAction("com.fri.service.IZDTokenService");
                intent.setComponent(cn);
                try {
                    final ServiceConnection connection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            flag[0] = true;
                            latch.countDown();
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {

                        }
                    };
                    // A true result means the bind request was accepted, not that the service is
                    // connected yet. The connection is kept so the next accepted bind unbinds this
                    // one.
                    flag[0] = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                    if (flag[0]) {
                        keepHaisiConnection(context, connection);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        try {
            // Waits at most 1500 ms for onServiceConnected. On a timeout the method returns
            // whatever flag[0] holds by then: true if bindService was already accepted, false if
            // the worker thread had not yet reached that call.
            latch.await(1500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag[0];
    }

    /**
     * Called from the worker thread started in bindHaisiService; synchronized so the two
     * connection fields are read and replaced together. A failing unbind of the previous
     * connection is only logged.
     */
    private synchronized void keepHaisiConnection(Context context, ServiceConnection connection) {
        if (haisiConnection != null) {
            try {
                haisiContext.unbindService(haisiConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        haisiConnection = connection;
        haisiContext = context;
    }

}
