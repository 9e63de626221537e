/*
 * Runs the Bluetooth key process as a ContentProvider whose call() handles four method names:
 * listing connected binders, connecting a key synchronously or through a Messenger callback, and
 * disconnecting. Connected binders live in binderMap under "address#name", guarded by the class
 * lock, and each successful connection is saved to private preferences. initData, run on creation
 * and before every call, registers a state receiver and starts a BLE scan when saved keys exist;
 * scan results for saved addresses reconnect them, and a new connection stops the scan. Turning
 * Bluetooth off kills the whole process.
 */
package com.ralvalor.multichip.process.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.process.CardProcessService;
import com.ralvalor.multichip.process.ProcessExitsReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothKeyProcessProvider extends ContentProvider{

	public static final String KEY_JNIAPIPARAM	= "JniApiParam";
	public static final String KEY_BINDER		= "Binder";
	public static final String KEY_MESSENGER	= "Messenger";
	public static final String KEY_DEVADDRESS	= "devAddress";
	public static final String KEY_DEVNAME		= "devName";
	public static final String KEY_RET			= "ret";
	public static final int RET_PARAM_NULL      = -1;	//参数为空
	public static final int RET_CANNOT_CONNECT = -2;	//不可连接

	/**
	 * Runs asynchronous connects and the reconnects triggered by scan results, so connection
	 * attempts never block the scan callback or call().
	 */
	private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

	//记录所有已连接的蓝牙key的binder
	private HashMap<String, JniApiBluetoothKeyBinder> binderMap = new HashMap<String, JniApiBluetoothKeyBinder>();

	//已连接的设备
	private HashMap<String, String> connectedAddressNameMap = null;

	@Override
	public boolean onCreate() {
		//判断蓝牙芯片是否可用，如果不可用则返回
		if(!MultiJniApiConfig.getInstance(getContext()).judgeChipCanUse(BluetoothKeyChipForCall.NAME_PROCESS_BLUETOOTH)){
			return false;
		}
		// Setup and the service start happen only when the chip is judged usable; otherwise the
		// provider stays idle.
		initData();
		if(getContext()!=null)
			CardProcessService.startService(getContext(), new Intent(getContext(), BluetoothKeyProcessService.class));
		//添加ProcessExitsReceiver广播接收器，用于接收进程自杀的广播
		ProcessExitsReceiver.register(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	//初始化数据
	int initFlag = FLAG_INIT_NOT;
    /**
     * initFlag moves NOT to NO_START_SCAN once the receiver is registered, then to ALL once
     * scanning starts; unInit moves it back to NO_START_SCAN so a later call can restart scanning.
     */
    private static final int FLAG_INIT_NOT = 0;
	private static final int FLAG_INIT_NO_START_SCAN = 1;
	private static final int FLAG_INIT_ALL = 2;
	private void initData(){
		if(initFlag == FLAG_INIT_ALL)
			return;
		if(initFlag == FLAG_INIT_NOT){
			//注册蓝牙状态改变事件
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			getContext().registerReceiver(mReceiver, filter);
			initFlag = FLAG_INIT_NO_START_SCAN;
		}
		//启动蓝牙扫描监听
		try {
			BluetoothManager bluetoothManager = (BluetoothManager)getContext().getSystemService(Context.BLUETOOTH_SERVICE);
			BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
			//判断蓝牙开启状态
			int blueStatus = bluetoothAdapter.getState();
			// While Bluetooth is not on, scanning is deferred; because initData runs on every
			// call, a call made after Bluetooth is turned on starts it.
			if(blueStatus!=BluetoothAdapter.STATE_ON){
				return;
			}
			//如果尚未启动监听，并且重新获取一下已连接的设备列表，如果没有已连接的设备，则不需要启动监听
			if(initFlag == FLAG_INIT_NO_START_SCAN){
				HashMap<String, String> connectedKeys = getAllConnectedBluetoothKey();
				// With no saved keys there is nothing to reconnect, so the flag stays at
				// NO_START_SCAN and the check is repeated on the next call.
				if(connectedKeys==null || connectedKeys.size()==0){
					initFlag = FLAG_INIT_NO_START_SCAN;
					return;
				}
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
					scanner.startScan(getSelfScanCallback().scanCallback);
				}else{
					bluetoothAdapter.startLeScan(getSelfScanCallback().leScanCallback);
				}
				initFlag = FLAG_INIT_ALL;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	//在扫描到设备并且连接之后，如果不需要再扫描，可停止扫描
	private void unInit(){
		if(initFlag == FLAG_INIT_NOT)
			return;
		try{
			BluetoothManager bluetoothManager = (BluetoothManager)getContext().getSystemService(Context.BLUETOOTH_SERVICE);
			BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
			//判断蓝牙开启状态
			int blueStatus = bluetoothAdapter.getState();
			if(blueStatus!=BluetoothAdapter.STATE_ON){
				return;
			}
			//停止扫描
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
				// The same callback object passed to startScan must be given here, which
				// getSelfScanCallback guarantees by caching it.
				scanner.stopScan(getSelfScanCallback().scanCallback);
			}else{
				bluetoothAdapter.stopLeScan(getSelfScanCallback().leScanCallback);
			}
			initFlag = FLAG_INIT_NO_START_SCAN;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		// Runs before dispatch so scanning can start lazily once Bluetooth is on and keys have
		// been saved.
		initData();
		if("GetJniApiBinder".equals(method)){
			return handleGetJniApiBinder(method, arg, extras);
		}else if("ConnectBluetoothKey".equals(method)){
			return handleConnectBluetoothKey(method, arg, extras);
		}else if("ConnectBluetoothKeyCallBack".equals(method)){
			return handleConnectBluetoothKeyCallBack(method, arg, extras);
		}else if("DisconnectBluetoothKey".equals(method)){
			return handleDisconnectBluetoothKey(method, arg, extras);
		}
		return super.call(method, arg, extras);
	}

	//获取binder
	private Bundle handleGetJniApiBinder(String method, String arg, Bundle extras){
		ArrayList<Bundle> jniApiBundles = new ArrayList<Bundle>();
		Bundle bundle = new Bundle();
		//蓝牙不可用则返回空的jniApiParam和binder
		if(judgeBluetoothCanUse()){
			// The class lock is the one every binderMap access uses, so iteration cannot overlap a
			// connect or disconnect.
			synchronized (BluetoothKeyProcessProvider.class) {
				for(Map.Entry<String, JniApiBluetoothKeyBinder> entry : binderMap.entrySet()){
					JniApiBluetoothKeyBinder binder = entry.getValue();
					// Binders without a JniApiParam are left out of the list.
					if(binder.getJniApiParam() == null)
						continue;
					Bundle infoBundle = new Bundle();
					infoBundle.putBinder(KEY_BINDER, binder);
					infoBundle.putParcelable(KEY_JNIAPIPARAM, binder.getJniApiParam());
					jniApiBundles.add(infoBundle);
				}
			}
		}
		// The result code is 0 even when Bluetooth is off; the list of bundles, each with a binder
		// and its param, is simply empty then.
		bundle.putInt(KEY_RET, 0);
		bundle.putParcelableArrayList(KEY_JNIAPIPARAM,  jniApiBundles);
		return bundle;
	}

	//连接蓝牙key
	private Bundle handleConnectBluetoothKey(String method, String arg, Bundle extras){
		Bundle bundle = new Bundle();
		String devAddress = extras.getString(KEY_DEVADDRESS);
		String devName = extras.getString(KEY_DEVNAME);
		//判断参数，参数不能为空
		if(TextUtils.isEmpty(devAddress) || TextUtils.isEmpty(devName)){
			bundle.putInt(KEY_RET, RET_PARAM_NULL);
			return bundle;
		}
		return getConnectBluetoothKeyBundle(devAddress, devName);
	}

	private Bundle getConnectBluetoothKeyBundle(String devAddress, String devName){
		// Holding the lock for the whole connect serialises concurrent attempts, so the same key
		// is never connected twice; for address "A1" and name "K" the key is "A1#K".
		synchronized (BluetoothKeyProcessProvider.class) {
			Bundle bundle = new Bundle();
			String key = convertToKey(devAddress, devName);
			JniApiBluetoothKeyBinder binder = null;
			if(binderMap.containsKey(key)){
				//已连接
				binder = binderMap.get(key);
			}else{
				//未连接，
				Pair<Integer, JniApiBluetoothKeyBinder> binderInfo = JniApiBluetoothKeyBinder.make(getContext(), devAddress, devName);
				// A first value of 0 means the connection succeeded; any other value leaves binder
				// null and yields RET_CANNOT_CONNECT.
				if(binderInfo.first==0){
					binder = binderInfo.second;
					binderMap.put(key, binder);
					//连接成功后，停止扫描
					unInit();
				}
			}
			// An existing binder is reported as success too, and its address is saved again.
			if(binder != null){
				//连接成功
				saveConnectedBluetoothKey(devAddress, devName);
				bundle.putInt(KEY_RET, 0);
				bundle.putBinder(KEY_BINDER, binder);
				//返回地址和名称
				bundle.putString(KEY_DEVADDRESS, devAddress);
				bundle.putString(KEY_DEVNAME, devName);
				bundle.putParcelable(KEY_JNIAPIPARAM, binder.getJniApiParam());
			}else{
				//连接不成功
				bundle.putInt(KEY_RET, RET_CANNOT_CONNECT);
			}
			return bundle;
		}
	}

	//异步的连接蓝牙key
	private Bundle handleConnectBluetoothKeyCallBack(String method, String arg, Bundle extras){
		// Only the parameters are checked here; the returned 0 means the connect was queued, not
		// that it succeeded.
		Bundle ret = new Bundle();
		final String devAddress = extras.getString(KEY_DEVADDRESS);
		final String devName = extras.getString(KEY_DEVNAME);
		//判断参数，参数不能为空
		if(TextUtils.isEmpty(devAddress) || TextUtils.isEmpty(devName)){
			ret.putInt(KEY_RET, RET_PARAM_NULL);
			return ret;
		}
		// The result bundle reaches the caller as message.obj with what 0; without a Messenger the
		// connect still runs and its result is dropped.
		final IBinder binder = extras.getBinder(KEY_MESSENGER);
		cachedThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				//连接
				Bundle realRet = getConnectBluetoothKeyBundle(devAddress, devName);
				//回调
				if(binder!=null){
					Messenger messenger = new Messenger(binder);
					Message message = new Message();
					message.what = 0;
					message.obj = realRet;
					try {
						messenger.send(message);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		});
		ret.putInt(KEY_RET, 0);
		return ret;
	}

	//断开蓝牙key
	private Bundle handleDisconnectBluetoothKey(String method, String arg, Bundle extras){
		Bundle ret = new Bundle();
		String devAddress = extras.getString(KEY_DEVADDRESS);
		String devName = extras.getString(KEY_DEVNAME);
		//判断参数，参数不能为空
		if(TextUtils.isEmpty(devAddress) || TextUtils.isEmpty(devName)){
			ret.putInt(KEY_RET, RET_PARAM_NULL);
			return ret;
		}
		//从已连接的列表中移除
		delConnectedBluetoothKey(devAddress, devName);
		//从已连接的设备map中移除
		if(connectedAddressNameMap == null){
			connectedAddressNameMap = getAllConnectedBluetoothKey();
		}
		// The cached map is loaded from preferences on first use; removing the address keeps scan
		// results from reconnecting this key.
		connectedAddressNameMap.remove(devAddress);
		//移除
		String key = convertToKey(devAddress, devName);
		// The binder is removed under the lock, but handleDisconnect runs after the lock is
		// released.
		JniApiBluetoothKeyBinder binder;
		synchronized (BluetoothKeyProcessProvider.class) {
			binder = binderMap.remove(key);
		}
		//关闭连接
		if(binder!=null){
			binder.handleDisconnect();
		}
		// Returns 0 even when no binder existed for the key.
		ret.putInt(KEY_RET, 0);
		return ret;
	}

	//判断蓝牙是否可用（即处于开启状态）
	private boolean judgeBluetoothCanUse(){
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if(adapter == null)
			return false;
		int state = adapter.getState();
		// Only the on state or the STATE_CONNECTED value count as usable; a missing adapter means
		// unusable.
		return state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_CONNECTED;
	}

	private String convertToKey(String devAddress, String devName){
		return devAddress+"#"+devName;
	}

	//保存已连接的蓝牙key的地址和名称
	private void saveConnectedBluetoothKey(String devAddress, String devName){
		// Preferences map address to name, so saving a second name for the same address replaces
		// the first; commit writes before returning.
		SharedPreferences sp = getContext().getSharedPreferences(BLUETOOTH_KEY_LIST, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(devAddress, devName);
		editor.commit();
	}

	//获取已连接的蓝牙key的地址和名称
	private static final String BLUETOOTH_KEY_LIST 	= "bluetooth_key_list.xml";
	private HashMap<String, String> getAllConnectedBluetoothKey() {
		SharedPreferences sp = getContext().getSharedPreferences(BLUETOOTH_KEY_LIST, Context.MODE_PRIVATE);
		// Returns every saved address-to-name entry, which initData uses to decide whether
		// scanning is needed.
		return (HashMap<String, String>)sp.getAll();
	}

	//删除已连接的蓝牙key的地址和名称
	private void delConnectedBluetoothKey(String devAddress, String devName){
		SharedPreferences sp = getContext().getSharedPreferences(BLUETOOTH_KEY_LIST, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(devAddress);
		editor.commit();
	}

	private SelfScanCallback selfScanCallback = null;

	//避免多次构造ScanCallback和LeScanCallback
	private SelfScanCallback getSelfScanCallback(){
		// Created lazily on first use and then reused.
		if(selfScanCallback == null){
			selfScanCallback = new SelfScanCallback();
		}
		return selfScanCallback;
	}

	class SelfScanCallback{

		ScanCallback scanCallback;

		BluetoothAdapter.LeScanCallback leScanCallback;

		/**
		 * Only the callback matching the API level is built; the other field stays null, and start
		 * and stop use the same branch.
		 */
		SelfScanCallback(){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				Log.d("ble_callback","ScanCallback");
				scanCallback = new ScanCallback() {
					@Override
					public void onScanResult(int callbackType, ScanResult result) {
						BluetoothDevice device = result.getDevice();
						// Devices without a name are skipped because the binder key needs the
						// name.
						if(device != null && device.getName()!=null){
							String address = device.getAddress();
							String name = device.getName();
							forScanResult(address, name);
						}
					}
				};
			}else{
				Log.d("ble_callback","leScanCallback");
				leScanCallback = new BluetoothAdapter.LeScanCallback() {
					@Override
					public void onLeScan(BluetoothDevice device, int rssi,
										 byte[] scanRecord) {
						if(device != null && device.getName()!=null){
							String address = device.getAddress();
							String name = device.getName();
							forScanResult(address, name);
						}
					}
				};
			}
		}

		/**
		 * Work is moved to the thread pool; an already-connected key, or an address that is not
		 * saved, is ignored, so only previously connected keys are reconnected.
		 */
		void forScanResult(final String devAddress, final String devName){
			cachedThreadPool.submit(new Runnable() {
				@Override
				public void run() {
					//已连接，则返回
					String key = convertToKey(devAddress, devName);
					if(binderMap.containsKey(key))
						return;
					//获取保存的已连接列表
					if(connectedAddressNameMap == null){
						connectedAddressNameMap = getAllConnectedBluetoothKey();
					}
					//保存的已连接列表中没有，则返回
					if(!connectedAddressNameMap.containsKey(devAddress))
						return;
					// The key uses the name reported by the scan, not the saved name; the result
					// is discarded because a success already registers the binder and stops the
					// scan.
					getConnectBluetoothKeyBundle(devAddress, devName);
				}
			});
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				//监听蓝牙开关状态的改变
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
				// Killing the process drops every binder and the scan together; clients must
				// reconnect after Bluetooth comes back.
				if (BluetoothAdapter.STATE_OFF == state) {
					//蓝牙开关状态改变为关后，退出进程
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}
	};

}
