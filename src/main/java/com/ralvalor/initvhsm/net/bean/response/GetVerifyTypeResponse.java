/*
 * Reads a reply holding two length-prefixed fields in fixed order. First comes the tag "mobile"
 * with a one-byte length and text, then the tag "verify" with a one-byte length and bytes that
 * getVerifyType turns into an int. Each length is a signed byte, so a field longer than 127 bytes
 * cannot be expressed and negative values are rejected.
 */
package com.ralvalor.initvhsm.net.bean.response;

import com.ralvalor.initvhsm.utils.ConvertUtil;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class GetVerifyTypeResponse extends Response {

    public static final byte[] FLAG =  new byte[]{0,0x1F};

    private byte mlen;
    private byte[] mBytes;
    private byte vlen;
    private byte[] vBytes;

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    /**
     * Gives an empty string rather than null when the field had zero length or parse has not run.
     */
    public String getMobile(){
        if(mlen == 0)
            return "";
        return new String(mBytes);
    }

    /**
     * -1 marks a zero-length verify field; otherwise the raw bytes are passed to
     * ConvertUtil.bytesToInt.
     */
    public int getVerifyType(){
        if(vlen == 0)
            return -1;
        return ConvertUtil.bytesToInt(vBytes);
    }

    @Override
    public boolean parse(byte[] in) {
        boolean parse = super.parse(in);
        if(!parse) return parse;

        Buffer buffer = new Buffer();
        buffer.write(data);
        try {
            byte[] temp = buffer.readByteArray("mobile".getBytes().length);
            if(!Arrays.equals("mobile".getBytes(),temp)){
                errorCode = -10002;
                return false;
            }

            mlen = buffer.readByte();
            if(mlen < 0){
                errorCode = -10002;
                return false;
            }

            mBytes = buffer.readByteArray(mlen);

            // The verify tag is looked for directly after the mobile bytes, so a wrong mobile
            // length shifts this read and fails the tag check.
            temp =  buffer.readByteArray("verify".getBytes().length);
            if(!Arrays.equals("verify".getBytes(),temp)){
                errorCode = -10002;
                return false;
            }

            vlen = buffer.readByte();
            if(vlen < 0){
                errorCode = -10002;
                return false;
            }

            vBytes = buffer.readByteArray(vlen);
            return true;
        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10002;
            return false;
        }
    }
}
