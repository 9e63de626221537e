/*
 * Builds a type 0x001b request whose body is the tag "identity", one length byte and the identity
 * string's bytes.
 */
package com.ralvalor.initvhsm.net.bean.request;

import okio.Buffer;

/**
 * 请求sContainer获取IMEI
 */

public class GetIMEIRequest extends Request{
    public static final byte[] FLAG = {0x00, 0x1b};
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
        buffer.writeByte(identity.length());
        buffer.write(identity.getBytes());
        return buffer.readByteArray();
    }

    @Override
    public int getDataLen() {
        // Eight bytes for the tag and one for the length, so the identity "ab" gives 2 + 9 = 11.
        return identity.length() + 9;
    }
}
