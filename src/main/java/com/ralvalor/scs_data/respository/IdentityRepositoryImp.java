/*
 * Implements the domain identity repository as a pass-through to the injected identify cloud
 * store. Each method hands the request and token pair straight to the matching store method and
 * returns its Observable unchanged. That covers resolving a card image, binding, modifying,
 * unbinding and fetching an unlock code.
 */
package com.ralvalor.scs_data.respository;

import android.util.Pair;

import com.ralvalor.scs_data.respository.cloud.IIdentifyCloudStore;
import com.ralvalor.scs_domain.module.BindIdentifyRequest;
import com.ralvalor.scs_domain.module.BindIdentifyResponse;
import com.ralvalor.scs_domain.module.IDCardInfo;
import com.ralvalor.scs_domain.module.ModifyIdentifyResponse;
import com.ralvalor.scs_domain.module.ResolveIdentifyRequest;
import com.ralvalor.scs_domain.module.UnlockCodeRequest;
import com.ralvalor.scs_domain.module.UnlockCodeResponse;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * 身份信息存储实现.
 */

public class IdentityRepositoryImp implements IIdentifyRepository {


    /**
     * The only collaborator; no state beyond it.
     */
    private IIdentifyCloudStore identifyCloudStore ;

    @Inject
    public IdentityRepositoryImp(IIdentifyCloudStore identifyCloudStore) {
        this.identifyCloudStore = identifyCloudStore;
    }

    @Override
    public Observable<IDCardInfo> resolveIdentifyImg(ResolveIdentifyRequest request , Pair<String,String> token) {
        return identifyCloudStore.resolveIdentify(request , token);
    }

    @Override
    public Observable<BindIdentifyResponse> bindIdentify(BindIdentifyRequest request, Pair<String, String> token) {
        return identifyCloudStore.bindIdentify(request , token);
    }

    @Override
    public Observable<ModifyIdentifyResponse> modifyIdentify(BindIdentifyRequest request, Pair<String, String> token) {
        return identifyCloudStore.modifyIdentify(request , token);
    }

    @Override
    public Observable<Object> unbindIdentify(Pair<String, String> token) {
        return identifyCloudStore.unbindIdentify(token);
    }

    @Override
    public Observable<UnlockCodeResponse> getUnlockCode(UnlockCodeRequest request, Pair<String, String> token) {
        return identifyCloudStore.getUnlockCode(request,token);
    }



}
