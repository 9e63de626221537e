/*
 * Submits a verification code under flag 0x0014; the info is serialised once by GsonUtil at
 * construction, and the resulting string's bytes are the body.
 */
package com.ralvalor.initvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.net.bean.VerifyCodeInfo;
import com.ralvalor.mcinitvhsm.utils.GsonUtil;

/**
 * 验证验证码
 */

public class VerifyCodeRequest extends Request {

    public static final byte[] FLAG = {0x00, 0x14};
    private String request;
    public VerifyCodeRequest(VerifyCodeInfo info){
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
        // Counts encoded bytes, matching the length of what getData returns.
        return request.getBytes().length;
    }
}
