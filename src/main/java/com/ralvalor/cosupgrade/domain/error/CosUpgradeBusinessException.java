/*
 * Unchecked exception carrying an integer error code and message, built only through create after
 * the private no-argument constructor.
 */
package com.ralvalor.cosupgrade.domain.error;

public class CosUpgradeBusinessException extends RuntimeException{

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    private CosUpgradeBusinessException(){}

    /**
     * The code and message live only in these fields; getMessage() stays null because nothing is
     * passed to RuntimeException.
     */
    public static CosUpgradeBusinessException create(int code ,String msg){
        CosUpgradeBusinessException exception = new CosUpgradeBusinessException();
        exception.errorCode = code;
        exception.errorMsg = msg;
        return exception;
    }
}
