/*
 * Asks for a rejection to be shown for an application under flag 0x001a; the body holds the id and
 * the application type as tagged fields.
 */
package com.ralvalor.initvhsm.net.bean.request;

import okio.Buffer;

/**
 * 请求显示驳回到客户端
 *
 */

public class RejectRequest extends Request {
    public static final byte[] FLAG = {0x00, 0x1a};
    private String id;
    private int applyType;

    public RejectRequest(String id ,int applyType){
        this.id = id;
        this.applyType = applyType;
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    @Override
    public byte[] getData() {
        Buffer buffer = new Buffer();
        buffer.write("id".getBytes());
        buffer.writeByte(id.length());
        buffer.write(id.getBytes());

        buffer.write("type".getBytes());
        // A fixed length marker for the four-byte int that follows, which is written big-endian
        // unlike the header's little-endian length.
        buffer.writeByte(4);
        buffer.writeInt(applyType);
        return buffer.readByteArray();
    }

    @Override
    public int getDataLen() {
        // 3 for the id tag and its length byte, 4 + 1 for "type", 4 for the int, so the id "a7"
        // gives 14.
        return id.length() + 3 + 4 + 1 + 4;
    }
}
