/*
 * Keeps one shared ChipManager holding the latest context, a loading dialog built on that context,
 * and two injected request providers. getInstance creates the instance once with double-checked
 * locking, then re-runs init on every call. init injects the providers, replaces the dialog and,
 * for an Activity, registers a callback that drops the context and dialog when that activity is
 * destroyed. Pressing back on the dialog dismisses it, and that dismissal triggers release.
 * release unsubscribes both requests, fires and clears the release listener, and clears the
 * context. getUsn is a separate static helper that reads a chip USN.
 */
package com.ralvalor.scservice.bean;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;

import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.multi.unitepin.jar.MultiChipUnitePinManager;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scs_domain.interactor.def.IGetResetPinRequest;
import com.ralvalor.scservice.AndroidApplication;

import javax.inject.Inject;
import javax.inject.Provider;

public class ChipManager {

    /**
     * Shared by all callers; each getInstance call overwrites its context and dialog.
     */
    private static ChipManager mInstance = null;
    private Context mActivity;
    private LoadingDialog loadingDialog;
    private ReleaseInter releaseInter;

    @Inject
    Provider<IGetResetPinRequest> getResetPinRequestUseCaseProvider;
    @Inject
    Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider;

    /**
     * Fired from release and then cleared, so each listener set here runs at most once.
     */
    public interface ReleaseInter{
        void onRelease();
    }

    /**
     * A null context returns null without creating the instance. Otherwise init runs on every
     * call, not only the first, so the most recent caller's context wins.
     */
    public static ChipManager getInstance(Context context) {
        if(context == null){
            return null;
        }
        if (mInstance == null) {
            synchronized (ChipManager.class) {
                if (mInstance == null) {
                    mInstance = new ChipManager();
                }
            }
        }
        mInstance.init(context);
        return mInstance;
    }

    private void init(Context context) {

        mActivity = context;
        ((AndroidApplication) mActivity.getApplicationContext()).getiApplication2Component()
                .inject(this);
        initDialog();
        // Only an Activity context gets the cleanup callback; any other context stays held until
        // release clears it.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.getApplication().registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Every init call with an Activity registers its own callback, so each one
                    // ignores destruction of other activities.
                    if (a != activity) {
                        return;
                    }
                    // Unregistering here stops this callback from outliving its activity and from
                    // piling up across init calls.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    // Skips the clearing if a later getInstance call has already switched to
                    // another context, so the newer context and its dialog survive.
                    if (mActivity == activity) {
                        mActivity = null;
                        loadingDialog = null;
                    }
                }
            });
        }
    }

    private void release() {
        if(mInstance == null){
            return;
        }
        getResetPinRequestUseCaseProvider.get().unSubscribe();
        iGetIdentifyDataRequestProvider.get().unSubscribe();
        if(releaseInter != null){
            releaseInter.onRelease();
            releaseInter = null;
        }
        mInstance.mActivity = null;
    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event dismisses and is consumed; repeats and other keys
                // return false and get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismissDialog();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取安全芯片usn
     */
    public static String getUsn(Context context, String cid){
        String usn = "";
        // A result of 0 means success; any other result leaves usn as an empty string.
        Pair<Integer, String> usnMap = MultiChipUnitePinManager.getInstance().getUsn(context, cid);
        int result = usnMap.first;
        // 0 表示获取成功
        if (result == 0) {
            usn = usnMap.second;
        }
        return usn;
    }

    private void dismissDialog() {

        // 设置 关闭对话框时 的 监听
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                release();
            }
        });
        loadingDialog.dismiss();
    }
}
