/*
 * Reads SIM identity and the line number from the telephony services. Each result comes back as a
 * Pair of status code and value, so callers can tell a missing permission apart from an absent
 * value. getIMSI chooses its source by API level.
 */
package com.ralvalor.aarwoyun.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {

    /**
     * 获取imsi（API 22以上获取iccid）
     * 返回0表示成功（信息作为第二项返回）；
     * 返回-10005表示读取手机信息权限未开启；
     * 返回-10006表示未能读取到（或没有）imsi；
     */
    public static Pair<Integer, String> getIMSI(Context context) {
        TelephonyManager phoneMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE neither source is read, so this returns early with a null
        // value.
        if(ActivityCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED){
            return Pair.create(-10005, null);
        }else {

            String strIMSI;
            // Above API 22 the ICCID of the first active subscription is returned in place of the
            // subscriber id; at 22 and below getSubscriberId is used.
            if (Build.VERSION.SDK_INT > 22) {
                strIMSI = getICCIDAfterApi22(context);
            } else {
                strIMSI = phoneMgr.getSubscriberId();
            }
            // Both the empty string from the ICCID path and a null from getSubscriberId end up as
            // -10006.
            if (TextUtils.isEmpty(strIMSI)){
                return Pair.create(-10006, null);
            }
            return Pair.create(0, strIMSI);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private static String getICCIDAfterApi22(Context ctx) {
        String iccid = "";
        List<SubscriptionInfo> sil = new ArrayList<>();
        try {
            SubscriptionManager mSubscriptionManager = SubscriptionManager.from(ctx);
            sil = mSubscriptionManager.getActiveSubscriptionInfoList();
            // With no active subscription, or a null list, the empty string is returned and the
            // caller turns it into -10006. Exceptions are swallowed into the same empty result.
            if (null != sil && sil.size() > 0) {
                iccid = sil.get(0).getIccId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iccid;
    }

    /**
     * 获取手机号
     * 返回0表示成功（手机号作为第二项返回）；
     * 返回-10005表示读取手机或短信权限未开启；
     * 返回-10010表示读取手机号失败；
     * @param context 上下文
     * @return 手机号
     */
    public static Pair<Integer, String> getPhoneNumber(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // 获取本机号码
        if(checkPermission(context, Manifest.permission.READ_PHONE_STATE) || checkPermission(context, Manifest.permission.READ_SMS)) {
            try {
                return Pair.create(0, tm.getLine1Number());
            } catch (Exception e) {
                e.printStackTrace();
                // A failed read yields -10010 with an empty string, unlike the null value of the
                // permission case.
                return Pair.create(-10010, "");
            }
        }

        return Pair.create(-10005, null);
    }

    //检查权限
    private static boolean checkPermission(Context context, String permission)
    {
        return ActivityCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }
}
