/*
 * Registration request with flag 0x000b that serialises its RegisterInfo with Gson on every body
 * or length call.
 */
package com.ralvalor.initvhsm.net.bean.request;

import com.google.gson.Gson;
import com.ralvalor.mcinitvhsm.net.bean.RegisterInfo;

/**
 * URPC注册请求类
 */

public class RegisterRequest extends Request{
    public static final byte[] FLAG = {0x00, 0x0b};
    private RegisterInfo info;
    public RegisterRequest(RegisterInfo info){
        this.info = info;
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    @Override
    public byte[] getData() {
        return new Gson().toJson(info).getBytes();
    }

    @Override
    public int getDataLen() {
        // Serialises again, so info must not change between this call and getData inside toBytes.
        return new Gson().toJson(info).getBytes().length;
    }
}
