/*
 * Response subclass whose reallyFlag returns the fixed two-byte flag {0, 0x15}.
 */
package com.ralvalor.initvhsm.net.bean.response;

public class ResetPinApplyResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x15};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
}
