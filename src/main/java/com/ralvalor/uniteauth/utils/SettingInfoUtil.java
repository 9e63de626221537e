/*
 * Keeps the app's local-login settings (fingerprint ids, gesture password, privacy-protect
 * interval, lock timestamps) in one in-memory SettingInfo shared through a singleton.
 * initSettingInfo loads it from a JSON string in UacPreference, and every setter changes the
 * object and then calls saveSettingInfo to write the whole object back as JSON. Both loading and
 * saving pick the cert or user preference key from AuthModeUtil at the moment of the call. Until
 * initSettingInfo runs, every getter reads the defaults of a fresh SettingInfo. The
 * fingerprint-locked timestamp is kept apart from the JSON, in its own preference.
 */
package com.ralvalor.uniteauth.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.uniteauth.data.local.SettingInfo;
import com.ralvalor.uniteauth.data.local.UacPreference;

/**
 * Description: 设置工具类
 */

public class SettingInfoUtil {

    private static final String TAG = "SettingInfoUtilTag";
    private static final SettingInfoUtil INSTANCE = new SettingInfoUtil();
    /**
     * Replaced on load and on reset, so callers must go through this class rather than hold on to
     * the object.
     */
    private SettingInfo settingInfo = new SettingInfo();
    private Gson gson = new Gson();
    private long fingerprintLockedTimestamp;

    private SettingInfoUtil() {
    }

    public static SettingInfoUtil getInstance() {
        return INSTANCE;
    }

