/*
 * Applies for a PIN reset under flag 0x0015, sending the device-id body that DeviceIdRequest
 * builds.
 */
package com.ralvalor.initvhsm.net.bean.request;

public class ResetPinApplyRequest extends DeviceIdRequest {
    public static final byte[] FLAG = {0x00, 0x15};
    private String deviceId;
    public ResetPinApplyRequest(String deviceId){
        super(deviceId);
    }
    @Override
    public byte[] getFlag() {
        return FLAG;
    }
}
