/*
 * Checks scanned strings against a regular expression held in resources, and splits '#'-separated
 * scan results into backup or restore parameter beans.
 */
package com.ralvalor.scservice.utils;

import android.content.Context;

import com.ralvalor.scservice.backuprestore.bean.BackupKeyParam;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;

public class BackupRestoreInfoUtil {

    public static final int OK = 0;

    /**
     * The pattern text comes from the string resource resid, so changing what is accepted means
     * editing that resource, not this method.
     */
    public static boolean checkScanResult(Context context, String result, int resid) {
        // 扫描结果需匹配资源中给出的正则
        if (!Utils.regExString(result, context.getString(resid))) {
            return false;
        }
        return true;
    }

    /**
     * 设置备份内容
     *
     * @param result
     * @return
     */
    public static BackupKeyParam getBackupKeyParam(String result) {
        // Only results starting with "01" are parsed; anything else gives null. For "01#A1#XyZ"
        // the serial is "A1" and the check code is "xyz". Fewer than three '#' fields throws
        // ArrayIndexOutOfBoundsException, and a null result throws NullPointerException.
        if (result.startsWith("01")) {
            String[] results = result.split("#");
            BackupKeyParam backupKeyParam = new BackupKeyParam();
            backupKeyParam.setSn(results[1]);
            backupKeyParam.setCheckCode(results[2].toLowerCase());
            return backupKeyParam;
        }
        return null;
    }

    /**
     * 设置恢复内容
     *
     * @param result
     * @return
     */
    public static RestoreKeyParam getRecoveryParam(String result, CheckCardVerifyCodeResBean checkCardVerifyCodeResBean) {
        // Also gated on the "01" prefix. It reads the fourth '#' field, so "01#a#b#C9" yields
        // "c9", and fewer than four fields throws ArrayIndexOutOfBoundsException. The bean
        // argument is stored as given.
        if (result.startsWith("01")) {
            RestoreKeyParam restoreKeyParam = new RestoreKeyParam();
            String finalKeyHash = result.split("#")[3];
            restoreKeyParam.setBackupProtectKey(finalKeyHash.toLowerCase());
            restoreKeyParam.setCheckCardVerifyCodeResBean(checkCardVerifyCodeResBean);
            return restoreKeyParam;
        }
        return null;
    }
}
