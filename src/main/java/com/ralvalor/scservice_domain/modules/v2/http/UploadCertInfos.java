/*
 * Groups four CertInfo slots with plain getters and setters. It is not Parcelable, and any slot
 * stays null until its setter is called.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

public class UploadCertInfos {

    private CertInfo rsaSign;//RSA签名证书

    private CertInfo rsaEnc;//RSA加密证书

    private CertInfo sm2Sign;//SM2签名证书

    private CertInfo sm2Enc;//SM2加密证书

    public CertInfo getRsaSign() {
        return rsaSign;
    }

    public void setRsaSign(CertInfo rsaSign) {
        this.rsaSign = rsaSign;
    }

    public CertInfo getRsaEnc() {
        return rsaEnc;
    }

    public void setRsaEnc(CertInfo rsaEnc) {
        this.rsaEnc = rsaEnc;
    }

    public CertInfo getSm2Sign() {
        return sm2Sign;
    }

    public void setSm2Sign(CertInfo sm2Sign) {
        this.sm2Sign = sm2Sign;
    }

    public CertInfo getSm2Enc() {
        return sm2Enc;
    }

    public void setSm2Enc(CertInfo sm2Enc) {
        this.sm2Enc = sm2Enc;
    }
}
