/*
 * Upload-side twin of IBackupRestoreInteractor: it extends IInteractor and adds a method taking an
 * RxJava Subscriber of T.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.uploadInfo;

import com.ralvalor.scservice_domain.interactor.v2.def.IInteractor;

import rx.Subscriber;

public interface IUploadInfoInteractor<T> extends IInteractor<T> {

    void executeOnMainThreadCallback(Subscriber<T> UseCaseSubscriber);
}
