/*
 * Validates a payload of four tagged sections: "rand", "wbox", "kdat" and "dona". Each is a 4-byte
 * tag, a 4-byte little-endian length and a body. parse records only the lengths and skips the
 * bodies. The getters later copy each body out of data, computing its offset from those lengths.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class InitResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x1};

    /**
     * Set only by parse, and the getters compute their offsets from them, so call the getters only
     * after parse succeeds.
     */
    private int rLen;
    private int wLen;
    private int kLen;
    private int dLen;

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
        try {
            ss.write(data);
            byte[] flag;

            flag = ss.readByteArray(4);
            if (!Arrays.equals("rand".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            // skip throws EOFException when fewer than rLen bytes remain, so a short body is
            // caught as a format error even though it is not copied here.
            rLen = ss.readIntLe();
            ss.skip(rLen);

            flag = ss.readByteArray(4);
            if (!Arrays.equals("wbox".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            wLen = ss.readIntLe();
            ss.skip(wLen);

            flag = ss.readByteArray(4);
            if (!Arrays.equals("kdat".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            kLen = ss.readIntLe();
            ss.skip(kLen);

            flag = ss.readByteArray(4);
            if (!Arrays.equals("dona".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            dLen = ss.readIntLe();
            ss.skip(dLen);

        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10002;//返回数据的格式不对
            return false;
        }
        return true;
    }

    //对于data数组，每段标签占4个字节，长度占4个字节，
    //所以随机的真实数据从第8个字节开始；
    public byte[] getRandData() {
        // With 8 header bytes before it, the rand body is data[8, 8 + rLen); for example, rLen 16
        // gives bytes 8 to 23.
        int offset = 8 + rLen;
        return Arrays.copyOfRange(data, 8, offset);
    }

    public byte[] getWboxData() {
        int offset = 8 + (4 + rLen);
        // Each earlier section takes 8 header bytes plus its body, so the wbox body starts at 16 +
        // rLen; rLen 16 gives 32.
        int wstart = offset + 4;
        int wend = wstart + wLen;
        return Arrays.copyOfRange(data, wstart, wend);
    }

    public byte[] getKdatData() {
        int offset = 8 + (4 + rLen) + (8 + wLen);
        // kstart is 24 + rLen + wLen; with rLen 16 and wLen 32, the kdat body begins at byte 72.
        int kstart = offset + 4;
        int kend = kstart + kLen;
        return Arrays.copyOfRange(data, kstart, kend);
    }

    public byte[] getDonaData() {
        int offset = 8 + (4 + rLen) + (8 + wLen) + (8 + kLen);
        // dstart is 32 + rLen + wLen + kLen.
        int dstart = offset + 4;
        int dend = dstart + dLen;
        return Arrays.copyOfRange(data, dstart, dend);
    }
}
