/*
 * Request with no body: only the 18-byte header goes on the wire, and its length word is zero.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import okio.Buffer;

public class GetSSLCertRequest extends Request {

    public static final byte[] FLAG = {0, 24};

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    // Header only; this request carries no body.
    @Override
    public byte[] toBytes(){
        // Same header as Request.toBytes: 4 marker bytes, 2 flag, 4 version, 4 series number and 4
        // length, with no body appended.
        Buffer buffer = new Buffer();
        buffer.write(REQUEST_HEAD_FLAG);
        buffer.write(getFlag());
        buffer.write(VERSION);
        byte[] seriesNumber = getSeriesNumber();
        buffer.write(seriesNumber);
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
