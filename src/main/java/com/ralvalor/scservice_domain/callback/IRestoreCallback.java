/*
 * Callback for a restore operation: notified at start, with progress counts, and at completion
 * with an error code and message.
 */
package com.ralvalor.scservice_domain.callback;

/**
 * @Description 恢复业务回调接口
 */
public interface IRestoreCallback {
    void onOperStart();

    /*
        成功或者失败回调
    */
    void onOperComplete(int errorCode, String errorMsg);

    /*
        进度回调
    */
    void onOperProgress(int total, int successCount);

}
