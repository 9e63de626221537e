/*
 * Sends a PersonInfo as JSON text, built once in the constructor, under the two-byte flag 0x00
 * 0x17.
 */
package com.ralvalor.initvhsm.net.bean.request;

import com.ralvalor.mcinitvhsm.net.bean.PersonInfo;
import com.ralvalor.mcinitvhsm.utils.GsonUtil;

public class PersonRegistRequest extends Request {

    public static final byte[] FLAG = {0,0x17};

    private String request;
    public PersonRegistRequest(PersonInfo personInfo){
        request = GsonUtil.toString(personInfo);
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
        // Byte count in the same default charset as getData, so it matches for non-ASCII text.
        return request.getBytes().length;
    }

}
