/*
 * Lets other processes call the chip's JNI API through SuperJniApiBinder, changing how the device
 * is reopened and which error codes allow a retry. After -100 or -2, or -12 with a VerifyPIN frame
 * on the stack, it reopens the device at most once per 2 s window and asks GetDevInfoPri whether
 * the call may be retried. A reopen that finds a different card id sends the new device info to
 * messengers added through SetCardChangeListener. handleSimAbsent closes the SE service, reports
 * status -1, stops CCProcessService and kills the process.
 */
package com.ralvalor.multichip.process.coveredcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.multichip.process.SuperJniApiBinder;
import com.ralvalor.multichip.utils.ChipLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * @desc : 提供跨进程调用CC jniAPI的类
 */
public class CCJniApiBinder extends SuperJniApiBinder {
	public static final String TAG = "CCJniApiBinderTag";

	private static CCJniApiBinder instance;
	private CCJniApi ccJniApi = null;
	private Context context;
	/**
	 * The device info from the last reopen in selfOpenDev, compared by cardid to detect a card
	 * change.
	 */
	XDJA_DEVINFO lastDevInfo = new XDJA_DEVINFO();
	XDJA_DEVINFO mDevInfo = new XDJA_DEVINFO();
	ArrayList<Messenger> messengerList = new ArrayList<Messenger>();
	/**
	 * Cleared by canUse and set back by a helper thread 2 s later.
	 */
	private boolean flagCanUse = true;

	private CCJniApiBinder(Context context) {
		super(context);
		this.context = context;
	}

	public static CCJniApiBinder getInstance(Context context) {
		if (context == null) return null;
		if (instance == null) {
			synchronized (CCJniApiBinder.class) {
				if (instance == null) {
					instance = new CCJniApiBinder(context);
				}
			}
		}
		return instance;
	}

	@Override
	protected JNIAPI getApi() {
		ccJniApi = CCJniApi.getInstance(context);
		return ccJniApi;
	}


	/**
	 * Returns null when the synchronous open fails, before the superclass builds the parameter.
	 */
	@Override
	public JniApiParam getJniApiParam() {
		int ret = CCJniApi.getInstance(context).syncOpenCoveredCard();
		if (ret != 0) {
			return null;
		}
		return super.getJniApiParam();
	}

	/**
	 * Returns 0 whatever the open result is, and also when canUse blocks the attempt; the open
	 * result is only logged.
	 */
	@Override
	protected int selfOpenDev() throws RemoteException {
		if (canUse()) {
			ChipLog.e(TAG, "start selfOpenDev", "selfOpenDev");
			int ret = CCJniApi.getInstance(context).syncOpenCoveredCard();
			if (ret == 0) {

				XDJA_DEVINFO tmp = new XDJA_DEVINFO();
				CCJniApi.getInstance(context).GetDevInfoPri(-1l, tmp);
				// Only a changed cardid refreshes lastDevInfo and notifies listeners; the arrays
				// are copied so lastDevInfo does not share tmp's arrays.
				if (!Arrays.equals(lastDevInfo.cardid, tmp.cardid)) {
					lastDevInfo.cardid = Arrays.copyOf(tmp.cardid, tmp.cardid.length);
					lastDevInfo.cardtype = tmp.cardtype;
					lastDevInfo.cosver = Arrays.copyOf(tmp.cosver, tmp.cosver.length);
					lastDevInfo.reserve = tmp.reserve;
					notifyListenerChange();
				}
			}
			ChipLog.e(TAG, "end selfOpenDev ret " + ret, "selfOpenDev");
		}
		return 0;
	}

