/*
 * Sends only the device id, in the "id"-tagged body inherited from DeviceIdRequest, under its own
 * flag.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

public class QueryApplyStatusRequest extends DeviceIdRequest {
    public static final byte[] FLAG = {0,0x11};

    public QueryApplyStatusRequest(String deviceId) {
        super(deviceId);
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

}
