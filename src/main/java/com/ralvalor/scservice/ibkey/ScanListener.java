/*
 * Callbacks a Bluetooth scan reports: start, stop, failure code and each device found.
 */
package com.ralvalor.scservice.ibkey;

import android.bluetooth.BluetoothDevice;

public interface ScanListener {

    void onStart();

    void onStop();

    void onScanFailed(int errorCode);

    void onScanResult(BluetoothDevice device);
}
