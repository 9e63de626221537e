/*
 * Abstract base for upload use cases that adds a run mode delivering results on the main thread.
 * It takes the observable the subclass builds, subscribes on a scheduler that wraps the inherited
 * executor, and observes on the post-execution thread's scheduler. The resulting Subscription is
 * stored in the inherited subscription field.
 */
package com.ralvalor.scservice_domain.interactor.v2.uploadInfo;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.UseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.uploadInfo.IUploadInfoInteractor;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public abstract class UploadInfoSupperUseCase<T> extends UseCase<T> implements  IUploadInfoInteractor<T> {


    public UploadInfoSupperUseCase(IThreadExecutor excutor, IPostExecutionThread mainThread) {
        super(excutor, mainThread);
    }

    @Override
    public void executeOnMainThreadCallback(Subscriber<T> subscriber) {
        this.subscription = buildUseCaseObservable()
                .subscribeOn(Schedulers.from(executor))
                .observeOn(mainThread.getScheduler())
                .subscribe(subscriber);
    }
}
