/*
 * Use case that takes a BindIdentifyRequest and a header pair, then emits a BindIdentifyResponse
 * once executed through IInteractor2.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.BindIdentifyRequest;
import com.ralvalor.scs_domain.module.BindIdentifyResponse;

public interface IBindIdentify extends IInteractor2<BindIdentifyResponse> {

    IBindIdentify bindIdentify(BindIdentifyRequest bindIdentifyRequest, Pair<String,String> header);
}
