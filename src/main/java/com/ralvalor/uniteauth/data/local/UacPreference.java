/*
 * Keeps the auth module's local settings in three SharedPreferences files: a fixed default file,
 * one named after the current user id and one named after the security card's serial number. init
 * must be called once before anything else, since it stores the context and opens the default file
 * that every other path depends on; it then opens the user and cert files from the stored user id
 * and the card's serial. A file that fails its signature check through UacPreferencesUtil is wiped
 * when opened. On first read, cert settings in the older per-key layout are moved into one JSON
 * string under key_setting_info and tagged with version 2.
 */
package com.ralvalor.uniteauth.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.uniteauth.utils.KeyStoreUtil;
import com.ralvalor.uniteauth.utils.SafeCardUtil;
import com.ralvalor.uniteauth.utils.UacPreferencesUtil;

/**
 * 描述：UacPreference
 */
public class UacPreference {

    private static final String TAG = "UacPreferenceTag";

    /**
     * Set only by init; initUserPreference, initCertPreference and setUserId use it to open files,
     * so calling them before init fails.
     */
    private Context context;

    /**
     * default 首选项
     */
    private static final String DEFAULT_PREFERENCE = "uac_default";

    /**
     * 用户id, key_user_id
     */
    private static final String KEY_USER_ID = "key_user_id";
    /**
     * 指纹id, key_fingerprint_id
     */
    private static final String KEY_FINGERPRINT_ID = "key_fingerprint_id";
    /**
     * 指纹锁定时间戳, key_fingerprint_locked_timestamp
     */
    private static final String KEY_FINGERPRINT_LOCKED_TIMESTAMP = "key_fingerprint_locked_timestamp";
    /**
     * 指纹认证可用, key_fingerprint_auth_available
     */
    private static final String KEY_FINGERPRINT_AUTH_AVAILABLE = "key_fingerprint_auth_available";
    /**
     * 手势密码, key_gesture_password
     */
    private static final String KEY_GESTURE_PASSWORD = "key_gesture_password";
    /**
     * 手势认证可用, key_gesture_auth_available
     */
    private static final String KEY_GESTURE_AUTH_AVAILABLE = "key_gesture_auth_available";
    /**
     * 手势锁定时间戳, key_gesture_locked_timestamp
     */
    private static final String KEY_GESTURE_LOCKED_TIMESTAMP = "key_gesture_locked_timestamp";
    /**
     * 隐私保护时间戳, key_privacy_protect_timestamp
     */
    private static final String KEY_PRIVACY_PROTECT_TIMESTAMP = "key_privacy_protect_timestamp";
    /**
     * 隐私保护间隔, key_privacy_protect_interval
     */
    private static final String KEY_PRIVACY_PROTECT_INTERVAL = "key_privacy_protect_interval";
    /**
     * 推荐指纹认证手势认证, key_recommend_fingerprint_gesture
     */
    private static final String KEY_RECOMMEND_FINGERPRINT_GESTURE = "key_recommend_fingerprint_gesture";
    /**
     * 设置信息, key_setting_info
     */
    private static final String KEY_SETTING_INFO = "key_setting_info";
    /**
     * 用户信息, key_user_info
     */
    private static final String KEY_USER_INFO = "key_user_info";

    /**
     * 版本号, key_version_code
     */
    private static final String KEY_VERSION_CODE = "key_version_code";
    /**
     * 版本号, 2
     */
    private static final int VERSION_CODE = 2;

    private static final UacPreference INSTANCE = new UacPreference();

    /**
     * default SharePreference
     */
    private SharedPreferences defaultPreference;
    /**
     * 证书 SharePreference, 以 证书SN 命名
     */
    private SharedPreferences certPreference;
    /**
     * 用户 SharePreference, 以 userId 命名
     */
    private SharedPreferences userPreference;

    public static UacPreference getInstance() {
        return INSTANCE;
    }

    private UacPreference() {
    }

    public void init(Context context) {
        Log.d(TAG, "init()");
        this.context = context;
        // default
        defaultPreference = context.getSharedPreferences(DEFAULT_PREFERENCE, Context.MODE_PRIVATE);
        // A file that fails its signature check is cleared rather than read, so later reads see
        // defaults instead of its entries.
        if (!UacPreferencesUtil.verifySign(defaultPreference)) {
            UacPreferencesUtil.clear(defaultPreference);
        }

        // user
        initUserPreference();
        // cert
        initCertPreference(SafeCardUtil.getInstance().getSn());
    }

    /**
     * Depends on defaultPreference already being open, because the user file is named by the user
     * id stored there; with no stored id, userPreference stays unset.
     */
    private void initUserPreference() {
        // user
        String userId = getUserId();
        if (!TextUtils.isEmpty(userId)) {
            userPreference = context.getSharedPreferences(userId, Context.MODE_PRIVATE);
            if (!UacPreferencesUtil.verifySign(userPreference)) {
                UacPreferencesUtil.clear(userPreference);
            }
        }
    }

    public void initCertPreference(String certSn) {
        // An empty or null serial sets certPreference to null, so getCertSettingInfo then returns
        // an empty string.
        if (TextUtils.isEmpty(certSn)) {
            certPreference = null;
        } else {
            certPreference = context.getSharedPreferences(certSn, Context.MODE_PRIVATE);
            if (!UacPreferencesUtil.verifySign(certPreference)) {
                UacPreferencesUtil.clear(certPreference);
            }
        }
    }

