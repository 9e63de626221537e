/*
 * Adds main-screen actions to Command: settings, box check, grid items, USB-key switch, and PIN
 * and backup actions. Four of the names match ChipFragmentCommand, though it is not a subtype of
 * it.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;
import com.ralvalor.scservice.bean.GridItemBean;

import java.util.List;

public interface MainCommand extends Command{
    /** 转到设置界面 */
    void openSetting();

    /** 检查box */
    void checkBoxSelfProtectFun();

    /** 获取gridItems */
    List<GridItemBean> getGridItems();

    /** 切换usb与安全通道模式 */
    void unlockUsbKey();

    /** 解锁安全通道 */
    void unlockPin();

    /** 设置新pin */
    void setNewPin();

    /** 修改pin */
    void changePin();

    /** 备份与恢复 */
    void backUpRecovery();
}
