/*
 * Use case configured with one string value and a header pair; executing it emits a PhoneResponse.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.PhoneResponse;

public interface IMultiSendChangePhoneNumCodeRequest extends IInteractor2<PhoneResponse> {

    IMultiSendChangePhoneNumCodeRequest sendChangePhoneNumCode(String sendChangePhoneNumCode, Pair<String, String> header);

}
