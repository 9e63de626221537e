package com.ralvalor.scservice.ibkey;

/**
 * <p>
 * 监听手机蓝牙是否打开.
 * </p>
 */

public interface BluetoothListener {

    /**
     * 手机蓝牙打开.
     */
    void bluetoothOn();

    /**
     * 手机蓝牙关闭.
     */
    void bluetoothOff();

}
