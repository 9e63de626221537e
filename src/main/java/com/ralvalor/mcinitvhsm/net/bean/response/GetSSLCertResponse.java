/*
 * Extracts a single certificate from the payload, which must start with the 4-byte tag "cert",
 * followed by a length and the certificate bytes.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class GetSSLCertResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x18};
    private byte[] cert;
    private int clen;

    /**
     * Returns null both for an empty certificate and before a successful parse, since clen is 0 in
     * both cases.
     */
    public byte[] getCert() {
        if (0 == clen) {
            return null;
        }

        return cert;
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
            flag = ss.readByteArray(4);
            if (!Arrays.equals("cert".getBytes(), flag)) {
                errorCode = -10002;//返回数据的格式不对
                return false;
            }

            // Unlike most other responses, this length is a 2-byte little-endian short, so the
            // certificate bytes start 6 bytes into the payload.
            clen = ss.readShortLe();
            cert = ss.readByteArray(clen);

        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10002;//返回数据的格式不对
            return false;
        }

        return true;
    }
}
