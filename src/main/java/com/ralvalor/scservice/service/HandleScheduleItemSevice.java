/*
 * Runs a per-app schedule item in a started service, using a use case obtained through Dagger
 * injection. Callers use startHandlScheduleService with an app id, uid and pid; onStartCommand
 * asks ScheduleItemConfigUtils whether the item is due, executes the interactor and stores the
 * execution time. A static set of app ids marks runs in progress: an id is added before execution
 * and removed when the subscriber reaches onError, onNext or onCompleted, or when execute throws
 * RemoteException, so further starts for that app are ignored meanwhile. Binding is not supported.
 */
package com.ralvalor.scservice.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.di.component.v2.DaggerIApplicationComponent;
import com.ralvalor.scservice.di.component.v2.DaggerIUseCaseComponent;
import com.ralvalor.scservice.di.component.v2.IApplicationComponent;
import com.ralvalor.scservice.di.component.v2.IUseCaseComponent;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.di.module.v2.UseCaseModule;
import com.ralvalor.scservice.utils.OkSubscriber;
import com.ralvalor.scservice_domain.error.IOkMatcher;
import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import com.ralvalor.scservice_domain.interactor.v2.def.IHandleScheduleItem;
import com.ralvalor.scservie_data.utils.v2.ScheduleItemConfigUtils;

import java.util.HashSet;

import javax.inject.Inject;
import javax.inject.Provider;

public class HandleScheduleItemSevice extends Service {

    @Inject
    Provider<IHandleScheduleItem> handleScheduleItemProvider;

    private IUseCaseComponent useCaseComponent;

    /**
     * Version string passed to UseCaseModule when the use-case component is built.
     */
    private final String version = "2";

    /**
     * Static, so it is shared by every instance of the service in the process and outlives a
     * single service instance.
     */
    private static HashSet<String> theAppDoingScheduleSet = new HashSet<>();

    public static final String FLAG_APPID ="appid";
    public static final String FLAG_UID ="app_uid";
    public static final String FLAG_PID ="app_pid";

    @Inject
    public HandleScheduleItemSevice() {
    }

    public static void startHandlScheduleService(Context context,String appid,int uid, int pid){
        // Ignores the request when the context is null, the app id is empty, or uid or pid is zero
        // or negative.
        if(context == null || TextUtils.isEmpty(appid) || uid <= 0 || pid <= 0){
            return;
        }
        Intent intent = new Intent(context, HandleScheduleItemSevice.class);
        intent.putExtra(FLAG_APPID,appid);
        intent.putExtra(FLAG_UID,uid);
        intent.putExtra(FLAG_PID,pid);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reuses the application component cached in CKMSModule, building and caching one only
        // when none exists yet.
        IApplicationComponent iApplicationComponent = CKMSModule.getInstance().getComponentV2();
        if (iApplicationComponent == null) {
            iApplicationComponent = DaggerIApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(getApplicationContext())).build();
            CKMSModule.getInstance().setComponentV2(iApplicationComponent);
        }
        useCaseComponent = DaggerIUseCaseComponent.builder()
                .iApplicationComponent(iApplicationComponent)
                .useCaseModule(new UseCaseModule(version)).build();
        // Injection must happen here, before onStartCommand reads handleScheduleItemProvider.
        useCaseComponent.inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null){
            String appId = intent.getStringExtra(FLAG_APPID);
            // Missing extras default to -1.
            int uid = intent.getIntExtra(FLAG_UID,-1);
            int pid = intent.getIntExtra(FLAG_PID,-1);
            // An app id already in the set means a run is in progress, so this start does nothing.
            if(!TextUtils.isEmpty(appId) && theAppDoingScheduleSet.contains(appId)){
                return super.onStartCommand(intent, flags, startId);
            }

            if(!TextUtils.isEmpty(appId) && ScheduleItemConfigUtils.isNeedExeSchedule(getApplicationContext(),appId)){
                // Four slots handed to the subscriber; only the first is set here, to "0".
                String[] errorInfo = new String[4];
                errorInfo[0] = "0";
                try {
                    Log.d("Schedule_tag","handleScheduleItem start: " + System.currentTimeMillis());
                    // Added before execute so the id is marked even if a callback arrives during
                    // the call.
                    theAppDoingScheduleSet.add(appId);
                    exe(handleScheduleItemProvider.get().handleScheduleItem("").appId(appId, uid, pid),appId, errorInfo);
                    // Reached only when execute returns without RemoteException; clearing the
                    // in-progress mark is left to the subscriber's callbacks.
                    ScheduleItemConfigUtils.saveExeScheduleTime(getApplicationContext(),appId,System.currentTimeMillis());
                } catch (RemoteException e) {
                    // Execution did not start, so the mark is cleared to let a later start try
                    // again.
                    theAppDoingScheduleSet.remove(appId);
                    e.printStackTrace();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Wraps the interactor in a subscriber tied to this app id; each terminal callback runs the
     * base handler first, then removes the id from the in-progress set. With no matchers passed,
     * the varargs array is empty.
     */
    private <V extends IScsInteractor> void exe(V interactor, String appId, String[] errorInfo,
                                                IOkMatcher... matchers) throws RemoteException {
        interactor.execute(new ScheduleOKSubscriber<String>(appId, errorInfo, matchers) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                theAppDoingScheduleSet.remove(appID);
                Log.d("Schedule_tag","handleScheduleItem onError end: " + System.currentTimeMillis());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                theAppDoingScheduleSet.remove(appID);
                Log.d("Schedule_tag","handleScheduleItem onNext end: " + System.currentTimeMillis());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                theAppDoingScheduleSet.remove(appID);
                Log.d("Schedule_tag","handleScheduleItem onCompleted end: " + System.currentTimeMillis());
            }


        });
    }

    /**
     * Inner subclass of OkSubscriber that carries the app id, so the callbacks in exe know which
     * set entry to remove.
     */
    public class ScheduleOKSubscriber<T> extends OkSubscriber<T> {
        public String appID;

        public ScheduleOKSubscriber(String appId, String[] errorInfo, IOkMatcher... matchers) {
            super(errorInfo, matchers);
            appID = appId;
        }
    }

}
