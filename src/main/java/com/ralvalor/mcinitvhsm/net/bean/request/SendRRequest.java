/*
 * Sends a byte array R as the tag "R", a four-byte little-endian length, then the bytes.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import okio.Buffer;

public class SendRRequest extends Request{
    public static final byte[] FLAG = {0,0x19};
    private byte[] R;

    public SendRRequest(byte[] R){
        this.R = R;
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    @Override
    public byte[] getData() {
        Buffer buffer = new Buffer();
        buffer.write("R".getBytes());
        buffer.writeIntLe(R.length);
        buffer.write(R);
        return buffer.readByteArray();
    }

    @Override
    public int getDataLen() {
        // One tag byte plus four length bytes; a 32-byte R gives 37.
        return R.length + 5;
    }

}
