/*
 * Builds Retrofit 1.x proxies for REST interfaces such as ICosUpgradeRestApi, as a lazily created
 * singleton. Each createRestApi call sets the endpoint and log level from CosUpgradeConfigCache on
 * the shared BasicRestsAdapterBuilder. It adds an interceptor that puts the chip id from
 * CosUpgradeAppAuthCache and a JSON content type on each request. It then builds a new RestAdapter
 * and returns its proxy for the requested interface.
 */
package com.ralvalor.cosupgrade.data.net.api;

import android.text.TextUtils;

import com.ralvalor.cosupgrade.data.config.CosUpgradeConfigCache;
import com.ralvalor.cosupgrade.data.net.BasicRestsAdapterBuilder;
import com.ralvalor.cosupgrade.data.respository.local.CosUpgradeAppAuthCache;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * 生成 {@link ICosUpgradeRestApi} 的接口工厂
 */
public class CosUpgradeApiFactory {

    /**
     * Header names: the interceptor in createRestApi sends HEAD_CHIP_ID and HEAD_CONTENT_TYPE, and
     * setTicketInHeader uses HEAD_TICKET.
     */
    public final String HEAD_TICKET = "token";
    public final String HEAD_APP_ID = "appId";
    public final String HEAD_CHIP_ID = "cardId";
    public final String HEAD_CONTENT_TYPE = "Content-Type";
    public final String HEAD_SN = "sn";

    /**
     * Replaced on every createRestApi call, so it only ever refers to the adapter built last.
     */
    private RestAdapter restAdapter;
    private BasicRestsAdapterBuilder restsAdapterBuilder;
    private CosUpgradeAppAuthCache cosUpgradeAppAuthCache;
    private CosUpgradeConfigCache cosUpgradeConfigCache;

    private static CosUpgradeApiFactory instance;

    private CosUpgradeApiFactory(){
        restsAdapterBuilder = BasicRestsAdapterBuilder.getInstance();
        cosUpgradeAppAuthCache = CosUpgradeAppAuthCache.getInstance();
        cosUpgradeConfigCache = CosUpgradeConfigCache.getInstance();
    }

    /**
     * 获取本实例，单例
     * @return CosUpgradeApiFactory
     */
    public static CosUpgradeApiFactory getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CosUpgradeApiFactory.class) {
                if (instance == null) {
                    instance = new CosUpgradeApiFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 创建一个接口
     * @param clazz  待创建的接口
     * @param ticket 票据
     * @param <T>    返回类
     * @return 网络接口实例
     */
    public <T> T createRestApi(Class<T> clazz, final String ticket){
        // A null interface class gives null rather than an exception, so callers must check the
        // result.
        if (clazz == null) {
            return null;
        }
        /**
         * 将各个接口对象要插入的Header信息绑定到restAdapter实例中
         * */
        restAdapter = restsAdapterBuilder.
                setEndpoint(cosUpgradeConfigCache.getServerEndPoint()).
                setRequestInterceptor(
                        new RequestInterceptor() {
                            @Override
                            public void intercept(RequestFacade request) {
                                // Runs for each request, not when the API is built, so a chip id
                                // cached or cleared later in CosUpgradeAppAuthCache is picked up.
                                // The first call may query the chip.
                                request.addHeader(HEAD_CHIP_ID, cosUpgradeAppAuthCache.getChipId());
                                request.addHeader(HEAD_CONTENT_TYPE, "application/json");
                            }
                        }
                ).
                setLogLevel(getRestLogLevel()).
                build();

        return restAdapter.create(clazz);
    }

    /**
     * 在Network接口的Header里放ticket，用于验证，取完ticket值，非空。
     */
    private void setTicketInHeader(RequestInterceptor.RequestFacade request, String ticket){
        String usedTicket = getTicket(ticket);
        if (!TextUtils.isEmpty(usedTicket)){
            request.addHeader(HEAD_TICKET, usedTicket);
        }
    }

    /**
     * Read again on each createRestApi call, so a changed flag applies to adapters built
     * afterwards.
     */
    private RestAdapter.LogLevel getRestLogLevel(){
        return CosUpgradeConfigCache.getInstance().getLogLevelFlag();
    }

    private String getTicket(String ticket){
        String uesTicket = "";
        return uesTicket;
    }
}
