/*
 * Builds a rejection body from an id and an apply type. The id goes in the "id" field with a
 * one-byte length, and the type in the "type" field as a fixed 4-byte integer.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import okio.Buffer;

public class RejectRequest extends Request{

    public static final byte[] FLAG = {0,0x1a};
    private String id;
    private int applyType;

    public RejectRequest(String id,int applyType){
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
        buffer.writeByte((byte)id.length());
        buffer.write(id.getBytes());
        buffer.write("type".getBytes());
        buffer.writeByte(4);
        // Big-endian four-byte integer, unlike the little-endian length in the header.
        buffer.writeInt(applyType);
        return buffer.readByteArray();
    }

    @Override
    public int getDataLen() {
        // id + 2 tag + 1 prefix, then 4 "type" + 1 prefix + 4 int; an id of 3 characters gives 15.
        int len =  id.length() + 3 + 4 + 1;
        len += 4;
        return len;
    }

}
