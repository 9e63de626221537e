/*
 * InitResponse subclass whose reallyFlag returns the fixed two-byte flag {0, 0x1c}.
 */
package com.ralvalor.initvhsm.net.bean.response;

public class PersonImportResponse extends InitResponse {
    public static final byte[] FLAG = new byte[]{0, 0x1c};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
}
