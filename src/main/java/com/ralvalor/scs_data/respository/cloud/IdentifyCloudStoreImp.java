/*
 * Implements IIdentifyCloudStore by obtaining an IIdentifyRestApi from ApiFactory2 on each call,
 * with the caller's headers, and returning that API's Observable as it is. A null API from the
 * factory becomes an Observable that errors with a parameter exception, so nothing is sent and the
 * caller handles it through onError. The methods differ only in the flag passed to the factory and
 * the API method they invoke.
 */
package com.ralvalor.scs_data.respository.cloud;

import android.util.Pair;

import com.ralvalor.scs_data.net.ApiFactory2;
import com.ralvalor.scs_data.net.restApi.IIdentifyRestApi;
import com.ralvalor.scs_domain.error.OkClientException2;
import com.ralvalor.scs_domain.module.BindIdentifyRequest;
import com.ralvalor.scs_domain.module.BindIdentifyResponse;
import com.ralvalor.scs_domain.module.IDCardInfo;
import com.ralvalor.scs_domain.module.ModifyIdentifyResponse;
import com.ralvalor.scs_domain.module.ResolveIdentifyRequest;
import com.ralvalor.scs_domain.module.UnlockCodeRequest;
import com.ralvalor.scs_domain.module.UnlockCodeResponse;

import javax.inject.Inject;

import rx.Observable;

public class IdentifyCloudStoreImp implements IIdentifyCloudStore {

    /**
     * Injected once and never reassigned; all five methods share it.
     */
    private ApiFactory2 apiFactory2;

    @Inject
    public IdentifyCloudStoreImp(ApiFactory2 apiFactory2){
        this.apiFactory2 = apiFactory2;
    }


    @Override
    public Observable<IDCardInfo> resolveIdentify(ResolveIdentifyRequest request, Pair<String, String> heads) {
        IIdentifyRestApi identifyRestApi = apiFactory2.getIdentifyRestApi(false, heads);
        if (identifyRestApi == null){
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        return identifyRestApi.resolveIdentify(request);
    }

    @Override
    public Observable<BindIdentifyResponse> bindIdentify(BindIdentifyRequest request, Pair<String, String> heads) {
        IIdentifyRestApi identifyRestApi = apiFactory2.getIdentifyRestApi(false, heads);
        if (identifyRestApi == null){
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        return identifyRestApi.bindIdentify(request);
    }

    @Override
    public Observable<ModifyIdentifyResponse> modifyIdentify(BindIdentifyRequest request, Pair<String, String> heads) {
        // Passes true to the factory, as unbindIdentify does, while resolveIdentify, bindIdentify
        // and getUnlockCode pass false. What the flag changes is decided inside ApiFactory2, so
        // keep each value as it is when editing these calls.
        IIdentifyRestApi identifyRestApi = apiFactory2.getIdentifyRestApi(true, heads);
        if (identifyRestApi == null){
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        return identifyRestApi.modifyIdentify(request);
    }

    @Override
    public Observable<Object> unbindIdentify(Pair<String, String> heads) {
        IIdentifyRestApi identifyRestApi = apiFactory2.getIdentifyRestApi(true, heads);
        if (identifyRestApi == null){
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        // The REST method takes no arguments, so apart from the endpoint, the request depends only
        // on how the factory built the client from the heads.
        return identifyRestApi.unBindIdentify();
    }

    @Override
    public Observable<UnlockCodeResponse> getUnlockCode(UnlockCodeRequest request, Pair<String, String> heads) {
        IIdentifyRestApi identifyRestApi = apiFactory2.getIdentifyRestApi(false, heads);
        if (identifyRestApi == null){
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
     return identifyRestApi.getUnlockCode(request);
    }
}
