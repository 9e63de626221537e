/*
 * Checked exception that turns a failed network call into an integer code and short message. Three
 * sources feed the factories: a parsed server error body, whose code is looked up in the shared
 * matcher table; a raw HTTP response, whose status and reason are used as they are; and a socket
 * timeout. Any failure while translating a server error body falls back to the default code
 * -11000.
 */
package com.ralvalor.cosupgrade.domain.error;

import android.util.Pair;

import com.ralvalor.cosupgrade.data.model.CosUpgradeRespErrorBean;
import com.ralvalor.cosupgrade.utils.CosUpgradeJsonUtil;

import java.net.SocketTimeoutException;

import retrofit.client.Response;

/**
 * retrofit 的错误，获取请求后的异常
 */
public class CosUpgradeRetrofitException extends Exception{
    public static final String MSG_connect_timeout = "connect_timeout";
    public static final int ERROR_connect_timeout = -11001;

    public static final String MSG_unkown_exception = "net_exception";
    public static final int ERROR_unkown_exception = -11000;

    private int errorCode ;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Shared static lookup used by the error-body constructor; it reads the matcher's static
     * table.
     */
    public static CosUpgradeRetrofitExceptionMatcher matcher = new CosUpgradeRetrofitExceptionMatcher();

    private CosUpgradeRetrofitException(){
        this.errorCode = ERROR_unkown_exception;
        this.errorMsg = MSG_unkown_exception;
    }

    private CosUpgradeRetrofitException(int code ,String msg){
        this.errorCode = code;
        this.errorMsg = msg;
    }
    //根据服务端返回的错误信息构造，未知错误码转为json格式的描述
    private CosUpgradeRetrofitException(CosUpgradeRespErrorBean errorBean){

        try {
            // If the server code cannot be converted, or anything else in this block throws, the
            // catch below applies the default code and message instead.
            Pair<Integer,String> item = matcher.match(Integer.valueOf(errorBean.getErrCode()));
            if(item != null){  //已知错误码
                this.errorCode = item.first;
                this.errorMsg = item.second;
            }else{
                // Unrecognised server codes become -11002, and the message carries the server's
                // own code and text through CosUpgradeJsonUtil.error2Json, so neither is lost.
                this.errorCode = CosUpgradeErrorCode.RET_BUSINESS_NET_ERROR;

                this.errorMsg = CosUpgradeJsonUtil.error2Json(Long.valueOf(errorBean.getErrCode()), errorBean.getMessage()).toString();

            }
        }catch (Exception r){
            r.printStackTrace();
            this.errorCode = ERROR_unkown_exception;
            this.errorMsg = MSG_unkown_exception;
        }
    }

    /**
     * 默认错误
     */
    public static CosUpgradeRetrofitException buildDefaultException(){
        return new CosUpgradeRetrofitException();
    }

    /**
     * 已知dto的错误
     */
    public static CosUpgradeRetrofitException build(CosUpgradeRespErrorBean errorBean){
        return new CosUpgradeRetrofitException(errorBean);
    }

    /**
     * 未知dto的错误，使用HTTP状态码和原因描述
     */
    public static CosUpgradeRetrofitException build(Response response){

        // The HTTP status becomes the error code as is, e.g. 500 with its reason phrase, so these
        // codes do not overlap the negative codes in CosUpgradeErrorCode.
        int code = response.getStatus();
        String msg = response.getReason();
        return new CosUpgradeRetrofitException(code,msg);
    }

    /**
     * 网络超时
     */
    public static CosUpgradeRetrofitException build(SocketTimeoutException e){
        // The exception instance is discarded; only the fixed timeout code -11001 and its message
        // are kept.
        return new CosUpgradeRetrofitException(ERROR_connect_timeout,MSG_connect_timeout);
    }

}
