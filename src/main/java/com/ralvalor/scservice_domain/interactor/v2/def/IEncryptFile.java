/*
 * Integer-typed use case; encryptFile takes app, cell group and group IDs, a source file
 * descriptor, separate descriptors for the encrypted header and the encrypted data, and an
 * IEncDecCallBack, and returns the interface type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import android.os.ParcelFileDescriptor;
import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;

public interface IEncryptFile extends IScsInteractor<Integer> {

    IEncryptFile encryptFile(String appID, String cellGroupId, String sGroupID, ParcelFileDescriptor sourceFileDescriptor,
                                    ParcelFileDescriptor encHeaderDescriptor, ParcelFileDescriptor encDataDescriptor,
                                    final IEncDecCallBack callBack);
}
