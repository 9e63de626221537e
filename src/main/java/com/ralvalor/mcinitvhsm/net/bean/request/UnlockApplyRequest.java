/*
 * Sends only the device id through DeviceIdRequest's tagged body, under its own flag.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

public class UnlockApplyRequest extends DeviceIdRequest {
    public static final byte[] FLAG = {0,0xe};
    private String deviceId;

    public UnlockApplyRequest(String deviceId){
        super(deviceId);
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

}
