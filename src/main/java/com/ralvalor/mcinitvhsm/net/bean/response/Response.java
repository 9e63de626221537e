/*
 * Checks the common packet frame and isolates its payload. The frame is a 4-byte "VHSM" head, a
 * 2-byte function flag that each subclass supplies through reallyFlag, a 4-byte version, a 4-byte
 * sequence number and a 4-byte little-endian length, followed by the payload in data. Subclasses
 * call parse first, then decode data. On failure, parse returns false and leaves a code in
 * errorCode.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

import com.ralvalor.mcinitvhsm.utils.ConvertUtil;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

/**
 * 返回数据解析父类，先进行整个包的报文头、功能标志、数据长度的解析
 */
public abstract class Response {
    /**
     * A server error payload is exactly 9 bytes: the 5 bytes of "error" followed by a 4-byte
     * little-endian code.
     */
    public static final int ERROR_LEN = 9;
    public static final byte[] ERROR = "error".getBytes();

    public static final byte[] HEAD = "VHSM".getBytes();
    public byte[] flag;
    public byte[] version;
    public byte[] seriesNumber;
    public int dataLen;
    public byte[] data;
    /**
     * Starts at -1 and is written only on failure, so after a successful parse it keeps its
     * earlier value.
     */
    public int errorCode = -1;

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Cuts the payload out of a whole packet without checking the head or flag. It reads the
     * length at bytes 14 to 17 through ConvertUtil.bytesToInt. Empty input or any exception gives
     * null.
     */
    public byte[] getOnlyData(byte[] all) {

        if (null == all || 0 == all.length) {

            return null;
        }
        try {
            //4 报文头 + 2 flag + 4 版本号+ 4 包序号  = 14
            byte[] length = Arrays.copyOfRange(all, 14, 18);

            return Arrays.copyOfRange(all, 18, 18 + ConvertUtil.bytesToInt(length));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected abstract byte[] reallyFlag();

    /*
     * 解析失败时返回false，errorCode被设置为对应错误码；
     * 服务端返回error时，errorCode为服务端给出的错误码。
     */
    public boolean parse(byte[] bytes) {
        //超级数据格式判断，报文头“VHSM”
        if (null == bytes || 0 == bytes.length) {//传递到可能已经为空了
            errorCode = -10005;//报文信息为空
            return false;
        }

        Buffer buffer = new Buffer();
        buffer.write(bytes);


        try {
            byte[] tmp = buffer.readByteArray(4);
            if (!Arrays.equals(tmp, HEAD)) {
                //超级数据格式判断，报文头“VHSM”
                errorCode = -10002;//报文头“VHSM”
                return false;
            }

            //功能标志
            flag = buffer.readByteArray(2);
            if (!Arrays.equals(flag, reallyFlag())) {//匹配错误，flag不对
                errorCode = -10002;//服务端返回的功能表示不对
                return false;
            }
            //版本号
            version = buffer.readByteArray(4);
            //包序号
            seriesNumber = buffer.readByteArray(4);
            //包长度
            dataLen = buffer.readIntLe();

            // Bytes after the payload are allowed and ignored; only a payload shorter than the
            // declared length gives -10001.
            if (dataLen > buffer.size()) {
                //超级数据报文长度不匹配
                errorCode = -10001;//数据长度小于头部指示的数据长度; data的长度不对
                return false;
            }
            data = buffer.readByteArray(dataLen);

            // Example: the payload "error" 07 00 00 00 is 9 bytes long, so errorCode becomes the
            // server's code 7 and parse returns false.
            if (dataLen == ERROR_LEN && Arrays.equals(Arrays.copyOf(data, ERROR.length), ERROR)) {
                Buffer errorss = new Buffer();
                errorss.write(data);
                errorss.readByteArray(ERROR.length);
                errorCode = errorss.readIntLe();
                return false;
            }
        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10001;//数据长度小于头部指示的数据长度; data的长度不对
            return false;
        }

        return true;
    }

}
