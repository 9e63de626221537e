/*
 * Reads a reply whose payload, after the header checks in Response.parse, is the tag "wbox", a
 * little-endian int length and that many bytes exposed through getWbox.
 */
package com.ralvalor.initvhsm.net.bean.response;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class ResetPinByCodeResponse extends Response {

    public static final byte[] FLAG =  new byte[]{0,0x21};

    private int wboxLen=0;
    private byte[] wbox=null;

    /**
     * Null both for a zero-length body and for an instance never parsed, since wboxLen starts at
     * 0.
     */
    public byte[] getWbox() {

        if(wboxLen ==0)return null;

        return wbox;
    }

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    @Override
    public boolean parse(byte[] in) {
        boolean parse = super.parse(in);
        if(!parse) return parse;

        Buffer buffer = new Buffer();
        buffer.write(data);

        try {
            byte[] temp = buffer.readByteArray("wbox".getBytes().length);
            if(!Arrays.equals("wbox".getBytes(),temp)){
                errorCode = -10002;
                return false;
            }

            wboxLen = buffer.readIntLe();
            if(wboxLen < 0){
                errorCode = -10002;
                return false;
            }

            // A body shorter than wboxLen throws EOFException and ends as -10002.
            wbox = buffer.readByteArray(wboxLen);

            return true;
        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10002;
            return false;
        }
    }
}
