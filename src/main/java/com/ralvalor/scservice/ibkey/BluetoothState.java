/*
 * Process-wide singleton that turns the system's Bluetooth state-change broadcasts into
 * bluetoothOn and bluetoothOff calls on registered listeners. It also answers direct queries
 * through the default adapter. No listener hears anything until registerBluetoothReceiver has been
 * called once. Listeners may be added before or after that call, because the receiver reads the
 * list each time a broadcast is delivered.
 */
package com.ralvalor.scservice.ibkey;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙开关状态：是否支持、是否打开，打开/关闭时通知注册的 {@link BluetoothListener}
 */
public class BluetoothState {

    /**
     * volatile makes the double-checked locking in getBluetoothState publish a fully constructed
     * instance to other threads.
     */
    private static volatile BluetoothState bluetoothState;

    /**
     * A copy-on-write list lets onReceive iterate over it while other threads register or
     * unregister listeners.
     */
    private final List<BluetoothListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Read and written only inside the synchronized registerBluetoothReceiver, which makes
     * repeated calls no-ops.
     */
    private boolean receiverRegistered;

    public static BluetoothState getBluetoothState() {
        if (bluetoothState == null) {
            synchronized (BluetoothState.class) {
                if (bluetoothState == null) {
                    bluetoothState = new BluetoothState();
                }
            }
        }
        return bluetoothState;
    }

    /**
     * 监听系统蓝牙开关（只注册一次）
     */
    public synchronized void registerBluetoothReceiver(Context context) {
        if (receiverRegistered) {
            return;
        }
        // Registered on the application context so it is not tied to the caller's activity
        // lifetime.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Defaults to ERROR when the extra is missing. Intermediate states such as
                // STATE_TURNING_ON match neither branch and are ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                for (BluetoothListener listener : listeners) {
                    if (state == BluetoothAdapter.STATE_ON) {
                        listener.bluetoothOn();
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        listener.bluetoothOff();
                    }
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        receiverRegistered = true;
    }

    public void registerBluetoothListener(BluetoothListener listener) {
        // Null and duplicate listeners are skipped, so each listener receives at most one callback
        // per broadcast.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterBluetoothListener(BluetoothListener listener) {
        listeners.remove(listener);
    }

    /**
     * 设备是否支持低功耗蓝牙
     */
    public boolean determineBluetoothSupported(Context context) {
        // Both conditions must hold: a default adapter must exist and the system must report the
        // Bluetooth LE feature.
        return BluetoothAdapter.getDefaultAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 请求用户打开蓝牙
     */
    public void startBluetoothSetting(Context context) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
