/*
 * Declares an interactor typed on Integer, like IEncryptFile but with no original entity id
 * parameter.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import android.os.ParcelFileDescriptor;

import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IEncryptFile4SID extends IScsInteractor<Integer> {
    /**
     * SecurityException is unchecked, so its declaration here does not oblige callers to catch it.
     */
    IEncryptFile4SID encryptFile4SID(String sid, ParcelFileDescriptor inputFd, ParcelFileDescriptor outputFd, ParcelFileDescriptor hasSignInputFd, IEncDecCallBack callBack) throws SecurityException;
}
