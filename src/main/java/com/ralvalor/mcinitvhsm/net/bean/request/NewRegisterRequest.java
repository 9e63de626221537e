/*
 * Sends the RegistParas as a JSON body, serialized once by GsonUtil in the constructor. getData
 * and getDataLen both encode that stored string.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.net.bean.RegistParas;
import com.ralvalor.mcinitvhsm.utils.GsonUtil;

public class NewRegisterRequest extends Request{
    /**
     * Same two bytes as RegisterRequest.FLAG.
     */
    public static final byte[] FLAG = {0, 0x0b};

    private String req;

    public NewRegisterRequest(RegistParas paras){
        req = GsonUtil.toString(paras);
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    @Override
    public byte[] getData() {
        return req.getBytes();
    }

    @Override
    public int getDataLen() {
        return req.getBytes().length;
    }

}
