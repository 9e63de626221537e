/*
 * Declares a view contract whose NoChipCommand can show the new-version hint.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.NoChipCommand;

public interface NoChipVu extends ActivityVu<NoChipCommand>{
    /**
     * 显示有新版本界面提示view
     */
    void hasNewVersion();
}
