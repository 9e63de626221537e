/*
 * Builds Retrofit REST interface proxies that talk to the server endpoint stored in the config
 * cache. Each public getter passes its interface class to createRestApi. That method takes an
 * unauthorized adapter builder from RestsAdapterBuilder2 and points it at the "serverAppEndPoint"
 * config value. It then attaches an interceptor that stamps the card id, serial and JSON content
 * type on every request, and sets a log level derived from the same config. No adapter is reused
 * between calls.
 */
package com.ralvalor.scs_data.net;

import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.scs_data.cache.IConfigCache2;
import com.ralvalor.scs_data.net.restApi.IBindingRestApi;
import com.ralvalor.scs_data.net.restApi.IIdentifyRestApi;
import com.ralvalor.scs_data.net.restApi.IPinApiRestApi;

import java.util.Map;

import javax.inject.Inject;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class ApiFactory2 {
    /**
     * Header names sent with every request built here; their values come from the pair passed to
     * createRestApi.
     */
    private final String CARD_ID = "cardId";
    private final String SN = "sn";
    private RestsAdapterBuilder2 restAdapterBuilder2;
    private IConfigCache2 configCache;

    public final String HEAD_CONTENT_TYPE = "Content-Type";

    /**
     * These fields hold only the most recently built proxy of each kind; each getter call replaces
     * the stored one instead of reusing it.
     */
    private IPinApiRestApi iPinApiRestApi;
    private IBindingRestApi bindingRestApi;
    private RestAdapter restAdapter;

    @Inject
    public ApiFactory2(RestsAdapterBuilder2 restAdapterBuilder2, IConfigCache2 configCache) {
        this.restAdapterBuilder2 = restAdapterBuilder2;
        this.configCache = configCache;
    }

    public IPinApiRestApi getPinRestApi(boolean isHttps,Pair<String, String> cardIdAndSn) {
        iPinApiRestApi = createRestApi(IPinApiRestApi.class,isHttps, cardIdAndSn);
        return iPinApiRestApi;
    }

    public IBindingRestApi getBindingRestApi(boolean isHttps,Pair<String, String> cardIdAndSn) {
        bindingRestApi = createRestApi(IBindingRestApi.class,isHttps, cardIdAndSn);
        return bindingRestApi;
    }
    /**
     * Unlike the other two getters, this proxy is returned without being stored in a field.
     */
    public IIdentifyRestApi getIdentifyRestApi(boolean isHttps,Pair<String, String> cardIdAndSn) {
        return createRestApi(IIdentifyRestApi.class,isHttps, cardIdAndSn);
    }

    /**
     * Returns null when cls or cardIdAndSn is null, or when either the card id or the serial is empty, so
     * callers must check the result.
     */
    public <T> T createRestApi(Class<T> cls,boolean isHttps,
                               Pair<String, String> cardIdAndSn) {
        if(cls == null){
            return null;
        }
        if (cardIdAndSn != null) {
            final String cardId = cardIdAndSn.first;
            final String sn = cardIdAndSn.second;
            if (!TextUtils.isEmpty(cardId) && !TextUtils.isEmpty(sn)) {
                String endpoint = "";
                // The config is read again on every call, so a changed server endpoint applies to
                // the next proxy built, not to ones already handed out.
                Map<String, String> configs = configCache.get();
                endpoint += configs.get("serverAppEndPoint");
                // isHttps is passed to the builder, and a new adapter is built for this call only.
                RestAdapter restAdapter = restAdapterBuilder2.buildWithoutAuthorized(isHttps)
                        .setEndpoint(endpoint)
                        .setRequestInterceptor(new RequestInterceptor() {
                            @Override
                            public void intercept(RequestFacade request) {
                                request.addHeader(CARD_ID,cardId);
                                request.addHeader(SN, sn);
                                request.addHeader(HEAD_CONTENT_TYPE, "application/json");
                            }
                        })
                        .setLogLevel(getRestLogLevel())
                        .build();

                // Retrofit returns a proxy implementing cls whose interface methods are sent as
                // HTTP calls through this adapter.
                return restAdapter.create(cls);
            }
        }
        return null;
    }
    /**
     * A null config gives BASIC; only the exact string "true" for isFullLog gives FULL, and any
     * other value or a missing key gives NONE.
     */
    private RestAdapter.LogLevel getRestLogLevel() {
        RestAdapter.LogLevel level = RestAdapter.LogLevel.BASIC;
        Map<String, String> configs = configCache.get();
        if (configs == null) {
            return level;
        }
        if (!"true".equals(configs.get("isFullLog"))) {
            level = RestAdapter.LogLevel.NONE;
        } else {
            level = RestAdapter.LogLevel.FULL;
        }
        return level;
    }
}
