/*
 * Process-wide entry point for BLE scanning: it checks Bluetooth support and power, starts the
 * scan on a single worker thread and stops it after 30 seconds. Scan start, each found device and
 * scan stop are posted as messages to MyHandler, which relays them to the one registered
 * ScanListener; failures found before scanning are reported directly on the caller's thread. The
 * timeout reuses the stopScan path, and onStop cancels any pending timeout.
 */
package com.ralvalor.scservice.ibkey;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Message;

import com.ralvalor.ckms.common.util.WeakReferenceHandler;

/**
 * <p>
 * 外部调用.
 * </p>
 */

public class BluetoothConnectManager {

    /**
     * Public codes passed to ScanListener.onScanFailed; STATE_INITIAL_FAIL has the same value, -1,
     * as the private STATE_FAIL message code.
     */
    public static final int STATE_BLUETOOTH_UNABLE = -3;
    public static final int STATE_NOT_SUPPORT_BLE = -2;
    public static final int STATE_INITIAL_FAIL = -1;

    private static final int STATE_FAIL = -1;

    private static final int STATE_START = 0;
    private static final int STATE_SCAN_RESULT = 1;
    private static final int STATE_STOP = 2;

    /**
     * Differs from every other message code, so removeMessages cancels only the timeout.
     */
    private static final int STATE_TIME_OUT = -4;

    private static BluetoothConnectManager jniPinManager = null;

    private XdjaBluetooth xdjaBluetooth = null;
    private IBKeyExecutorService executorService = null;

    private ScanListener scanListener;

    private MyHandler myHandler = new MyHandler(this);

    // 扫描周期30s
    private static final long BLE_SCAN_PEYIOD = 1000 * 30;

    private Context context;

    private BluetoothConnectManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BluetoothConnectManager getInstance(Context context) {
        if (jniPinManager == null) {
            synchronized (BluetoothConnectManager.class) {
                if (jniPinManager == null) {
                    jniPinManager = new BluetoothConnectManager(context);
                    // init runs inside the lock, only when the instance is first created, so the
                    // worker and the receiver registration are set up once.
                    jniPinManager.init();
                }
            }
        }

        return jniPinManager;
    }

    private void init() {
        executorService = new IBKeyExecutorService();
        // bleScanListener is a field initialiser, which runs before the constructor body, so it is
        // already set when init passes it here.
        xdjaBluetooth = new XdjaBluetooth(context,bleScanListener);
        // 注册蓝牙状态监听器.
        BluetoothState.getBluetoothState().registerBluetoothReceiver(context);
    }

    /**
     * 开始扫描.
     */
    public void startScan() {
        if (xdjaBluetooth == null) {
            return;
        }

        // Checks run in order, BLE support first and then whether Bluetooth is on; the first
        // failing check reports its code, and neither the scan nor the timer starts.
        if (!BluetoothState.getBluetoothState().determineBluetoothSupported(context)) {
            onScanFailed(STATE_NOT_SUPPORT_BLE);
            return;
        }

        if (!BluetoothState.getBluetoothState().isBluetoothOn()) {
            onScanFailed(STATE_BLUETOOTH_UNABLE);
            return;
        }


        // The scan starts later on the worker thread, while the 30-second timeout is armed at
        // once; each startScan call queues another timeout message.
        scan();

        // 超时计时
        myHandler.sendEmptyMessageDelayed(STATE_TIME_OUT, BLE_SCAN_PEYIOD);

    }

    private void scan() {
        if (xdjaBluetooth == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                xdjaBluetooth.startScan();
                // 通知调用者开始扫描
                executorService.sendMessage(myHandler, STATE_START, null);
            }
        };
        // The single-thread executor runs this and the stop runnables one at a time, so a start
        // followed by a stop reaches xdjaBluetooth in that order.
        executorService.exe(runnable);
    }

    /**
     * 停止扫描.
     */
    public void stopScan() {
        if (xdjaBluetooth == null) {
            return;
        }
        stop();
    }

    private void stop() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                xdjaBluetooth.stopScan();
                // 通知调用者停止扫描
                executorService.sendMessage(myHandler, STATE_STOP, null);
            }
        };
        executorService.exe(runnable);
    }


    public void addScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    void onStart() {
        if (scanListener != null) {
            scanListener.onStart();
        }

    }

    void onScanResult(BluetoothDevice bluetoothDevice) {
        if (scanListener != null) {
            scanListener.onScanResult(bluetoothDevice);
        }
    }

    void onStop() {
        if (scanListener != null) {
            scanListener.onStop();
        }
        // Removes every pending timeout, so an earlier 30-second timer cannot end a later scan.
        myHandler.removeMessages(STATE_TIME_OUT);
    }

    void onScanFailed(int errorCode) {
        if (scanListener != null) {
            scanListener.onScanFailed(errorCode);
        }
    }

    private static class MyHandler extends WeakReferenceHandler<BluetoothConnectManager> {

        private MyHandler(BluetoothConnectManager target) {
            super(target);
        }

        @Override
        protected void handleMessage(BluetoothConnectManager looperTarget, Message msg) {

            switch (msg.what) {
                case STATE_START:
                    looperTarget.onStart();
                    break;
                case STATE_SCAN_RESULT:
                    looperTarget.onScanResult((BluetoothDevice) msg.obj);
                    break;
                case STATE_STOP:
                    looperTarget.onStop();
                    break;
                case STATE_FAIL:
                    looperTarget.onScanFailed((int) msg.obj);
                    break;
                // The timeout takes the same stopScan path a caller would, ending in STATE_STOP
                // and onStop.
                case STATE_TIME_OUT:
                    looperTarget.stopScan();
                    break;

            }

        }
    }

    /**
     * Called on whatever thread the scanner delivers on; posting to myHandler moves each device to
     * the handler before the ScanListener sees it.
     */
    private BLEScanListener bleScanListener = new BLEScanListener() {
        @Override
        public void onScanResult(BluetoothDevice bluetoothDevice) {
            // 取出扫描到的蓝牙产品，通知调用者.
            executorService.sendMessage(myHandler, STATE_SCAN_RESULT, bluetoothDevice);
        }
    };


}
