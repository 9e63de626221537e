/*
 * Use case given a phone number and a header pair, emitting a PhoneResponse when executed.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.PhoneResponse;

public interface IMultiSendYanZhengMaRequest extends IInteractor2<PhoneResponse> {

    IMultiSendYanZhengMaRequest sendYanZhengMaRequest(String phone, Pair<String, String> header);


}
