/*
 * Base of all request frames: a header made of the "vhsm" mark, a two-byte type flag from the
 * subclass, a four-byte version, a four-byte serial number and a little-endian body length, then
 * the body. Subclasses give the flag, body and length; toBytesUseEncData sends an already
 * encrypted body instead, with the length taken from that array.
 */
package com.ralvalor.initvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.utils.RandomUtil;

import okio.Buffer;

/**
 * 请求类的基类
 */

public abstract class Request {

    //流水号
    private byte[] seriesNumber;

    //vhsm标识
    public static final byte[] REQUEST_HEAD_FLAG = "vhsm".getBytes();

    //版本号
    public static final byte[] VERSION = {0x10, 0x00, 0x00, 0x01};

    public byte[] toBytes(){
        Buffer buffer = new Buffer();
        buffer.write(REQUEST_HEAD_FLAG);
        buffer.write(getFlag());
        buffer.write(VERSION);
        buffer.write(getSeriesNumber());
        buffer.writeIntLe(getDataLen());
        buffer.write(getData());
        return buffer.readByteArray();
    }

    /**
     *
     * @param encData 已加密的数据
     */
    public byte[] toBytesUseEncData(byte[] encData){
        Buffer buffer = new Buffer();
        buffer.write(REQUEST_HEAD_FLAG);
        buffer.write(getFlag());
        buffer.write(VERSION);
        buffer.write(getSeriesNumber());
        buffer.writeIntLe(encData.length);
        buffer.write(encData);
        return buffer.readByteArray();
    }

    public byte[] getSeriesNumber(){
        // Generated once and cached, so repeated encodings of one request reuse the same serial
        // number.
        if (seriesNumber == null)
            seriesNumber = genSeriesNumber();
        return seriesNumber;
    }

    private byte[] genSeriesNumber(){
        return RandomUtil.getRandomFromDevRandom(4);
    }

    public abstract byte[] getFlag();
    public abstract byte[] getData();
    public abstract int getDataLen();
}
