/*
 * Adds two no-argument Command actions: one finishes the unbind notice view and the other is
 * goToBind.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IUnbindNotifyCommand extends Command{
    /** 执行完毕，关闭该view */
    public void unbindNotifyViewExcutefinish();

    void goToBind();
}
