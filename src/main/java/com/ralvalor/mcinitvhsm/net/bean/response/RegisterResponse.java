/*
 * Reply with flag bytes 0, 0x0b, the same as NewRegisterResponse, whose success is the payload
 * text "ok".
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

public class RegisterResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x0b};


    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    /**
     * Requires a prior successful parse.
     */
    public boolean isSuccess() {
        String send = new String(data);
        if ("ok".equals(send)) {
            return true;
        }
        return false;
    }
}
