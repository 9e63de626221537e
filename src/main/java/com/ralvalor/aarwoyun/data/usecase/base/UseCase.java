/*
 * Base for background tasks whose result is delivered on the Android main thread.
 */
package com.ralvalor.aarwoyun.data.usecase.base;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 所有业务抽象
 */
public abstract class UseCase<T> {

    /**
     * Starts empty so callers can unsubscribe before any execute; each execute replaces it,
     * keeping only the latest run.
     */
    protected Subscription subscription = Subscriptions.empty();

    /*异步执行业务，结果回到主线程*/
    public void execute(Subscriber<T> subscriber) {
        // Work runs on Schedulers.io().
        subscription = this.buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public abstract Observable<T> buildUseCaseObservable();
}
