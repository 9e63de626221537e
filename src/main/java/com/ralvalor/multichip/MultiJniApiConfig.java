/*
 * Decides whether a chip type may be used, placing a per-chip override kept in private
 * SharedPreferences over defaults read from a properties file in assets. judgeChipCanUse reads the
 * stored ENABLE or UNABLE flag first and falls back to judgeStateFromProperties when the flag is
 * DEFAULTED or missing; setChipCanUseFlag writes that override. The properties are loaded once and
 * cached on the singleton. isCurrentProcessCanUse separately reports whether this package should
 * drive the chips, given which related packages are installed.
 */
package com.ralvalor.multichip;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralvalor.multichip.utils.FuncUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MultiJniApiConfig {
    private static volatile MultiJniApiConfig instance = null;
    private Context context;
    private static final String ASSET_FILE_NAME = "MultiChip.properties";
    private Properties multiCardProperties;//assets目录下的多卡支持情况配置文件
    private static final String PREFERENCE_NAME = "MultiChipPreference";
    public static final String KEY_ISOPEN_THIRD_CHIP = "isOpenThirdChip";
    public static final String KEY_I2C_PATH = "I2CPath";

    public enum CanUseFlag {
        DEFAULTED("defaulted"), ENABLE("enable"), UNABLE("unable");
        CanUseFlag(String desc) {
        }
    }

    /**
     * There is no null check, so a null context throws here.
     */
    private MultiJniApiConfig(Context context) {
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Double-checked creation on a volatile field; the first caller's context is the one kept.
     */
    public static MultiJniApiConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiJniApiConfig.class) {
                if (instance == null) {
                    instance = new MultiJniApiConfig(context);
                }
            }
        }
        return instance;
    }

    public boolean judgeChipCanUse(String chipType) {
        if (TextUtils.isEmpty(chipType)) {
            return false;
        }
        String canUseFlagInPreference = getChipCanUseFlagInPreference(chipType);
        // Stored values are enum names such as "ENABLE", because setChipCanUseFlag writes
        // flag.name().
        if (CanUseFlag.ENABLE.name().equals(canUseFlagInPreference)) {
            return true;
        } else if (CanUseFlag.UNABLE.name().equals(canUseFlagInPreference)) {
            return false;
        } else {
            return judgeStateFromProperties(chipType);
        }
    }

    /**
     * Returns true only when the supportLowChannel property is exactly "false".
     */
    public boolean isCloseLowChannel() {
        boolean supportLowChannel = judgeStateFromProperties("supportLowChannel");
        return !supportLowChannel;
    }

    public void setChipCanUseFlag(String chipId,CanUseFlag flag) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(chipId, flag.name());
        edit.apply();
    }

    private String getChipCanUseFlagInPreference(String chipType) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getString(chipType, CanUseFlag.DEFAULTED.name());
    }

    /**
     * The Properties object is created before the asset is opened, so a missing or unreadable file
     * leaves an empty or partly loaded set cached and never retried.
     */
    public Properties getMultiCardFromProperties(Context context) {
        if (multiCardProperties == null) {
            try {
                multiCardProperties = new Properties();
                InputStream inputStream = context.getAssets().open(ASSET_FILE_NAME);
                multiCardProperties.load(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return multiCardProperties;
    }

    /**
     * Example: running as any package other than the service while the service package is
     * installed gives false; an exception during the checks gives true.
     */
    public boolean isCurrentProcessCanUse() {
        try {
            boolean bundleFlag = !"com.ralvalor.safekeyservice".equals(context.getPackageName())
                    && FuncUtils.isApkExist(context, "com.ralvalor.safekeyservice");
            if (bundleFlag) {
                return false;
            }
            boolean safeClientFlag = !"com.ralvalor.safeclient".equals(context.getPackageName())
                    && FuncUtils.isApkExist(context, "com.ralvalor.safeclient");

            if (safeClientFlag) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean judgeStateFromProperties(String chipType) {
        Properties multiCard = getMultiCardFromProperties(context);
        if (multiCard == null) {
            return true;
        }
        // Only the exact lowercase value "false" disables a key; "False", other values and missing
        // keys all give true.
        String property = multiCard.getProperty(chipType, "");
        boolean flag = true;
        if ("false".equals(property)) {
            flag = false;
        }
        return flag;
    }
}
