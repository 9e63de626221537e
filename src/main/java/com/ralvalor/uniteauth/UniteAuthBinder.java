/*
 * Serves the binder that the provider hands out. Each call is dispatched by the bundle's "method"
 * string, and the reply bundle's "ret" holds the result code. An auth-code request is tied to its
 * caller through the uid and pid that the provider cached in PkgNameCache. The request then either
 * runs GetAuthCodeWithoutActivity in the calling thread, or is posted to a main-thread handler
 * that opens AuthLoginActivity with the request bundle.
 */
package com.ralvalor.uniteauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.uniteauth.domain.GetAuthCodeWithoutActivity;
import com.ralvalor.uniteauth.jar.IUniteAuth;
import com.ralvalor.uniteauth.presenter.AuthLoginActivity;
import com.ralvalor.uniteauth.utils.SafeCardUtil;
import com.ralvalor.uniteauth.utils.UacActivityManager;
import com.ralvalor.uniteauth.utils.UacColorConfig;

public class UniteAuthBinder extends IUniteAuth.Stub {

    private static final String TAG = "UniteAuthBinderTag";

    private static final int MSG_START_ACTIVITY = 1;

    private Context context;
    private Handler handler;

    private static UniteAuthBinder instance;

    /**
     * Only the first context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized UniteAuthBinder getInstance(Context context) {
        if (instance == null) {
            instance = new UniteAuthBinder(context);
        }
        return instance;
    }

    private UniteAuthBinder(Context context1){
        context = context1;
    }


    @Override
    public Bundle call(Bundle bundle) throws RemoteException {
        // A null bundle gets no reply at all, while an empty or unknown method gets ret -3.
        if (bundle == null) {
            return null;
        }
        //调用方法
        String method = bundle.getString("method");
        if (TextUtils.isEmpty(method)) {
            return getBundleForNoSuchMethod();
        }
        if (method.equals("getAuthCode")) {
            return this.getAuthCode(bundle);
        } else if ("get_aar_packageName".equals(method)) {
            return this.getPackageName(bundle);
        } else{
            return getBundleForNoSuchMethod();
        }
    }

    /**
     * 获取AAR包名
     * @param bundle
     * @return
     */
    private Bundle getPackageName(Bundle bundle) {
        UacColorConfig.getInstance().resetColor();
        UacColorConfig.getInstance().changeTitleBarBgColor(bundle.getString("titleBarColor"));
        UacColorConfig.getInstance().changeButtonBgColor(bundle.getString("buttonColor"));
        Bundle retBundle = new Bundle();
        retBundle.putInt("ret", 0);
        retBundle.putString("pkgName",context.getPackageName());
        return retBundle;
    }

    private Bundle getBundleForNoSuchMethod() {
        Bundle retBundle = new Bundle();
        retBundle.putInt("ret", -3);
        return retBundle;
    }

    /**
     * 获取授权码
     *
     * @param bundle 请求参数
     * @return
     */
    private Bundle getAuthCode(Bundle bundle) {
        // The identity is read here, on the thread handling the transaction, where the calling uid
        // and pid are meaningful; the values then travel in the bundle to whichever path handles
        // the request.
        int uid = getCallingUid();
        int pid = getCallingPid();
        bundle.putInt("uid",uid);
        bundle.putInt("pid",pid);
        Log.d(TAG,"getAuthCode(), uid：" +uid+", pid："+ pid);
        //从缓存中获取真实的应用包名
        String pkgName = PkgNameCache.getInstance().getPkgName(uid, pid);
        // An empty name, either never cached for this uid and pid or cached as empty when the
        // provider could not resolve it, ends the request with -5.
        if(TextUtils.isEmpty(pkgName)){
            //未找到应用包名，通知授权码申请失败
            Bundle retBundle = new Bundle();
            retBundle.putInt("ret", -5);
            return retBundle;
        }

        bundle.putString("pkgName",pkgName);
        int ret = getAuthCode(context,bundle);
        Bundle retBundle = new Bundle();
        retBundle.putInt("ret",ret);
        return retBundle;
    }

    private synchronized Handler getHandler(){
        if(handler == null){
            // The handler is bound to the main looper because finishing and starting activities is
            // UI work, while binder calls arrive on other threads; synchronization makes
            // concurrent requests share one handler.
            handler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg.what == MSG_START_ACTIVITY){
                        // Open screens are finished first and the new task is cleared, so one
                        // login screen remains; NEW_TASK is needed because the stored context may
                        // not be an activity.
                        UacActivityManager.getInstance().finishAllActivity();
                        Intent intent = new Intent(context, AuthLoginActivity.class);
                        intent.putExtra("bundle", (Bundle)msg.obj);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                }
            };
        }
        return handler;
    }

    private int getAuthCode(Context context, Bundle bundle) {
        // With no stored PIN, or a failed last PIN check, the login screen is always shown.
        // Otherwise PIN mode takes the no-activity path, and non-PIN mode shows the screen unless
        // showAuthActivity is "false". For example, module=pin with a stored PIN that last
        // verified fine runs GetAuthCodeWithoutActivity.
        if (TextUtils.isEmpty(SafeCardUtil.getInstance().getPin())
                || SafeCardUtil.getInstance().isLastVerifyPinFailed()) {
            return gotoGetAuthCodeActivity(bundle);
        }
        //免授权
        if (!UniteAuthConfig.getInstance(context).isPinModule()) {
            if (UniteAuthConfig.getInstance(context).isShowAuthActivity()) {
                return gotoGetAuthCodeActivity(bundle);
            } else {
                return getAuthCodeWithoutActivity(bundle);
            }
        } else {
            return getAuthCodeWithoutActivity(bundle);
        }
    }

    private int gotoGetAuthCodeActivity(Bundle bundle) {
        UacColorConfig.getInstance().resetColor();
        UacColorConfig.getInstance().changeTitleBarBgColor(bundle.getString("titleBarColor"));
        UacColorConfig.getInstance().changeButtonBgColor(bundle.getString("buttonColor"));
        Message message = Message.obtain();
        message.what = MSG_START_ACTIVITY;
        message.obj = bundle;
        getHandler().sendMessage(message);
        // The 0 only means the screen was queued; the activity has not started yet when the caller
        // gets this reply.
        return 0;
    }

    private int getAuthCodeWithoutActivity(Bundle bundle) {
        return new GetAuthCodeWithoutActivity().getAuthCode(context, bundle);
    }
}
