/*
 * Use case typed on PlainDataBean; decryptData takes an app ID, a cell group ID and cipher bytes,
 * and returns the interface type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;

public interface IDecryptData extends IScsInteractor<PlainDataBean> {

    IDecryptData decryptData(String appId, String cellGroupId, byte[] cipherData);
}
