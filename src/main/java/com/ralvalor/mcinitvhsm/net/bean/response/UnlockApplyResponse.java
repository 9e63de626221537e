/*
 * Header-only reply: Response.parse accepts it when the function flag bytes are 0, 0x0e.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

public class UnlockApplyResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0xe};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
    
}
