/*
 * Sends registration parameters under flag 0x000b, kept as the string GsonUtil produces at
 * construction and written out as that string's bytes.
 */
package com.ralvalor.initvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.net.bean.RegistParas;
import com.ralvalor.mcinitvhsm.utils.GsonUtil;

/**
 * 注册申请的请求
 */

public class NewRegisterRequest extends Request {
    public static final byte[] FLAG = {0x00, 0x0b};

    private String req;

    public NewRegisterRequest(RegistParas paras){
        this.req = GsonUtil.toString(paras);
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
        // Byte count of the same encoding, so the header length matches the body.
        return req.getBytes().length ;
    }
}
