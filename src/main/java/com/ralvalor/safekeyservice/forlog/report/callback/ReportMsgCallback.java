package com.ralvalor.safekeyservice.forlog.report.callback;

/**
 * 描述：上报错误日志回调
 */

public interface ReportMsgCallback {
    /**
     * 上传错误日志成功
     */
    void onSuccess();

    /**
     * 上传错误日志失败
     */
    void onFail();
}
