/*
 * Sends the byte array R under flag 0x0019, as the tag "R", a four-byte little-endian length and
 * the raw bytes.
 */
package com.ralvalor.initvhsm.net.bean.request;

import okio.Buffer;

/**
 * URPC发送R请求
 */

public class SendRRequest extends Request {
    public static final byte[] FLAG = {0x00, 0x19};
    private byte[] R;

    public SendRRequest(byte[] R){
        this.R = R;
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    public byte[] getData() {
        Buffer buffer = new Buffer();
        buffer.write("R".getBytes());
        buffer.writeIntLe(R.length);
        buffer.write(R);
        return buffer.readByteArray();
    }

    @Override
    public int getDataLen() {
        // One tag byte plus four length bytes, so a 32-byte R gives 37.
        return R.length + 5;
    }
}
