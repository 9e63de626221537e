package com.ralvalor.scservice_domain.utils;

import rx.Observable;

/**
 * An error Observable whose error is logged first.
 */
public class ObservableLog {

    public static <T> Observable<T> error(Throwable exception) {
        LogUtil.getUtils().e("Observable error : " + exception);
        return Observable.error(exception);
    }
}
