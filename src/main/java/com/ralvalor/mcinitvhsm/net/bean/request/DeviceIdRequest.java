/*
 * Base for requests whose whole body is the device id: the tag "id", a one-byte length, then the
 * id bytes. Subclasses supply only getFlag.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import okio.Buffer;

public abstract class DeviceIdRequest extends Request{

    protected String deviceId;


    public DeviceIdRequest(String deviceId) {
        this.deviceId = deviceId;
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
        // Two tag bytes plus one prefix byte plus the id, counted in characters as the prefix is;
        // a 16-character id gives 19.
        return 3 + deviceId.length();
    }
}
