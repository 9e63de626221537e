/*
 * Asks for a device's verification type under flag 0x001F, with the same "id", length byte and id
 * bytes body as DeviceIdRequest.
 */
package com.ralvalor.initvhsm.net.bean.request;

import okio.Buffer;

/**
 * 获取验证方式的请求
 */

public class GetVerifyTypeRequest extends DeviceIdRequest {
    public static final byte[] FLAG = {0x00, 0x1F};

    public GetVerifyTypeRequest(String deviceId) {
        super(deviceId);
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    public byte[] getData() {
        Buffer buffer = new Buffer();
        buffer.write("id".getBytes());
        buffer.writeByte(deviceId.length());
        buffer.write(deviceId.getBytes());
        return buffer.readByteArray();
    }

    public int getDataLen() {
        // The tag and length byte add 3, so a 10-character id gives 13.
        return deviceId.length() + 3;
    }
}
