/*
 * Use case taking a face image, a dynamic code, a code and a header pair, emitting a
 * ResetAgainResponse.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.ResetAgainResponse;

public interface IResetAgainRequest extends IInteractor2<ResetAgainResponse> {

    IResetAgainRequest addCode(String faceImg, String dynamicCode, String code, Pair<String, String> header);
}
