/*
 * Header-only request with flag 0x0018: it has no body, and its own toBytes writes the common
 * header with a zero length field and nothing after it.
 */
package com.ralvalor.initvhsm.net.bean.request;

import okio.Buffer;

public class GetSSLCertRequest extends Request {
    public static final byte[] FLAG = {0x00, 0x18};

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    public byte[] toBytes(){
        Buffer buffer = new Buffer();
        buffer.write(REQUEST_HEAD_FLAG);
        buffer.write(getFlag());
        buffer.write(VERSION);
        buffer.write(getSeriesNumber());
        // A little-endian zero, so the frame ends after the 18 header bytes.
        buffer.writeIntLe(getDataLen());
        return buffer.readByteArray();
    }

    @Override
    public byte[] getData() {
        return new byte[0];
    }

    @Override
    public int getDataLen() {
        return 0;
    }
}
