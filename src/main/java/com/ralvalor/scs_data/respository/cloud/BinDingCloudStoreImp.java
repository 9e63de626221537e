/*
 * Forwards phone-binding operations (sending a verification code, binding, changing or deleting a
 * phone number, and reading identify data) to an IBindingRestApi obtained from the injected
 * ApiFactory2. Each method asks the factory for that API with a false flag and the caller's header
 * pair, then returns the API's Observable unchanged. If the factory returns null, the method does
 * not throw. It returns an Observable that fails with a parameter error, so no request is made and
 * callers see the problem in their onError path.
 */
package com.ralvalor.scs_data.respository.cloud;

import android.util.Pair;

import com.ralvalor.scs_data.net.ApiFactory2;
import com.ralvalor.scs_data.net.restApi.IBindingRestApi;
import com.ralvalor.scs_domain.error.OkClientException2;
import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scs_domain.module.PhoneResponse;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class BinDingCloudStoreImp implements IBinDingCloudStore {

    /**
     * Set once by the injected constructor; every method reads it and none replaces it.
     */
    private ApiFactory2 apiFactory2;

    @Inject
    public BinDingCloudStoreImp(ApiFactory2 apiFactory2){
        this.apiFactory2 = apiFactory2;
    }

    @Override
    public Observable<PhoneResponse> sendYanZhengMaCloudStore_multi(HashMap<String, Object> params, Pair<String, String> heads) {
        // The API is looked up on each call rather than kept in a field, so the heads passed to
        // this call are the ones used. Every method in this class passes the same false flag.
        IBindingRestApi restApi = apiFactory2.getBindingRestApi(false, heads);
        if (restApi == null) {
            // Observable.error defers the failure until subscription. The message text says the
            // request header parameter is empty.
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        return restApi.sendYanZhengMaResetApi_multi(params);
    }

    @Override
    public Observable<PhoneResponse> binDingPhoneNumCloudStore_multi(HashMap<String, Object> params, Pair<String, String> heads) {
        IBindingRestApi restApi = apiFactory2.getBindingRestApi(false, heads);
        if (restApi == null) {
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        return restApi.binDingPhoneNumResetApi_multi(params);
    }

    @Override
    public Observable<GetIdentifyDataResponse> getIdentifyDataCloudStore(Pair<String, String> heads) {
        IBindingRestApi restApi = apiFactory2.getBindingRestApi(false, heads);
        if (restApi == null) {
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        return restApi.getIdentifyDataResetApi();
    }

    @Override
    public Observable<Object> deletePhoneNumCloudStore(HashMap<String, Object> params, Pair<String, String> heads) {
        IBindingRestApi restApi = apiFactory2.getBindingRestApi(false, heads);
        if (restApi == null) {
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        return restApi.deletePhoneNumResetApi(params);
    }

    @Override
    public Observable<PhoneResponse> sendChangePhoneNumCodeCloudStore_multi(HashMap<String, Object> params, Pair<String, String> heads) {
        IBindingRestApi restApi = apiFactory2.getBindingRestApi(false, heads);
        if (restApi == null) {
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        return restApi.sendChangePhoneNumCodeResetApi_multi(params);
    }

    @Override
    public Observable<PhoneResponse> changePhoneNumCloudStore_multi(HashMap<String, Object> params, Pair<String, String> heads) {
        IBindingRestApi restApi = apiFactory2.getBindingRestApi(false, heads);
        if (restApi == null) {
            return Observable.error(OkClientException2.buildParamErroException("请求Header参数为空"));
        }
        return restApi.changePhoneNumResetApi_multi(params);
    }
}
