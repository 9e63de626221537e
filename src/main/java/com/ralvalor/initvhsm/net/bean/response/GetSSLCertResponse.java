/*
 * Reads a certificate reply whose payload, after the common header, is the tag "cert", a two-byte
 * little-endian length and the raw certificate bytes kept for getCert.
 */
package com.ralvalor.initvhsm.net.bean.response;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class GetSSLCertResponse extends Response {

    public static final byte[] FLAG =  new byte[]{0,0x18};
    private int clen;
    private byte[] cert;

    public byte[] getCert(){

        // Null for a zero length, which also covers an instance never parsed.
        if(clen == 0)
            return null;

        return cert;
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
            byte[] temp = buffer.readByteArray(4);
            if(!Arrays.equals("cert".getBytes(),temp)){
                errorCode = -10002;
                return false;
            }
            // The short is sign-extended, so a length of 0x8000 or more becomes negative and is
            // rejected below, capping the certificate at 32767 bytes.
            clen = buffer.readShortLe();
            if(clen < 0){
                errorCode = -10002;
                return false;
            }

            cert = buffer.readByteArray(clen);
            return true;
        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10002;
            return false;
        }
    }
}
