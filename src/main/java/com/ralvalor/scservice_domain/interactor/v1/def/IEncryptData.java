/*
 * Declares an interactor typed on byte array, configured with a SID, an original entity id, an int
 * encType and plain bytes.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IEncryptData extends IScsInteractor<byte[]> {
    IEncryptData encryptData(String sid, String oriEntityId, int encType, byte[] plainData);
}
