/*
 * Base class for backup and restore use cases. It runs the built observable with its work
 * subscribed on the injected executor and its results delivered on the post-execution thread's
 * scheduler.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.UseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IBackupRestoreInteractor;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public abstract class SupperBackupRestoreUseCase<T> extends UseCase<T> implements IBackupRestoreInteractor<T> {

    public SupperBackupRestoreUseCase(IThreadExecutor executor, IPostExecutionThread mainThread) {
        super(executor, mainThread);
    }

    @Override
    public void executeOnMainThreadCallback(final Subscriber<T> UseCaseSubscriber) {
        // Keeps the returned subscription in the inherited subscription field; each call
        // overwrites the previous one.
        this.subscription = this.buildUseCaseObservable().subscribeOn(Schedulers.from(this.executor)).
                observeOn(this.mainThread.getScheduler()).subscribe(UseCaseSubscriber);
    }
}
