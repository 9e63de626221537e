/*
 * Keeps the signed-in user's record in one in-memory UserInfo shared through a singleton, loaded
 * by loadUserInfo from a JSON string in UacPreference and saved back as JSON after each change.
 * updateUserInfo merges a LoginResponse into it, but first clears all user data when the account
 * id changes, or when the response carries an sn and setSnChanged(true) was called before it.
 * Clearing also resets SettingInfoUtil's in-memory settings, so the previous user's local-login
 * setup is not carried over.
 */
package com.ralvalor.uniteauth.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.uniteauth.data.local.UacPreference;
import com.ralvalor.uniteauth.data.local.UserInfo;
import com.ralvalor.uniteauth.data.net.model.LoginResponse;

/**
 * Description: 用户信息工具类
 */

public class UserInfoUtil {

    private static final String TAG = "UserInfoUtilTag";
    private static final UserInfoUtil INSTANCE = new UserInfoUtil();
    private UserInfo userInfo = new UserInfo();
    private Gson gson = new Gson();
    /**
     * Set from outside and cleared by clearUserInfo; it is only acted on by updateUserInfo and
     * only if that response has an sn.
     */
    private boolean snChanged;

    private UserInfoUtil() {
    }

    public static UserInfoUtil getInstance() {
        return INSTANCE;
    }

    public String getUserName() {
        return userInfo.getUserName();
    }

    public String getPassword() {
        return userInfo.getPassword();
    }

    public String getNickname() {
        return userInfo.getNickname();
    }

    public String getSub() {
        return userInfo.getSub();
    }

    public String getAuthorizeId() {
        return userInfo.getAuthorizeId();
    }

    public void deleteAuthorizeId() {
        userInfo.setAuthorizeId("");
        saveUserInfo();
    }

    public int getIdpId() {
        return userInfo.getIdpId();
    }

    public String getSn() {
        return userInfo.getSn();
    }

    public void setPassword(String password) {
        userInfo.setPassword(password);
        saveUserInfo();
    }

    public void setSnChanged(boolean snChanged) {
        this.snChanged = snChanged;
        if (snChanged) {
            // The settings are reset in memory right away, before any login response arrives.
            SettingInfoUtil.getInstance().resetSettingInfo();
        }
    }

    public void loadUserInfo() {
        Log.d(TAG, "loadUserInfo start");
        try {
            // A null or empty stored string yields null, handled below; a parse failure keeps the
            // current object.
            userInfo = gson.fromJson(UacPreference.getInstance().getUserInfo(), UserInfo.class);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        Log.d(TAG, "loadUserInfo end");
    }

    public void updateUserInfo(LoginResponse loginResponse) {
        //如果返回了sn且sn已变化，清除用户信息
        if (!TextUtils.isEmpty(loginResponse.getSn())) {
            if (snChanged) {
                clearUserInfo();
            }
        }
        //判断账号是否变化，如果变化，清除用户信息
        int idpId = loginResponse.getIdpId();
        String sub = loginResponse.getSub();
        String oldUserId = UacPreference.getInstance().getUserId();
        // For example idpId 3 and sub "abc" give "3_abc". With no stored id, as on a first login,
        // nothing is cleared.
        String newUserId = idpId + "_" + sub;
        if (!TextUtils.isEmpty(oldUserId) && !oldUserId.equals(newUserId)) {
            clearUserInfo();
        }
        UacPreference.getInstance().setUserId(newUserId);
        userInfo.setIdpId(idpId);
        userInfo.setSub(sub);
        // Always overwritten, even with an empty value, while the fields below are kept when the
        // response leaves them empty.
        userInfo.setAuthorizeId(loginResponse.getAuthorizeId());
        if (!TextUtils.isEmpty(loginResponse.getUserName())) {
            userInfo.setUserName(loginResponse.getUserName());
        }
        if (!TextUtils.isEmpty(loginResponse.getUname())) {
            userInfo.setNickname(loginResponse.getUname());
        }
        if (!TextUtils.isEmpty(loginResponse.getSn())) {
            userInfo.setSn(loginResponse.getSn());
        }
        if (!TextUtils.isEmpty(loginResponse.getPassword())) {
            userInfo.setPassword(loginResponse.getPassword());
        }
        saveUserInfo();
    }

    public void clearUserInfo() {
        Log.d(TAG, "clearUserInfo()");
        snChanged = false;
        // Memory is replaced but not saved; the next saveUserInfo writes the empty record.
        userInfo = new UserInfo();
        UacPreference.getInstance().clearUserData();
        SettingInfoUtil.getInstance().resetSettingInfo();
    }

    private void saveUserInfo() {
        String userInfoStr = gson.toJson(userInfo);
        UacPreference.getInstance().setUserInfo(userInfoStr);
    }

}
