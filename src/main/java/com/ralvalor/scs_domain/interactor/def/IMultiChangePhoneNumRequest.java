/*
 * Use case given a phone number, a face image and a header pair, emitting a PhoneResponse when
 * executed.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.PhoneResponse;

public interface IMultiChangePhoneNumRequest extends IInteractor2<PhoneResponse> {

     IMultiChangePhoneNumRequest changePhoneNum(String changePhoneNum, String faceImg, Pair<String, String> header);
}
