/*
 * Declares the contract for PIN reset flows: fetching or posting a reset request, posting a
 * repeated reset, obtaining an authorized code for a device, and sending a reset code. Each call
 * carries a user token together with a user DN or a URL, plus one header pair, and each result
 * arrives as an RxJava 1 Observable.
 */
package com.ralvalor.scs_domain.respository;

import android.util.Pair;

import com.ralvalor.scs_domain.module.AuthorizedCode;
import com.ralvalor.scs_domain.module.ResetAgainRequest;
import com.ralvalor.scs_domain.module.ResetAgainResponse;
import com.ralvalor.scs_domain.module.ResetCodeRequest;
import com.ralvalor.scs_domain.module.ResetCodeResponse;

import rx.Observable;

public interface IPinGroupRepository {
    Observable<ResetCodeResponse> getResetPinRequest(String userDn, String userToken, String url, Pair<String, String> header);

    Observable<ResetCodeResponse> postResetRequest(String url, String userToken, ResetCodeRequest request, Pair<String, String> header);

    Observable<ResetAgainResponse> postResetAgainRequest(String userDn, String userToken, ResetAgainRequest request, Pair<String, String> header);

    Observable<AuthorizedCode> getAuthorizedCode(String userDn, String userToken, String deviceId, String deviceName, Pair<String, String> header);

    Observable<Object> sendResetCode(String userDn, String userToken, Pair<String, String> header);
}
