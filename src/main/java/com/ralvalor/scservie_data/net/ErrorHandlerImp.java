/*
 * Turns Retrofit failures into OkNetException values. When a response exists and its status is one
 * of the listed codes, the body is parsed as JSON into a RespErrorBean, tagged with the status and
 * logged. Other statuses, a null bean or malformed JSON give the default exception, and a failure
 * reading the body gives an IO exception. Without a response, an IOException cause becomes an IO
 * exception carrying its message, and anything else becomes the default.
 */
package com.ralvalor.scservie_data.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservie_data.entity.RespErrorBean;
import com.ralvalor.scservie_data.error.OkNetException;

import java.io.IOException;
import java.io.InputStreamReader;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

@Singleton
public class ErrorHandlerImp implements ErrorHandler {
    private Gson gson;

    @Inject
    public ErrorHandlerImp(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        // A response exists only when the server answered; failures with no response fall through
        // to handleRetrofitError.
        if (cause != null && cause.getResponse() != null) {
            Response response = cause.getResponse();
            try {
                switch (response.getStatus()) {
                    case 400:
                    case 401:
                    case 403:
                    case 404:
                    case 412:
                    case 415:
                    case 500:
                        InputStreamReader reader = new InputStreamReader(response.getBody().in(), "UTF-8");
                        // A null result, such as from an empty body, falls back to the default
                        // exception on the next line.
                        RespErrorBean respErrorBean = gson.fromJson(reader, RespErrorBean.class);
                        if (respErrorBean == null) {
                            return OkNetException.buildDefaultException();
                        }
                        // Example: a 404 with a JSON error body keeps the parsed fields and
                        // records status 404 before the exception is built.
                        respErrorBean.setStatueCode(response.getStatus());
                        LogUtil.getUtils().e(respErrorBean.toString());
                        return OkNetException.buildException(respErrorBean);
                    default:
                        return OkNetException.buildDefaultException();
                }
            } catch (IOException e) {
                return OkNetException.buildIONetException(e.getMessage());
            } catch (JsonParseException e) {
                return OkNetException.buildDefaultException();
            }
        }
        return handleRetrofitError(cause);
    }

    private OkNetException handleRetrofitError(RetrofitError retrofitError) {
        if (retrofitError != null
                && retrofitError.getCause() != null
                && retrofitError.getCause() instanceof IOException) {
            return OkNetException.buildIONetException(retrofitError.getCause().getMessage());
        } else {
            return OkNetException.buildDefaultException();
        }
    }
}
