/*
 * Builds the body of a certificate application from a device id, cn, phone and two public keys.
 * Each field is written as an ASCII tag, then a length prefix, then the value. Request places this
 * body after its header and writes getDataLen into the header's length word, so the two methods
 * must agree.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import okio.Buffer;

public class ApplyCertRequest extends Request{
    public static final byte[] FLAG = new byte[]{0,0x24};
    private String deviceId;
    private String cn;
    private String phone;
    private byte[] rsapub;
    private byte[] sm2pub;

    public ApplyCertRequest(String deviceId, String cn, String phone, byte[] rsapub, byte[] sm2pub) {
        this.deviceId = deviceId;
        this.cn = cn;
        this.phone = phone;
        this.rsapub = rsapub;
        this.sm2pub = sm2pub;
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    @Override
    public byte[] getData() {
        Buffer buffer = new Buffer();
        buffer.write("id".getBytes());
        // Text fields carry a one-byte length, so each must encode to at most 255 bytes for its
        // prefix to be correct.
        buffer.writeByte(deviceId.getBytes().length);
        buffer.write(deviceId.getBytes());

        buffer.write("cn".getBytes());
        buffer.writeByte(cn.getBytes().length);
        buffer.write(cn.getBytes());

        buffer.write("phone".getBytes());
        buffer.writeByte(phone.getBytes().length);
        buffer.write(phone.getBytes());

        buffer.write("rsapub".getBytes());
        // Key fields carry a two-byte little-endian length instead, which allows values of up to
        // 65535 bytes.
        buffer.writeShortLe(rsapub.length);
        buffer.write(rsapub);

        buffer.write("sm2pub".getBytes());
        buffer.writeShortLe(sm2pub.length);
        buffer.write(sm2pub);
        return buffer.readByteArray();
    }

    @Override
    public int getDataLen() {
        // Each term adds the value's bytes, its tag length and its prefix width. For example, an
        // 8-byte id, 4-byte cn, 11-byte phone, 270-byte rsapub and 64-byte sm2pub give
        // 11+7+17+278+72 = 385.
        int len = (deviceId.getBytes().length + 2 + 1);
        len += (cn.getBytes().length + 2 + 1);
        len += (phone.getBytes().length + 5 + 1);
        len += (rsapub.length + 6 + 2);
        len += (sm2pub.length + 6 + 2);
        return len;
    }
}
