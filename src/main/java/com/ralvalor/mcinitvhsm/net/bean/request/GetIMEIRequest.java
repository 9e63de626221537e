/*
 * Sends an identity string as a single tagged field: the tag "identity", a one-byte length, then
 * the value.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import okio.Buffer;

public class GetIMEIRequest extends Request {
    public static final byte[] FLAG = new byte[]{0,0x1b};
    private String identity;

    public GetIMEIRequest(String identity){
        this.identity = identity;
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    @Override
    public byte[] getData() {
        Buffer buffer = new Buffer();
        buffer.write("identity".getBytes());
        buffer.writeByte((byte)identity.length());
        buffer.write(identity.getBytes());
        return buffer.readByteArray();
    }

    @Override
    public int getDataLen() {
        // The tag "identity" is 8 bytes and the prefix is 1, so a 15-character identity gives 24.
        return identity.length() + 9;
    }
}
