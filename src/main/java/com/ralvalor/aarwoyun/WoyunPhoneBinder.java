/*
 * Binder service handed to other apps by WoyunProvider. It answers phone-number requests only when
 * the caller's package is signed with this app's signature. Each call finds the caller's package
 * in PkgInfoCache by binder uid and pid, which the provider records when it hands out the binder;
 * with no record the name is empty. Phone numbers are keyed by the SIM's IMSI, and a number saved
 * through setPhoneNum is preferred over the one read from the device.
 */
package com.ralvalor.aarwoyun;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.aarwoyun.activity.VerifyMobileActivity;
import com.ralvalor.aarwoyun.util.PhoneStorage;
import com.ralvalor.aarwoyun.util.PhoneUtil;
import com.ralvalor.jarwoyun.IWoyunPhone;
import com.ralvalor.jarwoyun.bean.PhoneBean;
import com.ralvalor.jarwoyun.util.GsonUtil;

public class WoyunPhoneBinder extends IWoyunPhone.Stub {

    private static volatile WoyunPhoneBinder instance;

    private Context context;

    private WoyunPhoneBinder (Context ctx){

        context = ctx;
    }

    /**
     * Only the context from the first call is kept.
     */
    public static WoyunPhoneBinder getInstance(Context context) {

        if (instance == null) {

            synchronized (WoyunPhoneBinder.class) {

                if (instance == null) {

                    instance = new WoyunPhoneBinder(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Bundle handle(Bundle data) throws RemoteException {

        // Every request ends with ret -10008, since the startActivity branch does nothing.
        if (data != null && data.containsKey("method")) {
            String method = data.getString("method");
            if ("startActivity".equals(method)) {
                // no method is handled here yet
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("ret", -10008);
        return bundle;
    }


    @Override
    public String getPhoneNum() throws RemoteException {

        // Returns the bean as JSON. A caller that fails the signature check gets ret -10004. A
        // failed IMSI read passes its code through as ret. With a valid IMSI and no stored number,
        // the device number is read; a non-zero code from that read becomes ret and leaves
        // phoneNum unset.
        PhoneBean bean = new PhoneBean();
if (isPkgValid()) {
    Pair<Integer, String> pair = PhoneUtil.getIMSI(context);
    if (pair.first == 0) {
        bean.ret = 0;
        String phoneNumInApp = PhoneStorage.getInstance().getPhone(pair.second);
        if (TextUtils.isEmpty(phoneNumInApp)) {
            Pair<Integer, String> phoneNumPair = PhoneUtil.getPhoneNumber(context);
            int ret = phoneNumPair.first;
            if (ret != 0) {
                bean.ret = phoneNumPair.first;
            } else {
                bean.phoneNum = phoneNumPair.second;
            }
        } else {
            bean.phoneNum = phoneNumInApp;
        }
    } else {
        bean.ret = pair.first;
    }

} else {
    bean.ret = -10004;
}
        return GsonUtil.toString(bean);
    }

    @Override
    public int setPhoneNum(String phoneNum) throws RemoteException {


if (isPkgValid()) {

    // The number is stored under the current IMSI, so another SIM will not see it.
    Pair<Integer, String> pair = PhoneUtil.getIMSI(context);
    if (pair.first == 0) {
        PhoneStorage.getInstance().savePhone(pair.second, phoneNum);
        return 0;
    }
    return pair.first;
}

        return -10004;
    }

    @Override
    public Bundle startVerifyPhoneActivity(Bundle data) throws RemoteException {
        Bundle bundle = new Bundle();
     if (isPkgValid()) {

        bundle.putInt("ret", 0);
        // Only the activity's class name is returned; nothing is started here.
        bundle.putString("activityName", VerifyMobileActivity.class.getName());
    } else {
        bundle.putInt("ret", -10004);
    }
        return bundle;
    }

    private boolean isPkgValid(){
        int uid = getCallingUid();
        int pid = getCallingPid();
        String calllPkgName = PkgInfoCache.getInstance().getPkgName(uid, pid);

        // 判断调用包名是否与本应用签名一致
        PackageManager pm = context.getPackageManager();
        int code = pm.checkSignatures(calllPkgName, context.getPackageName());
        // Only an exact signature match counts as valid.
        return code == PackageManager.SIGNATURE_MATCH;
    }
}
