/*
 * Base for use cases built as RxJava Observables, with three ways to run them. execute hands
 * values and errors to a given subscriber. exeSync blocks for a single value, turning errors and a
 * timeout into results. exeAsync fires and forgets, turning errors into results. Subclasses supply
 * the Observable and the values for error and timeout.
 */
package com.ralvalor.aarled.domain.usecase;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 所有业务抽象
 */
public abstract class UseCase<T> {

    /**
     * Only execute updates this, so unSubscribe cancels only the latest execute run and has no
     * effect on exeAsync.
     */
    protected Subscription subscription = Subscriptions.empty();

    /*异步执行业务*/
    public void execute(Subscriber<T> subscriber) {
        // No error mapping or timeout here: errors reach the subscriber's onError.
        subscription = this.buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    public T exeSync() {
        // Whichever emits first wins: the work's value (or its mapped error value) or the timer's
        // value after getTimeoutLength seconds. For example, a 60 second run yields
        // onTimeoutReturn's value at 55 seconds. toBlocking holds the calling thread until then.
        return buildUseCaseObservable()
                //处理正常返回数据和错误返回数据
                .onErrorReturn(onErrorObservable())
                .subscribeOn(Schedulers.io())
                //添加timeout返回事件
                .mergeWith(onTimeoutObservable()).first()
                .observeOn(Schedulers.io())
                .toBlocking()
                .first();
    }

    /*异步执行业务*/
    public void exeAsync() {
        // No timeout applies, and the result is discarded after any error is mapped.
        buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .onErrorReturn(onErrorObservable())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    //发生异常的处理
    private Func1<Throwable, T> onErrorObservable() {
        return new Func1<Throwable, T>() {
            @Override
            public T call(Throwable throwable) {
                return onErrorReturn(throwable);
            }
        };
    }

    public abstract Observable<T> buildUseCaseObservable();

    //超时
    private Observable<T> onTimeoutObservable() {
        // The delay starts at subscription, and first() drops this timer once the work emits.
        return Observable.just("").delay(getTimeoutLength(), TimeUnit.SECONDS)
                .map(new Func1<String, T>() {

                    @Override
                    public T call(String s) {
                        return onTimeoutReturn();
                    }
                });
    }

    /*解除订阅*/
    public void unSubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    //超时返回
    public abstract T onTimeoutReturn();

    //异常返回
    public abstract T onErrorReturn(Throwable throwable);

    public long getTimeoutLength() {
        // 55 seconds; subclasses may override this.
        return 55;
    }
}
