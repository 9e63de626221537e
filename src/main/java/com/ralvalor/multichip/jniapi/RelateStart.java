/*
 * Checks whether a client package can be reached. It first confirms the package is installed, then
 * returns 0 at once if a content provider answers at the given uri. Otherwise it launches the
 * client's relate-start activity with this object attached as a binder and waits up to 1500 ms for
 * the remote callback. confirm builds a fresh instance for each check, so each wait has its own
 * latch. callback, arriving over Binder from the launched activity, counts that latch down and
 * lets confirmPri return 0. The negative constants report which step failed.
 */
package com.ralvalor.multichip.jniapi;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.ralvalor.multichip.IRelateStart;
import com.ralvalor.multichip.param.ParamKeywords;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 用于后台直接调用进行回话确认是否有效
 */
public class RelateStart extends IRelateStart.Stub{

    /**client未安装**/
    public static final int RET_PKG_NOT_INSTALL = -1;
    /**client未配置activity**/
    public static final int RET_ACTIVITY_NOT_FIND = -2;
    /**未知异常****/
    public static final int RET_EXCEPTION = -3;

    static final String RELATE_START_ACTIVITY_NAME = "com.ralvalor.multichip.process.RelateStartActivity";
    /**
     * One-shot latch shared by confirmPri, which waits on it, and callback, which releases it; a
     * new instance per confirm keeps an earlier callback from satisfying a later wait.
     */
    CountDownLatch latch = new CountDownLatch(1);


    private RelateStart() {
    }

    /**
     * @param uri 用于判断是否有服务存在
     */
    public static int confirm(Context context, String pkg, Uri uri){
        return new RelateStart().confirmPri(context, pkg, uri);
    }

    private int confirmPri(Context context, String pkg, Uri uri){
        int ret = 0;
        // 先创建一个PackageManager对象
        PackageManager pm = context.getPackageManager();

        try {
            // 得到应用程序的信息
            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            ret = RET_PKG_NOT_INSTALL;
            e.printStackTrace();
            return ret;
        }

        // 判断服务是否已存在
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
        // A non-null client means the provider is already reachable, so the client is released and
        // 0 is returned without starting any activity.
        if (client!=null) {
            client.release();
            try {
                // getMethod throws NoSuchMethodException when ContentProviderClient has no close
                // method, which skips the close call; release has already run either way.
                client.getClass().getMethod("close");
                client.close();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return ret;
        }

        try {
            pm.getActivityInfo(new ComponentName(pkg, RELATE_START_ACTIVITY_NAME), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ret = RET_ACTIVITY_NOT_FIND;
            return ret;
        }
        Bundle bundle = new Bundle();
        // The binder lets the launched activity call callback on this same object, which is what
        // ends the wait below.
        bundle.putBinder(ParamKeywords.KEY_Binder_Binder, this);
        Intent intent = new Intent();
        intent.setClassName(pkg, RELATE_START_ACTIVITY_NAME);
        intent.putExtra(ParamKeywords.KEY_String_stop, ParamKeywords.KEY_String_stop);
        intent.putExtra(ParamKeywords.KEY_Bundle_bundle, bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);


        try {
            // Returns 0 only if callback arrived within 1.5 s; a timeout or an interrupt falls
            // through to RET_EXCEPTION.
            if (latch.await(1500, TimeUnit.MILLISECONDS)) {
                return ret;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        ret = RET_EXCEPTION;
        return ret;

    }

    @Override
    public void callback(String remoteLibVersion) {
        latch.countDown();
    }
}
