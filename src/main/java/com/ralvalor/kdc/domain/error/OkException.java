/*
 * Base checked exception that carries a string okCode, an okMessage kept separate from the
 * Throwable message, and a matcher that turns the code into text and a numeric code. Subclasses
 * supply the matcher, and match() and matchCode() delegate to it, passing this exception.
 */
package com.ralvalor.kdc.domain.error;

/**
 * Ok异常
 */
public class OkException extends Exception {

    private String okMessage;

    private String okCode;

    /**
     * The field has a raw type, so the matcher it holds must accept this exception's class.
     * Otherwise match() throws ClassCastException inside the matcher.
     */
    private IOkMatcher matcher;

    public IOkMatcher getMatcher() {
        return matcher;
    }

    public void setMatcher(IOkMatcher matcher) {
        this.matcher = matcher;
    }

    public String getOkMessage() {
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


    public OkException( IOkMatcher matcher) {
        this.matcher = matcher;
    }

    public OkException(String message, IOkMatcher matcher) {
        super(message);
        this.matcher = matcher;
    }

    public OkException(String message, Throwable cause, IOkMatcher matcher) {
        super(message, cause);
        this.matcher = matcher;
    }

    public OkException(Throwable cause, IOkMatcher matcher) {
        super(cause);
        this.matcher = matcher;
    }

    /**
     * 匹配错误信息
     */
    public String match(){
        // A null matcher, which setMatcher(null) can produce, makes both lookups return null
        // instead of throwing.
        if(matcher != null){
            return matcher.match(this);
        }
        return null;
    }

    /**
     * 匹配错误码
     */
    public String matchCode(){
        if(matcher != null){
            return matcher.matchCode(this);
        }
        return null;
    }

    /**
     * 处理异常
     */
    public void handle(IOkHandler handler) {


        // A null handler is ignored, so handle(null) does nothing.
        if (handler != null) {
            handler.handle(this);
        }
    }


}
