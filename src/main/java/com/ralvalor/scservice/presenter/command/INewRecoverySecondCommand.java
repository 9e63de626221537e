/*
 * Adds to Command one action that takes a pin string and a phone string.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface INewRecoverySecondCommand extends Command {
    /** 开始认证 */
    public void startValidate(String pin,String mPhone);


}
