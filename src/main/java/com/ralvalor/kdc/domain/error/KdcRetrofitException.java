/*
 * Checked exception that turns network failures into an int code and a message, defaulting to
 * -11000 / net_exception. The static build overloads pick the source: a parsed server error body
 * resolved through the shared matcher, a raw HTTP response whose status and reason are copied as
 * they are, or a socket timeout mapped to -11001 / connect_timeout.
 */
package com.ralvalor.kdc.domain.error;

import android.util.Pair;

import com.ralvalor.kdc.data.model.RespErrorBean;
import com.ralvalor.kdc.jar.utils.KdcJsonUtil;

import java.net.SocketTimeoutException;

import retrofit.client.Response;

/**
 * 第三方服务框架（Retrofit）定义的异常对象.
 *
 */

public class KdcRetrofitException extends Exception {
    public static final int ERROR_connect_timeout = -11001;
    public static final String MSG_connect_timeout = "connect_timeout";

    public static final int ERROR_unkown_exception = -11000;
    public static final String MSG_unkown_exception = "net_exception";

    /**
     * These defaults are what buildDefaultException returns, and what the error-body constructor
     * falls back to when it catches an exception.
     */
    private int errorCode = ERROR_unkown_exception;

    private String errorMsg = MSG_unkown_exception;

    /**
     * One static matcher shared by every instance; only the RespErrorBean constructor reads it.
     */
    public static KdcRetrofitExceptionMatcher matcher = new KdcRetrofitExceptionMatcher();

    public int getErrorCode(){
        return this.errorCode;
    }

    public String getErrorMsg(){
        return this.errorMsg;
    }

    public static KdcRetrofitException buildDefaultException(){
        return new KdcRetrofitException();
    }

    private KdcRetrofitException(){
    }

    private KdcRetrofitException(int errorCode, String errorMsg){
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * A matched server code replaces both fields; for example, a code equal to 0x7001 yields
     * -11003 / ticket_is_invalid. An unmatched code sets -11002 and packs the server code and
     * message into a JSON string. If anything in the block throws, such as parsing a non-numeric
     * code, both fields are reset to the defaults.
     */
    private KdcRetrofitException(RespErrorBean retrofitError){
        try{
            Pair<Integer, String> pair = matcher.match(Integer.valueOf(retrofitError.getErrCode()));
            if (pair != null){
                this.errorCode = pair.first;
                this.errorMsg = pair.second;
            }else {
                this.errorCode = -11002;
                // 未匹配的错误码，将服务返回的错误码和信息封装为 json
                errorMsg = KdcJsonUtil.error2Json(Long.valueOf(retrofitError.getErrCode()),
                        retrofitError.getMessage()).toString();
            }
        }catch (Exception e){
            e.printStackTrace();
            this.errorCode = ERROR_unkown_exception;
            this.errorMsg = MSG_unkown_exception;
        }
    }

    public static KdcRetrofitException build(RespErrorBean retrofitError){
        return new KdcRetrofitException(retrofitError);
    }

    /**
     * The HTTP status, for example 404, becomes the error code as it is, so codes from this path
     * are positive, unlike the other paths.
     */
    public static KdcRetrofitException build(Response response){
        int errorCode = response.getStatus();
        String errorMsg = response.getReason();

        return new KdcRetrofitException(errorCode, errorMsg);
    }

    public static KdcRetrofitException build(SocketTimeoutException e){
        return new KdcRetrofitException(ERROR_connect_timeout, MSG_connect_timeout);
    }

}
