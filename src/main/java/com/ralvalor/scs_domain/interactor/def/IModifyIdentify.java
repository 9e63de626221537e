/*
 * Use case reusing BindIdentifyRequest with a header pair, emitting a ModifyIdentifyResponse when
 * executed.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.BindIdentifyRequest;
import com.ralvalor.scs_domain.module.ModifyIdentifyResponse;

public interface IModifyIdentify extends IInteractor2<ModifyIdentifyResponse> {

    IModifyIdentify modifyIdentify(BindIdentifyRequest bindIdentifyRequest, Pair<String,String> header);
}
