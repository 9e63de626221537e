/*
 * Builds network-layer exceptions that carry an HTTP-style status code alongside the ok code and
 * ok message kept by the superclass. The static builders cover four cases: a default unknown
 * error, a conversion from a RespErrorBean, an IO error and a socket timeout. Every constructor
 * hands a new OkNetMatcher to the superclass, so each instance is paired with a matcher that maps
 * its ok code to a message and a client code. A status of -1, set by the default and timeout
 * builders, makes OkNetMatcher.match return null.
 */
package com.ralvalor.scservie_data.error.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkException;
import com.ralvalor.scservie_data.entity.RespErrorBean;

public class OkNetException extends OkException {

    /**
     * Status code held by this exception; OkNetMatcher.match treats any negative value as having
     * no mapped message.
     */
    private int statueCode;

    public static final int HTTP_400_ERROR_CODE = 400;
    public static final int HTTP_401_ERROR_CODE = 401;
    public static final int HTTP_403_ERROR_CODE = 403;
    public static final int HTTP_404_ERROR_CODE = 404;
    public static final int HTTP_409_ERROR_CODE = 409;
    public static final int HTTP_412_ERROR_CODE = 412;
    public static final int HTTP_415_ERROR_CODE = 415;
    public static final int HTTP_502_ERROR_CODE = 502;
    public static final int HTTP_500_ERROR_CODE = 500;

    public static final int IO_EXCEPTION_ERROR_CODE = 1;

    public static final String IO_EXCEPTION_ERROR_MSG = "网络错误，请检查网络是否可用";

    public static final String UNKNOW_HTTP_CODE = "unknowCode";
    public static final String UNKNOW_HTTP_MSG = "与服务器交互时出错";


    public static final String CAN_NOT_CONNECT_SERVER_MSG = "无法连接到服务器";
    public static final String CAN_NOT_CONNECT_SERVER_CODE = "36865";

    /**
     * Server codes whose messages are registered in OkNetMatcher.CLIENT_ERROR under their decimal
     * string form, "36870" and "36871".
     */
    public static final long ticket_not_exist = 36870L;
    public static final long ticket_invalid = 36871L;


    /**
     * Uses status -1 and code UNKNOW_HTTP_CODE; that code is not numeric, so
     * OkNetMatcher.matchCode returns it unchanged instead of adding its offset.
     */
    public static OkNetException buildDefaultException() {

        OkNetException exception = new OkNetException(-1);
        exception.setOkCode(UNKNOW_HTTP_CODE);
        exception.setOkMessage(UNKNOW_HTTP_MSG);

        return exception;
    }


    /**
     * Returns null for a null argument or for anything other than a RespErrorBean. A bean with an
     * empty error code falls back to the default exception; otherwise its status code, error code
     * and message are copied across unchanged.
     */
    public static <R> OkNetException buildException(R defaultResult) {

        if (defaultResult == null) {
            return null;
        }

        if (defaultResult instanceof RespErrorBean) {

            RespErrorBean bean = (RespErrorBean) defaultResult;

            OkNetException exception;

            if (TextUtils.isEmpty(bean.getErrCode())) {

                exception = buildDefaultException();

            } else {

                exception = new OkNetException(bean.getStatueCode());
                exception.setOkCode(bean.getErrCode());
                exception.setOkMessage(bean.getMessage());
            }

            return exception;

        } else {

            return null;
        }
    }

    public int getStatueCode() {
        return statueCode;
    }

    public void setStatueCode(int statueCode) {
        this.statueCode = statueCode;
    }

    public static final String NET_IO_EXCEPTION_CODE = "1";
    public static final String NET_IO_EXCEPTION_MSG = "网络错误，请检查网络是否可用";


    /**
     * Status and ok code are both 1 (the code as the string "1"), and the message is the fixed
     * network text followed by " : " and msg, so msg "refused" ends the message with " : refused".
     */
    public static OkNetException buildIONetException(String msg) {

        OkNetException exception = new OkNetException(IO_EXCEPTION_ERROR_CODE);
        exception.setOkCode(String.valueOf(IO_EXCEPTION_ERROR_CODE));
        exception.setOkMessage(NET_IO_EXCEPTION_MSG + " : " + msg);

        return exception;
    }

    /**
     * Same code and message as buildIONetException but status -1, so OkNetMatcher.match yields
     * null for it while matchCode still yields "70001".
     */
    public static OkNetException buildSocketTimeOutException(String msg){

        OkNetException exception = new OkNetException(-1);
        exception.setOkCode(String.valueOf(IO_EXCEPTION_ERROR_CODE));
        exception.setOkMessage(NET_IO_EXCEPTION_MSG + " : " + msg);

        return exception;
    }

    public OkNetException(String detailMessage, int statueCode) {
        super(detailMessage, new OkNetMatcher());

        this.statueCode = statueCode;
    }

    public OkNetException(String detailMessage, Throwable throwable, int statueCode) {
        super(detailMessage, throwable, new OkNetMatcher());

        this.statueCode = statueCode;
    }

    public OkNetException(int statueCode) {
        super(new OkNetMatcher());

        this.statueCode = statueCode;
    }

    public OkNetException(Throwable throwable, int statueCode) {
        super(throwable, new OkNetMatcher());

        this.statueCode = statueCode;
    }
}
