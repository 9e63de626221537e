/*
 * Actions for adding a Bluetooth key: opening Bluetooth, rescanning, connecting to a chosen
 * BleDevInfo, location permission and GPS checks, reading the card id, disconnecting and handling
 * a verify error.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;
import com.ralvalor.scservice.bean.BleDevInfo;

/**
 * Extends Command directly, so unlike IBKeyCommand it has none of the chip fragment getters.
 */
public interface IAddIBkeyCommand extends Command {

    /** 跳转到蓝牙 */
    public void gotoOpenBluetooth();
    /** 重新搜索 */
    public void researchBluetoothKey();
    /** 连接蓝牙key */
    public void connectBluetoothKey(BleDevInfo bleDevInfo);
    /** 请求定位权限 */
    public void requestLocationPermission(boolean isFirstPermission);
    /** 判断GPS定位是否打开*/
    public boolean isGPSProviderEnable();
    /** 获取蓝牙key的card_id */
    public void getBluetoothKeyCardId();
    /** 断开连接 */
    public void disconnectBluetoothKey();
    /** 回到扫描界面 */
    public void onVerifyError();
    /**
     * 是否正在连接
     * @return boolean
     */
    public boolean isConnectingBluetoothKey();
}
