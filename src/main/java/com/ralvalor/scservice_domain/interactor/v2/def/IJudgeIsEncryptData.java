/*
 * Integer-typed use case; judgeData takes an app ID and a byte array, and returns the interface
 * type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface IJudgeIsEncryptData extends IScsInteractor<Integer> {

    IJudgeIsEncryptData judgeData(String appId, byte[] data);
}
