/*
 * Runs BLE discovery through the BluetoothLeScanner taken from the system BluetoothManager and
 * passes the device of each single scan result to a BLEScanListener. startScan and stopScan hand
 * the same scanCallback to the scanner, which lets the stop call identify the scan to end.
 */
package com.ralvalor.scservice.ibkey;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.List;

/**
 * <p>
 * 5.0---接口实现.
 * </p>
 */

public class BLEScanOnAndroid21 implements BLEScan {
    private BluetoothAdapter bluetoothAdapter = null;

    private BLEScanListener bleScanListener;

    BLEScanOnAndroid21(Context context, BLEScanListener bleScanListener) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is read once here; both scan methods reuse it rather than asking the manager
        // again.
        bluetoothAdapter = bluetoothManager.getAdapter();
        this.bleScanListener = bleScanListener;
    }

    @Override
    public void startScan() {
        if (null == bluetoothAdapter) {
            return;
        }
        // getBluetoothLeScanner returns null while Bluetooth is off, so the scan is skipped
        // instead of failing.
        if (bluetoothAdapter.getBluetoothLeScanner() == null) {
            return;
        }
        bluetoothAdapter.getBluetoothLeScanner().startScan(scanCallback);
    }

    @Override
    public void stopScan() {
        if (null == bluetoothAdapter) {
            return;
        }
        if (bluetoothAdapter.getBluetoothLeScanner() == null) {
            return;
        }
        bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
    }

    /**
     * 扫描回调函数.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice bluetoothDevice = result.getDevice();
            bleScanListener.onScanResult(bluetoothDevice);
        }

        // Batched results and scan failures only reach the base class; neither is forwarded to the
        // listener.
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };
}
