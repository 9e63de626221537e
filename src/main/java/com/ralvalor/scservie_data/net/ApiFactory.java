/*
 * Builds Retrofit proxies for the REST interfaces, each bound to an app id. Every getter delegates
 * to one of three builders: createRestApi targets the "serverEndPoint_v1" config entry with app
 * id, chip id and JSON headers; createRestApi_v2 targets "serverEndPoint" and also adds the chip
 * SN and, when one is cached, the app's ticket; createWhiteRestApi targets "serverEndPoint" with
 * only the Content-Type header. All three reconfigure the same injected RestsAdapterBuilder and
 * overwrite the shared restAdapter field, so each build replaces the settings left by the previous
 * one. The log level is read from the "isFullLog" config entry at build time.
 */
package com.ralvalor.scservie_data.net;

import android.text.TextUtils;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.cache.TicketCache;
import com.ralvalor.scservie_data.net.restapi.ICellGroupRestApi;
import com.ralvalor.scservie_data.net.restapi.ICertRestApi;
import com.ralvalor.scservie_data.net.restapi.IMetaDataRestApi;
import com.ralvalor.scservie_data.net.restapi.IPartyGroupRestApi;
import com.ralvalor.scservie_data.net.restapi.ISyncKeyRestApi;
import com.ralvalor.scservie_data.net.restapi.IVerifyRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IAddDeviceForciblyRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IBackupSdkRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.ICellGroupRestApi_v2;
import com.ralvalor.scservie_data.net.restapi_v2.ICreateEntityRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IGetEntitiesRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IGetEntityInfoRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IGetKekRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IScheduleItemRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IUpLoadKekRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IUploadInfoRestApi;
import com.ralvalor.scservie_data.net.restapi_v2.IWrapKeyRestApi;

import java.util.Map;

