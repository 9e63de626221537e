/*
 * Gathers the outcome of an authorization (code, tokens, state, error) and delivers it to the
 * calling app through a binder callback or a scheme redirect. setRealCallback selects the binder
 * channel and setRedirectUri selects the scheme channel; whichever was called last wins.
 * callbackApp dispatches on that choice. Each delivery path clears the fields it used afterwards,
 * so the next request starts mostly empty.
 */
package com.ralvalor.uniteauth.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralvalor.uniteauth.data.net.model.GetAuthCodeResponse;
import com.ralvalor.uniteauth.data.net.model.LoginResponse;
import com.ralvalor.uniteauth.jar.IRealCallback;

import java.net.URLEncoder;

/**
 * 统一认证登录统一返回类，通过该类操作<br/>
 * 动态库向第三方应用返回认证code或者errorcode
 */

public class CallbackAppUtil {

    private static final String TAG = "CallbackAppUtilTag";

    /** 绑定模式 */
    private static final int CALLBACK_MODE_BINDER = 1;
    /** scheme模式，跳转回调 */
    private static final int CALLBACK_MODE_SCHEME = 2;

    private static final CallbackAppUtil INSTANCE = new CallbackAppUtil();
    private IRealCallback realCallback;// 开放平台回调实例

    private String redirectUri;
    private String agentUri;// opensso开放平台代理uri
    private String state;
    /**
     * This is the value sent over the binder when no result was saved, and it is restored after
     * every binder delivery.
     */
    private int errorCode = -100;// 返回错误码
    private String errorMsg;
    private String authCode;
    private String extra;
    private String accessToken;
    private String idToken;

    /**
     * A value of 0 means no channel is chosen, and then callbackApp does nothing.
     */
    private int callbackMode;

    /**
     * 单例
     */
    public static CallbackAppUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 私有化
     */
    private CallbackAppUtil() {

    }

    public void setRealCallback(IRealCallback callback) {
        Log.d(TAG, "setRealCallback()");
        this.realCallback = callback;
        callbackMode = CALLBACK_MODE_BINDER;
    }

    public void setRedirectUri(String redirectUri) {
        Log.d(TAG, "setRedirectUri(), redirectUri = " + redirectUri);
        this.redirectUri = redirectUri;
        this.callbackMode = CALLBACK_MODE_SCHEME;
    }

    public void setAgentUri(String agentUri) {
        Log.d(TAG, "setAgentUri(), agentUri = " + agentUri);
        this.agentUri = agentUri;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setErrorCode(int errorCode) {
        Log.d(TAG, "setErrorCode(), errorCode = " + errorCode);
        // Any code found in ErrorCodeUtil's server table becomes -107. For example, 0x4219 becomes
        // -107 with errorMsg "invalid_scope". Other codes pass through unchanged. errorMsg is read
        // only by the scheme channel.
        if (ErrorCodeUtil.isServerErrCode(errorCode)) {
            this.errorCode = -107;
            if (ErrorCodeUtil.isInvalidScope(errorCode)) {
                setErrorMsg("invalid_scope");
            }
            if (ErrorCodeUtil.isUnsupportedResponseType(errorCode)) {
                setErrorMsg("unsupported_response_type");
            }
        } else {
            this.errorCode = errorCode;
        }
    }

    private void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void saveAuthCodeResponse(GetAuthCodeResponse response, String logicMode) {
        Log.d(TAG, "saveAuthCodeResponse()");
        // Only this method marks success; saveLoginResponse leaves errorCode as it was.
        this.errorCode = 0;// 返回成功
        this.extra = logicMode;
        this.state = response.getState();
        this.authCode = response.getCode();
    }

    public void saveLoginResponse(LoginResponse response) {
        Log.d(TAG, "saveLoginResponse()");
        this.authCode = response.getCode();
        this.accessToken = response.getAccess_token();
        this.idToken = response.getId_token();
    }

    /**
     * 通过aidl以及uri回调应用
     */
    void callbackApp(Context context) {
        if (callbackMode == CALLBACK_MODE_BINDER) {
            callbackAppThroughBinder();
        } else if (callbackMode == CALLBACK_MODE_SCHEME) {
            callbackAppThroughScheme(context);
        }
    }

    /**
     * aidl回调应用
     */
    private void callbackAppThroughBinder() {
        Log.d(TAG, "callbackAppThroughBinder()");
        // A missing or dead binder returns before the try block, so nothing is cleared and the
        // saved result stays for a later call.
        if (realCallback == null) {
            return;
        }
        if (!realCallback.asBinder().pingBinder()) {
            return;
        }
        try {
            realCallback.callback(state, errorCode, authCode, extra);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // This block runs even after a RemoteException, so the same data is not delivered
            // twice. state is left set.
            realCallback = null;
            errorCode = -100;// 恢复默认码值
            authCode = "";// 手动清除
            extra = "";// 手动清除
            callbackMode = 0;
        }
    }

    /**
     * 通过scheme跳转回调应用
     */
    private void callbackAppThroughScheme(Context context) {
        Log.d(TAG, "callbackAppThroughScheme()");
        if (TextUtils.isEmpty(redirectUri)) {
            return;
        }
        try {
            String uri = null;
            if (!TextUtils.isEmpty(authCode)) {
                uri = redirectUri + "?code=" + authCode + "&state=" + state;
            } else if (!TextUtils.isEmpty(accessToken)) {
                uri = redirectUri + "?accessToken=" + accessToken + "&state=" + state;
                if (!TextUtils.isEmpty(idToken)) {
                    uri += "&idToken=" + idToken;
                }
            } else if (!TextUtils.isEmpty(errorMsg)) {
                uri = redirectUri + "?error=" + errorMsg + "&state=" + state;
            }

            if (!TextUtils.isEmpty(agentUri) && !TextUtils.isEmpty(uri)) {
                // With an agent, the whole target URI is URL-encoded into the real_uri parameter,
                // so the agent receives it as a single query value.
                uri = agentUri + "?real_uri=" + URLEncoder.encode(uri, "UTF-8");
            }

            if (!TextUtils.isEmpty(uri)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                String packageName = AuthModeUtil.getInstance().getAppPackageName();
                // The intent is tied to the calling app's package only when no agent is used,
                // because with an agent the URI points to the agent instead.
                if (TextUtils.isEmpty(agentUri) && !TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, including no activity able to handle the URI, ends in a short toast and
            // no retry.
            Log.e(TAG, "redirect_uri error");
            Toast.makeText(context, "redirect_uri错误", Toast.LENGTH_SHORT).show();
        } finally {
            // Clears everything this path read except state and extra, and resets the channel so
            // that calling callbackApp again does nothing.
            agentUri = "";
            redirectUri = "";
            errorMsg = "";
            authCode = "";
            accessToken = "";
            idToken = "";
            callbackMode = 0;
        }
    }

}
