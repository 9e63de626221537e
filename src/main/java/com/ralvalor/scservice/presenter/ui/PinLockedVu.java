/*
 * Declares a fragment view contract through which PinLockedCommand displays the bound phone
 * number.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.scservice.presenter.command.PinLockedCommand;

public interface PinLockedVu extends FragmentVu<PinLockedCommand> {

    /**
     * 显示绑定的手机号
     *
     * @param phoneNum
     */
    void showBindingPhoneNum(String phoneNum);
}
