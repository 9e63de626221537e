/*
 * Collects the outcome of one RxJava stream into fields that the caller reads afterwards. onNext
 * keeps the latest value in dataSource, and onError fills the caller's errorInfo array. An error
 * that is, or directly wraps, an OkException is split into code, client code, message and matched
 * message. Any other error, or a null one, gets the fixed internal-error entries.
 */
package com.ralvalor.kdc.domain.excutor;

import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.kdc.domain.error.IOkMatcher;
import com.ralvalor.kdc.domain.error.OkException;
import com.ralvalor.kdc.domain.error.OkNetException;
import com.ralvalor.kdc.utils.KdcLogUtils;

import rx.Subscriber;

public class KdcOkSubscriber<T> extends Subscriber<T> {

    private T dataSource;
    /**
     * The caller supplies this array and it is written in place, so it must be non-null with at
     * least four slots: raw code, client code, inner message and matched message.
     */
    private String[] errorInfo;
    public IOkMatcher[] customIOKMatchers;

    public T getDataSource() {
        return dataSource;
    }

    public String[] getErrorInfo() {
        return errorInfo;
    }

    /**
     * @param customIOKMatchers 可以注入自定义的对象或交给库进行统一处理返回的异常
     */
    public KdcOkSubscriber(String[] error, IOkMatcher... customIOKMatchers) {
        this.errorInfo = error;
        this.customIOKMatchers = customIOKMatchers;
    }


    @Override
    public void onCompleted() {
        Log.d("kdc_tag", "---------onCompleted---------");
    }

    @Override
    public void onError(Throwable e) {
        Log.e("kdc_tag", "---------onError---------");
        if (null != e) {
            if (e instanceof OkException) {
                handleOkException((OkException) e);
            } else if (e.getCause() != null && e.getCause() instanceof OkException) {
                handleOkException((OkException) e.getCause());
            } else {//一般到这里应该没有必要继续捕获
                e.printStackTrace();
                showErrorInfo();
            }
        } else {
            showErrorInfo();
        }
    }

    private void handleOkException(OkException OkExcept) {
        if (customIOKMatchers != null && customIOKMatchers.length > 0 && OkExcept instanceof OkNetException) {
            // Only the first custom matcher is used, and only for network exceptions. It replaces
            // the matcher set by the OkNetException constructor before the match calls below.
            OkExcept.setMatcher(customIOKMatchers[0]);//只支持网络异常-这里就写死了
        }
        // Slot 0 keeps the raw code, even when it is null; the other slots turn an empty code,
        // message or match into an empty string.
        errorInfo[0] = OkExcept.getOkCode();
        KdcLogUtils.getUtils().e("OkException--OkCode       : " + errorInfo[0]);
        errorInfo[1] = TextUtils.isEmpty(OkExcept.getOkCode()) ? "" : OkExcept.matchCode();
        KdcLogUtils.getUtils().e("OkException--UserCode    : " + errorInfo[1]);
        errorInfo[2] = TextUtils.isEmpty(OkExcept.getOkMessage()) ? "" : OkExcept.getOkMessage();
        KdcLogUtils.getUtils().e("OkException--InnerMessage  : " + errorInfo[2]);
        errorInfo[3] = !TextUtils.isEmpty(OkExcept.match()) ? OkExcept.match() : "";
    }

    //网络异常
    private void showNetErrorInfo() {
        errorInfo[0] = "10010";
        errorInfo[1] = "10010";
        errorInfo[2] = "网络异常,尝试连接CKMS服务器超时";
        errorInfo[3] = errorInfo[2];
    }

    private void showErrorInfo() {
        errorInfo[0] = "40006";
        KdcLogUtils.getUtils().e("OkException--OkCode       : " + errorInfo[0]);
        errorInfo[1] = "40006";
        errorInfo[2] = "内部错误";
        errorInfo[3] = "内部错误";
    }

    @Override
    public void onNext(T t) {
        Log.d("kdc_tag", "---------onNext---------");
        if (t != null) {
            Log.d("kdc_tag", "result t not null");
        }
        // Each emission overwrites the previous value, so a stream with several items keeps only
        // the last one.
        this.dataSource = t;
    }


}
