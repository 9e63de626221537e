/*
 * Forwards each CheckCallback event to the wrapped callback inside a Runnable handed to
 * UpdateUtils.HandlerUtils.runOnMainThread, rather than calling it directly on the reporting
 * thread.
 */
package com.ralvalor.update;

import com.ralvalor.update.bean.CheckResult;

/**
 * 检测回调代理类
 *
 */
class DelegateCheckCallback implements CheckCallback {

    /**
     * Must be non-null: every method dereferences it without a check.
     */
    private final CheckCallback callback;

    DelegateCheckCallback(CheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onChecking() {
        UpdateUtils.HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onChecking();
            }
        });
    }

    @Override
    public void onCheckResult(final CheckResult checkResult) {
        // The Runnable captures checkResult, so the object may be read later than the call that
        // reported it.
        UpdateUtils.HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onCheckResult(checkResult);
            }
        });
    }
}
