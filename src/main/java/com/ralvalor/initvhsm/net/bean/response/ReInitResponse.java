/*
 * InitResponse subclass whose reallyFlag returns the fixed two-byte flag {0, 0x0d}.
 */
package com.ralvalor.initvhsm.net.bean.response;

public class ReInitResponse extends InitResponse {
    public static final byte[] FLAG = new byte[]{0, 0x0d};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
}
