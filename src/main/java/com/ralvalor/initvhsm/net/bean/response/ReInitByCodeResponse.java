/*
 * InitResponse subclass whose reallyFlag returns the fixed two-byte flag {0, 0x23}.
 */
package com.ralvalor.initvhsm.net.bean.response;

public class ReInitByCodeResponse extends InitResponse {
    public static final byte[] FLAG = new byte[]{0, 0x23};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
}
