/*
 * Use case fed a face image, a dynamic code, a code, a type and a header pair; executing it emits
 * an AuthorizedCode.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.AuthorizedCode;

public interface IGetResetAuthorizedCode extends IInteractor2<AuthorizedCode> {

    IGetResetAuthorizedCode addCodes(String faceImg,
                                     String dynamicCode,
                                     String code,
                                     String type,
                                     Pair<String, String> header);
}
