/*
 * Describes the Bluetooth key chip: it reports the name "bluekey", type 4 and the provider class
 * for that process, and it judges the chip usable from the default adapter's state. The first
 * availability check registers one receiver that stops BluetoothKeyProcessService when Bluetooth
 * turns off, so setContext must be called before isCanUse.
 */
package com.ralvalor.multichip.process.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralvalor.multichip.anno.AutoChipForCall;
import com.ralvalor.multichip.process.SuperChipForCall;

@AutoChipForCall
public class BluetoothKeyChipForCall extends SuperChipForCall {

	public static final String NAME_PROCESS_BLUETOOTH = "bluekey";

	@Override
	public String getChipName() {
		return NAME_PROCESS_BLUETOOTH;
	}

	@Override
	protected Class getProviderClass() {
		return BluetoothKeyProcessProvider.class;
	}

	@Override
	public boolean isCanUse() {

		//监听蓝牙变化
		regeditBluetoothListener();

		try {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			int blueStatus = bluetoothAdapter.getState();
			// Any state except off or turning off counts as usable, so turning on also returns
			// true; a device with no adapter makes the call throw, and that yields false.
			return blueStatus != BluetoothAdapter.STATE_OFF && blueStatus != BluetoothAdapter.STATE_TURNING_OFF;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public int getChipType() {
		return 4;
	}

	/**
	 * Static, so the receiver is registered at most once per process, however many instances call
	 * isCanUse.
	 */
	private static int bluetoothFlag;

	/**
	 * 注册蓝牙状态变化的监听
	 */
	private synchronized void regeditBluetoothListener() {
		if(bluetoothFlag != 0){
			return;
		}
		bluetoothFlag = 1;
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		context.registerReceiver(bluetoothReceiver, filter);
	}

	private static BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			// A missing extra reads as 0, which is not STATE_OFF, so no stop is issued.
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
			if (BluetoothAdapter.STATE_OFF == state) {
				//蓝牙关闭
				Intent stopSelfBluKey = new Intent();
				stopSelfBluKey.setClassName(context.getPackageName(), BluetoothKeyProcessService.class.getName());
				context.stopService(stopSelfBluKey);
			}
		}
	};

}
