/*
 * Use case given an UnlockCodeRequest and a header pair; executing it emits an UnlockCodeResponse
 * whose result is compared with that class's GET_UNLOCK constants.
 */
package com.ralvalor.scs_domain.interactor.def;

import android.util.Pair;

import com.ralvalor.scs_domain.module.UnlockCodeRequest;
import com.ralvalor.scs_domain.module.UnlockCodeResponse;

public interface IGetUnlockCode extends IInteractor2<UnlockCodeResponse> {

    IGetUnlockCode getUnlockCode(UnlockCodeRequest unlockCodeRequest, Pair<String,String> header);

}
