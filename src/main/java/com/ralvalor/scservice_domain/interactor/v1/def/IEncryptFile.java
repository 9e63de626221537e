/*
 * Declares an interactor typed on Integer, configured with a SID and an original entity id. It
 * also takes input, output and hasSign input ParcelFileDescriptors, and an IEncDecCallBack.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import android.os.ParcelFileDescriptor;

import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IEncryptFile extends IScsInteractor<Integer> {
    /**
     * The declared SecurityException is unchecked, so the compiler does not make callers handle
     * it.
     */
    IEncryptFile encryptFile(String sid, String oriEntityId, ParcelFileDescriptor inputFd, ParcelFileDescriptor outputFd, ParcelFileDescriptor hasSignInputFd, IEncDecCallBack callBack) throws SecurityException;
}
