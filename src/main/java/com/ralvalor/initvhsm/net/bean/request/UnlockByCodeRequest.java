/*
 * Unlocks with a verification code under flag 0x0022; the body holds the tagged fields id, code
 * and mobile in that order, each as tag, one length byte and value bytes.
 */
package com.ralvalor.initvhsm.net.bean.request;

import okio.Buffer;

/**
 * 使用验证码的解锁请求
 */

public class UnlockByCodeRequest extends Request {

    public static final byte[] FLAG = {0x00, 0x22};
    private String deviceId;
    private String code;
    private String mobile;

    public UnlockByCodeRequest(String deviceId , String code , String mobile){
        this.deviceId = deviceId;
        this.code = code;
        this.mobile = mobile;
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }


    @Override
    public byte[] getData() {
        Buffer buffer = new Buffer();
        buffer.write("id".getBytes());
        buffer.writeByte(deviceId.length());
        buffer.write(deviceId.getBytes());

        buffer.write("code".getBytes());
        buffer.writeByte(code.length());
        buffer.write(code.getBytes());

        buffer.write("mobile".getBytes());
        buffer.writeByte(mobile.length());
        buffer.write(mobile.getBytes());
        return buffer.readByteArray();
    }

    @Override
    public int getDataLen() {
        // Sum of the parts of getData: 3 for "id" and its length, 4 + 1 for "code", 6 + 1 for
        // "mobile"; an id of 4, code of 6 and mobile of 11 characters give 36.
        return deviceId.length() + 3 + 4 + 1 + code.length() +6 + 1 +mobile.length();
    }
}
