/*
 * Exception for failed signature verification, tied to OkVerifySignFailedMatcher in the same way
 * as the encryption exception is tied to its matcher. Each constructor attaches a new matcher, and
 * buildException sets okCode and okMessage on an instance whose Throwable message is null.
 */
package com.ralvalor.scservice_domain.error;

public class OkVerifySignFailedException extends OkException {

    public static OkVerifySignFailedException buildException(String okCode,String okMessage){
        OkVerifySignFailedException exception=null;
        exception=new OkVerifySignFailedException();
        exception.setOkCode(okCode);
        exception.setOkMessage(okMessage);
        return exception;
    }

    public OkVerifySignFailedException(String message) {
        super(message, new OkVerifySignFailedMatcher());
    }

    public OkVerifySignFailedException(String message, Throwable cause) {
        super(message,cause, new OkVerifySignFailedMatcher());
    }

    public OkVerifySignFailedException() {
        super(new OkVerifySignFailedMatcher());
    }

    public OkVerifySignFailedException(Throwable cause) {
        super(cause,new OkVerifySignFailedMatcher());
    }





    /**
     * VERIFY_SIGN_FAILD_CODE must match the matcher's key exactly, all lower case except the
     * capital S, to resolve to client code 50557. The message literal is the same text the matcher
     * stores for that code.
     */
    public static class BErrorDef{
        public static final String VERIFY_SIGN_FAILD_CODE="verify_Sign_faild";
        public static final String VERIFY_SIGN_FAILD_MSG="数据签名验证失败";
    }
}
