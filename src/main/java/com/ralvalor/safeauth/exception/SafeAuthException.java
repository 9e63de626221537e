/*
 * IOException that carries an SDK error code and a server code besides the message; both are fixed
 * at construction.
 */
package com.ralvalor.safeauth.exception;

import java.io.IOException;

/**
 * SDK 异常基类。继承 IOException，以便在 OkHttp 拦截器中抛出后由 Retrofit 作为 cause 交给错误处理
 */
public class SafeAuthException extends IOException {

    private final String errorCode;
    private final String serverCode;

    public SafeAuthException(String errorCode, String message, String serverCode) {
        super(message);
        this.errorCode = errorCode;
        this.serverCode = serverCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getServerCode() {
        return serverCode;
    }
}
