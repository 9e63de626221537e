/*
 * Turns Retrofit failures into OkException values with a numeric code. Timeouts and failures
 * without a response give -10001, and a null cause gives -10002. The listed HTTP error statuses
 * are read as a JSON RespError body whose errCode and message become the exception's code and
 * message.
 */
package com.ralvalor.aarwoyun.net;

import com.google.gson.Gson;
import com.ralvalor.aarwoyun.data.bean.RespError;
import com.ralvalor.aarwoyun.data.exception.OkException;

import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 错误处理
 */
public class ErrorHandlerImp implements ErrorHandler {
    private Gson gson;

    public ErrorHandlerImp(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        if (cause == null) {
            //服务器异常 -10002
            return OkException.buildException(-10002, "server_error");

        } else {

            if(cause.getCause() != null) {
                if (cause.getCause() instanceof SocketTimeoutException) {
                    //网络异常 -10001
                    return OkException.buildException(-10001, "net_error");
                }
            }

            Response response = cause.getResponse();

            // A missing response means no HTTP reply arrived, so this counts as a network error.
            if (response == null) return OkException.buildException(-10001, "net_error");


            try {
                OkException exception = null;
                switch (response.getStatus()) {
                    case 400:
                    case 401:
                    case 403:
                    case 404:
                    case 409:
                    case 415:
                    case 500:
                        InputStreamReader reader = new InputStreamReader(response.getBody().in(), "UTF-8");

                        RespError respError = gson.fromJson(reader, RespError.class);
                        // For example, status 404 with errCode "40401" gives code 40401; a
                        // non-numeric errCode or an empty body throws and ends in the catch below
                        // with -10001.
                        exception = OkException.buildException(Integer.parseInt(respError.getErrCode()), respError.getMessage());
                    // Case 500 falls through to here; the null check keeps an exception already
                    // built from the body, while other statuses such as 502 get -10001.
                    default:
                        if (exception == null)
                            exception = OkException.buildException(-10001, "net_error");
                }
                return exception;
            } catch (Exception e) {
                e.printStackTrace();
                return OkException.buildException(-10001, "net_error");
            }
        }
    }
}
