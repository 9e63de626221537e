/*
 * Process-wide singleton that uploads certificate info synchronously and turns the outcome into an
 * int result code. uploadCertInfo first checks READ_PHONE_STATE; if it is missing, it launches
 * PermissionRequestActivity and blocks on a latch until CallBackHandler, on the main looper,
 * stores the reply in requestPermissionRes. It then runs the injected upload interactor through
 * exe, which blocks up to 55 seconds on a second latch. Any failure is mapped to a code by
 * getResCodeFromErr with UploadErrMatcher.
 */
package com.ralvalor.scservice.UpdateInfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.activity.PermissionRequestActivity;
import com.ralvalor.scservice.di.component.v2.DaggerIApplicationComponent;
import com.ralvalor.scservice.di.component.v2.DaggerIUseCaseComponent;
import com.ralvalor.scservice.di.component.v2.IApplicationComponent;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.di.module.v2.UseCaseModule;
import com.ralvalor.scservice.utils.ErrorInfoUtil;
import com.ralvalor.scservice.utils.OkSubscriber;
import com.ralvalor.scservice_domain.error.IOkMatcher;
import com.ralvalor.scservice_domain.interactor.v2.def.IInteractor;
import com.ralvalor.scservice_domain.interactor.v2.def.uploadInfo.IUploadCertInfo;
import com.ralvalor.scservice_domain.utils.LogUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import pub.devrel.easypermissions.EasyPermissions;

