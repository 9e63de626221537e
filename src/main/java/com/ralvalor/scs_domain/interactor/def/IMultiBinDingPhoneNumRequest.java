/*
 * Use case given a phone number, a face image and a header pair; executing it emits a
 * PhoneResponse.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.PhoneResponse;

public interface IMultiBinDingPhoneNumRequest extends IInteractor2<PhoneResponse> {

    IMultiBinDingPhoneNumRequest binDingPhoneNumRequest(String phone, String faceImg, Pair<String, String> header);

}
