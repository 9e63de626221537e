/*
 * Response subclass with flag {0, 0x17}, the same bytes PersonRegistRequest.FLAG sends.
 */
package com.ralvalor.initvhsm.net.bean.response;

public class PersonRegistResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x17};

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }
}
