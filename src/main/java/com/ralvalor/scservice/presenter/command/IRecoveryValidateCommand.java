/*
 * Adds to Command a validation action that takes a verification code and a phone string, plus a
 * dialog trigger.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IRecoveryValidateCommand extends Command {
    /** 开始验证 */
    public void startValidate(String vcode,String mPhone);

    /** 展示对话框 */
    public void showDialog();
}
