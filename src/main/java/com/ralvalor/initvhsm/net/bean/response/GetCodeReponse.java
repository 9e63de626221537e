/*
 * Response subclass whose reallyFlag returns the fixed two-byte flag {0, 0x12}.
 */
package com.ralvalor.initvhsm.net.bean.response;

public class GetCodeReponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x12};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
}
