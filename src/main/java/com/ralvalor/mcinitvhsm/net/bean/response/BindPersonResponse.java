/*
 * Header-only reply type: Response.parse accepts it when the function flag bytes are 0, 0x13.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

public class BindPersonResponse extends Response {
    public static final byte[] FLAG = {0, 0x13};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
    
}
