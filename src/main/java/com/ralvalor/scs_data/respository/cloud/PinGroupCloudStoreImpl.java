/*
 * Carries out the PIN reset steps by delegating to an IPinApiRestApi fetched from ApiFactory2 with
 * a false flag and the caller's headers. The steps are checking binding state, sending a reset
 * code, posting the first and second reset requests, and checking whether the PIN may be changed.
 * Each method looks the API up afresh and returns its Observable unchanged. If the factory yields
 * null, the method returns a failing Observable carrying a parameter error instead of throwing.
 * Callers decide the order of the reset steps.
 */
package com.ralvalor.scs_data.respository.cloud;

import android.util.Pair;

import com.ralvalor.scs_data.net.ApiFactory2;
import com.ralvalor.scs_data.net.restApi.IPinApiRestApi;
import com.ralvalor.scs_domain.error.OkClientException2;
import com.ralvalor.scs_domain.module.AuthorizedCode;
import com.ralvalor.scs_domain.module.ResetAgainRequest;
import com.ralvalor.scs_domain.module.ResetAgainResponse;
import com.ralvalor.scs_domain.module.ResetCodeRequest;
import com.ralvalor.scs_domain.module.ResetCodeResponse;

import javax.inject.Inject;

import rx.Observable;

public class PinGroupCloudStoreImpl implements IPinGroupCloudStore{

    /**
     * Set only by the injected constructor; all five methods read it.
     */
    private ApiFactory2 apiFactory2;

    @Inject
    public PinGroupCloudStoreImpl(ApiFactory2 apiFactory2) {
        this.apiFactory2 = apiFactory2;
    }

    @Override
    public Observable<ResetCodeResponse> getResetPinRequest(String accountId, String certNum, String certType, Pair<String, String> heads) {
        IPinApiRestApi pinApiRestApi = apiFactory2.getPinRestApi(false, heads);
        if (pinApiRestApi == null){
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        // Arguments pass through in the order the interface declares them. No null or empty checks
        // are made here.
        return pinApiRestApi.getResetPinRequest(accountId, certNum, certType);
    }

    @Override
    public Observable<Object> sendResetCode(String certNum, String certType, Pair<String, String> heads) {
        IPinApiRestApi pinApiRestApi = apiFactory2.getPinRestApi(false, heads);
        if (pinApiRestApi == null){
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        // The interface exposes only certNum and certType, so a fixed empty string fills the REST
        // method's third argument.
        return pinApiRestApi.sendResetCode(certNum, certType,"");
    }

    @Override
    public Observable<ResetCodeResponse> postResetRequest(String accountId, String certNum, ResetCodeRequest resetCodeRequest, Pair<String, String> heads) {
        IPinApiRestApi pinApiRestApi = apiFactory2.getPinRestApi(false, heads);
        if (pinApiRestApi == null){
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
      // accountId and certNum are passed as separate arguments beside the request body, in the
      // same way as in postResetAgainRequest.
      return pinApiRestApi.postResetRequest(accountId, certNum, resetCodeRequest);
    }

    @Override
    public Observable<ResetAgainResponse> postResetAgainRequest(String accountId, String certNum, ResetAgainRequest resetAgainRequest, Pair<String, String> heads) {
        IPinApiRestApi pinApiRestApi = apiFactory2.getPinRestApi(false, heads);
        if (pinApiRestApi == null){
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        return pinApiRestApi.postResetAgainRequest(accountId, certNum, resetAgainRequest);
    }

    @Override
    public Observable<AuthorizedCode> getAuthorizedCode(String accountId, String phone, String userId, String applicationId, Pair<String, String> heads) {
        IPinApiRestApi pinApiRestApi = apiFactory2.getPinRestApi(false, heads);
        if (pinApiRestApi == null){
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        return pinApiRestApi.getAuthorizedCode(accountId, phone, userId, applicationId);
    }
}
