/*
 * Wraps the request for an SMS code: inputs stored at construction are checked and copied into a
 * GetSmsCodeReq when buildUseCaseObservable runs.
 */
package com.ralvalor.aarwoyun.data.usecase;

import com.ralvalor.aarwoyun.data.bean.GetSmsCodeReq;
import com.ralvalor.aarwoyun.data.usecase.base.WoYunUseCase;

import rx.Observable;

public class GetSmsCodeUseCase extends WoYunUseCase<Object> {

    private String mobile;
    private String pkgName;
    private int type;

    public GetSmsCodeUseCase(String mobile, String pkgName, int type) {
        this.mobile = mobile;
        this.pkgName = pkgName;
        this.type = type;
    }

    @Override
    public Observable<Object> buildUseCaseObservable() {
        // Only mobile and pkgName are checked; if either is null or empty, the observable fails
        // with code -10003 before any network call.
        if (!isPramsValid(mobile, pkgName)) {
            return Observable.error(buildParasInvalidException());
        }

        GetSmsCodeReq getSmsCodeReq = new GetSmsCodeReq();
        getSmsCodeReq.mobile = mobile;
        getSmsCodeReq.pkgName = pkgName;
        getSmsCodeReq.type = type;
        return woYunApi.getSmsCode(getSmsCodeReq);
    }

}
