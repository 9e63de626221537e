/*
 * Stores the chosen UI language as an index in private SharedPreferences and pushes it into the
 * app's Resources. Index 0 means simplified Chinese, 1 means English, and any other value follows
 * the system locale, with English used unless the system is zh_CN. Reads try the "language_new"
 * file first and fall back to the older "language" file, whose values are one higher than the
 * index. Writes go only to the new file. saveSetting stores the choice and relaunches the main
 * activity, while changeLanguage applies the locale to the configuration.
 */
package com.ralvalor.scservice.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;

import java.util.Locale;

public class LanguageSpUtils {
    private static final String KEY_LANG = "key_lang";
    private static final String LANG_SP = "language";
    private static final String LANG_NEW_SP = "language_new";

    /**
     * 获取当前的语言下标
     *
     * @param context
     * @return
     */
    public static int getLocalIndex(Context context) {
        //先从新的配置文件中获取lang
        int index = getLocalIndexFromNewConfig(context);

        // A missing key in the new file returns -1, which sends the read to the old file.
        if (index == -1) {
            //从老的配置文件中获取lang
            index = getSharedPreferences(context).getInt(KEY_LANG, 0);
            // In the old file 0 means nothing was chosen; otherwise the value is index plus one,
            // so a stored 2 gives index 1 (English). Only the language part of the default locale
            // is compared, so any Chinese variant gives 0.
            if (index == 0) {
                //如果是系统默认语言
                index = Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) ? 0 : 1;
            } else {
                //减一 是的值和下标一致
                index -= 1;
            }
        }
        return index;
    }

    /**
     * SP保存当前的语言下标
     *
     * @param context
     * @param lang
     */
    private static void saveLocalIndex(Context context, int lang) {
        SharedPreferences sp = getNewSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_LANG, lang);
        // apply() writes to disk in the background, but later reads in the same process already
        // see the new value.
        editor.apply();
    }


    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(LANG_SP, Context.MODE_PRIVATE);
    }

    private static int getLocalIndexFromNewConfig(Context context) {
        SharedPreferences sp = getNewSharedPreferences(context);
        return sp.getInt(KEY_LANG, -1);
    }


    private static SharedPreferences getNewSharedPreferences(Context context) {
        return context.getSharedPreferences(LANG_NEW_SP, Context.MODE_PRIVATE);
    }


    public static void saveSetting(Context context, int lang) {
        saveLocalIndex(context, lang);
        restart(context);
    }

    private static void restart(Context context) {
        // Any exception stops the relaunch silently, and the saved index stays written.
        try {
            ActivityController.getInstance().popAllActivity();
            Intent mIntent = new Intent();
            mIntent.setComponent(new ComponentName(
                    context.getPackageName(),
                    "com.ralvalor.safekeyservice.activity.MainActivity"));
            //切换语言后，需要恢复主界面的布局
            SharedPreferencesUtil.saveNoChipStartMainFragment(context, "");
            // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK drops the
            // existing task before the main activity opens.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 改变语言
     */
    public static void changeLanguage(Context context) {
        int localIndex = getLocalIndex(context);
        Locale defaultLocale = Locale.getDefault();
        Locale locale;
        if (localIndex == 0) {
            //如果当前返回是0 应该切换为中文
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (localIndex == 1) {
            //需要切换为英文
            locale = Locale.ENGLISH;
        } else {
            //跟随系统
            if (defaultLocale.equals(Locale.SIMPLIFIED_CHINESE)) {
                //如果系统是中文
                locale = defaultLocale;
            } else {
                //系统如果是英文 或者其他国家语言
                locale = Locale.ENGLISH;
            }
        }
        setLanguage(context, locale);
    }

    /**
     * 设置语言
     *
     * @param locale
     */
    private static void setLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        // The Configuration from getConfiguration() is changed in place, then applied with the
        // current display metrics.
        conf.locale = locale;
        resources.updateConfiguration(conf, dm);
    }

    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // The whole locale is compared, so zh_TW or a bare zh locale returns false.
        return locale.equals(Locale.SIMPLIFIED_CHINESE);
    }
}
