/*
 * Wraps the code-check call: the constructor stores the four inputs, and buildUseCaseObservable
 * copies them into a CheckSmsCodeReq sent through the WoYunApi proxy that WoYunUseCase creates.
 */
package com.ralvalor.aarwoyun.data.usecase;

import com.ralvalor.aarwoyun.data.bean.CheckSmsCodeReq;
import com.ralvalor.aarwoyun.data.usecase.base.WoYunUseCase;

import rx.Observable;

public class CheckSmsCodeUseCase extends WoYunUseCase<Object> {
    private String mobile;
    private String smsCode;
    private String pkgName;
    private int type;


    /**
     * 校验短信验证码用例
     *
     * @param mobile  手机号
     * @param smsCode 短信验证码
     * @param pkgName 包名
     * @param type    类型
     */
    public CheckSmsCodeUseCase(String mobile, String smsCode, String pkgName, int type) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.pkgName = pkgName;
        this.type = type;
    }

    @Override
    public Observable<Object> buildUseCaseObservable() {
        // A null or empty mobile, smsCode or pkgName yields an observable that fails with code
        // -10003 and makes no request; type is not checked.
        if(!isPramsValid(mobile, smsCode, pkgName)) {
            return Observable.error(buildParasInvalidException());
        }

        CheckSmsCodeReq checkSmsCodeReq = new CheckSmsCodeReq();
        checkSmsCodeReq.mobile = mobile;
        checkSmsCodeReq.smsCode = smsCode;
        checkSmsCodeReq.pkgName = pkgName;
        checkSmsCodeReq.type = type;
        return woYunApi.checkSmsCode(checkSmsCodeReq);
    }
}
