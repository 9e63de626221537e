/*
 * Serializes the RegisterInfo with a new Gson on every call, so changes made to info after
 * construction appear in the body.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import com.google.gson.Gson;
import com.ralvalor.mcinitvhsm.net.bean.RegisterInfo;

public class RegisterRequest extends Request {
    public static final byte[] FLAG = {0,0xb};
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
        // getDataLen repeats this same serialization, so both calls must produce identical JSON.
        return new Gson().toJson(info).getBytes();
    }

    @Override
    public int getDataLen() {
        return new Gson().toJson(info).getBytes().length;
    }


}
