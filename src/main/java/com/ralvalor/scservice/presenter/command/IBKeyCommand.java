/*
 * Extends ChipFragmentCommand with Bluetooth key actions: connect, open, disconnect, delete, PIN
 * change, a lock check and location permission, plus a visibility query. It redeclares
 * phoneManager with @Override so that it can carry its own documentation.
 */
package com.ralvalor.scservice.presenter.command;

public interface IBKeyCommand extends ChipFragmentCommand {
    /** 连接蓝牙 */
    public void connectBluetoothKey();

    /** fragment是否可见 */
    public boolean isVisibleToUser();

    /** 打开蓝牙 */
    public void openBluetooth();

    /* 手机管理中 判断蓝牙key是否被锁定*/
    public void judgeIBKeyLocked();

    /** 断开蓝牙key */
    public void disconnectBluetoothKey();

    /** 删除蓝牙key */
    public void deleteBluetoothKey();

    /** 修改蓝牙key */
    public void modifyBluetoothKeyPin();

    /**
     * 手机管理按钮的点击事件的重写
     * 在IBKeyPresenter中回调手机管理的Presenter的方法
     */
    @Override
    public void phoneManager();


    /**
     * 请求定位权限
     */
    void requestLocationPermission(boolean isFirstPermission);
}
