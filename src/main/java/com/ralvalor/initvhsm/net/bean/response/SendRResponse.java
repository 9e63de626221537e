/*
 * Reads a reply whose payload is the three-byte tag "tag", a one-byte length and that many bytes
 * returned by getTag.
 */
package com.ralvalor.initvhsm.net.bean.response;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class SendRResponse extends Response{

    public static final byte[] FLAG =  new byte[]{0,0x19};

    private int tlen;
    private byte[] tag;

    /**
     * Null for a zero-length tag, which also covers an instance never parsed.
     */
    public byte[] getTag() {

        if(tlen == 0)
            return null;

        return tag;
    }


    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    @Override
    public boolean parse(byte[] in) {
        boolean parse = super.parse(in);
        if(!parse) return false;

        Buffer buffer = new Buffer();
        buffer.write(data);

        try {
            byte[] temp = buffer.readByteArray(3);
            if(!Arrays.equals("tag".getBytes(),temp)){
                errorCode = -10002;
                return false;
            }

            // The length is a signed byte, so values from 0x80 up read as negative and are
            // rejected, capping the body at 127 bytes.
            tlen = buffer.readByte();
            if(tlen < 0){
                errorCode = -10002;
                return false;
            }

            tag = buffer.readByteArray(tlen);

            return true;
        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10002;
            return false;
        }
    }
}
