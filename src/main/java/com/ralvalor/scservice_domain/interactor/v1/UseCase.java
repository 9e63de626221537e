/*
 * Base that runs a use case's observable on the injected thread executor. It keeps the latest
 * subscription so that unSubscribe can cancel it.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IInteractor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public abstract class UseCase<T> implements IInteractor<T> {

    private IThreadExecutor executor;
    private IPostExecutionThread mainThread;
    /**
     * Starts as an empty subscription, so unSubscribe never meets null even before the first
     * execute.
     */
    private Subscription subscription = Subscriptions.empty();

    public UseCase(IThreadExecutor threadExecutor,IPostExecutionThread postExecutionThread){
        this.executor = threadExecutor;
        this.mainThread = postExecutionThread;
    }

    @Override
    public void execute(Subscriber<T> subscriber) {
        // Each execute overwrites the stored subscription, so unSubscribe can reach only the most
        // recent run.
        subscription = buildUseCaseObservable()
                .subscribeOn(Schedulers.from(executor))
                .observeOn(Schedulers.from(executor))
                .subscribe(subscriber);
    }

    @Override
    public void execute(Action1<T> action1) {
        // Results are delivered on the post-execution thread's scheduler, and any error goes to
        // the handler below, which prints the stack trace.
        subscription = buildUseCaseObservable()
                .subscribeOn(Schedulers.from(executor))
                .observeOn(mainThread.getScheduler())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void unSubscribe() {
        // The check avoids a second unsubscribe on a subscription that has already finished or
        // been cancelled.
        if (!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }


    /**
     * ScsUseCase implements this; execute calls it once per run to get a fresh stream.
     */
    public abstract Observable<T> buildUseCaseObservable();
}
