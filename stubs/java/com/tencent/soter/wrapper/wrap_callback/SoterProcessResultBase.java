/*
 * Stand-in for the Tencent SOTER fingerprint SDK (a device's biometric service). This machine has no
 * fingerprint sensor: the SDK reports no biometric support, and every request ends with an error result.
 */
package com.tencent.soter.wrapper.wrap_callback;

public class SoterProcessResultBase<T> {
    /** Not supported on this device. */
    public static final int ERR_NOT_SUPPORT = 2;

    public int errCode;
    public String errMsg;
    private T extData;

    public SoterProcessResultBase(int errCode, String errMsg, T extData) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.extData = extData;
    }

    public int getErrCode() {
        return errCode;
    }

    public boolean isSuccess() {
        return errCode == 0;
    }

    public T getExtData() {
        return extData;
    }
}
