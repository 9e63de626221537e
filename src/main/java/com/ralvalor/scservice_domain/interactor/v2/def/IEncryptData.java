/*
 * Byte-array-typed use case; encryptData takes app, cell group and group IDs, an int type and the
 * data bytes.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface IEncryptData extends IScsInteractor<byte[]> {

    IEncryptData encryptData(String appId, String cellGroupID, String sGroupID, int type, byte[] data);
}
