/*
 * Use case typed on AddingDevReqForShowBean; getAddingRequest takes an adding-request ID and
 * returns this interface type, so calls can be chained.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;

public interface ICheckAddingRequest extends IScsInteractor<AddingDevReqForShowBean> {

    ICheckAddingRequest getAddingRequest(String addingDevReqId);
}
