/*
 * Fragment view contract for the Bluetooth key page. The presenter switches it between
 * disconnected, Bluetooth off, no location permission, cannot connect, locked and unlocked states.
 * It also shows the key and its battery percentage, and can hide the top area or show how many
 * chips are grouped.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.scservice.bean.BluetoothKey;
import com.ralvalor.scservice.presenter.command.IBKeyCommand;

public interface IBkeyVu extends MyFragmentVu<IBKeyCommand> {
    /*
       展示蓝牙界面
    * */
	public void showBluetoothKeyDisconnected();

    public void showLoading();
    public void showNoticeDialog();
    public void hideAll();
    //显示集合芯片的数量
    public void showHowManyChipLayout(int count);
    public void showBluetoothUnOpen();
    //隐藏顶部蓝牙和绑定部分
    public void dissmissTopLayout();

    //解锁 更新界面中的 蓝牙电量百分比
    public void setBlueKeyBattery(int battery);
    //隐藏蓝牙电量百分比
    public void hideBlueKeyBattery();

    public void showNoLocationPermission();

    public void showKeyUnableConnect();

    public void setStatusBarColorFirstAdded(boolean hide);
    //上次展示的功能页面，当前还显示的是谁
    void showFunction(boolean lastShowFunction);

    public  void showBluetoothKey(BluetoothKey bluetoothKey);

    void showChipHasChanged();

    /**
     * Redeclared from MyFragmentVu, as in the other chip page contracts.
     */
    @Override
    void showNotBindIdentify();

    void showViewLocked();

    void showViewUnlocked();
}
