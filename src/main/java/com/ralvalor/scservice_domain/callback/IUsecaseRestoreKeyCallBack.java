/*
 * Declares the same start, completion and progress methods as IRestoreCallback, as a distinct type
 * not assignable to it.
 */
package com.ralvalor.scservice_domain.callback;

public interface IUsecaseRestoreKeyCallBack {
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
