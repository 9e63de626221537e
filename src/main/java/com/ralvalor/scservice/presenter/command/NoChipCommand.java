/*
 * Adds four no-argument Command actions: opening settings, adding over Bluetooth, checking again
 * and opening the add cover card screen.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface NoChipCommand extends Command {
    /** 转到设置界面 */
    void openSetting();

    /** 附加IC */
    void addBlueTooth();

    /** 再次检测 */
    void checkAgain();

    /** 显示附加卡界面 */
    void openAddCoverCardActivity();
}
