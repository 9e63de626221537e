/*
 * Reads an IMEI reply. After the shared header checks in Response.parse, the payload must start
 * with the ASCII tag "imei", then a little-endian int length, then that many bytes. getAllIMEIs
 * later splits those bytes into separate strings.
 */
package com.ralvalor.initvhsm.net.bean.response;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class GetIMEIResponse extends Response {

    public static final byte[] FLAG =  new byte[]{0,0x1B};
    private int ilen;
    private byte[] imeiBytes;

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    /**
     * Returns null when the length is zero, which also covers an instance never parsed. Otherwise
     * it splits on "&&", so "111&&222" yields ["111", "222"].
     */
    public String[] getAllIMEIs(){
        if(ilen == 0)
            return null;
        String string = new String(imeiBytes);
        return string.split("&&");
    }

    @Override
    public boolean parse(byte[] in) {
        boolean parse = super.parse(in);
        if(!parse) return parse;

        Buffer buffer = new Buffer();
        buffer.write(data);
        try {
            byte[] temp = buffer.readByteArray(4);
            if(!Arrays.equals("imei".getBytes(),temp)){
                errorCode = -10002;
                return false;
            }

            // A negative length is rejected here, and a body shorter than the length throws
            // EOFException, so both end as -10002.
            ilen = buffer.readIntLe();
            if(ilen < 0){
                errorCode = -10002;
                return false;
            }

            imeiBytes = buffer.readByteArray(ilen);
            return true;

        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10002;
            return false;
        }
    }
}
