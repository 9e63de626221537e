/*
 * Adds two no-argument Command actions, goToBind and finish; IUnbindNotifyCommand declares a
 * goToBind with the same name.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IResetSecurityChipCommand extends Command {
    /** 去绑定 */
    public void goToBind();

    /** 重置芯片成功，关闭该界面 */
    public void finish();

}
