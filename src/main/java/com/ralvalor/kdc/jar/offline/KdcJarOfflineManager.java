/*
 * Gives the app offline encryption and decryption of byte arrays and files through a remote
 * IKdcOffline service that lives in another package. Each public operation checks its arguments
 * and then calls getBinder. getBinder finds that package's content provider whose metadata key is
 * "kdc" and calls it to obtain an IBinder. It then registers a death handler and a messenger and
 * caches the interface in kdcBinder. The work itself is handed to KdcJarOfflineDataEncDec or
 * KdcJarOfflineFileEncDec, together with the appId read from the client token asset. The authority
 * and the binder are cached in the singleton, and a binder death clears the cached binder so the
 * next call reconnects.
 */
package com.ralvalor.kdc.jar.offline;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.kdc.IKdcOffline;
import com.ralvalor.kdc.KdcOfflineInitCallBack;
import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.bean.EncDecWithKeyListener;
import com.ralvalor.kdc.bean.InitCallBack;
import com.ralvalor.kdc.bean.KdcInitResult;
import com.ralvalor.kdc.bean.KdcOfflineAccessToken;
import com.ralvalor.kdc.bean.ResultBean;
import com.ralvalor.kdc.jar.KdcErrorCode;
import com.ralvalor.kdc.jar.KdcException;
import com.ralvalor.kdc.jar.KdcJarManager;
import com.ralvalor.kdc.jar.utils.AppIdTokenUtils;
import com.ralvalor.kdc.jar.utils.KdcJsonUtil;

public class KdcJarOfflineManager {

	public static final String TAG = "KdcJarOfflineManager";
	/**
	 * Method name sent through ContentResolver.call; the provider must answer it with a Bundle
	 * holding an int "ret" and, on success, a "Binder" entry.
	 */
	private final String provider_method_name = "GetOfflineBinder";
	/**
	 * Package whose declared providers getAuthority scans for the kdc authority.
	 */
	private String callPkgName = DEFAULT_PKG;
	private static final String DEFAULT_PKG = "com.ralvalor.safekeyservice";
	/**
	 * Cached provider authority; an empty value means it has not been resolved yet, so
	 * getAuthority queries the package again.
	 */
	private String authority = "";
	private Context context;
	/**
	 * Created in setLinkToDeath and sent to the service as the client proxy; its main-looper
	 * handler only does the default message handling.
	 */
	Messenger messenger;
	/**
	 * Cached remote interface, set in getBinder and cleared by the death recipient, both while
	 * holding this object's lock.
	 */
	private IKdcOffline kdcBinder;
	/**
	 * Volatile so the unlocked first check in getInstance sees a fully constructed object.
	 */
	private static volatile KdcJarOfflineManager instance;

	/** 合作方ID */
	private String userId;

	/**
	 * Keeps the application context so the singleton does not hold on to an Activity, and falls
	 * back to the given context when getApplicationContext returns null.
	 */
	private KdcJarOfflineManager(Context context) {
		if (context == null) {
			throw new NullPointerException("Context is null!");
		}
		this.context = context.getApplicationContext();
		if (this.context == null) {
			this.context = context;
		}
	}

