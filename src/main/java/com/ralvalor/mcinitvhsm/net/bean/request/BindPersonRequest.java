/*
 * Sends the BindPersonParas as a JSON body, serialized once by GsonUtil in the constructor.
 * getData and getDataLen both encode that same string with the default charset, so the header
 * length matches the body.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.net.bean.BindPersonParas;
import com.ralvalor.mcinitvhsm.utils.GsonUtil;

public class BindPersonRequest extends Request{
    public static final byte[] FLAG = {0, 19};
    private String req;

    public BindPersonRequest(BindPersonParas paras){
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
