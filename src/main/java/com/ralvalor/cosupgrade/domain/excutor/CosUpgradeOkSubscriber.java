/*
 * RxJava subscriber that records the outcome of a call instead of acting on it: onNext keeps the
 * item, and onError translates the throwable into the public errorCode and errorMsg fields.
 * Results are exposed only through getDataSource and these fields; errorCode stays 0 and errorMsg
 * null when no error arrives, since nothing else sets them.
 */
package com.ralvalor.cosupgrade.domain.excutor;

import android.util.Log;

import com.ralvalor.cosupgrade.domain.error.CosUpgradeBusinessException;
import com.ralvalor.cosupgrade.domain.error.CosUpgradeErrorCode;
import com.ralvalor.cosupgrade.domain.error.CosUpgradeRetrofitException;

import java.util.concurrent.TimeoutException;

import rx.Subscriber;

public class CosUpgradeOkSubscriber<T> extends Subscriber<T>{
    private String tag = "CosOTA";
    private T dataSource;

    public int errorCode;
    public String errorMsg;

    /**
     * Passed in by the caller and only returned by getErrorInfo; nothing here writes into it.
     */
    private String[] errorInfo;

    public T getDataSource() {
        return dataSource;
    }

    public String[] getErrorInfo() {
        return errorInfo;
    }

    public CosUpgradeOkSubscriber(String[] errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public void onCompleted() {
        Log.d(tag, "---------onCompleted---------");
    }
    @Override
    public void onError(Throwable e) {
        Log.e(tag, "---------onError---------");
        handleError(e);
    }

    @Override
    public void onNext(T t) {
        Log.d(tag, "---------onNext---------");
        if (t != null) {
            Log.d(tag, "result t not null");
        }
        // Each onNext overwrites the previous item, so only the last emission is kept, and a null
        // item is stored too.
        dataSource = t;
    }

    /**
     * 处理错误
     */
    private void handleError(Throwable e) {
        if (e == null) {
            errorCode = CosUpgradeErrorCode.RET_EXCEPTION;
            errorMsg = "inner exception";
            return;
        }
        if (e instanceof CosUpgradeRetrofitException) {
            CosUpgradeRetrofitException retrofitException = ((CosUpgradeRetrofitException) e);
            errorCode = retrofitException.getErrorCode();
            errorMsg = retrofitException.getErrorMsg();
        } else if (e instanceof TimeoutException) {
            // errorMsg is left unchanged here, so it keeps whatever it held before, null on a
            // fresh subscriber.
            errorCode = CosUpgradeErrorCode.RET_RUN_TIMEOUT;
        } else if (e instanceof CosUpgradeBusinessException) {
            CosUpgradeBusinessException bizException = (CosUpgradeBusinessException) e;
            errorCode = bizException.getErrorCode();
            errorMsg = bizException.getErrorMsg();
        } else {
            // Unwraps one level only, e.g. a RuntimeException wrapping a
            // CosUpgradeRetrofitException; deeper nesting falls to the generic code.
            if (e.getCause() != null && e.getCause() instanceof CosUpgradeRetrofitException) {
                CosUpgradeRetrofitException cause = (CosUpgradeRetrofitException) e.getCause();
                errorCode = cause.getErrorCode();
                errorMsg = cause.getErrorMsg();
            } else {
                errorCode = CosUpgradeErrorCode.RET_EXCEPTION;
                errorMsg = "inner exception";
            }
        }

        e.printStackTrace();
    }


}
