/*
 * Sends the VerifyCodeInfo as a JSON body, serialized once by GsonUtil in the constructor. getData
 * and getDataLen both encode that stored string, so the header length matches the body.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.net.bean.VerifyCodeInfo;
import com.ralvalor.mcinitvhsm.utils.GsonUtil;

public class VerifyCodeRequest extends Request {

    public static final byte[] FLAG = {0,0x14};

    private String request;
    public VerifyCodeRequest(VerifyCodeInfo info){
        request = GsonUtil.toString(info);
    }
    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    @Override
    public byte[] getData() {
        return request.getBytes();
    }

    @Override
    public int getDataLen() {
        return request.getBytes().length;
    }

}
