/*
 * Checked exception that carries a numeric type, a string code, a message and the class and method
 * where it was raised, plus an optional link to another CryptoException so a chain of failures can
 * be kept. formatTrace walks that chain from this exception downward and renders each level as
 * text.
 */
package com.ralvalor.crypto.sm2;

public class CryptoException extends Exception {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    public static final String CODE_1 = "1";
    public static final String CODE_2 = "2";
    public static final String CODE_3 = "3";
    public static final String CODE_4 = "4";

    private int errorNumber;

    private String errorCode;

    private String message;

    private String className;

    private String methodName;

    /**
     * Separate link to the next exception in the chain, distinct from Throwable's own cause;
     * formatTrace and getErrorCause follow this field, and null ends the chain.
     */
    private CryptoException cause;

    private static final long serialVersionUID = -1487596660253714452L;

    public CryptoException(int errorNumber, String errorCode, String msg,
                            String className, String methodName, CryptoException e) {
        this.errorNumber = errorNumber;
        this.errorCode = errorCode;
        this.message = msg;
        this.className = className;
        this.methodName = methodName;
        this.cause = e;
    }

    /**
     * Only this constructor passes the message to Exception, so Throwable's getMessage returns
     * null for objects built by the other two; getErrorMessage reads the field for all three.
     */
    public CryptoException(String message) {
        super(message);
        this.message = message;
    }

    public CryptoException(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorNumber() {
        return errorNumber;
    }

    public void setErrorNumber(int errorNumber) {
        this.errorNumber = errorNumber;
    }

    public void setCause(CryptoException cause) {
        this.cause = cause;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return this.message;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return this.className;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return this.methodName;
    }

    public String formatTrace(String line_separator) {
        // builds the calling sequence of exceptions.
        String str = "Calling sequence (top to bottom)" + line_separator;
        int level_counter = 0;
        CryptoException e = this;
        // Stops at the first null link; levels are numbered from 1 for this exception, so a
        // two-link chain prints level 1 and then level 2.
        while (e != null) {
            level_counter++;
            str += "--level " + level_counter + "--------------------------------------"
                    + line_separator;
            str += "Class/Method: " + e.className + "/" + e.methodName + line_separator;
            str += "Code : " + e.errorCode + line_separator;
            str += "Message : " + e.message + line_separator;
            e = e.cause;
        }

        return str;
    }

    public CryptoException getErrorCause() {
        return cause;
    }
}
