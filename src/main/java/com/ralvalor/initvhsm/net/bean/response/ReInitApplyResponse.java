/*
 * Response subclass whose reallyFlag returns the two-byte flag {0, 0x0c}.
 */
package com.ralvalor.initvhsm.net.bean.response;

public class ReInitApplyResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x0c};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    public boolean isSuccess() {
        // Decodes data with the platform charset and is true only for exactly "ok".
        return "ok".equals(new String(data));
    }
}
