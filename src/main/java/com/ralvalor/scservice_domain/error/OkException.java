/*
 * Base exception that carries a string okCode and okMessage alongside the usual Throwable message
 * and cause, plus a matcher that turns the code into a message or client code. Subclasses supply
 * their matcher through a constructor. match() and matchCode() delegate to that matcher with this
 * exception, and handle() hands the exception to a caller-supplied handler.
 */
package com.ralvalor.scservice_domain.error;

public class OkException extends Exception {
    private String okCode;
    private String okMessage;
    /**
     * The field uses the raw type, so any matcher fits here. A matcher typed for a different
     * subclass fails with ClassCastException inside its own match when given this exception.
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


    public OkException(IOkMatcher matcher){
        this.matcher=matcher;
    }
    public OkException(String message, IOkMatcher matcher) {
        super(message);
        this.matcher=matcher;
    }

    public OkException(String message, Throwable cause, IOkMatcher matcher) {
        super(message, cause);
        this.matcher=matcher;
    }

    public OkException(Throwable cause, IOkMatcher matcher) {
        super(cause);
        this.matcher=matcher;
    }

    /**
     * Returns null when no matcher is set; otherwise it returns whatever the matcher finds, which
     * may also be null. matchCode() follows the same pattern.
     */
    public String match(){
        String msg=null;
        if(matcher!=null){
            msg=matcher.match(this);
        }
        return msg;
    }

    public String matchCode(){
        String msg=null;
        if(matcher!=null){
            msg=matcher.matchCode(this);
        }
        return msg;
    }

    /**
     * A null handler is ignored without error.
     */
    public void handle(IOkHandler okHandler){
        if(okHandler!=null){
            okHandler.handle(this);
        }
    }


}
