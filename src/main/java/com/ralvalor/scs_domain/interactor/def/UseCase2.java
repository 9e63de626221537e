/*
 * Base for use cases: subclasses supply the Observable, and each execute call runs it on the
 * worker executor and delivers results on the main-thread scheduler. Only one run is tracked at a
 * time, because a new execute first cancels the previous subscription.
 */
package com.ralvalor.scs_domain.interactor.def;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public abstract class UseCase2<T> implements IInteractor2<T> {

    private IThreadExecutor2 exector;
    private IPostExecutionThread2 mainThread;

    /**
     * Starts as an empty subscription, so unSubscribe before the first execute is a no-op and
     * needs no null check.
     */
    private Subscription subscription = Subscriptions.empty();

    public UseCase2(IThreadExecutor2 exector, IPostExecutionThread2 mainThread) {
        this.exector = exector;
        this.mainThread = mainThread;
    }

    /**
     * Called once for every execute call, with either overload.
     */
    public abstract Observable<T> buildUseCaseObservable();

    @Override
    public void execute(Action1<T> action) {
        // Ends any earlier run still active before the stored subscription is replaced.
        unSubscribe();
        this.subscription = this.buildUseCaseObservable()
                .subscribeOn(Schedulers.from(exector))
                .observeOn(mainThread.getScheduler())
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Errors are only printed here and the action never sees them; failures
                        // reach the caller only through the Subscriber overload.
                        e.printStackTrace();
                    }
                });
    }


    @Override
    public void execute(Subscriber<T> useCaseSubscriber) {
        unSubscribe();
        this.subscription = this.buildUseCaseObservable()
                .subscribeOn(Schedulers.from(exector))
                .observeOn(mainThread.getScheduler())
                .subscribe(useCaseSubscriber);

    }

    /**
     * Unsubscribes from current {@link Subscription}.
     */
    public void unSubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
