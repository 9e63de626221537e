/*
 * Declares the cloud-side phone-binding operations that the data layer depends on. Each one takes
 * a header pair and returns an rx Observable of the server response. BinDingCloudStoreImp
 * implements it by delegating to a REST API.
 */
package com.ralvalor.scs_data.respository.cloud;

import android.util.Pair;

import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scs_domain.module.PhoneResponse;

import java.util.HashMap;

import rx.Observable;

public interface IBinDingCloudStore {

    Observable<PhoneResponse> sendYanZhengMaCloudStore_multi(HashMap<String, Object> params, Pair<String, String> heads);

    Observable<PhoneResponse> binDingPhoneNumCloudStore_multi(HashMap<String, Object> params, Pair<String, String> heads);

    /**
     * Unlike the other methods, this one takes no params map, only the heads.
     */
    Observable<GetIdentifyDataResponse> getIdentifyDataCloudStore(Pair<String, String> heads);

    Observable<Object> deletePhoneNumCloudStore(HashMap<String, Object> params, Pair<String, String> heads);

    Observable<PhoneResponse> sendChangePhoneNumCodeCloudStore_multi(HashMap<String, Object> params, Pair<String, String> heads);

    Observable<PhoneResponse> changePhoneNumCloudStore_multi(HashMap<String, Object> params, Pair<String, String> heads);
}
