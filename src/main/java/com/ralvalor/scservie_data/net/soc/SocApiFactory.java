/*
 * Builds Retrofit service proxies for the backup-and-restore server. Each getter calls
 * createRestApi. That method reconfigures the one injected SocRestsAdapterBuilder with the
 * endpoint from the config cache, a header interceptor and a log level, then builds a new
 * RestAdapter and creates the proxy from it. The app ID header is fixed when a proxy is made,
 * while chip identity values are read from the auth cache at each request. Getters store the
 * newest proxy in a matching field and return it, so every call yields a new proxy rather than a
 * cached one.
 */
package com.ralvalor.scservie_data.net.soc;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.restapi_v2.IBackupRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IBackupScheduleItemRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.ICertRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IGetKekRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IReportPrivateAreaInfoResultApi;
import com.ralvalor.scservie_data.net.restapi_v2.IRestoreKeyRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IRestoreKeySdkRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.ISyncKeyRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IUpLoadKekRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IUploadPrivateAreaRestoreResultApi;
import com.ralvalor.scservie_data.net.restapi_v2.IWrapKeyRestApi;

import java.util.Map;

import javax.inject.Inject;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class SocApiFactory {


	/**
	 * Header names attached by the interceptor in createRestApi; cardId and chipID carry the same
	 * chip ID, and sn and SN the same identity SN.
	 */
	public final String HEAD_APP_ID = "appID";
	public final String HEAD_CARD_ID = "cardId";
	public final String HEAD_CONTENT_TYPE = "Content-Type";
	public final String HEAD_sn = "sn";
	public final String HEAD_SN = "SN";
	public final String HEAD_CHIP_ID = "chipID";

	/**
	 * Each of these fields holds only the proxy made by the latest call to its getter; no getter
	 * reads its field back.
	 */
	private IBackupRestApi backupRestApi;
	private IRestoreKeyRestApi restoreKeyRestApi;

	private ICertRestApi certRestApi_v2;

	private ISyncKeyRestApi syncKeyRestApi_v2;
	private IWrapKeyRestApi wrapKeyRestApi;
	private IGetKekRestApi getKekRestApi;
	private IUpLoadKekRestApi upLoadKekRestApi;

	private IBackupScheduleItemRestApi backupScheduleItemRestApi;


	/*安全业务层的请求地址校验认证需要*/
	private IAppAuthCache appAuthCache;
	/**
	 * Shared, mutable builder: every createRestApi call overwrites its endpoint, interceptor and
	 * log level, while the converter, error handler and client set in its constructor stay.
	 */
	private SocRestsAdapterBuilder restsAdapterBuilder;
	private IConfigCache configCache;
	/**
	 * Last adapter built; replaced on every createRestApi call.
	 */
	private RestAdapter restAdapter;

	@Inject
	public SocApiFactory(SocRestsAdapterBuilder restsAdapterBuilder,
						 IAppAuthCache appAuthCache,
						 IConfigCache configCache) {

		this.appAuthCache = appAuthCache;
		this.restsAdapterBuilder = restsAdapterBuilder;
		this.configCache = configCache;
	}

	public  IRestoreKeyRestApi getRestoreKeyRestApi(String appID){
		restoreKeyRestApi = createRestApi(IRestoreKeyRestApi.class,appID);
		return restoreKeyRestApi;
	}

	public IBackupRestApi getBackupRestApi(String appID) {
		backupRestApi = createRestApi(IBackupRestApi.class, appID);
		return backupRestApi;
	}


	public ICertRestApi getCertRestApi_v2(String appID){
		certRestApi_v2 = createRestApi(ICertRestApi.class, appID);
		return certRestApi_v2;
	}

	public  IBackupScheduleItemRestApi getBackupScheduleItemRestApi(String appID){
		backupScheduleItemRestApi = createRestApi(IBackupScheduleItemRestApi.class,appID);
		return backupScheduleItemRestApi;
	}

	public ISyncKeyRestApi getSyncKeyRestApi_V2(String appID){
		syncKeyRestApi_v2 = createRestApi(ISyncKeyRestApi.class,appID);
		return syncKeyRestApi_v2;
	}

	public IWrapKeyRestApi getWrapKeyRestApi(String appID){
		wrapKeyRestApi = createRestApi(IWrapKeyRestApi.class,appID);
		return wrapKeyRestApi;
	}

	public IGetKekRestApi getKekRestApi(String appID){
		getKekRestApi = createRestApi(IGetKekRestApi.class,appID);
		return getKekRestApi;
	}

	public IUpLoadKekRestApi getUpLoadKekRestApi(String appID){
		upLoadKekRestApi = createRestApi(IUpLoadKekRestApi.class,appID);
		return upLoadKekRestApi;
	}

	public IUploadPrivateAreaRestoreResultApi getUploadPrivateAreaRestoreResultApi(String appId) {
		return createRestApi(IUploadPrivateAreaRestoreResultApi.class,"");
	}

	public IReportPrivateAreaInfoResultApi getReportPrivateAreaInfoResultApi(String appId) {
		return createRestApi(IReportPrivateAreaInfoResultApi.class,"");
	}

	public IRestoreKeySdkRestApi getRestoreSdkRestApi(String appId) {
		return createRestApi(IRestoreKeySdkRestApi.class,appId);
	}



	/**
	 * 接口实现类实例化
	 *
	 * @param serviceClass
	 * @param appID
	 * @param <T>
	 * @return
	 */
	public <T> T createRestApi(Class<T> serviceClass,String appID) {
		// A null class yields null, but every getter here passes a class literal, so they never
		// hit this branch.
		if (serviceClass == null) {
			return null;
		}

		// The endpoint is read from the backupRestoreServerAppEndPoint config entry at creation
		// time, so a later config change only affects proxies created afterwards. The log level
		// set below replaces the FULL preset from SocRestsAdapterBuilder.
		restAdapter = restsAdapterBuilder.setEndpoint(configCache.get().get("backupRestoreServerAppEndPoint"))
				.setRequestInterceptor(
						new RequestInterceptor() {
					@Override
					public void intercept(RequestFacade request) {
						// Runs for each outgoing request, so chip values are read fresh every
						// time, while appID is the value captured when createRestApi was called.
						String cardId = appAuthCache.getChipId();
						String chipSn = appAuthCache.getChipSN4Identity();

						request.addHeader(HEAD_APP_ID, appID);
						request.addHeader(HEAD_CARD_ID, cardId);

						request.addHeader(HEAD_sn, chipSn);

						request.addHeader(HEAD_CONTENT_TYPE, "application/json");

						request.addHeader(HEAD_CHIP_ID,cardId);
						request.addHeader(HEAD_SN,chipSn);
					}
				}).setLogLevel(getRestLogLevel())
				.build();


		return restAdapter.create(serviceClass);
	}

	/**
	 * Only the exact string "true" for isFullLog gives FULL. A missing key or any other value
	 * gives BASIC, and a null config map gives BASIC.
	 */
	private RestAdapter.LogLevel getRestLogLevel(){
		RestAdapter.LogLevel logLevel;
		Map<String, String> config = configCache.get();
		if(config != null){
			if("true".equals(config.get("isFullLog")))
				logLevel = RestAdapter.LogLevel.FULL;
			else
				logLevel = RestAdapter.LogLevel.BASIC;
		}else {
			logLevel = RestAdapter.LogLevel.BASIC;
		}

		return logLevel;
	}



}