    public void initSettingInfo() {
        Log.d(TAG, "initSettingInfo start");
        try {
            if (AuthModeUtil.getInstance().isOpenPlatformApp()) {
                // Gson returns null for a null or empty string, so a first run with nothing stored
                // ends up at the null check below. A parse exception leaves the previous object in
                // place instead.
                settingInfo = gson.fromJson(UacPreference.getInstance().getCertSettingInfo(), SettingInfo.class);
            } else {
                settingInfo = gson.fromJson(UacPreference.getInstance().getUserSettingInfo(), SettingInfo.class);
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        if (settingInfo == null) {
            settingInfo = new SettingInfo();
        }
        // Read on every init, whichever settings key was used, because this value is not part of
        // the JSON.
        fingerprintLockedTimestamp = UacPreference.getInstance().getFingerprintLockedTimestamp();
        Log.d(TAG, "initSettingInfo end");
    }

    public void resetSettingInfo() {
        // Changes memory only; the stored JSON is replaced with these defaults the next time any
        // setter saves.
        settingInfo = new SettingInfo();
    }

    public String getFingerprintId() {
        return settingInfo.getFingerprintId();
    }

    /**
     * Whether the id is a whole entry of the comma-separated list, not only part of one.
     */
    public boolean hasFingerprintId(String fingerprintId) {
        // Padding both sides with commas makes the match exact: with list "12,3", ",12,3,"
        // contains ",3," but not ",2,".
        return ("," + settingInfo.getFingerprintId() + ",").contains("," + fingerprintId + ",");
    }

    /**
     * Adds the id to a comma-separated list and turns fingerprint login on. For example, old "a"
     * plus new "b" gives "a,b". If the old list already contains the new id as an entry, the list is
     * unchanged.
     */
    public void setFingerprintId(String fingerprintId) {
        String oldFingerprintId = settingInfo.getFingerprintId();
        // With no earlier list the new id is stored alone; with list "a" and new id "a" the list
        // stays "a".
        if (!TextUtils.isEmpty(oldFingerprintId)) {
            if (!hasFingerprintId(fingerprintId)) {
                fingerprintId = oldFingerprintId + "," + fingerprintId;
            } else {
                fingerprintId = oldFingerprintId;
            }
        }
        settingInfo.setFingerprintId(fingerprintId);
        // Login is switched on and saved even when the list did not change.
        settingInfo.setFingerprintLoginEnabled(true);
        saveSettingInfo();
    }

    public void disableFingerprintLogin() {
        // Drops every stored id, not just one.
        settingInfo.setFingerprintId("");
        settingInfo.setFingerprintLoginEnabled(false);
        saveSettingInfo();
    }

    public boolean isFingerprintLoginEnabled() {
        return settingInfo.getFingerprintLoginEnabled();
    }

    public void setGesturePwd(String gesturePwdStr) {
        settingInfo.setGesturePwd(gesturePwdStr);
        settingInfo.setGestureLoginEnabled(true);
        saveSettingInfo();
    }

    public void disableGestureLogin() {
        settingInfo.setGesturePwd("");
        settingInfo.setGestureLoginEnabled(false);
        saveSettingInfo();
    }

    public boolean isGestureLoginEnabled() {
        return settingInfo.getGestureLoginEnabled();
    }

    /**
     * 本地登录方式（指纹或手势）是否已开启
     */
    public boolean isLocalLoginEnabled() {
        return isFingerprintLoginEnabled() || isGestureLoginEnabled();
    }

    public boolean checkGesturePwd(String gesturePwdStr) {
        // An empty stored password never matches, not even an empty input.
        return !TextUtils.isEmpty(settingInfo.getGesturePwd()) && settingInfo.getGesturePwd().equals(gesturePwdStr);
    }

    public boolean isPrivacyProtectTimeout() {
        Log.d(TAG, "isPrivacyProtectTimeout()");
        // The interval is in minutes: with 5 the check is true once 300000 ms have passed since
        // the last timestamp. With 0 it is true on every call, matching the every-time label
        // below.
        return System.currentTimeMillis() - settingInfo.getPrivacyProtectTimestamp() >= (settingInfo.getPrivacyProtectInterval() * 60 * 1000);
    }

    public void updatePrivacyProtectTimestamp() {
        settingInfo.setPrivacyProtectTimestamp(System.currentTimeMillis());
        saveSettingInfo();
    }

    public int getPrivacyProtectInterval() {
        return settingInfo.getPrivacyProtectInterval();
    }

    public String getPrivacyProtectIntervalString() {
        int interval = settingInfo.getPrivacyProtectInterval();
        // For example 0 gives "每次" and 15 gives "15分钟".
        if (interval == 0) {
            return "每次";
        } else {
            return interval + "分钟";
        }
    }

    public void setPrivacyProtectInterval(int minute) {
        settingInfo.setPrivacyProtectInterval(minute);
        saveSettingInfo();
    }

    public long getFingerprintLockedTimestamp() {
        return fingerprintLockedTimestamp;
    }

    /**
     * Written straight to its own preference, so it outlives resetSettingInfo, which only replaces
     * the JSON-backed object.
     */
    public void setFingerprintLockedTimestamp(long fingerprintLockedTimestamp) {
        this.fingerprintLockedTimestamp = fingerprintLockedTimestamp;
        UacPreference.getInstance().setFingerprintLockedTimestamp(fingerprintLockedTimestamp);
    }

    public long getGestureLockedTimestamp() {
        return settingInfo.getGestureLockedTimestamp();
    }

    /**
     * Unlike the fingerprint timestamp, this one lives inside the JSON and is lost on reset.
     */
    public void setGestureLockedTimestamp(long gestureLockedTimestamp) {
        settingInfo.setGestureLockedTimestamp(gestureLockedTimestamp);
        saveSettingInfo();
    }

    public boolean isRecommendFingerprintAndGesture() {
        return settingInfo.getRecommendFingerprintAndGesture();
    }

    public void setRecommendFingerprintAndGesture(boolean recommendFingerprintAndGesture) {
        settingInfo.setRecommendFingerprintAndGesture(recommendFingerprintAndGesture);
        saveSettingInfo();
    }

    /**
     * The key is chosen again here, so a mode change between load and save writes to the other
     * key.
     */
    private void saveSettingInfo() {
        String settingInfoStr = gson.toJson(settingInfo);
        if (AuthModeUtil.getInstance().isOpenPlatformApp()) {
            UacPreference.getInstance().setCertSettingInfo(settingInfoStr);
        } else {
            UacPreference.getInstance().setUserSettingInfo(settingInfoStr);
        }
    }

}
