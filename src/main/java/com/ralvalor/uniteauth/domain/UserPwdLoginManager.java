/*
 * Runs a two-step username/password login against the auth service. login stores the credentials
 * and the request parameters from the extras bundle in fields, then getChallenge fetches a
 * challenge and passes it to verifyIdentity, which builds a LoginRequest from those fields and
 * submits it. Each step returns an int where 0 means success. A null server reply gives -107, a
 * business failure gives the server's own error code, and a thrown exception is mapped through
 * ErrorCodeUtil. On success the login response is stored through UserInfoUtil and CallbackAppUtil.
 */
package com.ralvalor.uniteauth.domain;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvalor.uniteauth.data.ApiGen;
import com.ralvalor.uniteauth.data.net.model.ErrInfoBean;
import com.ralvalor.uniteauth.data.net.model.GetChallengeResponse;
import com.ralvalor.uniteauth.data.net.model.LoginRequest;
import com.ralvalor.uniteauth.data.net.model.LoginResponse;
import com.ralvalor.uniteauth.data.net.model.UASResponseBean;
import com.ralvalor.uniteauth.utils.CallbackAppUtil;
import com.ralvalor.uniteauth.utils.ErrorCodeUtil;
import com.ralvalor.uniteauth.utils.UserInfoUtil;

public class UserPwdLoginManager{

    private Gson gson = new Gson();

    private String userName;
    private String password;

    private String scope;
    private String state;
    private String clientId;
    private String redirectUri;
    private String responseType;

    /**
     * Overwrites every field left by the previous call. extras must be non-null, and a missing key
     * just leaves the matching field null. The result is whatever the challenge and verify chain
     * returns.
     */
    public int login(String userName, String password, Bundle extras){
        this.userName = userName;
        this.password = password;
        scope = extras.getString("scope");
        state = extras.getString("state");
        clientId = extras.getString("client_id");
        redirectUri = extras.getString("redirect_uri");
        responseType = extras.getString("response_type");

        return getChallenge();
    }

    private int getChallenge(){
        try {
            // Both success info and error info arrive as an untyped object, so each branch
            // serialises it back to JSON and parses it into the bean it expects.
            UASResponseBean responseBean = ApiGen.getUnitAuthApi().getChallenge();
            if (responseBean == null) {
                return -107;
            }

            if (responseBean.isIsSuccess()) {
                String resultStr = gson.toJson(responseBean.getInfo());
                GetChallengeResponse response = gson.fromJson(resultStr, GetChallengeResponse.class);
                return verifyIdentity(response);
            } else {
                String resultStr = gson.toJson(responseBean.getInfo());
                ErrInfoBean errInfoBean = gson.fromJson(resultStr, ErrInfoBean.class);
                return errInfoBean.getErrCode();
            }
        }catch (Exception e){
            return ErrorCodeUtil.getErrorCode(e);
        }
    }

    private int verifyIdentity(GetChallengeResponse response) {
        // Null or empty credentials fall back to the ones held by UserInfoUtil, which is updated
        // with the credentials actually sent after each successful login below.
        if (TextUtils.isEmpty(userName)) {
            userName = UserInfoUtil.getInstance().getUserName();
        }

        if (TextUtils.isEmpty(password)) {
            password = UserInfoUtil.getInstance().getPassword();
        }

        String challenge = response.getChallengeStr();
        int index = response.getIndex();
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setScope(scope);
        loginRequest.setState(state);
        loginRequest.setClient_id(clientId);
        loginRequest.setRedirect_uri(redirectUri);
        loginRequest.setResponse_type(responseType);
        loginRequest.setClientType("2");
        loginRequest.setUname(userName);
        loginRequest.setPwd(password);
        loginRequest.setChallenge(challenge);
        // The challenge index is sent as a decimal string, so index 3 becomes "3".
        loginRequest.setIndex(index + "");
        loginRequest.setAuthMode("2");

        try {
            UASResponseBean responseBean = ApiGen.getUnitAuthApi().verifyIdentity(loginRequest);
            if (responseBean == null) {
                return -107;
            }
            if (responseBean.isIsSuccess()) {
                String resultStr = gson.toJson(responseBean.getInfo());
                LoginResponse loginResponse = gson.fromJson(resultStr, LoginResponse.class);
                // The server's uname is kept when present. userName and password are always
                // overwritten with what was sent, so the stored record can supply the fallback
                // above on a later login.
                if (TextUtils.isEmpty(loginResponse.getUname())) {
                    loginResponse.setUname(userName);
                }
                loginResponse.setUserName(userName);
                loginResponse.setPassword(password);

                UserInfoUtil.getInstance().updateUserInfo(loginResponse);
                CallbackAppUtil.getInstance().saveLoginResponse(loginResponse);
                return 0;
            } else {
                //业务错误
                String resultStr = gson.toJson(responseBean.getInfo());
                ErrInfoBean errInfoBean = gson.fromJson(resultStr, ErrInfoBean.class);
                // For codes that ErrorCodeUtil classifies as IdP errors, the server's description
                // is handed to ErrorCodeUtil; the code itself is returned either way.
                if (ErrorCodeUtil.isIdpError(errInfoBean.getErrCode())) {
                    ErrorCodeUtil.setIdpErrorMsg(errInfoBean.getDesc());
                }
                return errInfoBean.getErrCode();
            }
        } catch (Exception e) {
            return ErrorCodeUtil.getErrorCode(e);
        }
    }
}
