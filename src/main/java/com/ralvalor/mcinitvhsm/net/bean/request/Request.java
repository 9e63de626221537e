/*
 * Frames every request. The header is the "vhsm" marker, the subclass flag, VERSION, a 4-byte
 * series number and a 4-byte little-endian body length, followed by the body. Subclasses supply
 * the flag, body and length. getDataLen must equal the length of getData, because the header is
 * written from it.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.utils.RandomUtil;

import okio.Buffer;

public abstract class Request {
    public static final byte[] REQUEST_HEAD_FLAG = "vhsm".getBytes();
    public static final byte[] VERSION = new byte[]{0x30,0,0,1};

    /**
     * Filled lazily and then reused, so every framing of one instance carries the same number.
     */
    private byte[] seriesNumber;

    public byte[] toBytes(){
        Buffer buffer = new Buffer();
        buffer.write(REQUEST_HEAD_FLAG);
        buffer.write(getFlag());
        buffer.write(VERSION);
        byte[] seriesNumber = getSeriesNumber();
        buffer.write(seriesNumber);
        // A 385-byte body is written as 0x81, 0x01, 0x00, 0x00.
        buffer.writeIntLe(getDataLen());
        buffer.write(getData());
        return buffer.readByteArray();
    }

    /**
     * Same header, but the length comes from the given array and getDataLen and getData are not
     * used. The caller supplies the whole body.
     */
    public byte[] toBytesUseEncData(byte[] data){
        Buffer buffer = new Buffer();
        buffer.write(REQUEST_HEAD_FLAG);
        buffer.write(getFlag());
        buffer.write(VERSION);
        byte[] seriesNumber =getSeriesNumber();
        buffer.write(seriesNumber);
        buffer.writeIntLe(data.length);
        buffer.write(data);
        return buffer.readByteArray();
    }

    public byte[] getSeriesNumber() {

        if (this.seriesNumber == null){
            this.seriesNumber = genSeriesNumber();
        }

        return seriesNumber;
    }

    private byte[] genSeriesNumber(){
        // Four bytes obtained through RandomUtil.
        return RandomUtil.getRandomFromDevRandom(4);
    }


    public abstract byte[] getFlag();
    public abstract byte[] getData();
    public abstract int getDataLen();
}
