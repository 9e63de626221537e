/*
 * Declares the view contract through which SetNewPinCommand can close the soft keyboard.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.SetNewPinCommand;

public interface SetNewPinVu extends ActivityVu<SetNewPinCommand> {

    /**
     * 关闭软键盘
     */
    void hideKeyboard();
}
