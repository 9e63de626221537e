/*
 * Integer-typed use case; decryptFile takes an app ID, the current entity, one descriptor for the
 * encrypted input and one for the decrypted output, plus an IEncDecCallBack, and returns the
 * interface type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import android.os.ParcelFileDescriptor;
import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;

public interface IDecryptFile extends IScsInteractor<Integer> {

    IDecryptFile decryptFile(String appId, String currentEntity, ParcelFileDescriptor encryptFileDescriptor,
                                  ParcelFileDescriptor decryptFileDescriptor, IEncDecCallBack callBack);
}
