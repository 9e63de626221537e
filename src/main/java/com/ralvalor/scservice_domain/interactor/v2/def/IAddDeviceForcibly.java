/*
 * Fluent setter taking an entity and an operation signature that returns itself; its
 * IScsInteractor type argument is String.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface IAddDeviceForcibly extends IScsInteractor<String> {

    IAddDeviceForcibly addDevoceForcibly(String entity, String operSignature);
}
