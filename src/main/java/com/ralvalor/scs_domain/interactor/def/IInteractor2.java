/*
 * Common contract for use cases: run with a callback or a Subscriber, then cancel through
 * unSubscribe.
 */
package com.ralvalor.scs_domain.interactor.def;

import rx.Subscriber;
import rx.functions.Action1;

public interface IInteractor2<T>{

    void execute(Action1<T> action);

    void execute(Subscriber<T> useCaseSubscriber);

    void unSubscribe();
}
