/*
 * Obtains an authorization code by having the card sign a server challenge. Each entry point loads
 * the card id, container number, cert type and serial from SafeCardUtil into fields. getChallenge
 * then fetches the challenge, getAuthCode(GetChallengeResponse) signs it and posts the request,
 * and handleAuthCodeResponse stores the result. Every outcome is returned as an int. When a
 * callback was given, it is also reported through callbackApp, with the random value as state and
 * an empty code and extra on failure. The callback entry is used by GetAuthCodeWithoutActivity
 * after that class has checked the PIN. The Bundle entry runs its own PIN and serial checks and
 * does not set realCallback.
 */
package com.ralvalor.uniteauth.domain;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.uniteauth.data.ApiGen;
import com.ralvalor.uniteauth.data.net.model.ErrInfoBean;
import com.ralvalor.uniteauth.data.net.model.GetAuthCodeRequest;
import com.ralvalor.uniteauth.data.net.model.GetAuthCodeResponse;
import com.ralvalor.uniteauth.data.net.model.GetChallengeResponse;
import com.ralvalor.uniteauth.data.net.model.UASResponseBean;
import com.ralvalor.uniteauth.jar.ExtraBean;
import com.ralvalor.uniteauth.jar.IRealCallback;
import com.ralvalor.uniteauth.utils.CallbackAppUtil;
import com.ralvalor.uniteauth.utils.ErrorCodeUtil;
import com.ralvalor.uniteauth.utils.SafeCardUtil;

import it.sauronsoftware.base64.Base64;

import java.util.Arrays;

public class GetAuthCodeManager {

    private static final String TAG = "GetAuthCodeManagerTag";

    private Gson gson = new Gson();

    private String appId;
    private String cardId;
    private String appRandom;
    private String sn;
    private int containNo;
    private int certType;

    private IRealCallback realCallback;

    /**
     * Every path below getChallenge reports through callbackApp, so here the returned code is only
     * logged.
     */
    void getAuthCode(String random, String clientId, IRealCallback realCallback) {
        this.appId = clientId;
        this.appRandom = random;
        this.realCallback = realCallback;

        cardId = SafeCardUtil.getInstance().getCardId();
        containNo = SafeCardUtil.getInstance().getContainNo();
        certType = SafeCardUtil.getInstance().getCertType();
        sn = SafeCardUtil.getInstance().getSn();

        int errorCode = getChallenge();
        if (errorCode != 0){
            Log.e(TAG, "getAuthCode failed, errorCode = "+ errorCode);
        }
    }

    /**
     * Checks run in order: -114 when getInputPinFlag is false, -115 for an empty PIN after the
     * fallback to SafeCardUtil, -109 for a failed PIN check, and -106 for an empty serial.
     */
    public int getAuthCode(String pin, Bundle requestBody) {
        this.appId = requestBody.getString("client_id");
        this.appRandom = requestBody.getString("random");

        cardId = SafeCardUtil.getInstance().getCardId();
        containNo = SafeCardUtil.getInstance().getContainNo();
        certType = SafeCardUtil.getInstance().getCertType();
        sn = SafeCardUtil.getInstance().getSn();

        if (!SafeCardUtil.getInstance().getInputPinFlag()){
            //不需要输入pin码
            return -114;
        }

        if (TextUtils.isEmpty(pin)) {
            pin = SafeCardUtil.getInstance().getPin();
        }
        if (TextUtils.isEmpty(pin)) {
            return -115;
        }

        int verifyPinResult = SafeCardUtil.getInstance().verifyPin(pin);
        if (verifyPinResult != 0) {
            ErrorCodeUtil.setPinErrorCode(verifyPinResult);
            return -109;
        }

        if (TextUtils.isEmpty(sn)) {
            return -106;
        }

        return getChallenge();
    }


    /**
     * Exceptions from the request, or from anything handleChallengeResponse runs, are logged,
     * mapped by ErrorCodeUtil and reported to the callback before the code is returned.
     */
    private int getChallenge() {

        try {
            UASResponseBean uasResponseBean = ApiGen.getUnitAuthApi().getChallenge();

            return handleChallengeResponse(uasResponseBean);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            int errorCode = ErrorCodeUtil.getErrorCode(e);
            callbackApp(appRandom, errorCode, "", "");
            return ErrorCodeUtil.getErrorCode(e);
        }
    }

