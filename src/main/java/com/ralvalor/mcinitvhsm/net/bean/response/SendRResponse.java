/*
 * Reads one payload section: the 3-byte tag "tag", a one-byte length and that many bytes, which
 * getTag returns.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class SendRResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x19};
    private byte[] tag;
    private int tlen;

    /**
     * Null when the section was empty or parse has not run.
     */
    public byte[] getTag() {
        if (0 == tlen) {
            return null;
        }

        return tag;
    }

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    /*
     * 父类解析失败时返回false，参考父类errorCode错误
     * 父类解析成功但数据格式不对时，errorCode被设置为-10002
     */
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
            flag = ss.readByteArray(3);
            if (!Arrays.equals("tag".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            // Masking with 0xFF reads the length byte as unsigned, so 0xC8 gives 200 rather than
            // -56, and lengths run from 0 to 255.
            tlen = ss.readByte() & 0xFF;
            tag = ss.readByteArray(tlen);

        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10002;//返回数据的格式不对
            return false;
        }

        return true;
    }
}
