/*
 * Boots the service application only inside the process named by MAIN_PROCESS_NAME, and any other
 * process of the same app skips all setup. attachBaseContext registers the app-call broadcast
 * receiver first. onCreate then runs doMainProcess (chip context, Dagger graph, utility contexts,
 * COS version check), enables Stetho on debuggable builds, starts the card and CKMS WebSocket
 * servers, installs the activity lifecycle dispatcher and registers plugin updates. The Dagger
 * component is built only here, so getiApplication2Component returns null in other processes.
 */
package com.ralvalor.scservice;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.facebook.stetho.Stetho;
import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.safekeyservice.jsservercards.CardsWebSocketServer;
import com.ralvalor.safekeyservice.jsserverckms.CkmsWebSocketServer;
import com.ralvalor.scservice.autoupdate.AboutCosUpdateManager;
import com.ralvalor.scservice.autoupdate.NewUpdateManager;
import com.ralvalor.scservice.di.component.v3.DaggerIApplication2Component;
import com.ralvalor.scservice.di.component.v3.IApplication2Component;
import com.ralvalor.scservice.di.module.v3.Application2Module;
import com.ralvalor.aarwoyun.ApplicationContext;
import com.ralvalor.scservice.receiver.AppCallReceiver;
import com.ralvalor.scservice.service.MainService;
import com.ralvalor.scservie_data.utils.AppUtils;

/**
 * SafeKeyService入口：只在主进程中进行初始化
 */
public class AndroidApplication extends Application {
    protected IApplication2Component iApplication2Component;
    private final static String MAIN_PROCESS_NAME = "com.ralvalor.safekeyservice";

    public IApplication2Component getiApplication2Component() {
        return iApplication2Component;
    }

    /**
     * Set to 1 once the receiver is registered, then overwritten in doMainProcess by the COS
     * version check result, where -1 and -2 are the values that branch.
     */
    private int state;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.v("androidApplication", "attachBaseContext");
        // getSelfProcessName returns an empty string when no running process matches this pid, so
        // the check then fails and no receiver is registered.
        if (getSelfProcessName().equals(MAIN_PROCESS_NAME)) {
            //注册AppCall监听器
            this.state = 1;
            registerAppCallRecv();
        }
    }

    private void registerAppCallRecv() {
        IntentFilter filter = new IntentFilter("com.ralvalor.safekeyservice.soc_APP_CALL");
        AppCallReceiver recv = new AppCallReceiver();
        registerReceiver(recv, filter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //判断进程，如果是主进程才进行完整的初始化
        if (getSelfProcessName().equals(MAIN_PROCESS_NAME)) {
            // Runs before the servers, callbacks and update manager below, so the chip context,
            // the component and the utility contexts already exist when those start.
            doMainProcess();
            //Stetho初始化
            stethoInit();
            Log.v("androidApplication", "onCreate do init");
            // 开启JS-Card服务
            CardsWebSocketServer.getInstance(getApplicationContext()).start();
            //开启JS-CKMS服务
            CkmsWebSocketServer.getInstance(getApplicationContext()).start();
            //添加ActivityLifecycleCallbacks
            registerActivityLifecycleCallbacks(new AppActivityLifecycleCallback());
            //插件更新注册
            NewUpdateManager.getInstance().initUpdate(this);
        }
    }

    private void doMainProcess() {
        Log.w("GetAll","APP doMainProcess start: ");

        // 设置CK上下文
        CKMSChip.getInstance().setContext(getApplicationContext());
        // 依赖注入
        if (iApplication2Component == null) {
            // The null guard keeps a single component per process even if doMainProcess were run
            // again.
            iApplication2Component = DaggerIApplication2Component.builder()
                    .application2Module(new Application2Module(this))
                    .build();
        }

        // 为各个工具类设置context
        setContext();
        // Only -1 skips starting MainService; -2 logs a chip-related refusal but still starts it,
        // and any other value starts it as well.
        state = AboutCosUpdateManager.checkCosVersionForAndroidApplication(getApplicationContext());
        if (state == -1) {
            return;
        }
        if (state == -2) {
            Log.v("NOT_PERMIT_BECAUSE_CHIP", "NOT_PERMIT_BECAUSE_CHIP");
            // 启动自身的Service
            startSelfService();
            return;
        }
        startSelfService();
    }

    private void startSelfService() {
        // Below Android O (API 26) MainService is started directly, and on O and later this method
        // does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainService.class);
            startService(intent);
        }
    }

    private void setContext() {
        // Three separate utility holders each keep their own application context, so all three are
        // set here before the version check and the services use them.
        AppUtils.setContext(getApplicationContext());
        com.ralvalor.scservice_domain.utils.AppUtils.setContext(getApplicationContext());
        ApplicationContext.setContext(getApplicationContext());
    }

    /**
     * 获取当前进程名字
     */
    private String getSelfProcessName() {
        // Scans the running processes for this pid, and if none matches, the empty string
        // initialised below is returned.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    private void stethoInit() {
        // Stetho is initialised only when the APK carries FLAG_DEBUGGABLE.
        if (isApkInDebug(getApplicationContext())) {
            Stetho.initializeWithDefaults(getApplicationContext());
        }
    }

    private static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the debuggable bit of the flags mask, and any exception while reading the info
            // yields false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
