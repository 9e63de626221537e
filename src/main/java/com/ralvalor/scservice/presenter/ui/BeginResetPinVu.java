/*
 * Fragment view contract for the PIN reset start screen. Its only operation displays the
 * showHidenNumber text passed in by the presenter.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.scservice.presenter.command.BeginResetPinCommand;

public interface BeginResetPinVu extends FragmentVu<BeginResetPinCommand> {
    /**
     * 显示手机号码
     * @param hidenNumber 手机号码
     */
    void showHidenNumber(String hidenNumber);

}
