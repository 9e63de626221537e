/*
 * Counterpart of IBackupRestoreInteractor built on IScsInteractor instead of IInteractor, adding
 * the same Subscriber-taking method.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup.sdk;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

import rx.Subscriber;

public interface IBackupRestoreBaseInteractor<T> extends IScsInteractor<T> {

    void executeOnMainThreadCallback(Subscriber<T> useCaseSubscriber);
}
