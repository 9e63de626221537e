/*
 * Checks an init reply whose payload holds four sections in fixed order, tagged "rand", "wbox",
 * "kdat" and "dona". Each section is a four-byte tag, a little-endian int length and that many
 * bytes. parse only validates the tags and records the lengths, skipping the bodies. The getters
 * then recompute each section's offset in data from those lengths and copy it out, so they are
 * meaningful only after parse returns true.
 */
package com.ralvalor.initvhsm.net.bean.response;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class InitResponse extends Response{

    public static final byte[] FLAG =  new byte[]{0,0x01};
    private int rLen;
    private int wLen;
    private int kLen;
    private int dLen;

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    @Override
    public boolean parse(byte[] in) {
        boolean parse = super.parse(in);

        if(!parse)
            return parse;

        Buffer buffer = new Buffer();

        try {

            buffer.write(data);

            byte[] temp = buffer.readByteArray(4);
            if(!Arrays.equals("rand".getBytes(),temp)) {
                errorCode = -10002;
                return false;
            }
            rLen = buffer.readIntLe();
            if(rLen < 0) {
                errorCode = -10002;
                return false;
            }
            // Buffer.skip throws EOFException when fewer than rLen bytes remain, so a truncated
            // body ends in -10002 like a missing tag.
            buffer.skip(rLen);

            temp = buffer.readByteArray(4);
            if(!Arrays.equals("wbox".getBytes(),temp)) {
                errorCode = -10002;
                return false;
            }
            wLen = buffer.readIntLe();
            if(wLen < 0) {
                errorCode = -10002;
                return false;
            }
            buffer.skip(wLen);

            temp = buffer.readByteArray(4);
            if(!Arrays.equals("kdat".getBytes(),temp)) {
                errorCode = -10002;
                return false;
            }
            kLen = buffer.readIntLe();
            if(kLen < 0) {
                errorCode = -10002;
                return false;
            }
            buffer.skip(kLen);

            temp = buffer.readByteArray(4);
            if(!Arrays.equals("dona".getBytes(),temp)) {
                errorCode = -10002;
                return false;
            }

            dLen = buffer.readIntLe();
            if(dLen < 0) {
                errorCode = -10002;
                return false;
            }
            // Any bytes after the dona section are left unread and do not fail the parse.
            buffer.skip(dLen);


        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10002;
            return false;
        }

        return true;
    }

    public byte[] getRandData(){
        int start = 8;
        int end = start+rLen;

        return Arrays.copyOfRange(data,start,end);
    }

    public byte[] getWboxData(){
        // Each earlier section costs its body plus 8 bytes of tag and length. With rLen 16, the
        // wbox body starts at 8+16+4+4 = 32.
        int start = 8 + rLen+4+4;
        int end = start+wLen;

        return Arrays.copyOfRange(data,start,end);
    }

    public byte[] getKdatData(){
        int start = 8 + rLen+4+4+wLen+4+4;
        int end = start+kLen;

        return Arrays.copyOfRange(data,start,end);
    }

    public byte[] getDonaData(){
        int start = 8 + rLen+4+4+wLen+4+4+kLen+4+4;
        int end = start+dLen;

        return Arrays.copyOfRange(data,start,end);
    }

}
