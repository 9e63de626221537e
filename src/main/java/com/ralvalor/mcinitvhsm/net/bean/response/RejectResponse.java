/*
 * Header-only reply: Response.parse accepts it when the function flag bytes are 0, 0x1a.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

public class RejectResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x1a};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

}
