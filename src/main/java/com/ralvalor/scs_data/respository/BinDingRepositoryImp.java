/*
 * Implements the domain binding repository by handing each call, unchanged, to the injected
 * binding cloud store and returning its Observable. Every method passes the token pair through
 * with the request, and none adds caching, retries or transformation. Of the phone operations,
 * only the multi variants plus deletion are exposed, alongside the identify-data lookup that takes
 * a token only.
 */
package com.ralvalor.scs_data.respository;

import android.util.Pair;

import com.ralvalor.scs_data.respository.cloud.IBinDingCloudStore;
import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scs_domain.module.PhoneResponse;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class BinDingRepositoryImp implements IBinDingRepository {

    /**
     * The only collaborator; every method delegates to it.
     */
    private IBinDingCloudStore binDingCloudStore ;

    @Inject
    public BinDingRepositoryImp(IBinDingCloudStore iBinDingCloudStore) {
        this.binDingCloudStore = iBinDingCloudStore;
    }

    @Override
    public Observable<Object> deletePhoneNumRepository(HashMap<String, Object> body , Pair<String,String> token) {
        return binDingCloudStore.deletePhoneNumCloudStore(body , token);
    }

    @Override
    public Observable<GetIdentifyDataResponse> getIdentifyDataRepository(Pair<String,String> token) {
        return binDingCloudStore.getIdentifyDataCloudStore(token);
    }

    @Override
    public Observable<PhoneResponse> sendYanZhengMaRepository_multi(HashMap<String, Object> body ,Pair<String,String> token) {
        return binDingCloudStore.sendYanZhengMaCloudStore_multi(body , token);
    }


    @Override
    public Observable<PhoneResponse> binDingPhoneNumRepository_multi(HashMap<String, Object> body ,Pair<String,String> token) {
        return binDingCloudStore.binDingPhoneNumCloudStore_multi(body , token);
    }

    @Override
    public Observable<PhoneResponse> sendChangePhoneNumCodeRepository_multi(HashMap<String, Object> body,Pair<String,String> token) {
        return binDingCloudStore.sendChangePhoneNumCodeCloudStore_multi(body,token);
    }

    @Override
    public Observable<PhoneResponse> changePhoneNumRepository_multi(HashMap<String, Object> body ,Pair<String,String> token) {
        return binDingCloudStore.changePhoneNumCloudStore_multi(body , token);
    }
}
