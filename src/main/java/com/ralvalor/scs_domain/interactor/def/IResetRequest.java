/*
 * Use case taking a face image, dynamic and SMS codes, a type and a header pair, emitting a
 * ResetCodeResponse.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.ResetCodeResponse;

/**
 * 重置请求
 */
public interface IResetRequest extends IInteractor2<ResetCodeResponse>{



    IResetRequest addDynamicAndSmsCode(String faceImg, String dynamicCode, String smsCode, String type, Pair<String, String> header);


}
