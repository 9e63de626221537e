/*
 * Declares an interactor typed on Integer, configured with a SID and the byte array to judge.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IJudgeIsEncryptData extends IScsInteractor<Integer> {
    IJudgeIsEncryptData judgeData(String sid, byte[] data);
}
