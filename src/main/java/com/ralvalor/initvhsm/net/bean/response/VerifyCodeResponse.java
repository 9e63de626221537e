/*
 * Parses a response flagged 0x00 0x14 whose data, after the parent's parsing, holds three fields
 * in order: "name", "phone" and "dept". Each field is the ASCII tag, a four-byte little-endian
 * length, then that many bytes. A wrong tag or short data sets errorCode to -10002 and returns
 * false. The getters are filled as parse reaches each field.
 */
package com.ralvalor.initvhsm.net.bean.response;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class VerifyCodeResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x14};
    private byte[] name;
    private byte[] phone;
    private byte[] dept;
    private int nameLen;
    private int phoneLen;
    private int deptLen;

    public byte[] getName() {
        return name;
    }

    public byte[] getPhone() {
        return phone;
    }

    public byte[] getDept() {
        return dept;
    }

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    /*
     * 父类解析失败时返回false，也可能是服务端返回的异常，参考父类errorCode错误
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
            flag = ss.readByteArray(4);
            if (!Arrays.equals("name".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            // Little-endian: the bytes 03 00 00 00 give nameLen 3, and the next 3 bytes become
            // name.
            nameLen = ss.readIntLe();
            name = ss.readByteArray(nameLen);

            flag = ss.readByteArray(5);
            if (!Arrays.equals("phone".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            phoneLen = ss.readIntLe();
            phone = ss.readByteArray(phoneLen);

            flag = ss.readByteArray(4);
            if (!Arrays.equals("dept".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            deptLen = ss.readIntLe();
            dept = ss.readByteArray(deptLen);

        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10002;//返回数据的格式不对
            return false;
        }

        return true;
    }
}
