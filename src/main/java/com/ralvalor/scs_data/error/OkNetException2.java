/*
 * Turns failed network calls into OkNetException2 objects that carry a status code, an ok code
 * string, a message and an Android string resource id. handleRetrofitError inspects the
 * RetrofitError's cause. An IOException is searched down its cause chain for certificate validity
 * errors, and a BusinessException is checked for one known server and error code pair. Anything
 * else becomes the default exception. The generic buildException converts a RespErrorBean2 from a
 * response body. Every static builder creates the exception through the single-int constructor,
 * which attaches a new OkNetMatcher2, and then fills in the code, message and resource id through
 * setters.
 */
package com.ralvalor.scs_data.error;

import android.text.TextUtils;

import com.ralvalor.safeauth.exception.BusinessException;
import com.ralvalor.scs_data.R;
import com.ralvalor.scs_data.entity.RespErrorBean2;
import com.ralvalor.scs_domain.error.IOkMatcher2;
import com.ralvalor.scs_domain.error.OkException2;

import java.io.IOException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;

import retrofit.RetrofitError;

/**
 * describe：	TODO 网络请求返回的异常错误类
 */
public class OkNetException2 extends OkException2 {

    //服务请求错误
    public static final int HTTP_400_ERROR_CODE = 400;

    //权限验证错误
    public static final int HTTP_401_ERROR_CODE = 401;

    //未授权/授权超时
    public static final int HTTP_403_ERROR_CODE = 403;

    //请求页面不存在
    public static final int HTTP_404_ERROR_CODE = 404;

    public static final int HTTP_409_ERROR_CODE = 409;

    //请求媒体格式错误
    public static final int HTTP_415_ERROR_CODE = 415;

    //服务器内部错误
    public static final int HTTP_500_ERROR_CODE = 500;

    //IO流错误
    public static final int IO_EXCEPTION_ERROR_CODE = 1;
    /**
     * Same resource as R.string.server_error, which the default, certificate, unknown-device and
     * non-"9" bean cases all end up with.
     */
    public static final int UNKNOW_HTTP_MSG_ID = R.string.server_error;
    public static final int IO_EXCEPTION_ERROR_MSG_ID = R.string.net_error;
    /**
     * Start of the message built by buildIONetException, which appends " : " and the cause text.
     */
    public static final String IO_EXCEPTION_ERROR_MSG = "网络错误，请检查网络是否可用";
    /**
     * Chosen only when a RespErrorBean2 carries the error code "9".
     */
    public static final int IO_EXCEPTION_SERVER_INTERNAL_EXC_ID = R.string.server_internal_exc;

    /**
     * Ok code of the default exception, whose status code is -1.
     */
    public static final String UNKNOW_HTTP_CODE = "unknowCode";
    public static final String UNKNOW_HTTP_MSG = "与服务器交互时出错";