import javax.inject.Inject;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class ApiFactory {
    //****rest api************
    private IVerifyRestApi verifyRestApi;
    /**
     * Like the field above and those below it, this keeps only the proxy returned by the latest
     * call of its getter; the getters build a new proxy each time instead of reusing it.
     */
    private com.ralvalor.scservie_data.net.restapi_v2.IVerifyRestApi verifyRestApi_v2;
    private ICellGroupRestApi cellGroupRestApi;
    private ICellGroupRestApi_v2 cellGroupRestApi_v2;
    private IPartyGroupRestApi partyGroupRestApi;
    private com.ralvalor.scservie_data.net.restapi_v2.IPartyGroupRestApi partyGroupRestApi_v2;
    private ISyncKeyRestApi syncKeyRestApi;
    private com.ralvalor.scservie_data.net.restapi_v2.ISyncKeyRestApi syncKeyRestApi_v2;
    private com.ralvalor.scservie_data.net.restapi.IWrapKeyRestApi wrapKeyRestApi;
    private ICertRestApi certRestApi;
    private com.ralvalor.scservie_data.net.restapi_v2.ICertRestApi certRestApi_v2;
    private IMetaDataRestApi metaDataRestApi;
    private com.ralvalor.scservie_data.net.restapi_v2.IMetaDataRestApi metaDataRestApi_v2;
    private ICreateEntityRestApi createEntityRestApi;
    private IGetEntitiesRestApi getEntitiesRestApi;
    private IGetKekRestApi getKekRestApi;
    private IUpLoadKekRestApi upLoadKekRestApi;
    private IWrapKeyRestApi iWrapKeyRestApi;
    private IGetEntityInfoRestApi getEntityInfoRestApi;
    private IAddDeviceForciblyRestApi addDeviceForciblyRestApi;

    //*****end***************

    private RestAdapter restAdapter;
    /**
     * Read inside the interceptors at request time for chip id, chip SN and the per-app ticket, so
     * values changed after a proxy is built still reach its later requests.
     */
    private IAppAuthCache appAuthCache;

    /**
     * Shared builder: every create method sets endpoint, interceptor and log level on it before
     * build, replacing what the previous call set.
     */
    private RestsAdapterBuilder restsAdapterBuilder;
    /**
     * Source of the config map for endpoints and the full-log flag; it is read again on each
     * build, so a changed endpoint applies only to proxies built afterwards.
     */
    private IConfigCache configCache;

    @Inject
    public ApiFactory(RestsAdapterBuilder restsAdapterBuilder, IAppAuthCache appAuthCache, IConfigCache configCache) {
        this.appAuthCache = appAuthCache;
        this.restsAdapterBuilder = restsAdapterBuilder;
        this.configCache = configCache;
    }

    /**
     * Builds a new v1 proxy on each call; the given app id is captured in its header interceptor.
     */
    public IVerifyRestApi getVerifyRestApi(String appID) {
        verifyRestApi = createRestApi(IVerifyRestApi.class, appID);
        return verifyRestApi;
    }

    public com.ralvalor.scservie_data.net.restapi_v2.IVerifyRestApi getVerifyRestApi_v2(String appID) {
        verifyRestApi_v2 = createRestApi_v2(com.ralvalor.scservie_data.net.restapi_v2.IVerifyRestApi.class, appID);
        return verifyRestApi_v2;
    }

    public ICellGroupRestApi getCellGroupRestApi(String appID) {
        cellGroupRestApi = createRestApi(ICellGroupRestApi.class, appID);
        return cellGroupRestApi;
    }

    public ICellGroupRestApi_v2 getCellGroupRestApi_V2(String appId) {
        cellGroupRestApi_v2 = createRestApi_v2(ICellGroupRestApi_v2.class, appId);
        return cellGroupRestApi_v2;
    }

    public IPartyGroupRestApi getPartyGroupRestApi(String appID) {
        partyGroupRestApi = createRestApi(IPartyGroupRestApi.class, appID);
        return partyGroupRestApi;
    }

    public com.ralvalor.scservie_data.net.restapi_v2.IPartyGroupRestApi getPartyGroupRestApiV2(String appID) {
        partyGroupRestApi_v2 = createRestApi_v2(com.ralvalor.scservie_data.net.restapi_v2.IPartyGroupRestApi.class, appID);
        return partyGroupRestApi_v2;
    }

    /**
     * Returns a new v2 proxy without keeping it in a field.
     */
    public IScheduleItemRestApi getScheduleItemRestApiV2(String appId) {
        return createRestApi_v2(IScheduleItemRestApi.class, appId);
    }

    public ISyncKeyRestApi getSyncKeyRestApi(String appID) {
        syncKeyRestApi = createRestApi(ISyncKeyRestApi.class, appID);
        return syncKeyRestApi;
    }

    public com.ralvalor.scservie_data.net.restapi_v2.ISyncKeyRestApi getSyncKeyRestApi_V2(String appID) {
        syncKeyRestApi_v2 = createRestApi_v2(com.ralvalor.scservie_data.net.restapi_v2.ISyncKeyRestApi.class, appID);
        return syncKeyRestApi_v2;
    }

    public com.ralvalor.scservie_data.net.restapi.IWrapKeyRestApi getWrapKeyRestApi(String appID) {
        wrapKeyRestApi = createRestApi(com.ralvalor.scservie_data.net.restapi.IWrapKeyRestApi.class, appID);
        return wrapKeyRestApi;
    }

    public ICertRestApi getCertRestApi(String appID) {
        certRestApi = createRestApi(ICertRestApi.class, appID);
        return certRestApi;
    }

    public com.ralvalor.scservie_data.net.restapi_v2.ICertRestApi getCertRestApi_v2(String appID) {
        certRestApi_v2 = createRestApi_v2(com.ralvalor.scservie_data.net.restapi_v2.ICertRestApi.class, appID);
        return certRestApi_v2;
    }

    public IMetaDataRestApi getMetaDataRestApi(String appID) {
        metaDataRestApi = createRestApi(IMetaDataRestApi.class, appID);
        return metaDataRestApi;
    }

    public com.ralvalor.scservie_data.net.restapi_v2.IMetaDataRestApi getMetaDataRestApi_v2(String appID) {
        metaDataRestApi_v2 = createRestApi_v2(com.ralvalor.scservie_data.net.restapi_v2.IMetaDataRestApi.class, appID);
        return metaDataRestApi_v2;
    }

    /**
     * Goes through the v2 builder, so requests from this proxy carry the SN header and the ticket
     * when one exists.
     */
    public ICreateEntityRestApi getCreateEntityRestApi(String appId) {
        createEntityRestApi = createRestApi_v2(ICreateEntityRestApi.class, appId);
        return createEntityRestApi;
    }

    public IGetEntitiesRestApi getEntitiesRestApi(String appId) {
        getEntitiesRestApi = createRestApi_v2(IGetEntitiesRestApi.class, appId);
        return getEntitiesRestApi;
    }

    public IGetKekRestApi getKekRestApi(String appId) {
        getKekRestApi = createRestApi_v2(IGetKekRestApi.class, appId);
        return getKekRestApi;
    }

    public IUpLoadKekRestApi getUpLoadKekRestApi(String appId) {
        upLoadKekRestApi = createRestApi_v2(IUpLoadKekRestApi.class, appId);
        return upLoadKekRestApi;
    }

    public IWrapKeyRestApi getiWrapKeyRestApi(String appId) {
        iWrapKeyRestApi = createRestApi_v2(IWrapKeyRestApi.class, appId);
        return iWrapKeyRestApi;
    }

    public IGetEntityInfoRestApi getEntityInfoRestApi(String appId) {
        getEntityInfoRestApi = createRestApi_v2(IGetEntityInfoRestApi.class, appId);
        return getEntityInfoRestApi;
    }

    public IAddDeviceForciblyRestApi getAddDeviceForciblyRestApi(String appId) {
        addDeviceForciblyRestApi = createRestApi_v2(IAddDeviceForciblyRestApi.class, appId);
        return addDeviceForciblyRestApi;
    }

    /**
     * 其他配置项
     */
    public IUploadInfoRestApi getUploadInfoRestApi(String appId) {
        // Takes the whitelist route: requests send only Content-Type, with no app id, chip id, SN
        // or ticket headers.
        return createWhiteRestApi(IUploadInfoRestApi.class, "");
    }

    /**
     * Uses the v2 builder, so ticket and device headers are attached to each request.
     */
    public IBackupSdkRestApi getBackupSdkRestApi(String appId) {
        return createRestApi_v2(IBackupSdkRestApi.class, appId);
    }

    /**
     * Header names added by the request interceptors below.
     */
    public final String HEAD_TICKET = "ticket";
    public final String HEAD_APP_ID = "appID";
    public final String HEAD_CHIP_ID = "chipID";
    public final String HEAD_CONTENT_TYPE = "Content-Type";
    //cellGroup id header
    public final String HEAD_CELLGROUP_ID = "cgID";
    public final String HEAD_SN = "SN";

    public <T> T createRestApi(Class<T> restApiInterface, final String appID) {
        // A null interface class yields null and no adapter is built.
        if (restApiInterface == null)
            return null;
        // v1 interfaces use the "serverEndPoint_v1" entry, unlike the v2 and whitelist builders.
        String endPoint = configCache.get().get("serverEndPoint_v1");

        restAdapter = restsAdapterBuilder.setEndpoint(endPoint)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The interceptor runs for each request, so the chip id is read when the
                        // call is made, while appID is the value captured when the proxy was
                        // built.
                        request.addHeader(HEAD_APP_ID, appID);
                        request.addHeader(HEAD_CHIP_ID, appAuthCache.getChipId());
                        request.addHeader(HEAD_CONTENT_TYPE, "application/json");
                    }
                })
                .setLogLevel(getRestLogLevel())
                .build();
        // Retrofit returns a dynamic proxy implementing the interface, whose calls go through the
        // adapter just built.
        return restAdapter.create(restApiInterface);
    }

    public <T> T createRestApi_v2(Class<T> restApiInterface, final String appID) {
        if (restApiInterface == null)
            return null;
        // v2 interfaces use the "serverEndPoint" entry.
        String endPoint = configCache.get().get("serverEndPoint");
        restAdapter = restsAdapterBuilder.setEndpoint(endPoint)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The ticket is added first and only when non-empty; for example, with no
                        // TicketCache for appID the lookup gives null, so the request carries just
                        // appID, chipID, SN and Content-Type.
                        setTicketInHeader(request, appID);
                        request.addHeader(HEAD_APP_ID, appID);
                        request.addHeader(HEAD_CHIP_ID, appAuthCache.getChipId());
                        request.addHeader(HEAD_SN, appAuthCache.getChipSN4Identity());
                        request.addHeader(HEAD_CONTENT_TYPE, "application/json");
                    }
                })
                .setLogLevel(getRestLogLevel())
                .build();
        return restAdapter.create(restApiInterface);
    }

    /**
     * Adds the ticket header only for a non-empty ticket, so null or an empty string leaves the
     * request without it.
     */
    private void setTicketInHeader(RequestInterceptor.RequestFacade request, String appID) {
        String ticket = getTicket(appID);
        if (!TextUtils.isEmpty(ticket))
            request.addHeader(HEAD_TICKET, ticket);
    }

    /**
     * Looks up the per-app TicketCache and returns null when none exists for appID, which
     * setTicketInHeader treats as having no ticket.
     */
    private String getTicket(String appID) {
        TicketCache cache = appAuthCache.getTicketCache(appID);
        if (cache != null) {
            return cache.getTicket();
        }
        return null;
    }

    /**
     * 其他配置 白名单访问
     */
    public <T> T createWhiteRestApi(Class<T> restApiInterface, String endPoint) {
        // A null interface class yields null.
        if (restApiInterface == null)
            return null;
        // The endpoint used is the config's "serverEndPoint" entry.
        endPoint = configCache.get().get("serverEndPoint");
        restAdapter = restsAdapterBuilder.setEndpoint(endPoint)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Whitelist requests carry only Content-Type, with no app, chip, SN or
                        // ticket identity attached.
                        request.addHeader(HEAD_CONTENT_TYPE, "application/json");
                    }
                })
                .setLogLevel(getRestLogLevel())
                .build();
        return restAdapter.create(restApiInterface);
    }

    /**
     * 获取Rest全量日志类型
     */
    private RestAdapter.LogLevel getRestLogLevel() {
        // Starts at NONE, which is also the result when the config map is null.
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
        Map<String, String> configMap = configCache.get();

        if (configMap != null) {
            String isLog = configMap.get("isFullLog");
            // Only the exact lowercase string "true" enables FULL; for example, "TRUE", "1" or a
            // missing key all give NONE.
            if (!"true".equals(isLog)) {
                logLevel = RestAdapter.LogLevel.NONE;
            } else {
                logLevel = RestAdapter.LogLevel.FULL;
            }
        }
        return logLevel;
    }
}