    public String getUserId() {
        return UacPreferencesUtil.getStringValue(defaultPreference, KEY_USER_ID);
    }

    public void setUserId(String userId) {
        UacPreferencesUtil.setValue(defaultPreference, KEY_USER_ID, userId);
        // A new id only switches userPreference to that id's file, without a signature check; an
        // empty id stores the empty value but keeps the previous user file open.
        if (!TextUtils.isEmpty(userId)) {
            userPreference = context.getSharedPreferences(userId, Context.MODE_PRIVATE);
        }
    }

    /*************************指纹锁定时间戳相关***************************/
    public long getFingerprintLockedTimestamp() {
        return UacPreferencesUtil.getLongValue(defaultPreference, KEY_FINGERPRINT_LOCKED_TIMESTAMP);
    }

    public void setFingerprintLockedTimestamp(long timestamp) {
        UacPreferencesUtil.setValue(defaultPreference, KEY_FINGERPRINT_LOCKED_TIMESTAMP, timestamp);
    }

    public String getCertSettingInfo() {
        if (certPreference == null) {
            return "";
        }
        // The version code is read directly as a raw int; a file with no version key gives 0 and
        // goes through the migration below.
        int versionCode = certPreference.getInt(KEY_VERSION_CODE, 0);
        // 如果是版本号2 使用 key_setting_info
        if (versionCode == 2) {
            return UacPreferencesUtil.getStringValue(certPreference, KEY_SETTING_INFO);
        }
        return getOldSettingInfo();
    }

    private String getOldSettingInfo() {
        // 旧版本数据
        String fingerprintId = UacPreferencesUtil.getStringValue(certPreference, KEY_FINGERPRINT_ID);
        boolean fingerprintAuthAvailable = UacPreferencesUtil.getBooleanValue(certPreference, KEY_FINGERPRINT_AUTH_AVAILABLE, false);
        String gesturePassword = UacPreferencesUtil.getStringValue(certPreference, KEY_GESTURE_PASSWORD);
        boolean gestureAuthAvailable = UacPreferencesUtil.getBooleanValue(certPreference, KEY_GESTURE_AUTH_AVAILABLE, false);
        long gestureLockedTimestamp = UacPreferencesUtil.getLongValue(certPreference, KEY_GESTURE_LOCKED_TIMESTAMP);
        long privacyProtectTimestamp = UacPreferencesUtil.getLongValue(certPreference, KEY_PRIVACY_PROTECT_TIMESTAMP);
        int privacyProtectInterval = UacPreferencesUtil.getIntValue(certPreference, KEY_PRIVACY_PROTECT_INTERVAL);
        boolean recommendFingerprintGesture = UacPreferencesUtil.getBooleanValue(certPreference, KEY_RECOMMEND_FINGERPRINT_GESTURE, true);
        // The fingerprint lock timestamp comes from the default file, not the cert file, and is
        // written back there after the migration.
        long fingerprintLockedTimestamp = getFingerprintLockedTimestamp();

        // ----------------- 清理旧的数据 --------------------------

        certPreference.edit()
                .clear()
                .putInt(KEY_VERSION_CODE, VERSION_CODE)
                .apply();

        // 创建AES秘钥
        KeyStoreUtil.getInstance().createAesKey();

        // 新的存储方式
        SettingInfo settingInfo = new SettingInfo(fingerprintId, fingerprintAuthAvailable,
                gesturePassword, gestureAuthAvailable, gestureLockedTimestamp, privacyProtectTimestamp,
                privacyProtectInterval, recommendFingerprintGesture);

        // The old values are serialized together into one JSON string; the cert file now holds
        // only the version key, so later calls read key_setting_info directly.
        String settingInfoStr = new Gson().toJson(settingInfo);
        // 保存
        setCertSettingInfo(settingInfoStr);
        // 保存 指纹锁定时间戳
        setFingerprintLockedTimestamp(fingerprintLockedTimestamp);
        // The caller gets the same JSON string that was just stored, so the first read after
        // migration matches later reads.
        return settingInfoStr;
    }

    /**
     * 设置设置信息
     */
    public void setCertSettingInfo(String certSettingInfo) {
        // Writes into the file picked by the last initCertPreference call; with no card serial,
        // that field is null.
        UacPreferencesUtil.setValue(certPreference, KEY_SETTING_INFO, certSettingInfo);
    }

    /**
     * 清除用户设置数据
     */
    public void clearUserData() {
        // Removes only the stored user id from the default file and empties the user file;
        // userPreference still points at that emptied file until setUserId or init opens another.
        UacPreferencesUtil.removeValue(defaultPreference, KEY_USER_ID);
        UacPreferencesUtil.clear(userPreference);
    }

    public String getUserInfo() {
        // User info and user setting info live in the current user's file, so they follow
        // whichever id was last set.
        return UacPreferencesUtil.getStringValue(userPreference, KEY_USER_INFO);
    }

    public void setUserInfo(String userInfo) {
        UacPreferencesUtil.setValue(userPreference, KEY_USER_INFO, userInfo);
    }

    public String getUserSettingInfo() {
        return UacPreferencesUtil.getStringValue(userPreference, KEY_SETTING_INFO);
    }

    public void setUserSettingInfo(String userSettingInfo) {
        UacPreferencesUtil.setValue(userPreference, KEY_SETTING_INFO, userSettingInfo);
    }
}
