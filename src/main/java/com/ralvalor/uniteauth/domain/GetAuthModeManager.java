/*
 * Fetches the auth mode for a client from the server and caches it in AuthModeUtil. Both methods
 * clear the cache first and call a different endpoint, getAuthMode or getSchemeAuthMode, with the
 * same four request fields. On success they store the parsed GetAuthModeResponse and return 0;
 * otherwise they return the server's error code. Any exception is logged and mapped to a code by
 * ErrorCodeUtil.
 */
package com.ralvalor.uniteauth.domain;

import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.uniteauth.data.ApiGen;
import com.ralvalor.uniteauth.data.net.model.ErrInfoBean;
import com.ralvalor.uniteauth.data.net.model.GetAuthModeRequest;
import com.ralvalor.uniteauth.data.net.model.GetAuthModeResponse;
import com.ralvalor.uniteauth.data.net.model.UASResponseBean;
import com.ralvalor.uniteauth.utils.AuthModeUtil;
import com.ralvalor.uniteauth.utils.ErrorCodeUtil;

public class GetAuthModeManager {

    private static final String TAG = "GetAuthModeManagerTag";

    public int getAuthMode(GetAuthModeRequest getAuthModeRequest){
        try {
            // Reset runs before the request, so after a failure the cache is left in its reset
            // state rather than holding an earlier response.
            AuthModeUtil.getInstance().reset();
            UASResponseBean uasResponseBean =ApiGen.getUnitAuthApi()
                    .getAuthMode(getAuthModeRequest.getClient_id(), getAuthModeRequest.getRedirect_uri(),
                            getAuthModeRequest.getScope(), getAuthModeRequest.getResponse_type());
            Gson gson = new Gson();
            if (uasResponseBean.isIsSuccess()){
                // getInfo is untyped, so it is turned back into JSON and parsed into
                // GetAuthModeResponse before saving.
                GetAuthModeResponse backBean = gson.fromJson(gson.toJson(uasResponseBean.getInfo()), GetAuthModeResponse.class);
                AuthModeUtil.getInstance().saveAuthModeResponse(backBean);
                return 0;
            }
            else {
                ErrInfoBean infoBean = gson.fromJson(gson.toJson(uasResponseBean.getInfo()), ErrInfoBean.class);
                // The server's error code is returned unchanged.
                return infoBean.getErrCode();
            }
        } catch (Exception e){
            Log.e(TAG, Log.getStackTraceString(e));
            return ErrorCodeUtil.getErrorCode(e);
        }

    }

    /**
     * Same flow as getAuthMode but against the scheme endpoint, so a change to one body usually
     * has to be mirrored in the other.
     */
    public int getSchemeAuthMode(GetAuthModeRequest getAuthModeRequest){
        try {
            AuthModeUtil.getInstance().reset();
            UASResponseBean uasResponseBean =ApiGen.getUnitAuthApi()
                    .getSchemeAuthMode(getAuthModeRequest.getClient_id(), getAuthModeRequest.getRedirect_uri(),
                            getAuthModeRequest.getScope(), getAuthModeRequest.getResponse_type());
            Gson gson = new Gson();
            if (uasResponseBean.isIsSuccess()){
                GetAuthModeResponse backBean = gson.fromJson(gson.toJson(uasResponseBean.getInfo()), GetAuthModeResponse.class);
                AuthModeUtil.getInstance().saveAuthModeResponse(backBean);
                return 0;
            }
            else {
                ErrInfoBean infoBean = gson.fromJson(gson.toJson(uasResponseBean.getInfo()), ErrInfoBean.class);
                return infoBean.getErrCode();
            }
        } catch (Exception e){
            Log.e(TAG, Log.getStackTraceString(e));
            return ErrorCodeUtil.getErrorCode(e);
        }

    }

}
