/*
 * Holds a version string pgKerVer and a byte array pgKeyByte. The array is stored and returned by
 * reference, so writes made through either reference change this object's contents.
 */
package com.ralvalor.scservice_domain.modules.v1.bussiness;

public class PartyGroupKeyBussiness {
    private String pgKerVer;
    private byte[] pgKeyByte;

    public String getPgKerVer() {
        return pgKerVer;
    }

    public void setPgKerVer(String pgKerVer) {
        this.pgKerVer = pgKerVer;
    }

    public byte[] getPgKeyByte() {
        return pgKeyByte;
    }

    public void setPgKeyByte(byte[] pgKeyByte) {
        this.pgKeyByte = pgKeyByte;
    }
}
