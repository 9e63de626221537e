package com.ralvalor.safekeyservice.jarv2.bean;

/**
 * The result of the PIN screen started by the SDK.
 */
public interface IVerifyPinResult {
    /**
     * @param ret    0 when the PIN was verified, else the error code
     * @param errMsg the error message
     */
    void onResult(int ret, String errMsg);
}
