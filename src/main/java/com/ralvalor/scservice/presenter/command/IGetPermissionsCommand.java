/*
 * Adds two no-argument Command actions: requesting permissions, and moving on once they are held.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IGetPermissionsCommand extends Command {
    /** 进入检测页并确定权限已获得 */
    public void checkOverCard();

    /** 获取权限 */
    public void requestPermission();

}
