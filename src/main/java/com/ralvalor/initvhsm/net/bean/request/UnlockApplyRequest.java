/*
 * Applies to unlock under flag 0x000e; the body is the device-id encoding DeviceIdRequest builds.
 */
package com.ralvalor.initvhsm.net.bean.request;

/**
 * 解锁的请求
 */

public class UnlockApplyRequest extends DeviceIdRequest {
    public static final byte[] FLAG = {0x00 , 0x0e};
    private String deviceId;

    public UnlockApplyRequest(String deviceId){
        super(deviceId);
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }
}
