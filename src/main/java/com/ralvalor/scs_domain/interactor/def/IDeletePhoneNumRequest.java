/*
 * Use case taking a phone number and a header pair; it emits untyped Object results.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

public interface IDeletePhoneNumRequest extends IInteractor2<Object> {

    IDeletePhoneNumRequest delePhoneNumRequest(String phoneNum, Pair<String, String> header);


}
