/*
 * Adds three no-argument Command actions: the two navigation steps of IChooseToRecoveryCommand
 * plus one for the case where everything is lost.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface INewRecoveryFirstCommand extends Command {
    /** 进入拍照界面 */
    public void startToScanningActivity();

    /** 进入输入二维码界面 */
    public void sartToWriteCodeActivity();


    /** 机卡全丢 */
    public void lost();
}
