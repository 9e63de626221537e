/*
 * Runs BLE discovery through the adapter's legacy startLeScan and stopLeScan calls and forwards
 * each discovered device to a BLEScanListener. The same leScanCallback instance goes to both
 * calls, so stopScan cancels the scan that startScan began.
 */
package com.ralvalor.scservice.ibkey;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * <p>
 * 4.3---接口实现.
 * </p>
 */

public class BLEScanOnAndroid18 implements BLEScan {

    private BluetoothAdapter bluetoothAdapter = null;

    private BLEScanListener bleScanListener ;

    BLEScanOnAndroid18(BLEScanListener bleScanListener) {
        // Null on a device without Bluetooth; both scan methods then return without doing
        // anything.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.bleScanListener = bleScanListener;
    }

    @Override
    public void startScan() {
        if (null == bluetoothAdapter) {
            return;
        }
        bluetoothAdapter.startLeScan(leScanCallback);
    }

    @Override
    public void stopScan() {
        if (null == bluetoothAdapter) {
            return;
        }
        bluetoothAdapter.stopLeScan(leScanCallback);
    }

    /**
     * 扫描回调函数.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi,
                             byte[] scanRecord) {

            // With a null listener, results are dropped silently.
            if (null == bleScanListener) {
                return;
            }
            bleScanListener.onScanResult(bluetoothDevice);
        }
    };

}
