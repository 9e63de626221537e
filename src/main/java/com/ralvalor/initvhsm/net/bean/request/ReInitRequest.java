/*
 * Re-initialisation request with flag 0x000d, sending the device-id body from DeviceIdRequest.
 */
package com.ralvalor.initvhsm.net.bean.request;

/**
 * 请求重新初始化的类
 */

public class ReInitRequest  extends DeviceIdRequest {

    public static final byte[] FLAG = {0x00, 0x0d};

    public ReInitRequest(String deviceId) {
        super(deviceId);
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

}
