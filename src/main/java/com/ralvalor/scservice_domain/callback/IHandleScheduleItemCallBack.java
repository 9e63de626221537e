/*
 * Callback with one method, reporting progress as a total and the number completed successfully.
 */
package com.ralvalor.scservice_domain.callback;

public interface IHandleScheduleItemCallBack {
    void onOperProgress(int total, int successCount);
}
