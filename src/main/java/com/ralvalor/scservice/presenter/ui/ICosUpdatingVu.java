/*
 * Activity view contract for a COS update in progress. The presenter pushes progress values into
 * setProgress.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.ICosUpdatingCommand;

public interface ICosUpdatingVu extends ActivityVu<ICosUpdatingCommand> {
    /**
     * 设置进度条进度
     * @param progress 进度
     */
    void setProgress(int progress);
}
