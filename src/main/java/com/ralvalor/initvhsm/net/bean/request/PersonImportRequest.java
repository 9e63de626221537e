/*
 * Person-import request with flag 0x001c: the import info is turned into a string once by
 * GsonUtil, and that string's bytes form the body.
 */
package com.ralvalor.initvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.net.bean.PersonImportInfo;
import com.ralvalor.mcinitvhsm.utils.GsonUtil;

/**
 * 人员导入的请求
 */

public class PersonImportRequest extends Request  {
    public static final byte[] FLAG = {0x00, 0x1c};
    /**
     * Public and not final, so code that reassigns it changes what is sent.
     */
    public String req;

    public PersonImportRequest(PersonImportInfo info) {
        this.req = GsonUtil.toString(info);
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
