/*
 * Sends the PersonImportInfo as a JSON body, serialized by GsonUtil in the constructor. Both body
 * methods read the stored string.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.net.bean.PersonImportInfo;
import com.ralvalor.mcinitvhsm.utils.GsonUtil;

public class PersonImportRequest extends Request{
    public static final byte[] FLAG = {0,0x1c};

    /**
     * Public and re-read on each call, so reassigning it changes the body and the reported length
     * together.
     */
    public String req;

    public PersonImportRequest(PersonImportInfo info){
        req = GsonUtil.toString(info);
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
