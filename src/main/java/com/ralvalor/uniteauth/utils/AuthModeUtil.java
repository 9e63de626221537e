/*
 * Keeps, in one process-wide instance, the login options and calling-app details taken from a
 * GetAuthModeResponse, and answers later queries about them. saveAuthModeResponse fills most
 * fields: it picks the main login mode, adds fingerprint and gesture modes, and compares the
 * response's IDP id with the stored user's. It also passes the decoded redirect URI to
 * CallbackAppUtil and the theme to UacColorConfig. Hardware flags must be set before saving
 * because saving reads them, and reset() clears per-request state between requests.
 */
package com.ralvalor.uniteauth.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.uniteauth.bean.LoginMode;
import com.ralvalor.uniteauth.data.net.model.GetAuthModeResponse;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class AuthModeUtil {

    private static final AuthModeUtil INSTANCE = new AuthModeUtil();
    /**
     * saveAuthModeResponse only appends to this list and only reset() empties it, so saving twice
     * without a reset leaves the modes of both responses in it.
     */
    private List<LoginMode> loginModeList = new ArrayList<>();// 登录模式列表

    private String appCertFingerprint;
    private String appName;// 应用名称
    private String appIconUrl;// 应用图标Url
    private Drawable appIcon; // 应用图标
    private String appPackageName;
    private String appScheme;
    private String authMode;// 登录方式
    private boolean differentIdp;
    private int prompt;
    private boolean openPlatformApp;// 是否是开放平台应用
    private boolean supportFingerprintLogin;
    private boolean supportGestureLogin;
    private boolean supportSoterFingerprint;// 机器是否支持soter指纹
    private boolean hasFingerprintHardware;

    public static AuthModeUtil getInstance() {
        return INSTANCE;
    }

    private AuthModeUtil() {
    }

    /**
     * 保存GetAuthModeResponse
     *
     * @param response 获取登录方式返回结果
     */
    public void saveAuthModeResponse(GetAuthModeResponse response) {
        appName = response.getSpName();// 获取应用名
        appIconUrl = response.getLogo(); // 获取应用头像
        appPackageName = response.getPackageName();// 获取应用包名
        appCertFingerprint = response.getCertFingerprint();
        prompt = response.getPrompt();
        authMode = response.getAuthMode();
        // An open-support flag of 1 offers only OldCert and keeps authMode exactly as sent, so
        // isCertAuthMode and isUserPwdAuthMode report whatever that raw string equals.
        if (response.getOpenSupportFlag() == 1) {
            openPlatformApp = true;
            loginModeList.add(LoginMode.OldCert);
        } else {
            openPlatformApp = false;
            // The mode string is searched by substring, with "2" checked first. "12" or an empty
            // value gives UserPwd, "1" gives Cert, and anything else, such as "3", also gives
            // UserPwd. authMode is then normalised to "1" or "2".
            if (TextUtils.isEmpty(response.getAuthMode()) || response.getAuthMode().contains("2")) {
                loginModeList.add(LoginMode.UserPwd);
                authMode = "2";
            } else if (response.getAuthMode().contains("1")) {
                loginModeList.add(LoginMode.Cert);// 如果AuthMode不为空，且登录方式不是用户名密码登录，则是证书登录
                authMode = "1";
            } else {
                loginModeList.add(LoginMode.UserPwd);
                authMode = "2";
            }
        }

        String machineAuthModel = response.getMachineAuthMode();
        if (!TextUtils.isEmpty(machineAuthModel)) {
            // Fingerprint needs both a "1" in the machine mode and hardware reported beforehand,
            // while gesture needs only a "2". Both flags are only ever set true here, so a true
            // value stays until reset().
            if (machineAuthModel.contains("1") && hasFingerprintHardware) {
                loginModeList.add(LoginMode.FINGERPRINT);
                supportFingerprintLogin = true;
            }
            if (machineAuthModel.contains("2")) {
                loginModeList.add(LoginMode.GESTURE);
                supportGestureLogin = true;
            }
        }

        int idpId = UserInfoUtil.getInstance().getIdpId();
        // A stored id of -1 never counts as different. Any other stored id that differs from the
        // response's id marks the user as coming from another IDP.
        differentIdp = idpId != -1
                && idpId != (response.getIdpId());

        String scheme = response.getRedirect_uri();
        // Open-platform apps skip this block, so CallbackAppUtil is not switched to its scheme
        // channel here. If decoding fails, the raw value is still stored and forwarded.
        if (!openPlatformApp && !TextUtils.isEmpty(scheme)) {
            try {
                scheme = URLDecoder.decode(scheme, "UTF-8");
            } catch (Exception e) {
                Log.e("AuthModeUtil", Log.getStackTraceString(e));
            }
            appScheme = scheme;
            CallbackAppUtil.getInstance().setRedirectUri(scheme);
        }

        GetAuthModeResponse.Theme theme = response.getAndroidTheme();
        // The theme is applied only while the colours are unchanged, so the first response that
        // carries a theme keeps it for the rest of the process.
        if (theme != null && !UacColorConfig.getInstance().isColorChanged()) {
            UacColorConfig.getInstance().changeColor(theme);
        }

        // 初始化指纹、手势免密设置
        SettingInfoUtil.getInstance().initSettingInfo();

        // 如果app跳转过来且和当前登录idp不一致，即使未开启也会临时授权使用
        if (!supportFingerprintLogin && !differentIdp) {
            // This runs after initSettingInfo, so it overrides the loaded settings. For a user
            // from a different IDP the switches are left as loaded.
            SettingInfoUtil.getInstance().disableFingerprintLogin();
        }
        if (!supportGestureLogin && !differentIdp) {
            SettingInfoUtil.getInstance().disableGestureLogin();
        }
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppCertFingerprint() {
        return appCertFingerprint;
    }

    public int getPrompt() {
        return prompt;
    }

    /**
     * 获取支持的登陆模式列表
     */
    public List<LoginMode> getLoginModeList() {
        return loginModeList;
    }

    /**
     * 是否是开放平台应用
     */
    public boolean isOpenPlatformApp() {
        return openPlatformApp;
    }

    /**
     * 是否支持证书登录
     */
    public boolean isCertAuthMode() {
        return "1".equals(authMode);
    }

    /**
     * 是否支持密码登录
     */
    public boolean isUserPwdAuthMode() {
        return "2".equals(authMode);
    }

    /**
     * 是否是不同idp的用户
     */
    public boolean isDifferentIdp() {
        return differentIdp;
    }

    /**
     * 是否支持指纹登录
     */
    public boolean isSupportFingerprintLogin() {
        return supportFingerprintLogin;
    }

    /**
     * 是否支持手势密码登录
     */
    public boolean isSupportGestureLogin() {
        return supportGestureLogin;
    }

    public boolean isSupportSoterFingerprint() {
        return supportSoterFingerprint;
    }

    public void setSupportSoterFingerprint(boolean supportSoterFingerprint) {
        this.supportSoterFingerprint = supportSoterFingerprint;
        // Passing false leaves hasFingerprintHardware as it was; only true is passed on.
        if (supportSoterFingerprint) {
            setHasFingerprintHardware(true);
        }
    }

    public void setHasFingerprintHardware(boolean hasFingerprintHardware) {
        this.hasFingerprintHardware = hasFingerprintHardware;
    }

    /**
     * 重置
     */
    public void reset() {
        // Hardware flags, package name, certificate fingerprint, prompt and icon are not cleared,
        // so they carry over into the next saveAuthModeResponse.
        authMode = "";
        appName = "";// 应用名称
        appIconUrl = "";// 应用图标Url
        appScheme = "";
        differentIdp = false;
        openPlatformApp = false;
        supportGestureLogin = false;
        supportFingerprintLogin = false;
        loginModeList.clear();
    }
}
