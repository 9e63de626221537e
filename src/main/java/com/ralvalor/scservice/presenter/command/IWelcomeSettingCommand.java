/*
 * Adds three no-argument Command actions: begin setting, remeberIsChecked and read-and-agree.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IWelcomeSettingCommand extends Command{

    public void beginSetting();

    public void remeberIsChecked();

    /** 阅读并同意 */
    public void readAndAgree();

}
