/*
 * Builds network exceptions that carry a status code alongside the code and message held by
 * OkException. Static factories turn a server error bean, an I/O failure or a socket timeout into
 * an instance and fill in the code and message through the inherited setters. Each constructor
 * gives the superclass a new OkNetMatcher, which later maps the code to a user-facing message.
 */
package com.ralvalor.kdc.domain.error;

import android.text.TextUtils;

import com.ralvalor.kdc.data.model.RespErrorBean;

public class OkNetException extends OkException {

    public static final String IO_EXCEPTION_ERROR_MSG = "网络错误，请检查网络是否可用";
    public static final int IO_EXCEPTION_ERROR_CODE = 1;
    public static final String NET_IO_EXCEPTION_CODE = String.valueOf(IO_EXCEPTION_ERROR_CODE);
    public static final String NET_IO_EXCEPTION_MSG = IO_EXCEPTION_ERROR_MSG;

    public static final int HTTP_400_ERROR_CODE = 400;
    public static final int HTTP_401_ERROR_CODE = 401;
    public static final int HTTP_403_ERROR_CODE = 403;
    public static final int HTTP_404_ERROR_CODE = 404;
    public static final int HTTP_409_ERROR_CODE = 409;
    public static final int HTTP_412_ERROR_CODE = 412;
    public static final int HTTP_415_ERROR_CODE = 415;
    public static final int HTTP_500_ERROR_CODE = 500;
    public static final int HTTP_502_ERROR_CODE = 502;

    public static final String CAN_NOT_CONNECT_SERVER_CODE = "36865";
    public static final String CAN_NOT_CONNECT_SERVER_MSG = "无法连接到服务器";

    public static final long ticket_not_exist = 28673L;
    public static final long ticket_invalid = 28673L;

    public static final String UNKNOW_HTTP_CODE = "unknowCode";
    public static final String UNKNOW_HTTP_MSG = "与服务器交互时出错";

    /**
     * Returns null both for a null argument and for any object that is not a RespErrorBean, so
     * callers must check for null. A bean with an empty error code falls back to the default
     * exception with status -1; otherwise the bean's status, code and message are copied as they
     * are.
     */
    public static <R> OkNetException buildException(R respErrorBean) {
        if (respErrorBean == null) {
            return null;
        }
        if (respErrorBean instanceof RespErrorBean) {
            RespErrorBean error = (RespErrorBean) respErrorBean;
            OkNetException netException;
            if (TextUtils.isEmpty(error.getErrCode())) {
                netException = buildDefaultException();
            } else {
                netException = new OkNetException(error.getStatueCode());
                netException.setOkCode(error.getErrCode());
                netException.setOkMessage(error.getMessage());
            }
            return netException;
        }
        return null;
    }

    /**
     * Because the status is -1, OkNetMatcher.match returns null for this exception, so only the
     * code and message set here describe it.
     */
    public static OkNetException buildDefaultException() {
        OkNetException defErrorException = new OkNetException(-1);
        defErrorException.setOkCode(UNKNOW_HTTP_CODE);
        defErrorException.setOkMessage(UNKNOW_HTTP_MSG);
        return defErrorException;
    }

    /**
     * Status and code are both 1, so OkNetMatcher maps it to the I/O message; for example, an
     * input of "timeout" gives the message IO_EXCEPTION_ERROR_MSG + " : timeout".
     */
    public static OkNetException buildIONetException(String exception) {
        OkNetException netException = new OkNetException(IO_EXCEPTION_ERROR_CODE);
        netException.setOkCode(String.valueOf(IO_EXCEPTION_ERROR_CODE));
        netException.setOkMessage(IO_EXCEPTION_ERROR_MSG + " : " + exception);
        return netException;
    }

    public static OkNetException buildSocketTimeOutException(String exception) {
        // The code and message match the I/O case, but the status is -1, so OkNetMatcher.match
        // returns null while matchCode still yields "1".
        OkNetException netException = new OkNetException(-1);
        netException.setOkCode(String.valueOf(IO_EXCEPTION_ERROR_CODE));
        netException.setOkMessage(IO_EXCEPTION_ERROR_MSG + " : " + exception);
        return netException;
    }

    private int statueCode;

    public int getStatueCode() {
        return statueCode;
    }

    public void setStatueCode(int statueCode) {
        this.statueCode = statueCode;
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
