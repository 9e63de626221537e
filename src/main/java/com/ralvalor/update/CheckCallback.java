package com.ralvalor.update;

import com.ralvalor.update.bean.CheckResult;

/**
 * 检测更新回调
 *
 */
public interface CheckCallback {
    /**
     * 检测过程中回调
     */
    void onChecking();

    /**
     * 检测结果的回调
     * @param checkResult 检测结果
     */
    void onCheckResult(CheckResult checkResult);
}
