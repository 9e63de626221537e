/*
 * Extends IInteractor with one extra method that takes an RxJava Subscriber for the same result
 * type T.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup;

import com.ralvalor.scservice_domain.interactor.v2.def.IInteractor;

import rx.Subscriber;

public interface IBackupRestoreInteractor<T> extends IInteractor<T> {

    void executeOnMainThreadCallback(Subscriber<T> UseCaseSubscriber);
}
