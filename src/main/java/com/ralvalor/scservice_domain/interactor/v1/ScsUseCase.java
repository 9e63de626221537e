/*
 * Base class for use cases that need an appId. appId stores the value, and buildUseCaseObservable
 * rejects a null or empty appId. Otherwise it defers to the subclass's buildObservable inside a
 * flatMap, so subclass checks run on subscription rather than when execute is called.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;

import rx.Observable;
import rx.functions.Func1;

public abstract class ScsUseCase<T> extends UseCase<T> implements IScsInteractor<T>{

    public ScsUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
    }

    /**
     * Set through appId and read by subclasses when they build their repository calls; it stays
     * set across executions.
     */
    protected String appId;

    @Override
    public IScsInteractor<T> appId(String appId) {
        this.appId = appId;
        return this;
    }

    @Override
    public Observable<T> buildUseCaseObservable() {
        // TextUtils.isEmpty treats null and "" the same, so both fail here.
        if (TextUtils.isEmpty(appId)){
            return Observable.error(OkClientException.buildParamErroException("appId为空"));
        }

        return Observable.just(appId).flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String appId) {
                boolean isSkip = isSkipAccessTokenValid();

                if (isSkip) {
                    return Observable.just(true);
                }else{
                    return Observable.just(true);
                }

            }
        }).flatMap(new Func1<Boolean, Observable<T>>() {
            @Override
            public Observable<T> call(Boolean isTrue) {
                if (isTrue){
                    return buildObservable();
                }else{
                    return Observable.error(OkBusinessException.buildException("accessToken_Valid_Faild","AccessToken验证失败"));
                }
            }
        });

    }

    /**
     * Subclasses supply the real work here; it is invoked from inside the chain, on the thread
     * chosen by subscribeOn.
     */
    public abstract Observable<T> buildObservable();


    //是否跳过accesstoken的验证
    public boolean isSkipAccessTokenValid(){
        return false;
    }

}
