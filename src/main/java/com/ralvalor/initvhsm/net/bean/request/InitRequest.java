/*
 * Initialisation request with flag 0x0001; its body is the device id encoding inherited from
 * DeviceIdRequest.
 */
package com.ralvalor.initvhsm.net.bean.request;

/**
 * URPC初始化请求类
 */

public class InitRequest extends DeviceIdRequest {

    public static final byte[] FLAG = {0x00, 0x01};

    public InitRequest(String deviceId) {
        super(deviceId);
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }
}
