/*
 * Use case configured only with a header pair, emitting a GetIdentifyDataResponse when run through
 * IInteractor2.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;

/**
 * 查询绑定的身份信息
 */
public interface IGetIdentifyDataRequest extends IInteractor2<GetIdentifyDataResponse> {

    IGetIdentifyDataRequest getIdentifyDataRequest(Pair<String, String> header);

}
