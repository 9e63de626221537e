/*
 * Reads two tagged sections from the payload, "mobile" then "verify". Each is a 6-byte tag, a
 * one-byte length and that many bytes. getMobile and getVerifyType turn them into a string and an
 * integer.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

import com.ralvalor.mcinitvhsm.utils.ConvertUtil;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class GetVerifyTypeResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x1f};
    private byte[] vBytes;
    private byte vlen;
    private byte[] mBytes;
    private byte mlen;

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    /**
     * Returns an empty string rather than null when the mobile section was empty or parse has not
     * run.
     */
    public String getMobile() {
        if (0 == mlen) {
            return "";
        }
        return new String(mBytes);
    }

    /**
     * Yields -1 when there is no verify data; otherwise the raw bytes go to
     * ConvertUtil.bytesToInt.
     */
    public int getVerifyType() {
        if (0 == vlen) {
            return -1;
        }

        return ConvertUtil.bytesToInt(vBytes);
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
            flag = ss.readByteArray(6);
            if (!Arrays.equals("mobile".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }
            // The length here is a single byte, not a 4-byte int, and the mobile section must come
            // before the verify section.
            mlen = ss.readByte();
            mBytes = ss.readByteArray(mlen);


            flag = ss.readByteArray(6);
            if (!Arrays.equals("verify".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            vlen = ss.readByte();
            vBytes = ss.readByteArray(vlen);

        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10002;//返回数据的格式不对
            return false;
        }

        return true;
    }
}
