/*
 * Base class for Rx-based use cases: subclasses supply buildUseCaseObservable, and execute
 * subscribes to it with the work scheduled on the executor. The subscription from the most recent
 * execute is kept, so unSubscribe can cancel it.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IInteractor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public abstract class UseCase<T> implements IInteractor<T> {

    protected IThreadExecutor executor;

    protected IPostExecutionThread mainThread;

    /**
     * Starts as an empty subscription rather than null, so calling unSubscribe before any execute
     * does not dereference null. Each execute overwrites it, so only the latest run can be
     * cancelled.
     */
    protected Subscription subscription = Subscriptions.empty();

    public UseCase(IThreadExecutor executor, IPostExecutionThread thread) {
        this.executor = executor;
        this.mainThread = thread;
    }


    @Override
    public void execute(Subscriber<T> UseCaseSubscriber) {
        // Both subscription and delivery use the executor's scheduler, so the subscriber's
        // callbacks run off mainThread.
        subscription = buildUseCaseObservable().subscribeOn(Schedulers.from(executor))
                .observeOn(Schedulers.from(executor))
                .subscribe(UseCaseSubscriber);
    }

    @Override
    public void execute(Action1<T> action) {
        // Results are delivered on mainThread's scheduler. An error is only printed, not passed
        // to the action.
        subscription = buildUseCaseObservable().subscribeOn(Schedulers.from(executor))
                .observeOn(mainThread.getScheduler())
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void unSubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public abstract Observable<T> buildUseCaseObservable();
}
