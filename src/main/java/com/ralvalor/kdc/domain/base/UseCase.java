/*
 * Base for Rx use cases, offering three ways to run the observable a subclass builds. execute
 * hands it to a caller's subscriber and keeps the subscription for unSubscribe. exeSync blocks for
 * one result, with errors and a timeout both turned into values. exeAsync runs it only for its
 * side effects.
 */
package com.ralvalor.kdc.domain.base;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 用例应用的基类
 */
public abstract class UseCase<T> {
    protected Subscription subscription = Subscriptions.empty();

    /**
     * 执行用例（在异步线程执行）
     *
     * @param useCaseSubscriber
     */
    public void execute(Subscriber<T> useCaseSubscriber) {
        // Errors reach the subscriber's onError here, because no onErrorReturn is applied.
        subscription = buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(useCaseSubscriber);
    }

    /**
     * 同步执行用例
     */
    public T exeSync() {
        // Errors become a value through onErrorReturn, and a timer that emits onTimeoutReturn
        // after getTimeoutLength seconds is merged in. first() keeps whichever item arrives first
        // and drops the other. With the default 55 s, a source that completes without emitting
        // still returns the timeout result after 55 s.
        return buildUseCaseObservable()
                .onErrorReturn(onErrorObservable())
                .subscribeOn(Schedulers.io())
                .mergeWith(onTimeoutObservable())
                .first()
                .observeOn(Schedulers.io())
                .toBlocking()
                .first();
    }

    /**
     * 异步执行用例
     */
    public void exeAsync() {
        // The subscription is not stored, so unSubscribe does not stop this run, and the result
        // value is discarded.
        buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .onErrorReturn(onErrorObservable())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 取消订阅（在异步方式执行中才使用）
     */
    public void unSubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 构建用例的Observable
     */
    public abstract Observable<T> buildUseCaseObservable();

    /**
     * 默认同步请求设定超时时长：55s
     */
    public long getTimeoutLength() {
        return 55L;
    }

    /**
     * 执行用例时返回错误结果
     *
     * @param throwable
     */
    public abstract T onErrorReturn(Throwable throwable);

    /**
     * 执行用例时超时处理
     */
    public abstract T onTimeoutReturn();

    private Func1<Throwable, T> onErrorObservable() {
        return new Func1<Throwable, T>() {
            @Override
            public T call(Throwable throwable) {
                return onErrorReturn(throwable);
            }
        };
    }

    private Observable<T> onTimeoutObservable() {
        return Observable.just("")
                .delay(getTimeoutLength(), TimeUnit.SECONDS)
                .map(new Func1<String, T>() {
                    @Override
                    public T call(String s) {
                        return onTimeoutReturn();
                    }
                });
    }

}
