/*
 * Activity view contract for changing the PIN, with toast and loading dialog feedback and getters
 * for the old password and two new password fields. It compares nothing itself.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.ChangePinCommand;

public interface ChangePinVu extends ActivityVu<ChangePinCommand> {

    /**
     *展示toast
     * */
    void showToast(String msg);

    /**
     * 展示对话框
     * */
    void showLoadingDialog();

    /**
     * 关闭对话框
     * */
    void dismissLoadingDialog();


    String getChangePasswordNew();

    String getChangePasswordOld();

    String getChangePasswordNew1();
}
