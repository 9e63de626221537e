/*
 * Header-only reply: Response.parse accepts it when the function flag bytes are 0, 0x17.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

public class PersonRegistResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x17};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
}
