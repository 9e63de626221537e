/*
 * Reuses InitResponse's four-section parsing and getters for replies with function flag bytes 0,
 * 0x0d.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

public class ReInitResponse extends InitResponse {
    public static final byte[] FLAG = new byte[]{0, 0x0d};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
}
