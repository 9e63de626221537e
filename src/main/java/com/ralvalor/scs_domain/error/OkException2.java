/*
 * Exception that carries an optional string code, a message and an int message id, plus a
 * pluggable matcher and handler hook. match() and matchCode() forward this exception to the
 * matcher. handle() passes it to a supplied handler. When that collaborator is null, each of these
 * does nothing or returns null. The fields are plain mutable state that builders such as
 * OkClientException2's set after construction.
 */
package com.ralvalor.scs_domain.error;

import android.util.Log;

/**
 * 解析处理的异常
 **/

public class OkException2 extends Exception{

    private String okCode;
    private String okMessage;

    /**
     * Stays 0 unless setOkMsgId is called; no constructor sets it.
     */
    private int okMsgId;

    /**
     * May be null; every constructor takes it as an argument, and the client builders pass null.
     */
    private IOkMatcher2 matcher;

    public IOkMatcher2 getMatcher() {
        return matcher;
    }

    public void setMatcher(IOkMatcher2 matcher) {
        this.matcher = matcher;
    }

    public int getOkMsgId() {
        return okMsgId;
    }

    public void setOkMsgId(int okMsgId) {
        this.okMsgId = okMsgId;
    }

    /**
     * Every call writes both the code and the message to the Android error log before returning
     * the message, so frequent calls fill the log.
     */
    public String getOkMessage() {
        Log.e("OkException2", "okCode=" + okCode);
        Log.e("OkException2", "okMessage=" + okMessage);
        return okMessage;
    }

    public void setOkMessage(String okMessage) {
        this.okMessage = okMessage;
    }

    public String getOkCode() {
        return okCode;
    }

    public void setOkCode(String okCode) {
        this.okCode = okCode;
    }

    public OkException2(IOkMatcher2 matcher) {
        this.matcher = matcher;
    }

    public OkException2(String detailMessage, IOkMatcher2 matcher) {
        super(detailMessage);
        this.matcher = matcher;
    }

    public OkException2(String detailMessage, Throwable throwable, IOkMatcher2 matcher) {
        super(detailMessage, throwable);
        this.matcher = matcher;
    }

    public OkException2(Throwable throwable, IOkMatcher2 matcher) {
        super(throwable);
        this.matcher = matcher;
    }

    /**
     * 解析方法
     */
    public String match(){
        // With no matcher there is nothing to derive, so callers must expect a null result.
        if (matcher != null){
            return matcher.match(this);
        }
        return null;
    }

    public String matchCode(){
        // Mirrors match(): it returns null when no matcher is set, otherwise whatever the
        // matcher's matchCode returns.
        if (matcher != null){
            return matcher.matchCode(this);
        }
        return null;
    }

    public void handle(IOkHandler2 handler){
        // A null handler is silently ignored rather than raising an error.
        if (handler != null){
            handler.handle(this);
        }
    }
}
