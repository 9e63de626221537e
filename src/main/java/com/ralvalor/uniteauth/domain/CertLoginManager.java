/*
 * Runs a certificate login as one blocking chain. login copies the OAuth parameters from the
 * Bundle and reads the card id, container number, cert type and serial into fields. getChallenge
 * then checks the PIN and fetches a server challenge, and verifyIdentity signs it on the card and
 * posts the signed login request. Each step returns an int: 0 means the login response was stored,
 * and any other value is a negative local code or a server error code. Because state lives in
 * instance fields, getChallenge and verifyIdentity rely on login having run first, and overlapping
 * calls on one instance would overwrite each other's fields.
 */
package com.ralvalor.uniteauth.domain;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.uniteauth.UniteAuthConfig;
import com.ralvalor.uniteauth.data.ApiGen;
import com.ralvalor.uniteauth.data.net.model.ErrInfoBean;
import com.ralvalor.uniteauth.data.net.model.GetChallengeResponse;
import com.ralvalor.uniteauth.data.net.model.LoginRequest;
import com.ralvalor.uniteauth.data.net.model.LoginResponse;
import com.ralvalor.uniteauth.data.net.model.UASResponseBean;
import com.ralvalor.uniteauth.utils.CallbackAppUtil;
import com.ralvalor.uniteauth.utils.ErrorCodeUtil;
import com.ralvalor.uniteauth.utils.SafeCardUtil;
import com.ralvalor.uniteauth.utils.UserInfoUtil;

import it.sauronsoftware.base64.Base64;

import java.util.Arrays;

public class CertLoginManager {

    private static final String TAG = "CertLoginManagerTag";

    private Gson gson = new Gson();


    private JarJniApiProxy jarJniApiProxy;
    private String scope;
    private String state;
    private String clientId;
    private String redirectUri;
    private String responseType;
    private String cardId;
    private String sn;
    private String pin;
    private int containNo;
    private int certType;

    /**
     * Fields must be set before getChallenge runs, because it reads pin and sn from them; a Bundle
     * key that is missing leaves its field null.
     */
    public int login(Context context, String pin, Bundle requestBody) {
        this.pin = pin;
        this.scope = requestBody.getString("scope");
        this.state = requestBody.getString("state");
        this.clientId = requestBody.getString("client_id");
        this.redirectUri = requestBody.getString("redirect_uri");
        this.responseType = requestBody.getString("response_type");

        jarJniApiProxy = SafeCardUtil.getInstance().getJniApiProxy();

        // Only the second element of the returned pair is kept, as the card id.
        cardId = jarJniApiProxy.getCardId().second;

        // Container number and cert type come from saved config, not from the card, and are passed
        // to signByContainNo in verifyIdentity.
        containNo = UniteAuthConfig.getInstance(context).getContain();
        certType = UniteAuthConfig.getInstance(context).getCertType();

        sn = SafeCardUtil.getInstance().getSn();

        return getChallenge();
    }


    /**
     * Checks run in a fixed order, so the first failure decides the code: -115 for an empty PIN
     * after the fallback, -109 for a failed PIN check (the card's own code is saved through
     * ErrorCodeUtil), -106 for an empty serial, and -107 for a null server reply.
     */
    private int getChallenge() {

        if (TextUtils.isEmpty(pin)) {
            // An empty PIN from the caller falls back to the PIN held by SafeCardUtil.
            pin = SafeCardUtil.getInstance().getPin();
        }
        if (TextUtils.isEmpty(pin)){
            return -115;
        }

        int ret = SafeCardUtil.getInstance().verifyPin(pin);
        if (ret != 0) {
            ErrorCodeUtil.setPinErrorCode(ret);
            return -109;
        }

        if (TextUtils.isEmpty(sn)) {
            return -106;
        }

        try {
            UASResponseBean uasResponseBean = ApiGen.getUnitAuthApi().getChallenge();

            if (uasResponseBean == null) {
                return -107;
            }

            if (uasResponseBean.isIsSuccess()) {//返回正确信息
                // getInfo is untyped, so it is turned back into JSON and parsed into the target
                // bean; the error branch does the same.
                GetChallengeResponse response = gson.fromJson(gson.toJson(uasResponseBean.getInfo()),
                        GetChallengeResponse.class);
                return verifyIdentity(response);
            }
            else {//后台返回失败说明
                ErrInfoBean responseInfo = gson.fromJson(gson.toJson(uasResponseBean.getInfo()),
                        ErrInfoBean.class);
                // Server error codes pass through unchanged, so callers get them on the same int
                // channel as local codes.
                return responseInfo.getErrCode();
            }

        } catch (Exception e) {
            // Any exception, including a network failure, is logged and mapped to an int code
            // instead of being thrown.
            Log.e(TAG, Log.getStackTraceString(e));
            return ErrorCodeUtil.getErrorCode(e);
        }
    }

