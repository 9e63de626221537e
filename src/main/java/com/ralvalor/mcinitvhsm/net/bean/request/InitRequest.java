/*
 * Builds an initialization body from the device id, name, phone and dept, plus deviceType and
 * deviceOs, which are both fixed at "1". The body is six tagged fields, each with a one-byte
 * length prefix. getDataLen adds up the same fields.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import okio.Buffer;

public class InitRequest extends DeviceIdRequest{

    public static final byte[] FLAG = {0,1};
    private String name , phone, dept, deviceType ,deviceOs ;
    public InitRequest(String deviceId, String name , String phone , String dept){
        super(deviceId);
        this.name = name;
        this.phone = phone;
        this.dept = dept;
        // Both fixed values are one byte long, which the constant length prefix of 1 written in
        // getData relies on.
        this.deviceType = "1";
        this.deviceOs = "1";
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

        buffer.write("name".getBytes());
        // Name, phone and dept are measured in encoded bytes, and each must fit in a one-byte
        // prefix, so at most 255 bytes.
        buffer.writeByte((byte)name.getBytes().length);
        buffer.write(name.getBytes());

        buffer.write("phone".getBytes());
        buffer.writeByte((byte)phone.getBytes().length);
        buffer.write(phone.getBytes());

        buffer.write("dept".getBytes());
        buffer.writeByte((byte)dept.getBytes().length);
        buffer.write(dept.getBytes());

        buffer.write("deviceType".getBytes());
        // Prefix hard-coded to 1; it matches deviceType only while that value stays one byte.
        buffer.writeByte((byte)1);
        buffer.write(deviceType.getBytes());

        buffer.write("deviceOs".getBytes());
        buffer.writeByte((byte)1);
        buffer.write(deviceOs.getBytes());

        return buffer.readByteArray();
    }

    @Override
    public int getDataLen() {
        // Each term adds the value, its tag bytes and one prefix byte. For example, a 16-character
        // id, 6-byte name, 11-byte phone and 4-byte dept give 19+11+17+9+12+10 = 78.
        int len = deviceId.length() + 3;
        len += (name.getBytes().length + 1 + 4);
        len += (phone.getBytes().length + 1 + 5);
        len += (dept.getBytes().length + 1 + 4);
        len += (deviceType.getBytes().length + 1 + 10);
        len += (deviceOs.getBytes().length + 1 + 8);
        return len;
    }

}
