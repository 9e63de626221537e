/*
 * Base for requests whose body is just the device id; subclasses supply only the type flag.
 */
package com.ralvalor.initvhsm.net.bean.request;

import okio.Buffer;

/**
 *  带有deviceid属性的请求
 */

public  abstract class  DeviceIdRequest extends Request {

    protected String deviceId;

    public DeviceIdRequest(String deviceId){
        this.deviceId = deviceId;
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
        // "id" takes two bytes and the length one more, so the id "abc" gives 3 + 3 = 6 bytes.
        return deviceId.length()+3;
    }
}
