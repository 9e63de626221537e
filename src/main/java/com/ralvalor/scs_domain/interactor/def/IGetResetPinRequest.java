/*
 * Use case taking a face image, a code, a type and a header pair, and emitting a ResetCodeResponse
 * when executed.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.ResetCodeResponse;

public interface IGetResetPinRequest extends IInteractor2<ResetCodeResponse> {


    IGetResetPinRequest addDynamicCode(String faceImg, String code, String type, Pair<String, String> header);

}
