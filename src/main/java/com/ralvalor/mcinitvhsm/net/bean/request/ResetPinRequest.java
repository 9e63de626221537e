/*
 * Sends only the device id through DeviceIdRequest's tagged body, under its own flag.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

public class ResetPinRequest extends DeviceIdRequest {
    public static final byte[] FLAG = {0, 0x16};

    public ResetPinRequest(String deviceId) {
        super(deviceId);
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

}
