/*
 * Reply with flag bytes 0, 0x0c whose success is the exact payload text "ok".
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

public class ReInitApplyResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0xc};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    /**
     * Call only after parse succeeds; data is null before that.
     */
    public boolean isSuccess() {
        String send = new String(data);
        if ("ok".equals(send)) {
            return true;
        }
        return false;
    }
}
