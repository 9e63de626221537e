/*
 * Implements the domain PIN-group repository as a thin delegate to the injected PIN-group cloud
 * store. Every method takes a method or name string and a type string that select which resource
 * and operation the request targets, plus a token pair, and passes all of them unchanged to the
 * store method of the same name. No state is kept between calls, so ordering among the request,
 * resend, code and authorization steps is left to callers and the store.
 */
package com.ralvalor.scs_data.respository;

import android.util.Pair;

import com.ralvalor.scs_data.respository.cloud.IPinGroupCloudStore;
import com.ralvalor.scs_domain.module.AuthorizedCode;
import com.ralvalor.scs_domain.module.ResetAgainRequest;
import com.ralvalor.scs_domain.module.ResetAgainResponse;
import com.ralvalor.scs_domain.module.ResetCodeRequest;
import com.ralvalor.scs_domain.module.ResetCodeResponse;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import javax.inject.Inject;

import rx.Observable;

public class PinGroupRespositoryImpl implements IPinGroupRepository {
    /**
     * The only collaborator; every call forwards to it.
     */
    private IPinGroupCloudStore iPinGroupCloudStore;

    @Inject
    public PinGroupRespositoryImpl(IPinGroupCloudStore iPinGroupCloudStore) {
        this.iPinGroupCloudStore = iPinGroupCloudStore;
    }

    @Override
    public Observable<ResetCodeResponse> getResetPinRequest(String method,
                                                             String type,
                                                             String dynamicCode,
                                                             Pair<String, String> token) {
        // The dynamic code is forwarded unchanged.
        return iPinGroupCloudStore.getResetPinRequest(method,type,dynamicCode,token);
    }

    @Override
    public Observable<Object> sendResetCode(String method,
                                             String param,
                                             Pair<String, String> token) {
        return iPinGroupCloudStore.sendResetCode(method,param,token);
    }

    @Override
    public Observable<ResetCodeResponse> postResetRequest(String method,
                                                            String type,
                                                            ResetCodeRequest request,
                                                            Pair<String, String> token){
        return iPinGroupCloudStore.postResetRequest(method,type,request,token);
    }

    @Override
    public Observable<ResetAgainResponse> postResetAgainRequest(String method,
                                                                  String type,
                                                                  ResetAgainRequest request,
                                                                  Pair<String, String> token){
        return iPinGroupCloudStore.postResetAgainRequest(method,type,request,token);
    }

    @Override
    public Observable<AuthorizedCode> getAuthorizedCode(String method,
                                                         String type,
                                                         String dynamicCode,
                                                         String camouflageCode,
                                                         Pair<String, String> token){
        // Passes both codes in the order dynamic then camouflage, matching the store's parameter
        // order.
        return iPinGroupCloudStore.getAuthorizedCode(method, type, dynamicCode, camouflageCode,token);
    }
}
