/*
 * Builds OkNetException instances from three sources: a RespErrorBean returned by the server, a
 * generic failure, and a network I/O failure. Each factory sets an HTTP-style status code plus an
 * okCode and okMessage inherited from OkException. The constructor attaches an OkNetMatcher.
 */
package com.ralvalor.scservie_data.error;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkException;
import com.ralvalor.scservie_data.entity.RespErrorBean;

/**
 * A failed request to the v1 CKMS server: the HTTP status and the server's error code and message.
 */
public class OkNetException extends OkException {

    private int statueCode;

    public static final int IO_EXCEPTION_ERROR_CODE = 1;
    public static final String NET_IO_EXCEPTION_MSG = "网络错误，请检查网络是否可用";
    public static final String UNKNOW_HTTP_CODE = "unknowCode";
    public static final String UNKNOW_HTTP_MSG = "与服务器交互时出错";

    public static OkNetException buildDefaultException() {
        OkNetException exception = new OkNetException(-1);
        exception.setOkCode(UNKNOW_HTTP_CODE);
        exception.setOkMessage(UNKNOW_HTTP_MSG);
        return exception;
    }

    public static <R> OkNetException buildException(R defaultResult) {
        // Any result that is not a RespErrorBean, including null, gives null rather than an
        // exception, so callers must check the return value.
        if (!(defaultResult instanceof RespErrorBean)) {
            return null;
        }
        RespErrorBean bean = (RespErrorBean) defaultResult;
        // A null or empty errCode falls back to the default exception with status -1, and the
        // bean's own status code and message are dropped.
        if (TextUtils.isEmpty(bean.getErrCode())) {
            return buildDefaultException();
        }
        OkNetException exception = new OkNetException(bean.getStatueCode());
        exception.setOkCode(bean.getErrCode());
        exception.setOkMessage(bean.getMessage());
        return exception;
    }

    public static OkNetException buildIONetException(String msg) {
        OkNetException exception = new OkNetException(IO_EXCEPTION_ERROR_CODE);
        exception.setOkCode(String.valueOf(IO_EXCEPTION_ERROR_CODE));
        // The okCode is "1" and the message is the fixed network text plus the given detail. For
        // example, buildIONetException("timeout") yields NET_IO_EXCEPTION_MSG + " : timeout".
        exception.setOkMessage(NET_IO_EXCEPTION_MSG + " : " + msg);
        return exception;
    }

    public int getStatueCode() {
        return statueCode;
    }

    public OkNetException(int statueCode) {
        super(new OkNetMatcher());
        this.statueCode = statueCode;
    }
}