    /**
     * OkNetMatcher2.match ignores exceptions whose value here is negative. The default,
     * certificate and unknown-device builders all pass -1, so the matcher never maps them.
     */
    private int statusCode;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }



	/*------------------------------构造函数-------------------------------*/

    public OkNetException2(IOkMatcher2 matcher,int statusCode) {super(matcher);this.statusCode = statusCode;}

    public OkNetException2(String detailMessage,IOkMatcher2 matcher,int statusCode) {super(detailMessage,matcher);this.statusCode = statusCode;}

    public OkNetException2(String detailMessage, Throwable throwable,IOkMatcher2 matcher,int statusCode) {super(detailMessage, throwable,matcher);this.statusCode = statusCode;}

    public OkNetException2(Throwable throwable,IOkMatcher2 matcher,int statusCode) {super(throwable,matcher); this.statusCode = statusCode;}

    /**
     * Used by every static builder in this class; each instance gets its own new OkNetMatcher2.
     */
    public OkNetException2(int statusCode){
        super(new OkNetMatcher2());
        this.statusCode = statusCode;
    }


    /**
     * Ok codes and messages for the certificate and unknown-device cases built in
     * handleRetrofitError. The codes are visible only inside the package; the messages are public.
     */
    public static class BErrorDef{
        //证书非法(未到有效期或者以逾期)
        static final String CertificateNotYetValidException_CODE = "CertificateNotYetValidException_code";
        public static final String CertificateNotYetValidException_MSG = "Cert_Not_Yet_Valid";
        static final String CertificateExpiredException_CODE = "CertificateExpiredException_code";
        public static final String CertificateExpiredException_MSG = "Cert_Expired_Exception";


        static final String DEV_INFO_NOT_IN_BASEDB_CODE = "dev_info_not_in_basedb_code";
        public static final String DEV_INFO_NOT_IN_BASEDB_MSG = "dev_info_not_in_db";
    }


    /**
     * Returns null when t is null or is not a RespErrorBean2, so callers must handle a null
     * result. A bean with an empty error code gives the default exception. Otherwise the bean's
     * status code, error code and message are copied.
     */
    public static <T> OkNetException2 buildException(T t){
        OkNetException2 okNetException = null;
        if(t == null) {
            //nothing to do

        }else if(t instanceof RespErrorBean2 ){
            RespErrorBean2 errorBean2 = (RespErrorBean2)t;
            if(TextUtils.isEmpty(errorBean2.getErrCode())){
                //没有错误码，返回默认异常
                okNetException = buildDefaultException();
            }else {
                okNetException =new OkNetException2(errorBean2.getStatueCode());
                okNetException.setOkCode(errorBean2.getErrCode());
                okNetException.setOkMessage(errorBean2.getMessage());
                okNetException.setStatusCode(errorBean2.getStatueCode());
                // Example: a bean with status 500, error code "9" and message m gives status 500,
                // ok code "9", message m and the server-internal resource. Error code "4" would
                // get the server_error resource instead.
                if("9".equals(errorBean2.getErrCode())){
                    okNetException.setOkMsgId(IO_EXCEPTION_SERVER_INTERNAL_EXC_ID);
                }else {
                    okNetException.setOkMsgId(UNKNOW_HTTP_MSG_ID);
                }

            }
        }
        return okNetException;
    }

    //其他异常返回默认封装的异常类
    public static OkNetException2 buildDefaultException(){
        // A status of -1 keeps OkNetMatcher2.match from mapping this exception.
        OkNetException2 okNetException = new OkNetException2(-1);
        okNetException.setOkCode(UNKNOW_HTTP_CODE);
        okNetException.setOkMessage(UNKNOW_HTTP_MSG);
        okNetException.setOkMsgId(UNKNOW_HTTP_MSG_ID);
        return okNetException;
    }

    //网络类异常
    public static OkNetException2 buildIONetException(String cause){
        // Status is 1 and ok code is the string "1". Example: a cause text of "timeout" gives
        // IO_EXCEPTION_ERROR_MSG + " : timeout"; a null cause text is appended as "null".
        OkNetException2 okNetException = new OkNetException2(IO_EXCEPTION_ERROR_CODE);
        okNetException.setOkCode(String.valueOf(IO_EXCEPTION_ERROR_CODE));
        okNetException.setOkMessage(IO_EXCEPTION_ERROR_MSG +" : "+cause);
        okNetException.setOkMsgId(IO_EXCEPTION_ERROR_MSG_ID);
        return okNetException;
    }

    /**
     * 将RetrofitError转换为对应的业务异常
     * @param error
     * @return
     */
    public static  Throwable handleRetrofitError (RetrofitError error){
        // A missing error or missing cause gives the default exception. Every path below also
        // returns a non-null exception.
        if(error == null || error.getCause() ==null){
            return buildDefaultException();
        }

        if (error.getCause() instanceof IOException) {
            //网络断开也会返回该异常类型
            //如果异常是非法证书,具体证书类型为：CertificateNotYetValidException,CertificateExpiredException
            //其他类型则返回通过网络异常
            int dessCode = checkCertificateException(error.getCause());
            // A certificate error anywhere in the cause chain takes priority over the generic
            // network error; -1 means none was found.
            if(dessCode!= -1){
                OkNetException2 okException = businessCertException(dessCode);
                // businessCertException returns null for any code other than 1 or 2, and in that
                // case the network exception below is used.
                if(okException != null) return okException;
            }
            return buildIONetException(error.getCause().getMessage());
        }else if (error.getCause() instanceof BusinessException) {
            //业务异常
            BusinessException exception = (BusinessException)error.getCause();
            // The string literals are on the left, so null server or error codes just fail the
            // test. Only server code "get_accessticket" with error code "3" gets its own
            // unknown-device mapping with status -1. Any other BusinessException is reported like
            // a network error with its message.
            if("get_accessticket".equals(exception.getServerCode())){
                if("3".equals(exception.getErrorCode())){
                    //不存在的设备
                    return buildException(-1, BErrorDef.DEV_INFO_NOT_IN_BASEDB_CODE, BErrorDef.DEV_INFO_NOT_IN_BASEDB_MSG, R.string.server_error);
                }
            }
            return buildIONetException(error.getCause().getMessage());
        }
        // Causes that are neither IOException nor BusinessException end here.
        return buildDefaultException();
    }

    /**
     *  根据对应的异常进行业务异常生成（证书未生效的异常和过期的异常）
     * @param certEerrorCode
     * @return
     */
    private static OkNetException2 businessCertException(int certEerrorCode){
        // Takes the values produced by checkCertificateException. Both known values map to status
        // -1 and the server_error resource, differing only in ok code and message.
        switch (certEerrorCode){
            case 1:
                return buildException(-1, BErrorDef.CertificateNotYetValidException_CODE, BErrorDef.CertificateNotYetValidException_MSG, R.string.server_error);
            case 2:
                return buildException(-1, BErrorDef.CertificateExpiredException_CODE,BErrorDef.CertificateExpiredException_MSG,R.string.server_error);
            default:
                break;
        }
        return null;
    }


    /**
     * 根据statusCode,code,msg，msgId构造异常
     * @param statusCode
     * @param code : okcode
     * @param msg : okmsg
     * @param msgId msgid
     * @return
     */
    private static OkNetException2 buildException(int statusCode,String code, String msg, int msgId){

        // Overload of the public generic buildException, picked by its four arguments, so every
        // field is set in one place.
        OkNetException2 okNetException = new OkNetException2(statusCode);
        okNetException.setOkCode(code);
        okNetException.setOkMessage(msg);
        okNetException.setOkMsgId(msgId);
        return okNetException;
    }

    /**
     * 1 证书未生效
     * 2 证书已过期
     * @return
     */
    private static int checkCertificateException(Throwable throwable){
        // Walks from the given throwable down through getCause and returns at the first
        // certificate error found. So a not-yet-valid error nested above an expired one gives 1. A
        // null start gives -1.
        while (throwable != null ){
            if(throwable instanceof CertificateNotYetValidException) return 1;
            if(throwable instanceof CertificateExpiredException) return 2;
            throwable = throwable.getCause();
        }
        return -1;
    }


}
