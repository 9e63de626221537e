/*
 * Applies for re-activation under flag 0x000c; the body is the inherited device-id encoding.
 */
package com.ralvalor.initvhsm.net.bean.request;

/**
 * 重新开通的申请请求
 */

public class ReInitApplyRequest extends DeviceIdRequest {
    public static final byte[] FLAG = {0x00, 0x0c};

    public ReInitApplyRequest(String deviceId) {
        super(deviceId);
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }
}
