/*
 * Builds Retrofit proxies for the KDC verify and key interfaces, each bound to one appId. Each
 * call to createRestApi sets up the shared adapter builder again with the current server endpoint
 * and log level from the config cache. It then attaches an interceptor that stamps every outgoing
 * request with the appId, chip id, chip serial and JSON content type, plus the cached ticket for
 * that appId when one exists.
 */
package com.ralvalor.kdc.data.net.api;

import android.text.TextUtils;

import com.ralvalor.kdc.config.KdcConfigCache;
import com.ralvalor.kdc.data.net.KdcRestsAdapterBuilder;
import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.data.respository.local.cache.KdcTicketCache;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class KdcApiFactory {

    private static KdcApiFactory instance;

    private KdcApiFactory() {
        restsAdapterBuilder = KdcRestsAdapterBuilder.getInstance();
        kdcAppAuthCache = KdcAppAuthCache.getInstance();
        kdcConfigCache = KdcConfigCache.getInstance();
    }

    public static KdcApiFactory getInstance() {
        if (instance == null) {
            synchronized (KdcApiFactory.class) {
                if (instance == null) {
                    instance = new KdcApiFactory();
                }
            }
        }
        return instance;
    }

    private KdcRestsAdapterBuilder restsAdapterBuilder;

    private RestAdapter restAdapter;

    private KdcAppAuthCache kdcAppAuthCache;

    private KdcConfigCache kdcConfigCache;

    public final String HEAD_TICKET = "token";
    public final String HEAD_APP_ID = "appId";
    public final String HEAD_CHIP_ID = "cardId";
    public final String HEAD_CONTENT_TYPE = "Content-Type";
    public final String HEAD_SN = "sn";

    public IKdcVerifyRestApi getVerifyRestApi(final String appId) {
        return createRestApi(IKdcVerifyRestApi.class, appId);
    }

    public IKdcKeyRestApi getKeyRestApi(final String appId) {
        return createRestApi(IKdcKeyRestApi.class, appId);
    }

    /**
     * Returns null for a null class. The interceptor reads the ticket and chip values when each
     * request is sent, not when the proxy is built, so later calls on an existing proxy pick up a
     * ticket that was refreshed in the cache.
     */
    public <T> T createRestApi(Class<T> clz, final String appId) {
        if (clz == null) return null;
        restAdapter = restsAdapterBuilder
                .setEndpoint(kdcConfigCache.getServerEndPoint())
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade facade) {
                        setTicketInHeader(facade, appId);
                        facade.addHeader(HEAD_APP_ID, appId);
                        facade.addHeader(HEAD_CHIP_ID, kdcAppAuthCache.getChipId());
                        facade.addHeader(HEAD_SN, kdcAppAuthCache.getChipSN4Identity());
                        facade.addHeader(HEAD_CONTENT_TYPE,"application/json");
                    }
                })
                .setLogLevel(getRestLogLevel())
                .build();
        return restAdapter.create(clz);
    }

    private void setTicketInHeader(RequestInterceptor.RequestFacade requestFacade, String appId) {
        String ticket = getTicket(appId);
        // An empty or absent ticket adds no token header at all, so requests made before a ticket
        // is cached go out without it.
        if (!TextUtils.isEmpty(ticket)) {
            requestFacade.addHeader(HEAD_TICKET, ticket);
        }
    }

    private String getTicket(String appId) {
        KdcTicketCache ticketCache = kdcAppAuthCache.getTicketCache(appId);
        // A missing cache entry for the appId yields null, which setTicketInHeader treats the same
        // as an empty ticket.
        return ticketCache == null ? null : ticketCache.getTicket();
    }

    private RestAdapter.LogLevel getRestLogLevel() {
        return KdcConfigCache.getInstance().getLogLevelFlag();
    }
}