    /**
     * Signs the challenge bytes on the card, then builds and posts a LoginRequest; on success the
     * stored response carries the card serial.
     */
    private int verifyIdentity(GetChallengeResponse getChallengeResponse) {

        // Fixed 512-byte output buffer filled by signByContainNo; only the prefix it reports is
        // copied out below.
        byte[] signature = new byte[512];
        // The bytes are encoded with the platform default charset (UTF-8 on Android), and that is
        // what gets signed.
        byte[] challengeStr = getChallengeResponse.getChallengeStr().getBytes();
        int[] lengthContainer = new int[2];
        int errorCode = SafeCardUtil.getInstance().signByContainNo(jarJniApiProxy, challengeStr, challengeStr.length, signature,
                lengthContainer, certType, containNo);
        // Any nonzero card error becomes -110, and the card's own code is not returned.
        if (errorCode != 0) {
            return -110;
        }

        // 签名值长度即lengthContainer[0]
        byte[] signBytes = Arrays.copyOfRange( signature, 0, lengthContainer[0] );

        /*SN 证书序列号*/
        String certSN = sn;
        /*index 认证调用次数*/
        int index = getChallengeResponse.getIndex();
        /*chanllenge 挑战串*/
        String challenge = getChallengeResponse.getChallengeStr();

        /*sign 签名串*/
        String signCompleteStr = new String( Base64.encode( signBytes ) );

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setScope( scope );
        loginRequest.setState( state );
        loginRequest.setClient_id( clientId );
        loginRequest.setRedirect_uri( redirectUri );
        loginRequest.setResponse_type( responseType );
        // clientType "2" and authMode "1" are fixed literals sent on every login request.
        loginRequest.setClientType( "2" );

        /*chipId IC卡唯一编号*/
        loginRequest.setChipId( cardId );
        loginRequest.setSn( certSN );
        loginRequest.setChallenge( challenge );
        // The index is sent as a decimal string, so 3 becomes "3".
        loginRequest.setIndex( index + "" );
        loginRequest.setSign( signCompleteStr );
        loginRequest.setAuthMode( "1" );

        //调用后台
        try {
            UASResponseBean uasResponseBean = ApiGen.getUnitAuthApi().verifyIdentity(loginRequest);

            if (uasResponseBean == null) {
                return -107;
            }

            if (uasResponseBean.isIsSuccess()) {//返回正确信息
                LoginResponse loginResponse = gson.fromJson(gson.toJson(uasResponseBean.getInfo()),
                        LoginResponse.class);

                //设置证书SN
                loginResponse.setSn(sn);
                // This runs after setSn, so the saved user info already includes the certificate
                // serial.
                UserInfoUtil.getInstance().updateUserInfo(loginResponse);

                CallbackAppUtil.getInstance().saveLoginResponse(loginResponse);
                return 0;
            }
            else {//后台返回失败说明
                ErrInfoBean responseInfo = gson.fromJson(gson.toJson(uasResponseBean.getInfo()),
                        ErrInfoBean.class);

                // Only IDP-type errors have their server description saved through ErrorCodeUtil;
                // every error code is still returned.
                if (ErrorCodeUtil.isIdpError( responseInfo.getErrCode() )) {
                    ErrorCodeUtil.setIdpErrorMsg( responseInfo.getDesc() );
                }

                return responseInfo.getErrCode();
            }

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return ErrorCodeUtil.getErrorCode(e);
        }

    }


}