	/**
	 * Double-checked lazy singleton: the context is used only on the first call and ignored
	 * afterwards; the lock taken is KdcJarManager.class.
	 */
	public static KdcJarOfflineManager getInstance(Context context) {
		if (instance == null) {
			synchronized (KdcJarManager.class) {
				if (instance == null) {
					instance = new KdcJarOfflineManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Starts remote initialisation with the client token from assets and the caller's
	 * kdc_token_data, and reports each outcome as JSON through initCallBack instead of throwing. A
	 * null callback throws RET_PARAM_INVALID, and getBinder can still throw KdcException for
	 * provider failures.
	 */
	public void initSdk(String kdc_token_data, final InitCallBack initCallBack)
			throws KdcException {

		if (initCallBack == null) {
			throw KdcException
					.create(KdcErrorCode.RET_PARAM_INVALID, "param invalid");
		}

		Pair<Integer, IKdcOffline> result = getBinder();
		int code = result.first;
		if (code != 0) {
			// Provider lookup failed, for example because the package is not installed or its
			// version is low; the code is reported with an empty message.
			initCallBack.onInitComplete(KdcJsonUtil.error2Json(code));
			return;
		}
		final IKdcOffline kdcOffline = result.second;
		// Adapts the AIDL callback to the app callback; when the service is in another process
		// these methods run on a binder thread, so initCallBack may be invoked off the main
		// thread.
		KdcOfflineInitCallBack.Stub initBack = new KdcOfflineInitCallBack.Stub() {

			@Override
			public void onInitError(int ret_code, String err_msg)
					throws RemoteException {
				initCallBack.onInitComplete(KdcJsonUtil.error2Json(ret_code,
						err_msg));
			}

			@Override
			public void onInitComplete(KdcOfflineAccessToken kdcOfflineAccessToken)
					throws RemoteException {
				// Success is wrapped in a ResultBean with ret_code 0 and a KdcInitResult whose
				// valid_hours is the token's validity period, so a period of 24 becomes
				// valid_hours 24, and the bean is then serialized through Gson.
				KdcInitResult bean = new KdcInitResult();
				bean.setValid_hours(kdcOfflineAccessToken.getValidity_period());
				ResultBean<KdcInitResult> resultBean = new ResultBean<KdcInitResult>();
				resultBean.setRet_code(0L);
				resultBean.setResult(bean);
				initCallBack.onInitComplete(KdcJsonUtil.result2Json(resultBean));
			}
		};

		try {
			// 客户端token信息
			ClientToken thisClientToken = AppIdTokenUtils.getInstance()
					.readClientToken(context);
			// A null token means the asset was missing or could not be parsed, or it had no
			// kdc_data appId; this is reported as -10004.
			if (thisClientToken != null) {
				kdcOffline.init(thisClientToken, kdc_token_data, initBack);
			} else {
				// 未获取到客户端appId, TOKEN等未知错误
				initCallBack.onInitComplete(KdcJsonUtil.error2Json(
						-10004L, "get token failed"));
			}
		} catch (RemoteException e) {
			// A failed remote init call is reported as -10000 with the exception message.
			initCallBack.onInitComplete(KdcJsonUtil.error2Json(-10000L,
					e.getMessage()));
		}
	}

	/**
	 * The byte-array methods throw KdcException both for invalid arguments and for a failed
	 * provider lookup, which carries the lookup code and an empty message; the result comes
	 * straight from KdcJarOfflineDataEncDec.
	 */
	public byte[] encryptData(String dest_user_id, byte[] inputData) throws KdcException {
		if (TextUtils.isEmpty(dest_user_id) || inputData == null || inputData.length == 0) {
			throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
		}
		
		Pair<Integer, IKdcOffline> result = getBinder();
		int code = result.first;
		if (code != 0) {
			throw KdcException.create(code, "");
		}
		IKdcOffline kdcOffline = result.second;
		// appId can be the empty string when the token cannot be read; it is passed on as is.
		String appId = getAppId();
		return KdcJarOfflineDataEncDec.getInstance().encryptData(kdcOffline, appId,
				dest_user_id, inputData);
	}

	public byte[] decryptData(String dest_user_id, byte[] inputData) throws KdcException {
		if (TextUtils.isEmpty(dest_user_id) || inputData == null
				|| inputData.length == 0) {
			throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
		}
		
		Pair<Integer, IKdcOffline> result = getBinder();
		int code = result.first;
		if (code != 0) {
			throw KdcException.create(code, "");
		}
		IKdcOffline kdcOffline = result.second;
		String appId = getAppId();
		return KdcJarOfflineDataEncDec.getInstance().decryptData(kdcOffline, appId,
				dest_user_id, inputData);
	}

	/**
	 * Uses the same checks and the same lookup as encryptData; the pair built by
	 * KdcJarOfflineDataEncDec is returned unchanged.
	 */
	public Pair<String, byte[]> encryptDataWithKey(String dest_user_id, byte[] inputData) throws KdcException {
		if (TextUtils.isEmpty(dest_user_id) || inputData == null
				|| inputData.length == 0) {
			throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
		}
		
		Pair<Integer, IKdcOffline> result = getBinder();
		int code = result.first;
		if (code != 0) {
			throw KdcException.create(code, "");
		}
		IKdcOffline kdcOffline = result.second;
		String appId = getAppId();
		return KdcJarOfflineDataEncDec.getInstance().encryptDataWithKey(kdcOffline, appId,
				dest_user_id, inputData);
	}

	/**
	 * Also requires a non-empty encKey; otherwise it follows decryptData.
	 */
	public byte[] decryptDataWithKey(String dest_user_id, String encKey, byte[] inputData) throws KdcException {
		if (TextUtils.isEmpty(dest_user_id) || TextUtils.isEmpty(encKey)
				|| inputData == null || inputData.length == 0) {
			throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
		}
		
		Pair<Integer, IKdcOffline> result = getBinder();
		int code = result.first;
		if (code != 0) {
			throw KdcException.create(code, "");
		}
		IKdcOffline kdcOffline = result.second;
		String appId = getAppId();
		return KdcJarOfflineDataEncDec.getInstance().decryptDataWithKey(kdcOffline, appId,
				dest_user_id, encKey, inputData);
	}

	/**
	 * The file methods report a failed provider lookup through listener.onOperComplete, with the
	 * code and an empty message, instead of throwing. They still throw for invalid arguments and
	 * for KdcExceptions raised inside getBinder.
	 */
	public void encryptFileWithKey(final String userId, String file_clear,
			String file_des, final EncDecWithKeyListener listener)
			throws KdcException {

		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(file_clear)
				|| TextUtils.isEmpty(file_des) || listener == null) {
			throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
		}

		Pair<Integer, IKdcOffline> result = getBinder();
		int code = result.first;
		if (code != 0) {
			listener.onOperComplete(code, "");
			return;
		}
		IKdcOffline kdcOffline = result.second;

		String ipId = getAppId();
		KdcJarOfflineFileEncDec.getInstance().encryptFileWithKey(kdcOffline, ipId, userId,
				file_clear, file_des, listener);
	}

	/**
	 * The argument order here is file_clear, dest_user_id, file_des, while encryptFileWithKey
	 * takes the user id first.
	 */
	public void encryptFile(String file_clear,
			final String dest_user_id, String file_des,
			final EncDecWithKeyListener listener) throws KdcException {

		if (TextUtils.isEmpty(file_clear) || TextUtils.isEmpty(dest_user_id)
				|| TextUtils.isEmpty(file_des) || listener == null) {
			throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
		}

		Pair<Integer, IKdcOffline> result = getBinder();
		int code = result.first;
		if (code != 0) {
			listener.onOperComplete(code, "");
			return;
		}
		IKdcOffline kdcOffline = result.second;

		String ipId = getAppId();
		KdcJarOfflineFileEncDec.getInstance().encryptFile(kdcOffline, ipId, file_clear,
				dest_user_id, file_des, listener);
	}

	public void decryptFileWithKey(String userId, String encKey,
			String file_clear, String file_des,
			final EncDecWithKeyListener listener) throws KdcException {

		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(encKey)
				|| TextUtils.isEmpty(file_clear) || TextUtils.isEmpty(file_des)
				|| listener == null) {
			throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
		}

		Pair<Integer, IKdcOffline> result = getBinder();
		int code = result.first;
		if (code != 0) {
			listener.onOperComplete(code, "");
			return;
		}
		IKdcOffline kdcOffline = result.second;

		String ipId = getAppId();
		KdcJarOfflineFileEncDec.getInstance().decryptFileWithKey(kdcOffline, ipId, userId,
				encKey, file_clear, file_des, listener);
	}

	public void decryptFile(String file_clear, String dest_user_id,
			String file_des, final EncDecWithKeyListener listener)
			throws KdcException {

		if (TextUtils.isEmpty(file_clear) || TextUtils.isEmpty(dest_user_id)
				|| TextUtils.isEmpty(file_des) || listener == null) {
			throw KdcException.create(KdcErrorCode.RET_PARAM_INVALID, "params invalid");
		}

		Pair<Integer, IKdcOffline> result = getBinder();
		int code = result.first;
		if (code != 0) {
			listener.onOperComplete(code, "");
			return;
		}
		IKdcOffline kdcOffline = result.second;

		String ipId = getAppId();
		KdcJarOfflineFileEncDec.getInstance().decryptFile(kdcOffline, ipId, file_clear,
				dest_user_id, file_des, listener);
	}

	/**
	 * Delegates to AppIdTokenUtils, which keeps the appId in a static field once a token with
	 * token_data has been read.
	 */
	String getAppId() {
		return AppIdTokenUtils.getInstance().getAppId(context);
	}

	/**
	 * Synchronized, so concurrent callers share one connection attempt and do not interleave with
	 * the death recipient clearing kdcBinder. It returns (0, binder) on success. A non-zero first
	 * value is an error code from getAuthority or from the provider's "ret", paired with null.
	 * Other provider failures throw KdcException.
	 */
	private synchronized Pair<Integer, IKdcOffline> getBinder()
			throws KdcException {

		if (kdcBinder != null) {
			return Pair.create(0, kdcBinder);
		}

		int ret_code;
		Pair<Integer, String> result = getAuthority();
		ret_code = result.first;
		if (ret_code != 0) {
			return Pair.create(result.first, null);
		}
		String uriStr = "content://" + result.second;
		Uri uri = Uri.parse(uriStr);

		ContentResolver contentResolver = context.getContentResolver();
		Bundle bundle = null;
		try {
			// ContentResolver.call throws IllegalArgumentException when no provider matches the
			// URI, and that becomes RET_UNKNOWN_URI.
			bundle = contentResolver.call(uri, provider_method_name, "", null);
		} catch (IllegalArgumentException e) {
			throw KdcException.create(KdcErrorCode.RET_UNKNOWN_URI,
					"unknown uri " + uriStr);
		}
		// A null Bundle is taken to mean the service package refused to start.
		if (bundle == null) {
			throw KdcException.create(KdcErrorCode.RET_PKG_NOT_ALLOW_START,
					"pkg_not_allow_start");
		}
		ret_code = bundle.getInt("ret");
		if (ret_code != 0) {
			return Pair.create(ret_code, null);
		}
		IBinder binder = bundle.getBinder("Binder");
		if (binder == null) {
			Log.e(TAG, "Called return binder is null!");
			throw KdcException.create(KdcErrorCode.RET_EXCEPTION, "binder is null");
		}
		// Registration is attempted before the alive check, so a binder that is already dead still
		// goes through it; kdcBinder is cached only if the binder is alive afterwards.
		setLinkToDeath(binder);
		if (!binder.isBinderAlive()) {
			throw KdcException.create(KdcErrorCode.RET_EXCEPTION, "binder is dead");
		}
		kdcBinder = IKdcOffline.Stub.asInterface(binder);
		return Pair.create(0, kdcBinder);
	}

	/**
	 * Registers a death recipient that clears kdcBinder so the next getBinder reconnects. It then
	 * hands the service a messenger through callMethod with method "SendClientProxy". Remote
	 * failures in either step are only printed and are not propagated.
	 */
	private void setLinkToDeath(IBinder binder) {
		try {
			binder.linkToDeath(new IBinder.DeathRecipient() {
				@Override
				public void binderDied() {
					synchronized (KdcJarOfflineManager.this) {
						kdcBinder = null;
					}
				}
			}, 0);
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
		// A new messenger replaces the previous one on every reconnect.
		messenger = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		});
		Bundle bundle = new Bundle();
		bundle.putString("method", "SendClientProxy");
		bundle.putBinder("messenger", messenger.getBinder());
		try {
			IKdcOffline.Stub.asInterface(binder).callMethod(bundle);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * retCode,authority
	 */
	private Pair<Integer, String> getAuthority() {
		// The authority is reused after the first successful lookup; an empty value forces a new
		// package query.
		if (!TextUtils.isEmpty(authority)) {
			return Pair.create(0, authority);
		}

		PackageManager packageManager = context.getPackageManager();
		PackageInfo info = null;
		try {
			// GET_PROVIDERS fills info.providers and GET_META_DATA fills each provider's metaData;
			// the loop below needs both.
			info = packageManager.getPackageInfo(callPkgName,
					PackageManager.GET_META_DATA
							| PackageManager.GET_PROVIDERS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			/* 包不存在 */
			return Pair.create(KdcErrorCode.RET_PKG_NOT_INSTALL, "pkg_not_install");
		}
		ProviderInfo[] providers = info.providers;
		if (providers != null) {
			// The first provider whose metadata "key" equals "kdc" is chosen, and its authority is
			// cached.
			for (ProviderInfo tmp : providers) {
				if (tmp.metaData != null) {
					String versionName = tmp.metaData.getString("key");
					if ("kdc".equals(versionName)) {
						authority = tmp.authority;
						return Pair.create(0, authority);
					}
				}
			}
		}
		// The package exists but has no matching provider; authority stays empty, so a later call
		// repeats the lookup.
		authority = "";
		/* 包存在，但是provider接口版本低 */
		return Pair.create(KdcErrorCode.RET_PKG_VERSION_LOW, "pkg version low");
	}
}
