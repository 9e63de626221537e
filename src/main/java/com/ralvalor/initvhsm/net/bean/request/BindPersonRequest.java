/*
 * Carries bind-person parameters as the body of a request with type flag 0x0013, encoded once to a
 * string through GsonUtil.
 */
package com.ralvalor.initvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.net.bean.BindPersonParas;
import com.ralvalor.mcinitvhsm.utils.GsonUtil;

/**
 * 绑定人员的请求
 *
 */

public class BindPersonRequest  extends Request{

    public static final byte[] FLAG = {0x00, 0x13};

    private String req;

    public  BindPersonRequest(BindPersonParas paras){
        // Serialised only here, so changes made to paras after construction are not sent.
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
        return req.getBytes().length ;
    }
}
