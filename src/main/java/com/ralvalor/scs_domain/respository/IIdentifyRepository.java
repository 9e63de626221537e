/*
 * Declares the contract for identity-card operations: resolving an image into card info, binding,
 * unbinding and modifying the bound identity, and requesting an unlock code. Each call returns an
 * RxJava 1 Observable and receives one header pair, and all calls except unbindIdentify also carry
 * a typed request object.
 */
package com.ralvalor.scs_domain.respository;

import android.util.Pair;

import com.ralvalor.scs_domain.module.BindIdentifyRequest;
import com.ralvalor.scs_domain.module.BindIdentifyResponse;
import com.ralvalor.scs_domain.module.IDCardInfo;
import com.ralvalor.scs_domain.module.ModifyIdentifyResponse;
import com.ralvalor.scs_domain.module.ResolveIdentifyRequest;
import com.ralvalor.scs_domain.module.UnlockCodeRequest;
import com.ralvalor.scs_domain.module.UnlockCodeResponse;

import rx.Observable;

public interface IIdentifyRepository {

    Observable<IDCardInfo> resolveIdentifyImg(ResolveIdentifyRequest request, Pair<String, String> header);

    Observable<BindIdentifyResponse> bindIdentify(BindIdentifyRequest request, Pair<String, String> header);

    Observable<Object> unbindIdentify(Pair<String, String> header);

    Observable<ModifyIdentifyResponse> modifyIdentify(BindIdentifyRequest request, Pair<String, String> header);

    Observable<UnlockCodeResponse> getUnlockCode(UnlockCodeRequest request, Pair<String, String> header);
}
