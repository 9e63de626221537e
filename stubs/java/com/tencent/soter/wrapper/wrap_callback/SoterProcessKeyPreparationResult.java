/*
 * Stand-in for the Tencent SOTER fingerprint SDK (a device's biometric service). This machine has no
 * fingerprint sensor: the SDK reports no biometric support, and every request ends with an error result.
 */
package com.tencent.soter.wrapper.wrap_callback;

public class SoterProcessKeyPreparationResult extends SoterProcessResultBase<Object> {
    public SoterProcessKeyPreparationResult(int errCode, String errMsg) {
        super(errCode, errMsg, null);
    }
}
