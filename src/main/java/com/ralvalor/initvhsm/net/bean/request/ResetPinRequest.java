/*
 * PIN reset request with flag 0x0016; the body is the device-id encoding inherited from
 * DeviceIdRequest.
 */
package com.ralvalor.initvhsm.net.bean.request;

/**
 * 重置pin码的请求
 */

public class ResetPinRequest extends DeviceIdRequest {
    public static final byte[] FLAG = {0x00, 0x16};

    public ResetPinRequest(String deviceId) {
        super(deviceId);
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }
}
