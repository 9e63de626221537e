/*
 * Base flow for use cases that act for a calling app. appId records the caller's app id, uid and
 * pid. buildUseCaseObservable first rejects an empty app id, then checks the caller's package
 * signature, and continues into the subclass's buildObservable only if that check succeeds. A
 * failed check becomes an access token error instead of the subclass result.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public abstract class ScsUseCase<T> extends UseCase<T> implements IScsInteractor<T> {

    protected String appId;
    /**
     * -1 means the caller's uid or pid was not supplied. In that case the check resolves to true
     * without calling verifyPkgIsSigned.
     */
    protected int uid = -1;
    protected int pid = -1;
    /**
     * Holds the class names that skip the signature check. Matching uses the exact runtime class
     * name, so a subclass of a listed class is still checked.
     */
    private static ArrayList<String> notVerifyClassList = new ArrayList<>();
    static {
        //跳过调用方包签名验证的用例类
        notVerifyClassList.add(GetDeviceIDUseCase.class.getName());
    }

    private IVerifyPkgSignRepository verifyPkgSign;

    public ScsUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                      IVerifyPkgSignRepository signRepository) {
        super(threadExecutor, postExecutionThread);
        verifyPkgSign = signRepository;
    }

    @Override
    public IScsInteractor<T> appId(String appId, int uid, int pid) {
        this.appId = appId;
        this.uid = uid;
        this.pid = pid;
        return this;
    }


    @Override
    public Observable<T> buildUseCaseObservable() {
        //如果appId为空 则参数错误
        if (TextUtils.isEmpty(appId)) {
            return ObservableLog.error(OkClientException.buildParamErroException("appId为空"));
        }

        return verifyCallingPkgSign()
                .flatMap(new Func1<Boolean, Observable<T>>() {
                    @Override
                    public Observable<T> call(Boolean isVerifyPass) {
                        if (isVerifyPass) {
                            return buildObservable();
                        } else {
                            return ObservableLog.error(OkBusinessException
                                    .buildException("accessToken_Valid_Faild",
                                            "AccessToken验证失败"));
                        }
                    }
                });
    }

    /**
     * Resolves to true without calling verifyPkgIsSigned when the repository's flag is off, when
     * uid or pid is -1, or when the class is exempt. Otherwise it asks the repository and maps
     * status 0 to true and any other status to false, logging the status first. Example: status 3
     * gives false, so the caller sees the access token error.
     */
    protected Observable<Boolean> verifyCallingPkgSign() {
        //不需要验签名，直接返回成功
        if (!verifyPkgSign.getPkgVerifySignFlag()) {
            return Observable.just(true);
        }
        if (uid == -1 || pid == -1 ||
                verifyPkgSign == null) {
            return Observable.just(true);
        }
        if (isNotVerifyClass()) {
            return Observable.just(true);
        }
        return verifyPkgSign.verifyPkgIsSigned(appId, uid, pid)
                .map(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer status) {
                       if (status == 0) {
                           return true;
                       } else {
                           LogUtil.getUtils().e("verifyPkgSign = " + status);
                           return false;
                       }
                    }
                });
    }

    public abstract Observable<T> buildObservable();

    private boolean isNotVerifyClass () {
        if (notVerifyClassList.contains(this.getClass().getName())) {
            return true;
        }
        return false;
    }
}
