/*
 * Subscribes to an RxJava stream and keeps its outcome in fields instead of throwing. onNext
 * stores the latest item, and onError fills the errorInfo array. An OkException, thrown directly
 * or as the immediate cause, goes through handleOkException, which reads codes and messages from
 * it. Any other throwable, or null, gets the fixed 40006 values from showErrorInfo. Callers read
 * getDataSource and getErrorInfo once the stream ends.
 */
package com.ralvalor.scservice.utils;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.IOkMatcher;
import com.ralvalor.scservice_domain.error.OkException;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservie_data.error.v2.OkNetException;

import rx.Subscriber;

public class OkSubscriber<T> extends Subscriber<T> {
    private T dataSource;
    /**
     * The caller's array, shared by reference; handlers write indices 0 to 3, so it needs at least
     * four slots or onError throws ArrayIndexOutOfBoundsException.
     */
    private String[] errorInfo;
    /**
     * App层后期进行异常匹配时的数组(增强扩展性)
     */
    public IOkMatcher[] customIOKMatchers;

    public T getDataSource() {
        return dataSource;
    }

    public String[] getErrorInfo() {
        return errorInfo;
    }

    /**
     * OkSubscriber构造
     *
     * @param errorInfo            返回的错误信息列表（需要自定义）（0：OkCode；1：UserCode；2：InnerMessage；3：UserMessage）
     * @param customIOKMatchers   用户自定义匹配器（仅使用第一个，且只对OkNetException生效）
     */
    public OkSubscriber(String[] errorInfo, IOkMatcher... customIOKMatchers) {
        this.errorInfo = errorInfo;
        this.customIOKMatchers = customIOKMatchers;
    }

    @Override
    public void onCompleted() {
        LogUtil.getUtils().d("---------onCompleted---------");
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.getUtils().e("---------onError---------");
        if (null != e) {
            if (e instanceof OkException) {
                handleOkException((OkException) e);
            } else if (null != e.getCause() && e.getCause() instanceof OkException) {
                handleOkException((OkException) e.getCause());
            } else {
                e.printStackTrace();
                // 错误提示
                showErrorInfo();
            }
        } else {
            // 错误提示
            showErrorInfo();
        }
    }

    /**
     * 将OkException中的信息填入错误信息列表
     */
    private void handleOkException(OkException okException) {
        // 是否需要进行匹配
        if (null != customIOKMatchers && customIOKMatchers.length > 0) {
            // Only the first matcher is used, and only for an OkNetException; it is set before
            // matchCode() and match() run below, so both resolve through it.
            if (okException instanceof OkNetException) {
                okException.setMatcher(customIOKMatchers[0]);
            }
        }
        errorInfo[0] = okException.getOkCode();
        LogUtil.getUtils().e("OkException--OkCode       : " + errorInfo[0]);
        // UserCode stays empty whenever OkCode is null or empty, and matchCode() is then not
        // called.
        errorInfo[1] = TextUtils.isEmpty(okException.getOkCode()) ? "" : okException.matchCode();
        LogUtil.getUtils().e("OkException--UserCode    : " + errorInfo[1]);
        errorInfo[2] = TextUtils.isEmpty(okException.getOkMessage()) ? "" : okException.getOkMessage();
        LogUtil.getUtils().e("OkException--InnerMessage  : " + errorInfo[2]);
        // match() is called a second time to take the value; a null or empty result becomes an
        // empty string.
        errorInfo[3] = !TextUtils.isEmpty(okException.match()) ? okException.match() : "";
        LogUtil.getUtils().e("OkException--UserMessage  : " + errorInfo[3]);
    }



    /**
     * 默认网络异常信息显示
     */
    private void showNetErrorInfo() {
        errorInfo[0] = "10010";
        errorInfo[1] = "10010";
        errorInfo[2] = "网络异常,尝试连接CKMS服务器超时";
        errorInfo[3] = errorInfo[2];
    }

    /**
     * 默认错误信息显示
     */
    private void showErrorInfo() {
        errorInfo[0] = "40006";
        LogUtil.getUtils().e("OkException--OkCode       : " + errorInfo[0]);
        errorInfo[1] = "40006";
        LogUtil.getUtils().e("OkException--UserCode    : " + errorInfo[1]);
        errorInfo[2] = "内部错误";
        LogUtil.getUtils().e("OkException--InnerMessage  : " + errorInfo[2]);
        errorInfo[3] = "内部错误";
        LogUtil.getUtils().e("OkException--UserMessage  : " + errorInfo[3]);
    }

    @Override
    public void onNext(T dataSource) {
        LogUtil.getUtils().d("---------onNext---------");
        if (null != dataSource) {
            LogUtil.getUtils().d("result : " + dataSource.toString());
        }
        // Null items are stored too, replacing any earlier item; only the log line is skipped for
        // null, and with several onNext calls the last one wins.
        this.dataSource = dataSource;
    }
}
