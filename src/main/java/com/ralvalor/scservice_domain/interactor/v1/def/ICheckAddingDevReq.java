/*
 * Declares an interactor typed on AddingDevReqForShowBean_v1, configured with a request id, so its
 * result is that bean.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean_v1;

public interface ICheckAddingDevReq extends IScsInteractor<AddingDevReqForShowBean_v1> {
    ICheckAddingDevReq checkAddingDevReq(String requestId);
}
