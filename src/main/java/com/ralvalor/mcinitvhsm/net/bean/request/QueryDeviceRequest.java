/*
 * Extends Request directly, yet writes the same body as DeviceIdRequest: the tag "id", a one-byte
 * length, then the device id.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import okio.Buffer;

public class QueryDeviceRequest extends Request {
    public static final byte[] FLAG = {0,0xa};
    private String deviceId;

    public QueryDeviceRequest(String deviceId){
        this.deviceId = deviceId;
    }
    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    @Override
    public byte[] getData() {
        Buffer buffer = new Buffer();
        buffer.write("id".getBytes());
        buffer.writeByte((byte)deviceId.length());
        buffer.write(deviceId.getBytes());
        return buffer.readByteArray();
    }

    @Override
    public int getDataLen() {
        // Tag, prefix and id; a 10-character id gives 13.
        return 3 + deviceId.length();
    }

}