public class UploadInfoManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile UploadInfoManager instance = null;
    /**
     * The application context is kept instead of the caller's, so the singleton does not hold on
     * to an activity.
     */
    private Context context;
    /**
     * Filled by inject(this) in the constructor; uploadCertInfo takes a fresh interactor from it
     * on each call.
     */
    @Inject
    Provider<IUploadCertInfo> uploadCertInfoProvider;
    /**
     * Permission request result: -1 not answered yet, 0 granted, 1 denied.
     */
    private int requestPermissionRes = -1;

    /**
     * Reuses the application component stored in CKMSModule, or builds one and stores it there for
     * later users, then builds the use-case component on top of it and injects this instance.
     */
    private UploadInfoManager(Context context) {
        this.context = context.getApplicationContext();
        IApplicationComponent iApplicationComponent = CKMSModule.getInstance().getComponentV2();
        if (iApplicationComponent == null) {
            iApplicationComponent = DaggerIApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(context.getApplicationContext()))
                    .build();
            CKMSModule.getInstance().setComponentV2(iApplicationComponent);
        }

        DaggerIUseCaseComponent.builder()
                .iApplicationComponent(iApplicationComponent)
                .useCaseModule(new UseCaseModule("2")).build()
                .inject(this);
    }

    /**
     * Returns null for a null context. Once the instance exists, later contexts are ignored.
     */
    public static UploadInfoManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (UploadInfoManager.class) {
                if (instance == null) {
                    instance = new UploadInfoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 on success, -1001 when permission is not granted, and -1003 when execution throws;
     * anything else comes from getResCodeFromErr. The calling thread must not be the main looper's
     * thread, because the permission reply is handled there while this thread waits.
     */
    public int uploadCertInfo() {
        LogUtil.getUtils().d("uploadCertInfo");

        // Ask for the phone state permission first and block until the user answers
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            LogUtil.getUtils().d("uploadCertInfo -- no permission");
            // One count: the handler's single countDown releases the wait below.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            requestPermission(new Messenger(new CallBackHandler(context.getMainLooper(), countDownLatch)));
            waitRequestPermission(countDownLatch);
            LogUtil.getUtils().d("uploadCertInfo -- after waitRequestPermission");
            // Only a reply of 0 counts as granted; -1 stays when the wait ended without a reply,
            // for example on interruption.
            if (requestPermissionRes != 0) {
                LogUtil.getUtils().d("uploadCertInfo -- requestPermissionRes != 0");
                return -1001;
            }
        }
        LogUtil.getUtils().d("uploadCertInfo -- granted permission");

        int reusltCode;
        // Four slots are read by ErrorInfoUtil. Slot 0 is preset to "0" before the call, and
        // isExeSuccess judges the outcome from this array after exe returns.
        String[] errinfo = new String[4];
        errinfo[0] = "0";
        try {
            // The data exe returns is discarded; only the error array decides the result.
            exe(uploadCertInfoProvider.get().uploadCertInfo(""), errinfo);
        } catch (Exception e) {
            e.printStackTrace();
            return -1003;
        }
        reusltCode = ErrorInfoUtil.isExeSuccess(errinfo) ? 0 : getResCodeFromErr(errinfo);
        return reusltCode;
    }

    /**
     * Maps the error info of a failed upload to a result code.
     *
     * @param errorInfo error info filled by the subscriber
     * @return result code
     */
    private int getResCodeFromErr(String[] errorInfo) {
        // An array that fails validation yields -1004 before any matching.
        if (!ErrorInfoUtil.isErrorInfoBeanValid(errorInfo)) {
            return -1004;
        }

        // Known client errors are matched by errorInfo[0], otherwise errorInfo[1] is used as the code
        Integer iResCode = UploadErrMatcher.matchErrCode(errorInfo[0]);
        if (iResCode == null && !TextUtils.isEmpty(errorInfo[1])) {
            try {
                return Integer.valueOf(errorInfo[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtil.getUtils().d("Convert to int error! errorInfo[1]: " + errorInfo[1]);
                return -1003;
            }
        } else if (iResCode == null) {
            LogUtil.getUtils().d("errorInfo[0]: " + errorInfo[0]);
            iResCode = -1013;
        }

        LogUtil.getUtils().d("uploadCertInfo -- rescode: " + errorInfo[1]);
        return iResCode;
    }

    /**
     * Interruption is only printed. The caller then sees requestPermissionRes still -1 and returns
     * -1001.
     */
    private void waitRequestPermission(CountDownLatch countDownLatch) {
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the activity by explicit package and class name and passes the messenger's binder
     * under TAG_BINDER. FLAG_ACTIVITY_NEW_TASK is required because the context is an application
     * context, not an activity.
     */
    private void requestPermission(Messenger messenger) {
        Bundle bundle = new Bundle();
        bundle.putBinder(PermissionRequestActivity.TAG_BINDER, messenger.getBinder());
        Intent intent = new Intent();
        intent.setClassName("com.ralvalor.safekeyservice", "com.ralvalor.scservice.activity.PermissionRequestActivity");
        intent.setPackage("com.ralvalor.safekeyservice");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Runs the interactor and blocks until the subscriber's first callback. A later countDown on
     * the already released latch has no effect. parms are passed on to OkSubscriber. Returns the
     * subscriber's data on success, otherwise null.
     */
    private <T, V extends IInteractor<T>> T exe(V interactor,
                                                String[] errorInfo,
                                                IOkMatcher... parms)
            throws RemoteException {
        final CountDownLatch latch = new CountDownLatch(1);
        OkSubscriber<T> okSubscriber = new OkSubscriber<T>(errorInfo, parms) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                latch.countDown();
            }

            @Override
            public void onNext(T response) {
                super.onNext(response);
                latch.countDown();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                latch.countDown();
            }
        };
        interactor.execute(okSubscriber);
        boolean await;
        try {
            // Interruption becomes a RemoteException prefixed "timeout##", which uploadCertInfo
            // catches and reports as -1003.
            await = latch.await(55, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RemoteException("timeout##" + e.getMessage());
        }
        if (!await) {
            // Timed out: report it through the error info
            String[] errinfo = okSubscriber.getErrorInfo();
            errinfo[0] = "5000";
            errinfo[1] = "5000";
            errinfo[2] = "\u63a5\u53e3\u6267\u884c\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5";
            errinfo[3] = "\u63a5\u53e3\u6267\u884c\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5";
        }
        if (!ErrorInfoUtil.isExeSuccess(okSubscriber.getErrorInfo())) {
            Log.d("uploadInfo", "okSubscriber.getRemoteException() not null");
            return null;
        }
        Log.d("uploadInfo", "okSubscriber.getRemoteException() is null");
        return okSubscriber.getDataSource();
    }

    /**
     * Runs on the main looper. It writes the reply before counting down, so the waiting thread
     * reads the new value once await returns.
     */
    private class CallBackHandler extends Handler {
        private final CountDownLatch countDownLatch;

        CallBackHandler(Looper looper, CountDownLatch countDownLatch) {
            super(looper);
            this.countDownLatch = countDownLatch;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            requestPermissionRes = msg.arg1;
            countDownLatch.countDown();

        }
    }
}
