/*
 * Client entry point to the remote phone-number service, shared as a lazily created singleton.
 * Each public call first runs getBinder. getBinder checks that the service package is installed,
 * asks its content provider for an IWoyunPhone binder, and caches the binder until a death
 * notification clears it. Results come back as a code, 0 on success, paired with a value where
 * there is one. startPhoneNumVerifyActivity also starts the service's activity and hands it a
 * callback binder that forwards the outcome to the caller's IVerifyPhoneNumResult.
 */
package com.ralvalor.jarwoyun;

import static com.ralvalor.jarwoyun.ErrorCode.ERR_EXCEPTION;
import static com.ralvalor.jarwoyun.ErrorCode.ERR_INVALID_PARAMS;
import static com.ralvalor.jarwoyun.ErrorCode.ERR_NOT_SUPPORT_METHOD;
import static com.ralvalor.jarwoyun.ErrorCode.ERR_PKG_NOT_INSTALL;
import static com.ralvalor.jarwoyun.ErrorCode.ERR_UNKNOWN_URI;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.jarwoyun.bean.PhoneBean;
import com.ralvalor.jarwoyun.util.GsonUtil;

public class XdjaPhoneManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile XdjaPhoneManager instance = null;
    private Uri uri = Uri.parse("content://com.ralvalor.safekeyservice.funprovider");
    private String callPkgName = "com.ralvalor.safekeyservice";

    /**
     * Cached proxy, written only while holding this object's monitor. The synchronized getBinder
     * sets it, and the death recipient sets it back to null so the next call fetches a new binder.
     */
    private IWoyunPhone woyunPhonebinder = null;

    public static XdjaPhoneManager getInstance() {
        if (null == instance) {
            synchronized (XdjaPhoneManager.class) {
                if (null == instance) {
                    instance = new XdjaPhoneManager();
                }
            }
        }
        return instance;
    }

    private XdjaPhoneManager() {
    }

    public Pair<Integer, String> getCachePhoneNum(Context context) {
        if (context == null) {
            return Pair.create(ERR_INVALID_PARAMS, null);
        }
        Integer errCode;
        String phoneNum;
        Pair<Integer, IWoyunPhone> pair = getBinder(context);
        // A nonzero code means no binder was obtained, and second is null.
        if (pair.first != 0) {
            return Pair.create(pair.first, null);
        }
        IWoyunPhone binder = pair.second;
        try {
            String result = binder.getPhoneNum();
            // The service answers with a JSON string mapped to PhoneBean. The number is kept only
            // when its ret is 0; otherwise that ret is returned with a null number.
            PhoneBean phoneBean = GsonUtil.toObject(result, PhoneBean.class);
            if (phoneBean.ret == 0) {
                errCode = phoneBean.ret;
                phoneNum = phoneBean.phoneNum;
            } else {
                errCode = phoneBean.ret;
                phoneNum = null;
            }
            return Pair.create(errCode, phoneNum);
        } catch (RemoteException e) {
            e.printStackTrace();
            return Pair.create(ERR_EXCEPTION, null);
        }
    }

    public void startPhoneNumVerifyActivity(Context context, ExtraParams params, IVerifyPhoneNumResult verifyResult) {
        if (context == null || verifyResult == null) {
            throw new NullPointerException("Param is null!");
        }
        Pair<Integer, IWoyunPhone> pair = getBinder(context);
        // A binder failure is reported through the listener with empty strings rather than by
        // throwing.
        if (pair.first != 0) {
            verifyResult.callback(pair.first, "", "");
            return;
        }
        IWoyunPhone binder = pair.second;
        Bundle requestBundle = new Bundle();
        try {
            // This first call only asks the service which activity to open. The answer must carry
            // ret 0 and a non-empty activityName; any other outcome reports ERR_EXCEPTION.
            requestBundle.putString("method", "startActivity");
            Bundle result = binder.startVerifyPhoneActivity(requestBundle);
            //请求失败
            if (result == null) {
                verifyResult.callback(ERR_EXCEPTION, null, null);
                return;
            }
            if (result.getInt("ret", ERR_EXCEPTION) != 0) {
                verifyResult.callback(ERR_EXCEPTION, null, null);
                return;
            }
            String packageName = result.getString("activityName");
            if (TextUtils.isEmpty(packageName)) {
                verifyResult.callback(ERR_EXCEPTION, null, null);
                return;
            }
            requestBundle.putParcelable("extraParams", params);
            requestBundle.putBinder("VerifyPhoneCallback", getVerifyPhoneCallback(verifyResult));
            // putAll runs last, so any key in the service's answer, including method, overrides
            // the value set here.
            requestBundle.putAll(result);
            Intent intent = new Intent();
            // The returned activity name is used as a class inside callPkgName, the package whose
            // install getUri checked.
            intent.setClassName(callPkgName, packageName);
            intent.putExtra("pkg_name", context.getPackageName());
            intent.putExtras(requestBundle);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // without it, startActivity throws.
            if (!(context instanceof Activity)) {
                //没有活动的设置新任务
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (RemoteException e) {
            e.printStackTrace();
            verifyResult.callback(ERR_EXCEPTION, "", "");
        }
    }

    public int setPhoneNum(Context context, String phoneNum)  {
        if (context == null) {
            return ERR_INVALID_PARAMS;
        }
        Pair<Integer, IWoyunPhone> pair = getBinder(context);
        if (pair.first != 0) {
            return pair.first;
        }
        IWoyunPhone binder = pair.second;
        try {
            return binder.setPhoneNum(phoneNum);
        } catch (RemoteException e) {
            e.printStackTrace();
            return ERR_EXCEPTION;
        }
    }

    /**
     * If the binder is already dead, linkToDeath throws and only a stack trace is printed.
     * getBinder then catches that case through isBinderAlive.
     */
    private void linkToDeath(IBinder binder) {
        try {
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    synchronized (XdjaPhoneManager.this) {
                        woyunPhonebinder = null;
                    }
                }
            }, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private IBinder getVerifyPhoneCallback(final IVerifyPhoneNumResult verifyResult) {
        // The Stub is itself the binder the service calls back through. Each verification request
        // gets its own.
        IBinder callback = new IVerifyPhoneCallback.Stub() {

            @Override
            public void callback(int ret, String key, String phoneNum) throws RemoteException {
                verifyResult.callback(ret, key, phoneNum);
            }
        }.asBinder();
        return callback;
    }

    private synchronized Pair<Integer, IWoyunPhone> getBinder(Context context) {
        if (woyunPhonebinder != null) {
            return Pair.create(0, woyunPhonebinder);
        }
        Pair<Integer, Uri> integerUriPair = getUri(context);
        if (integerUriPair.first != 0) {
            return Pair.create(integerUriPair.first, null);
        }
        Uri uri = integerUriPair.second;

        ContentResolver contentResolver = context.getContentResolver();
        Bundle bundle = null;
        try {
            // An unknown authority makes call throw IllegalArgumentException, which maps to
            // ERR_UNKNOWN_URI. A null Bundle maps to ERR_NOT_SUPPORT_METHOD.
            bundle = contentResolver.call(uri, "GetBinder", "WoyunPhoneBinder", null);
        } catch (IllegalArgumentException e) {
            return Pair.create(ERR_UNKNOWN_URI, null);
        }
        if (null == bundle) {
            return Pair.create(ERR_NOT_SUPPORT_METHOD, null);
        }
        // A missing ret reads as 0, so a Bundle without it falls through to the binder check.
        int errCode = bundle.getInt("ret");
        if (errCode != 0) {
            return Pair.create(errCode, null);
        }
        IBinder binder = bundle.getBinder("Binder");
        if (binder == null) {
            return Pair.create(ERR_EXCEPTION, null);
        } else {
            linkToDeath(binder);
            // This check runs after linking, so a binder that died in between is not cached.
            if (!binder.isBinderAlive()) {
                return Pair.create(ERR_EXCEPTION, null);
            }
            woyunPhonebinder = IWoyunPhone.Stub.asInterface(binder);
            return Pair.create(0, woyunPhonebinder);
        }
    }

    /**
     * Only checks that callPkgName is installed. The returned URI is the fixed uri field and does
     * not depend on the package.
     */
    private Pair<Integer, Uri> getUri(Context context) {
        if (TextUtils.isEmpty(callPkgName)) {
            callPkgName = "com.ralvalor.safekeyservice";
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(callPkgName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null == pi) {
            return Pair.create(ERR_PKG_NOT_INSTALL, null);
        } else {
            return Pair.create(0, uri);
        }
    }
}
