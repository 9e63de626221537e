/*
 * Sends the CodeInfo as a JSON body, serialized once by GsonUtil in the constructor. getData and
 * getDataLen both encode that stored string, so the header length always matches the body.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.net.bean.CodeInfo;
import com.ralvalor.mcinitvhsm.utils.GsonUtil;

public class GetCodeRequest extends Request {

    public static final byte[] FLAG = {0,0x12};

    private String request;
    public GetCodeRequest(CodeInfo codeInfo){
        request = GsonUtil.toString(codeInfo);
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
