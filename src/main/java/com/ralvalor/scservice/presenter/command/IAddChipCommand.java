/*
 * Adds two no-argument actions to MyBaseFragmentCommand and inherits its grid, image, chip and
 * index getters.
 */
package com.ralvalor.scservice.presenter.command;

public interface IAddChipCommand extends MyBaseFragmentCommand {

    /** 打开蓝牙 */
    void startBluetoothKeyActivity();

    /** 点击进入设置界面 */
    void openPower();
}
