/*
 * Queries device information under flag 0x000a; it keeps its own device id and writes the same
 * "id", length byte and id bytes body as DeviceIdRequest.
 */
package com.ralvalor.initvhsm.net.bean.request;

import okio.Buffer;

/**
 * 查询设备信息的请求
 */

public class QueryDeviceRequest extends Request {

    public static final byte[] FLAG = {0x00, 0x0a};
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
        buffer.writeByte(deviceId.length());
        buffer.write(deviceId.getBytes());
        return buffer.readByteArray();
    }

    @Override
    public int getDataLen() {
        // Two tag bytes plus one length byte, so the id "x1" gives 5.
        return deviceId.length() + 3;
    }
}
