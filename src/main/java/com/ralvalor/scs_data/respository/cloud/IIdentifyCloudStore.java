/*
 * Declares identity operations against the cloud: resolving ID card data, binding, modifying and
 * unbinding an identity, and fetching an unlock code. Each returns an rx Observable and takes a
 * header pair that is used to obtain the underlying REST client.
 */
package com.ralvalor.scs_data.respository.cloud;

import android.util.Pair;

import com.ralvalor.scs_domain.module.BindIdentifyRequest;
import com.ralvalor.scs_domain.module.BindIdentifyResponse;
import com.ralvalor.scs_domain.module.IDCardInfo;
import com.ralvalor.scs_domain.module.ModifyIdentifyResponse;
import com.ralvalor.scs_domain.module.ResolveIdentifyRequest;
import com.ralvalor.scs_domain.module.UnlockCodeRequest;
import com.ralvalor.scs_domain.module.UnlockCodeResponse;

import rx.Observable;

public interface IIdentifyCloudStore {
    Observable<IDCardInfo> resolveIdentify(ResolveIdentifyRequest request, Pair<String, String> heads);

    Observable<BindIdentifyResponse> bindIdentify(BindIdentifyRequest request, Pair<String, String> heads);

    /**
     * Takes BindIdentifyRequest as its input, so modify and bind send the same request type.
     */
    Observable<ModifyIdentifyResponse> modifyIdentify(BindIdentifyRequest request, Pair<String, String> heads);

    Observable<Object> unbindIdentify(Pair<String, String> heads);

    Observable<UnlockCodeResponse> getUnlockCode(UnlockCodeRequest request, Pair<String, String> heads);

}
