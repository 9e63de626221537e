/*
 * Declares an interactor typed on Integer, configured with a SID, input and output
 * ParcelFileDescriptors and an IEncDecCallBack.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import android.os.ParcelFileDescriptor;

import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IDecryptFile extends IScsInteractor<Integer> {
    /**
     * SecurityException is unchecked, so declaring it here does not force callers to catch it.
     */
    IDecryptFile decryptFile(String sid, ParcelFileDescriptor inputFd, ParcelFileDescriptor outputFd, IEncDecCallBack callBack) throws SecurityException;
}
