/*
 * Holds two parallel sets of byte arrays, one RSA and one SM2, each with a sign cert, an enc cert,
 * an enc private key and an enc random. Every field stays null until its setter runs. Each getter
 * returns the exact array its setter stored, with no copy, so later changes to that array show
 * through the bean.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class ApplyCertBean {
    /**
     * RSA group; the SM2 group below mirrors it field for field.
     */
    private byte[] rsaSignCert;
    private byte[] rsaEncCert;
    private byte[] rsaEncPriKey;

    private byte [] sm2SignCert ;
    private byte [] sm2EncCert ;
    private byte [] sm2EncPriKey ;

    /**
     * One random value per algorithm group, kept apart from the certificate and key fields above.
     */
    private byte[] rsaEncRandom;
    private byte[] sm2EncRandom;

    public byte[] getRsaSignCert() {
        return rsaSignCert;
    }

    /**
     * Stores the caller's array itself, so pass a copy if the caller keeps writing to it.
     */
    public void setRsaSignCert(byte[] rsaSignCert) {
        this.rsaSignCert = rsaSignCert;
    }

    public byte[] getRsaEncCert() {
        return rsaEncCert;
    }

    public void setRsaEncCert(byte[] rsaEncCert) {
        this.rsaEncCert = rsaEncCert;
    }

    public byte[] getRsaEncPriKey() {
        return rsaEncPriKey;
    }

    public void setRsaEncPriKey(byte[] rsaEncPriKey) {
        this.rsaEncPriKey = rsaEncPriKey;
    }

    public byte[] getSm2SignCert() {
        return sm2SignCert;
    }

    public void setSm2SignCert(byte[] sm2SignCert) {
        this.sm2SignCert = sm2SignCert;
    }

    public byte[] getSm2EncCert() {
        return sm2EncCert;
    }

    public void setSm2EncCert(byte[] sm2EncCert) {
        this.sm2EncCert = sm2EncCert;
    }

    public byte[] getSm2EncPriKey() {
        return sm2EncPriKey;
    }

    public void setSm2EncPriKey(byte[] sm2EncPriKey) {
        this.sm2EncPriKey = sm2EncPriKey;
    }
    
    public byte[] getRsaEncRandom() {
        return rsaEncRandom;
    }

    public void setRsaEncRandom(byte[] rsaEncRandom) {
        this.rsaEncRandom = rsaEncRandom;
    }

    public byte[] getSm2EncRandom() {
        return sm2EncRandom;
    }

    public void setSm2EncRandom(byte[] sm2EncRandom) {
        this.sm2EncRandom = sm2EncRandom;
    }
}
