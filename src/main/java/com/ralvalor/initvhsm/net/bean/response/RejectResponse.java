/*
 * Response subclass whose reallyFlag returns the fixed two-byte flag {0, 0x1a}.
 */
package com.ralvalor.initvhsm.net.bean.response;

public class RejectResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x1a};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
}
