/*
 * Serves a KEK-open request made by another app. A single process-wide instance, created by the
 * first getInstance, gets its IKekOpen provider through Dagger, reusing or creating the
 * application component held by CKMSModule. getKEK can first require that the calling package be
 * signed like this app. It then runs the interactor and blocks the calling thread until the
 * subscriber reports data, an error or completion, or until 180 seconds pass. Whether the
 * signature check runs is read from config.properties and cached.
 */
package com.ralvalor.scservice.getkek;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.util.Log;

import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.di.component.v2.DaggerIApplicationComponent;
import com.ralvalor.scservice.di.component.v2.DaggerIUseCaseComponent;
import com.ralvalor.scservice.di.component.v2.IApplicationComponent;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.di.module.v2.UseCaseModule;
import com.ralvalor.scservice.utils.ErrorInfoUtil;
import com.ralvalor.scservice.utils.OkSubscriber;
import com.ralvalor.scservice_domain.error.IOkMatcher;
import com.ralvalor.scservice_domain.interactor.v2.def.IInteractor;
import com.ralvalor.scservice_domain.interactor.v2.def.kekOpen.IKekOpen;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservie_data.utils.GetValueFromProperties;

import java.io.FileNotFoundException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

public class GetKEKOpenManagerForProvider {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile GetKEKOpenManagerForProvider instance;

    /**
     * Stays 0 until handlePkgVerifySignFlag has read the configuration, then becomes 1.
     */
    private int verifyInitFlag = 0;
    private boolean verifySignFlag = true;

    @Inject
    Provider<IKekOpen> kekProvider;

    private Context context;

    /**
     * Keeps the application context when there is one, since the singleton outlives the caller's
     * context.
     */
    private GetKEKOpenManagerForProvider(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();

        // Builds the application component and stores it in CKMSModule only when none exists yet.
        IApplicationComponent applicationComponent = CKMSModule.getInstance().getComponentV2();
        if (applicationComponent == null) {
            applicationComponent = DaggerIApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this.context))
                    .build();
            CKMSModule.getInstance().setComponentV2(applicationComponent);
        }

        DaggerIUseCaseComponent.builder().iApplicationComponent(applicationComponent)
                .useCaseModule(new UseCaseModule("2"))
                .build().inject(this);
    }

    /**
     * Returns null for a null context. Only the context of the first successful call is used.
     */
    public static GetKEKOpenManagerForProvider getInstance(Context context) {
        if (context == null) {
            return null;
        }

        if (instance == null) {
            synchronized (GetKEKOpenManagerForProvider.class) {
                if (instance == null) {
                    instance = new GetKEKOpenManagerForProvider(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns null when the signature check fails, the run fails or times out, or an exception is
     * thrown. Otherwise it returns the Kek the subscriber received.
     */
    public Kek getKEK(String callPkgName, String keks) {
        if (isVerifySign(context)) {
            // Any result other than SIGNATURE_MATCH refuses the call, for example a different
            // signer or an unknown package.
            int result = context.getPackageManager().
                    checkSignatures(callPkgName, context.getPackageName());
            // 验签失败，表示调用者与被调用者签名不一致，不能提供服务
            if (result != PackageManager.SIGNATURE_MATCH) {
                Log.e("openKEK", "Calling pkg's signatures is not match!");
                return null;
            }
        }
        
        try {
            // Four slots are handed to OkSubscriber, and slot 0 is preset to "0".
            String[] errorInfo = new String[4];
            errorInfo[0] = "0";
            return exe(kekProvider.get().kekOpen(keks),errorInfo);
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 执行接口并等待结果
     * @return 成功时返回数据，失败或超时返回null
     */
    private <T, V extends IInteractor<T>> T exe(V interactor, 
            String[] errorInfo, IOkMatcher...matchers) throws RemoteException{
        
        // Whichever of onNext, onError or onCompleted fires first releases the single count. Later
        // countDown calls have no effect, so onNext followed by onCompleted still releases only
        // once.
        final CountDownLatch latch = new CountDownLatch(1);
        OkSubscriber<T> okSubscriber =  new OkSubscriber<T>(errorInfo, matchers) {
            
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                latch.countDown();
            }

            @Override
            public void onNext(T data) {
                super.onNext(data);
                latch.countDown();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                latch.countDown();
            }
        };
        interactor.execute(okSubscriber);

        boolean isTimeOut;
        try {
            // await returns true when the latch is released and false after 180 seconds, so
            // isTimeOut is true on the normal path. An interrupt becomes a RemoteException, which
            // getKEK catches.
            isTimeOut = latch.await(180, TimeUnit.SECONDS);
            
        } catch (InterruptedException e) {
            throw new RemoteException("timeout##" + e.getMessage());
        }
        
        // On timeout, the array from the subscriber's getErrorInfo gets "5000" in slots 0 and 1
        // and a message in slots 2 and 3.
        if (!isTimeOut) {
            errorInfo = okSubscriber.getErrorInfo();
            errorInfo[0] = "5000";
            errorInfo[1] = "5000";
            errorInfo[2] = "\u63a5\u53e3\u6267\u884c\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5";
            errorInfo[3] = "\u63a5\u53e3\u6267\u884c\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5";
        }

        if (!ErrorInfoUtil.isExeSuccess(okSubscriber.getErrorInfo())) {
            Log.d("openKEK","okSubscriber.getRemoteException() not null");
            return null;
        }
        
        Log.d("openKEK","okSubscriber.getRemoteException() is null");
        return okSubscriber.getDataSource();
    }

    /**
     * 是否校验签名
     *
     * 默认：true，即校验
     */
    private boolean isVerifySign(Context context) {
        if (verifyInitFlag == 0) {
            handlePkgVerifySignFlag(context);
        }
        return verifySignFlag;
    }

    /**
     * 从配置文件读取是否需要校验调用者签名
     */
    private synchronized void handlePkgVerifySignFlag(Context context) {
        // If config.properties is missing, the value stays empty and the check stays on. Only the
        // exact string "false" turns it off; "False" keeps it on.
        String kekverifysign_value = "";
        try {
            kekverifysign_value = GetValueFromProperties.getValue(context, "config.properties", "pkgVerifySignFlag");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (kekverifysign_value.equals("false")) {
            verifySignFlag = false;
        } else {
            verifySignFlag = true;
        }
        verifyInitFlag = 1;
    }
}
