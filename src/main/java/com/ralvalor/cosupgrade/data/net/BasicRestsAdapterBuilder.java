/*
 * A single shared Retrofit 1 RestAdapter.Builder, preset with a Gson converter and an error
 * handler that maps every RetrofitError to a CosUpgradeRetrofitException. The handler checks in
 * order: a socket-timeout cause, a missing response, an error body with errCode set, and finally
 * the raw response. The instance is mutable, so any setting a caller adds stays on it for later
 * callers.
 */
package com.ralvalor.cosupgrade.data.net;

import com.google.gson.Gson;
import com.ralvalor.cosupgrade.data.model.CosUpgradeRespErrorBean;
import com.ralvalor.cosupgrade.domain.error.CosUpgradeRetrofitException;

import java.net.SocketTimeoutException;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;

/**
 * 包含了 json转换器 和 错误处理器 的RestAdapter.Builder，错误转为 {@link CosUpgradeRetrofitException}
 */
public class BasicRestsAdapterBuilder extends RestAdapter.Builder {

    private static BasicRestsAdapterBuilder instance;

    private BasicRestsAdapterBuilder() {
        setConverter(new GsonConverter(new Gson()))
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        if (cause.getCause() instanceof SocketTimeoutException) {
                            return CosUpgradeRetrofitException.build((SocketTimeoutException) cause.getCause());
                        }
                        // With no response there is no status or body to read, so the default
                        // exception is returned.
                        if (cause.getResponse() == null) {
                            return CosUpgradeRetrofitException.buildDefaultException();
                        }
                        try {
                            // getBodyAs can throw when the body does not parse as this bean. That
                            // case falls through to the response-based exception, as does a bean
                            // with no errCode.
                            CosUpgradeRespErrorBean errorBean = (CosUpgradeRespErrorBean) cause.getBodyAs(CosUpgradeRespErrorBean.class);
                            if (errorBean != null && errorBean.getErrCode() != null) {
                                return CosUpgradeRetrofitException.build(errorBean);
                            }
                        } catch (RuntimeException e) {
                            // body is not an error dto
                        }
                        return CosUpgradeRetrofitException.build(cause.getResponse());
                    }
                });
    }

    public static synchronized BasicRestsAdapterBuilder getInstance() {
        if (instance == null) {
            instance = new BasicRestsAdapterBuilder();
        }
        return instance;
    }
}
