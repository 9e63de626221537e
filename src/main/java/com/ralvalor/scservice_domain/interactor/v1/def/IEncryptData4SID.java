/*
 * Declares an interactor typed on byte array, like IEncryptData but without an original entity id.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IEncryptData4SID extends IScsInteractor<byte[]> {
    IEncryptData4SID encryptData4SID(String sid, int encType, byte[] plainData);
}
