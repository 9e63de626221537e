/*
 * Shared pipeline for KDC use cases. A caller binds the app ID, uid and pid through appId.
 * buildUseCaseObservable then rejects an empty app ID with -10007 and, when the subclass asks for
 * it, a missing chip ID with -10018. Next it checks the calling package's signature and, only on a
 * pass, runs the subclass's exeUseCase. Errors and timeouts become result values by mapping the
 * throwable to a code and message and handing them to the subclass's HandleReturn.
 */
package com.ralvalor.kdc.domain.base;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.domain.error.KdcBusinessException;
import com.ralvalor.kdc.domain.error.KdcRetrofitException;
import com.ralvalor.kdc.domain.repository.KdcVerifyAppRepository;
import com.ralvalor.kdc.utils.KdcLogUtils;

import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;

/**
 * 所有kdc内用例的基类
 */
public abstract class KdcUseCase<T> extends UseCase<T> implements IKdcInteractor<T> {

    public static final String TAG = "KdcUseCaseTag";
    protected String appId;
    /**
     * Stays -1 until appId is called, and is passed as-is to the signature check.
     */
    protected int uid = -1;
    protected int pid = -1;

    protected KdcVerifyAppRepository verifyPkgSign;

    protected abstract boolean isOffline();

    protected abstract boolean isCheckChip();

    public KdcUseCase() {
        verifyPkgSign = new KdcVerifyAppRepository(KdcContextCache.getContext());
    }

    @Override
    public IKdcInteractor<T> appId(String appId, int uid, int pid) {
        this.appId = appId;
        this.uid = uid;
        this.pid = pid;
        return this;
    }

    /**
     * 构建用例基类Observable
     */
    @Override
    public Observable<T> buildUseCaseObservable() {
        if (TextUtils.isEmpty(appId)) {
            return Observable.error(KdcBusinessException.create(-10007, "param_invalid"));
        } else if (isCheckChip() && TextUtils.isEmpty(KdcAppAuthCache.getInstance().getChipId())) {
            return Observable.error(KdcBusinessException.create(-10018, "chip may not exist"));
        } else {
            return verifyCallingPkgSign()
                    .flatMap(new Func1<Boolean, Observable<T>>() {
                        @Override
                        public Observable<T> call(Boolean pass) {
                            if (!pass) {
                                return Observable.error(KdcBusinessException.create(-10009, "verify_pkg_sign_fail"));
                            }

                            return exeUseCase();
                        }
                    });
        }
    }

    protected Observable<Boolean> verifyCallingPkgSign() {
        // Observable.just takes an already computed value, so verifyPkgIsSigned runs when the
        // observable is built, on the calling thread, not later on the io scheduler. A result of 0
        // is a pass. Any other value is logged and becomes false, which the caller turns into
        // -10009.
        return Observable.just(verifyPkgSign.verifyPkgIsSigned(appId, uid, pid, isOffline()))
                .map(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer verifyPkgSign) {
                        if (verifyPkgSign == 0) {
                            return true;
                        } else {
                            KdcLogUtils.getUtils().e("verifyPkgSign = " + verifyPkgSign);
                            return false;
                        }
                    }
                });

    }

    public abstract Observable<T> exeUseCase();

    /**
     * 处理异常信息
     *
     * @param t
     * @return first integer:错误码， second string:错误信息
     */
    protected Pair<Integer, String> handleError(Throwable t) {

        int _errCode;
        String _errInfo;
        // Checks run in this order, and a cause is inspected only for KdcRetrofitException. A
        // RuntimeException wrapping a KdcRetrofitException yields the wrapped code and message,
        // while a NullPointerException yields -10000 with "inner exception".
        if (t instanceof KdcRetrofitException) {
            _errCode = ((KdcRetrofitException) t).getErrorCode();
            _errInfo = ((KdcRetrofitException) t).getErrorMsg();
        } else if (t instanceof TimeoutException) {
            // Same code as the sync timeout in onTimeoutReturn, but with an empty message.
            _errCode = -10008;
            _errInfo = "";
        } else if (t instanceof KdcBusinessException) {
            _errCode = ((KdcBusinessException) t).getErrorCode();
            _errInfo = ((KdcBusinessException) t).getErrorMsg();
        } else if(t.getCause() instanceof KdcRetrofitException){
            _errCode = ((KdcRetrofitException) t.getCause()).getErrorCode();
            _errInfo = ((KdcRetrofitException) t.getCause()).getErrorMsg();
        } else {
            _errCode = -10000;
            _errInfo = "inner exception";
        }

        return Pair.create(_errCode, _errInfo);

    }

    /**
     * 返回异常处理
     */
    @Override
    public T onErrorReturn(Throwable t) {
        Pair<Integer, String> _pair = handleError(t);
        int _retCode = _pair.first;
        String _retStr = _pair.second;

        Log.e(TAG, t.toString());
        return getHandleReturn().handle(_retCode, _retStr);
    }

    /**
     * 同步场景下返回超时处理
     */
    @Override
    public T onTimeoutReturn() {
        // Reached when the exeSync timer fires before the use case emits; it shares -10008 with a
        // TimeoutException in handleError.
        Log.e(TAG, "run timeout!");
        return getHandleReturn().handle(-10008, "run_timeout");
    }

    protected abstract HandleReturn<T> getHandleReturn();

}
