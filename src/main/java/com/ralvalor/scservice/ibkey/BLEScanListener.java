/*
 * Callback through which a scanner hands each discovered Bluetooth device onward.
 */
package com.ralvalor.scservice.ibkey;

import android.bluetooth.BluetoothDevice;

/**
 * <p>
 * 蓝牙扫描结果回调.
 * </p>
 */

public interface BLEScanListener {

    void onScanResult(BluetoothDevice bluetoothDevice);

}
