/*
 * Parses the same four-section layout as InitResponse, but accepts function flag bytes 0, 0x1c
 * instead.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

public class PersonImportResponse extends InitResponse {
    public static final byte[] FLAG = new byte[]{0, 0x1c};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
}
