/*
 * Decides whether a calling package may use a method by running four checks in order, stopping at
 * the first that returns OK. Only methods listed in METHOD_LIST are gated at all. For those, the
 * gate is off unless the "verifyPkgFlag" value from config.properties is set to something other
 * than "false"; when it is on, system apps and packages signed like this app still pass. Every
 * other case, and any exception, yields CAN_NOT_USE.
 */
package com.ralvalor.multichip;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralvalor.multichip.utils.GetValueFromProperties;

import java.util.ArrayList;

public class AccessControlJni {

    public static final int OK = 0;
    public static final int CAN_NOT_USE = -101;
    public static final String STR_TRUE = "true";
    public static final String STR_FALSE = "false";
    private Context context;
    /**
     * Static and filled once in the static block; any method name not listed here passes at the
     * first check.
     */
    private static ArrayList<String> METHOD_LIST = new ArrayList<>();

    static {
        // 非业务密钥区方法（修改安全码、重载安全码）访问鉴权
        METHOD_LIST.add("ChangePIN");
        METHOD_LIST.add("ReloadPIN");
    }

    public AccessControlJni(Context context) {
        this.context = context;
    }

    /**
     * Example: "ChangePIN" with verifyPkgFlag "true", called from a non-system app with a
     * different signature, fails all four checks and gets -101, while an unlisted method name
     * returns 0 at the first check.
     */
    public int checkByPkgName(String callerPkgName, String methodName) {
        int bff;
        try {
            if ((bff = judgeMethodIsNeedCheck(methodName)) == OK) {
                return bff;
            }
            if ((bff = judgeVerifyFlag(context)) == OK) {
                return bff;
            }
            if ((bff = judgeIsSystemApp(context, callerPkgName)) == OK) {
                return bff;
            }
            if ((bff = judgeSignatures(context, callerPkgName)) == OK) {
                return bff;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CAN_NOT_USE;
    }

    /**
     * 判断该方法是否需要鉴权
     *
     * @param methodName 方法名
     * @return 0：该方法可以正常使用
     * -101：该方法需要拦截
     */
    private int judgeMethodIsNeedCheck(String methodName) {
        if (!METHOD_LIST.contains(methodName)) {
            return OK;
        }
        return CAN_NOT_USE;
    }

    /**
     * 判断是否需要进行校验（读配置文件）
     *
     * @param context 上下文
     * @return 0：该方法可以正常使用
     * -101：该方法需要拦截
     */
    private int judgeVerifyFlag(Context context) {
        // Any value other than empty or "false", such as "true" or a misspelling, turns
        // verification on.
        String verifyFlag = GetValueFromProperties.getValue(context, "config.properties", "verifyPkgFlag");
        // 为false或者配置文件未配置
        if (TextUtils.isEmpty(verifyFlag) || STR_FALSE.equals(verifyFlag)) {
            return OK;
        }
        return CAN_NOT_USE;
    }

    /**
     * 判断是否为系统app
     *
     * @param context    上下文
     * @param callerPkgName 调用者包名
     * @return 0：是系统app可以正常使用
     * -101：不是系统app不允许使用
     */
    private int judgeIsSystemApp(Context context, String callerPkgName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = null;
        try {
            // An unknown package throws NameNotFoundException, which is caught and falls through
            // to CAN_NOT_USE.
            info = pm.getApplicationInfo(callerPkgName, 0);
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return OK;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return CAN_NOT_USE;
    }

    /**
     * 判断是否包签名是否一致
     *
     * @param context    上下文
     * @param callerPkgName 调用者包名
     * @return 0：包签名一致可以正常使用
     * -101：包签名不一致，不允许使用
     */
    private int judgeSignatures(Context context, String callerPkgName) {
        String pkgName = context.getPackageName();
        // 本应用直接过去
        if (pkgName.equals(callerPkgName)) {
            return OK;
        }
        PackageManager pm = context.getPackageManager();
        // Compares the signing certificates of both installed packages; any result other than
        // SIGNATURE_MATCH, such as for a package that is not installed, is refused.
        if (pm.checkSignatures(callerPkgName, pkgName) == PackageManager.SIGNATURE_MATCH) {
            return OK;
        }
        return CAN_NOT_USE;
    }
}