	/**
	 * A true result tells the caller to retry once, as SM4 does; 0 and codes other than -100, -2
	 * and -12 give false.
	 */
	@Override
	protected boolean isDevOnline(int errorCode) throws RemoteException {
		if (errorCode != 0) {
			ChipLog.e(TAG, "isDevOnline errcode " + errorCode, "isDevOnline");
		}
		switch (errorCode) {
			case -100:
			case -2:
				selfOpenDev();
				// 调用下GetDevInfoPri再次判断设备是否可用
				CCJniApi ccApi = CCJniApi.getInstance(context);
				if (ccApi != null) {
					try {
						XDJA_DEVINFO devInfo = new XDJA_DEVINFO();
						int devinfoRet = ccApi.GetDevInfoPri(0L, devInfo);
						if (devinfoRet == 0) return true;
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// With no API object the cached device info and certificates are dropped and
					// the result stays false.
					CCCacheManager.getInstance().clear();
				}
				break;
			case -12:
				return handleParameterError();
			default:
				break;
		}
		return false;
	}

	/***
	 * 判断调用errcode -12的错误是否由于调用verifyPin
	 *
	 * @return true:设备可用 false:设备不可用
	 * @throws RemoteException
	 */
	private boolean handleParameterError() throws RemoteException {
		// A -12 from a call with no VerifyPIN method name on the current stack returns false
		// without reopening the device.
		StackTraceElement[] els = Thread.currentThread().getStackTrace();
		for (StackTraceElement el : els) {
			if (el.getMethodName().contains("VerifyPIN")) {
				selfOpenDev();
				// 调用下GetDevInfoPri再次判断设备是否可用
				CCJniApi ccApi = CCJniApi.getInstance(context);
				if (ccApi != null && ccApi.GetDevInfoPri(0L, new XDJA_DEVINFO()) == 0) {
					return true;
				}
				CCCacheManager.getInstance().clear();
				break;
			}
		}
		return false;
	}

	/**
	 * A successful clearContainer also empties CCCacheManager, so cached device info and
	 * certificates do not outlive the cleared container.
	 */
	@Override
	public Bundle callMethod(Bundle bundle) throws RemoteException {
		if (bundle == null) return null;
		if (bundle.containsKey("method")) {
			String method = bundle.getString("method");

			if ("UnlockPinUseUsn".equals(method)) {
				return super.callMethod(bundle);
			} else if ("SM4".equals(method)) {
				return SM4(bundle);
			} else if ("SetCardChangeListener".equals(method)) {
				return setCardChangeListener(bundle);
			} else if ("clearContainer".equals(method)) {

				Bundle b = super.callMethod(bundle);
				int ret = b.getInt("ret");
				if (ret == 0) {
					CCCacheManager.getInstance().clear();
				}

				return b;
			}

		}
		return super.callMethod(bundle);
	}

	/**
	 * dLen must be between 0 and the input length, for example dLen 40 with 32 input bytes returns
	 * -10001 without calling the chip; the output buffer has exactly dLen bytes.
	 */
	private Bundle SM4(Bundle params) {
		Bundle bundle = new Bundle();
		byte[] input = params.getByteArray("dataIn");
		int dLen = params.getInt("dataLen");
		int flag = params.getInt("flag");
		byte keyId = params.getByte("kID");
		byte[] IV = params.getByteArray("IV");

		if (input == null || dLen < 0 || dLen > input.length) {
			bundle.putInt("ret", -10001);
			return bundle;
		}

		byte[] output = new byte[dLen];
		int[] o = new int[2];
		int ret = -10001;
		try {
			CCJniApi cc = CCJniApi.getInstance(context);
			ret = cc.SM4(input, dLen, flag, output, o, keyId, IV);
			// Retries once with the same arguments when isDevOnline reports the device usable
			// again.
			if (isDevOnline(ret)) {
				ret = CCJniApi.getInstance(context).SM4(input, dLen, flag, output, o, keyId, IV);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = -10001;
		}
		bundle.putInt("ret", ret);
		bundle.putByteArray("dataOut", output);
		bundle.putByteArray("IV", IV);
		return bundle;
	}

	/**
	 * Adds the messenger without a duplicate check and returns an empty Bundle with no ret key;
	 * dead binders are pruned in notifyListenerChange.
	 */
	private Bundle setCardChangeListener(Bundle params) {
		Bundle bundle = new Bundle();
		IBinder b = params.getBinder("Binder");
		if (b != null) {
			Messenger messenger = new Messenger(b);
			synchronized (messengerList) {
				messengerList.add(messenger);
			}
		}
		return bundle;
	}

	/***
	 * 避免频繁调用selfOpenDev，两次调用之间至少间隔2s
	 *
	 * @return true:可用 false：不可用
	 */
	boolean canUse() {
		// The first call in a window returns true and starts a thread that reopens the gate 2 s
		// later; calls before then return false.
		if (flagCanUse) {
			flagCanUse = false;
			new Thread(new Runnable() {
				@Override
				public void run() {
					SystemClock.sleep(2000);
					flagCanUse = true;
				}
			}).start();
			return true;
		}
		return false;
	}

	private void notifyListenerChange() {
		synchronized (messengerList) {
			// Walks with an explicit iterator so messengers whose binder is dead can be removed
			// during the loop; every live one gets what = 1 with the same lastDevInfo object.
			Iterator<Messenger> it = messengerList.iterator();
			while (it.hasNext()) {
				Messenger m = it.next();

				if (m.getBinder().isBinderAlive()) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = lastDevInfo;
					try {
						m.send(msg);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				} else {
					it.remove();
				}
			}
		}
	}

	void handleSimAbsent() {
		try {
			CCJniApi.getInstance(context).getTMCAPI().CloseSEService();
			JarMultiChipStatusManager.getInstance().sendCardStatus(context, "", 8, -1);
			Log.w(TAG, "Sim state change to absent!Process exit!!!!");
			exitProcess();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops CCProcessService first, then polls CCProcessProvider.getCallingFlag every 50 ms,
	 * giving up after 61 sleeps (about 3 s), before killing the process.
	 */
	private void exitProcess() {
		Intent ccService = new Intent(context, CCProcessService.class);
		context.stopService(ccService);
		new Thread(new Runnable() {
			@Override
			public void run() {
				int i = 0;
				while (CCProcessProvider.getCallingFlag() != 0) {
					if (i++ > 60) {
						break;
					}
					SystemClock.sleep(50);
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}).start();

	}

	@Override
	protected int getChipType() {
		// The value 8 is used as chipType in the JniApiParam that CCJniApiHandle builds.
		return 8;
	}
}
