/*
 * Response subclass whose reallyFlag returns the fixed two-byte flag {0, 0x0e}.
 */
package com.ralvalor.initvhsm.net.bean.response;

public class UnlockApplyResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x0e};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
}
