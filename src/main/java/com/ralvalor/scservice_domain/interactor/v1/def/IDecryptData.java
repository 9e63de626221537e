/*
 * Declares an interactor typed on PlainDataBean, configured with a SID and the encrypted byte
 * array.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IDecryptData extends IScsInteractor<PlainDataBean> {
    IDecryptData decryptData(String sid, byte[] encryptData);
}
