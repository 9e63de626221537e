/*
 * Reads a payload holding one section: the 4-byte tag "imei", a 4-byte little-endian length and
 * that many bytes. getAllIMEIs splits those bytes into strings.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class GetIMEIResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x1b};
    private byte[] imeiBytes;
    private int ilen;

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    /**
     * Returns null when the section was empty or parse has not run. Otherwise it decodes the bytes
     * with the platform charset and splits on "&&", so "a&&b" gives ["a", "b"].
     */
    public String[] getAllIMEIs() {
        if (0 == ilen) {
            return null;
        }
        String send = new String(imeiBytes);
        return send.split("&&");
    }

    @Override
    public boolean parse(byte[] bytes) {
        boolean result = super.parse(bytes);
        if (!result) {//工具解析不对
            return result;
        }
        Buffer ss = new Buffer();
        ss.write(data);

        byte[] flag;
        try {
            flag = ss.readByteArray(4);
            if (!Arrays.equals("imei".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            ilen = ss.readIntLe();
            imeiBytes = ss.readByteArray(ilen);
        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10002;//返回数据的格式不对
            return false;
        }

        return true;
    }
}
