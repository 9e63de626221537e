/*
 * Exposes the PIN operations to other apps through ContentProvider.call, handing the request
 * Bundle to the SafePin singleton and returning its reply; the query, insert, update and delete
 * entry points do nothing. Each call passes gates in a fixed order before dispatch: card status,
 * an optional signature check of the caller, then the card-activation flag, each gate answering
 * with its own ret code. onCreate reads the signature-check setting from assets and gives SafePin
 * its context, which SafePin needs before it can broadcast or persist.
 */
package com.ralvalor.safepin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.application.SafeKeyApp;
import com.ralvalor.common.SignatureVerify;
import com.ralvalor.log.LogUtils;
import com.ralvalor.safekeyservice.status.StatusClass;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SafePinProvider extends ContentProvider {

    /**
     * Built in onCreate; call reads its card status on every request.
     */
    private StatusClass statusClass;
    /**
     * Read once in onCreate; when true, call rejects callers that SignatureVerify.verifyPkg does
     * not accept.
     */
    boolean verifyPkgFlag = false;

    /**
     * 获取pin，入参为：<br>
     * role：SafePinInfo.ROLE_A - ROLE_E <br>
     * <p/>
     * 出参为：<br>
     * pin：口令 <br>
     * ret：返回码  <br>
     */
    public static final String METHOD_GET_PIN = "GetPin";

    /**
     * 改变pin，入参为：<br>
     * role：SafePinInfo.ROLE_A - ROLE_E <br>
     * oldPin：旧口令 <br>
     * oldPinLen：旧口令长度 <br>
     * pin：新口令 <br>
     * pinLen：新口令长度 <br>
     * <p/>
     * 出参为：<br>
     * ret：返回码  <br>
     */
    public static final String METHOD_CHANGE_PIN = "ChangePin";

    /**
     * 验证pin，入参为：<br>
     * role：SafePinInfo.ROLE_A - ROLE_E <br>
     * pin：口令 <br>
     * pinLen：口令长度 <br>
     * <p/>
     * 出参为：<br>
     * ret：返回码  <br>
     */
    public static final String METHOD_VERIFY_PIN = "VerifyPin";

    /**
     * 获取SafeKeyService的版本号，入参不需要，出参为：<br>
     * version：字符串版本号 <br>
     */
    public static final String METHOD_GET_VERSION = "GetVersion";

    /**
     * 获取USN，入参不需要，出参为：<br>
     * usn 安全卡的序列号 <br>
     * ret 返回码 <br>
     */
    public static final String METHOD_GET_USN = "GetUsn";

    /**
     * 解锁pin，入参为：<br>
     * role：SafePinInfo.ROLE_A - ROLE_E <br>
     * usn：安全卡序列号 <br>
     * unlockCode：解锁码 <br>
     * <p/>
     * 出参为：<br>
     * ret：返回码  <br>
     */
    public static final String METHOD_UNLOCK_PIN = "UnlockPin";

    /**
     * 开始解锁口令 <br>
     */
    public static final String METHOD_START_UNLOCK_PIN = "StartUnlockPin";

    /**
     * 注册解锁口令动作，入参为：<br>
     * action：解锁口令动作 <br>
     * 出参为：<br>
     * ret：返回码
     */
    public static final String METHOD_REGISTER_UNLOCK_ACTION = "RegisterUnlockAction";

    /**
     * 取消注册解锁口令动作，入参为：<br>
     * action：解锁口令动作 <br>
     * 出参为：<br>
     * ret：返回码
     */
    public static final String METHOD_UNREGISTER_UNLOCK_ACTION = "UnregisterUnlockAction";

    /**
     * 复位安全卡的口令 <br>
     */
    public static final String METHOD_RESET_PIN = "StartResetPin";

    /**
     * 获取Token <br>
     */
    public static final String METHOD_GET_TOKEN = "GetToken";

    /**
     * 验证口令以获取Token <br>
     */
    public static final String METHOD_VERIFY_PIN_FOR_TOKEN = "VerifyPinForToken";

    @Override
    public boolean onCreate() {
        verifyPkgFlag = getVerifyPkgFlag();
        // Must happen before any call reaches SafePin, whose broadcasts and storage use this
        // context.
        SafePin.getInstance().setContext(getContext());
        // The listener ignores status changes; status is instead polled in call.
        statusClass = new StatusClass.Builder(getContext()).setListener(new StatusClass.SafeCardStatusChangeListener() {
            @Override
            public void change(int status) {

            }
        }).build();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    /**
     * The version string stays empty if the package lookup fails.
     */
    private Bundle getVersion() {
        Bundle reply = new Bundle();
        String versionName = "";
        PackageManager pm = getContext().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        reply.putString("version", versionName);
        return reply;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        // Resolved before any gate so the app-call broadcast is sent for every request, even ones
        // later rejected.
        String callingPackage = getCallingPackageSafe(getContext());
        sendCallAppInfoBroadcast(callingPackage);

        // Status -1 short-circuits with -11223301 and a cos_need_update broadcast limited to this
        // app's own package.
        if (statusClass.getSafeCardStatus() == -1) {
            Log.v("cos_update_log", "SafePinProvider callingUid = " + Binder.getCallingUid()
                    + " callingPid = " + Binder.getCallingPid());

            Bundle reply = new Bundle();
            reply.putInt("ret", -11223301);

            Intent intent = new Intent();
            intent.setPackage(getContext().getPackageName());
            intent.setAction("com.ralvalor.safekeyservice.cos_need_update");
            getContext().sendBroadcast(intent);

            return reply;
        } else {
            Log.d(LogUtils.TAG, callingPackage + " call SafePin " + method);
        }

        Bundle reply = null;
        // A nonzero verification result rejects the caller with -3007 before any card work.
        if (verifyPkgFlag) {
            int result = SignatureVerify.verifyPkg(getContext(), callingPackage);
            if (0 != result) {
                reply = new Bundle();
                reply.putInt("ret", -3007);
                return reply;
            }
        }

        // While a card is being activated every method answers -99997.
        if (SafeKeyApp.isActivatingCard) {
            Log.e(LogUtils.TAG, "Activating Card...");
            reply = new Bundle();
            reply.putInt("ret", -99997);
            return reply;
        }

        // Method names are matched exactly; any name not listed here leaves reply null, and null
        // is returned to the caller.
        if (method.equals(METHOD_GET_VERSION)) {
            reply = getVersion();
        } else if (method.equals(METHOD_GET_PIN)) {
            reply = SafePin.getInstance().getPin(extras);
        } else if (method.equals(METHOD_VERIFY_PIN)) {
            reply = SafePin.getInstance().verifyPin(extras);
        } else if (method.equals(METHOD_CHANGE_PIN)) {
            reply = SafePin.getInstance().changePin(extras);
        }  else if (method.equals(METHOD_GET_USN)) {
            reply = SafePin.getInstance().getUsn(extras);
        } else if (method.equals(METHOD_UNLOCK_PIN)) {
            reply = SafePin.getInstance().unlockPin(extras, callingPackage);
        } else if (method.equals(METHOD_REGISTER_UNLOCK_ACTION)) {
            reply = SafePin.getInstance().registerUnlockAction(extras);
        } else if (method.equals(METHOD_UNREGISTER_UNLOCK_ACTION)) {
            reply = SafePin.getInstance().unRegisterUnlockAction(extras);
        } else {
            Log.e(LogUtils.TAG, "unkown method");
        }

        // For GetPin only failures (negative ret) are logged, so successful reads leave no entry
        // with the caller's name.
        if (reply != null && (method.equals(METHOD_GET_PIN) || method.equals(METHOD_GET_TOKEN))) {
            int ret = reply.getInt("ret");
            if (ret < 0) {
                LogUtils.d(callingPackage + " call SafePin " + method + ", ret : " + ret);
            }
        }

        // These methods are logged with their ret whatever the outcome.
        if (reply != null && (method.equals(METHOD_VERIFY_PIN) || method.equals(METHOD_CHANGE_PIN)
                || method.equals(METHOD_GET_USN) || method.equals(METHOD_UNLOCK_PIN)
                || method.equals(METHOD_VERIFY_PIN_FOR_TOKEN))) {
            LogUtils.d(callingPackage + " call SafePin " + method + ", ret : " + reply.getInt("ret"));
        }

        return reply;
    }

    /**
     * The intent is restricted to this app's package and carries the caller's name under
     * CALL_APP_NAME; an empty name sends nothing.
     */
    private void sendCallAppInfoBroadcast(String callingPackage) {
        if (!TextUtils.isEmpty(callingPackage) && getContext() != null) {
            Intent intent = new Intent();
            intent.setPackage(getContext().getPackageName());
            intent.setAction("com.ralvalor.safekeyservice.soc_APP_CALL");
            intent.putExtra("CALL_APP_NAME", callingPackage);
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Caches the flag as "true" or "false" across instances, so config.properties is read at most
     * once per process.
     */
    private static String flagStr = null;

    private boolean getVerifyPkgFlag() {
        boolean bl = false;
        if (TextUtils.isEmpty(flagStr)) {

            Properties mapProperties = null;
            InputStream configFile = null;
            try {
                configFile = getContext().getAssets().open("config.properties");
                mapProperties = new Properties();
                mapProperties.load(configFile);
                configFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Verification defaults to on: a missing file, missing key or any value other than
            // exactly "false" leaves it true, e.g. "False" still gives true.
            bl = true;
            if (mapProperties != null) {
                String str = mapProperties.getProperty("verifyPkgFlag");
                if (!TextUtils.isEmpty(str)) {
                    if (str.equals("false")) {
                        bl = false;
                    }
                }
            }

            flagStr = bl + "";

        } else {
            // Reuses the cached text, with the same rule that only "false" turns verification off.
            bl = !flagStr.equals("false");
        }

        return bl;
    }

    /**
     * Falls back to the name for the calling uid when getCallingPackage throws, and returns ""
     * when neither gives a name.
     */
    private String getCallingPackageSafe(Context context) {
        String pkgName = "";
        try {
            pkgName = getCallingPackage();
        } catch (Exception e) {
            int callingUid = Binder.getCallingUid();
            PackageManager pm = context.getPackageManager();
            pkgName = pm.getNameForUid(callingUid);
            if (TextUtils.isEmpty(pkgName))
                pkgName = "";
        }
        return pkgName;
    }
}
