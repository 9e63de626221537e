/*
 * Asks for a verification code: the code info is turned into a string once by GsonUtil and sent as
 * the body under flag 0x0012.
 */
package com.ralvalor.initvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.net.bean.CodeInfo;
import com.ralvalor.mcinitvhsm.utils.GsonUtil;

/**
 * 请求获取验证码
 */

public class GetCodeRequest extends Request {

    public static final byte[] FLAG = {0x00, 0x12};
    private String request;

    public  GetCodeRequest(CodeInfo info){
        this.request = GsonUtil.toString(info);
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
        // Counts encoded bytes, so it equals the length of what getData returns.
        return request.getBytes().length;
    }
}