    /**
     * A null reply gives -107, and a failed reply passes the server's error code through
     * unchanged; both are also sent to the callback.
     */
    private int handleChallengeResponse(UASResponseBean uasResponseBean) {

        if (uasResponseBean == null) {
            callbackApp(appRandom, -107, "", "");
            return -107;
        }

        if (uasResponseBean.isIsSuccess()) {
            // getInfo is untyped, so it is turned back into JSON and parsed into
            // GetChallengeResponse.
            GetChallengeResponse challengeResponse = gson.fromJson(gson.toJson(uasResponseBean.getInfo()),
                    GetChallengeResponse.class);
            return getAuthCode(challengeResponse);
        }
        ErrInfoBean infoBean = gson.fromJson(gson.toJson(uasResponseBean.getInfo()),
                ErrInfoBean.class);
        callbackApp(appRandom, infoBean.getErrCode(), "", "");
        return infoBean.getErrCode();
    }

    /**
     * Signs the challenge with the configured container and cert type, then sends the signature
     * with the state and index. The app id, card id and serial are passed as separate arguments
     * beside the request.
     */
    private int getAuthCode(GetChallengeResponse getChallengeResponse) {

        // Only the prefix the signer reports is copied out below; for example, a 256-byte
        // signature keeps signData[0..255].
        byte[] signData = new byte[512];
        byte[] challengeStr = getChallengeResponse.getChallengeStr().getBytes();
        int[] signDataLen = new int[2];

        // This class keeps no proxy field, so the proxy is fetched from SafeCardUtil each time it
        // is needed.
        JarJniApiProxy jarJniApiProxy = SafeCardUtil.getInstance().getJniApiProxy();
        int errorCode = SafeCardUtil.getInstance().signByContainNo(jarJniApiProxy,
                challengeStr, challengeStr.length, signData, signDataLen, certType, containNo);

        if (errorCode != 0) {
            // A card signing failure becomes -110 for both the callback and the return value.
            callbackApp(appRandom, -110, "", "");
            return -110;
        }

        // 签名值长度即signDataLen[0]
        byte[] signBytes = Arrays
                .copyOfRange(signData, 0, signDataLen[0]);

        GetAuthCodeRequest authCodeRequest = new GetAuthCodeRequest();
        // Scope is fixed to openid, and the state is the caller's random value.
        authCodeRequest.setScope( "openid" );
        authCodeRequest.setState( appRandom );
        authCodeRequest.setIndex( getChallengeResponse.getIndex() );
        String signCompleteStr = new String( Base64.encode( signBytes ) );
        authCodeRequest.setSign( signCompleteStr );

        try {
            UASResponseBean uasResponseBean = ApiGen.getUnitAuthApi()
                    .verifyIdentity(appId, cardId, sn, authCodeRequest);

            return handleAuthCodeResponse(uasResponseBean);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            errorCode = ErrorCodeUtil.getErrorCode(e);
            callbackApp(appRandom, errorCode, "", "");
            return errorCode;
        }
    }

    /**
     * On success, the extra JSON holds the expiry, card id, serial and card type; it goes to the
     * callback with the server's code and is then saved with the response.
     */
    private int handleAuthCodeResponse(UASResponseBean uasResponseBean) {

        if (uasResponseBean == null) {
            callbackApp(appRandom, -107, "", "");
            return -107;
        }

        if (uasResponseBean.isIsSuccess()) {
            GetAuthCodeResponse infoBean = gson
                    .fromJson(gson.toJson(uasResponseBean.getInfo()), GetAuthCodeResponse.class);

            ExtraBean extraBean = new ExtraBean();
            // The expiry is stored as a string, so 300 becomes "300".
            extraBean.expires_in = infoBean.getExpires_in()+"";
            extraBean.cardId = cardId;
            extraBean.cardSN = sn;
            JarJniApiProxy jarJniApiProxy = SafeCardUtil.getInstance().getJniApiProxy();
            extraBean.cardType = jarJniApiProxy.getCardType();

            // Success uses the state from the server reply, not appRandom, so the callback state
            // is whatever the server returned.
            callbackApp(infoBean.getState(), 0, infoBean.getCode(), gson.toJson(extraBean));

            // This save runs after the callback, and because callbackApp swallows callback
            // exceptions, a failed delivery does not stop it.
            CallbackAppUtil.getInstance().saveAuthCodeResponse(infoBean, gson.toJson(extraBean));
            return 0;
        }

        ErrInfoBean infoBean = gson.fromJson(gson.toJson(uasResponseBean.getInfo()),
                ErrInfoBean.class);
        callbackApp(appRandom, infoBean.getErrCode(), "", "");
        return infoBean.getErrCode();
    }

    /**
     * Exceptions from the callback, such as a RemoteException across processes, are logged and not
     * rethrown, so a failed delivery never changes the returned code.
     */
    private void callbackApp(String random, int errCode, String code, String extra) {
        try {
            // Nothing is sent when no callback was set, as on the Bundle entry.
            if (realCallback != null) {
                realCallback.callback(random, errCode, code, extra);
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
