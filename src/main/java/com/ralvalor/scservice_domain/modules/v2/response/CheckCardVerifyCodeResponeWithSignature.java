/*
 * Response carrying a backup-and-restore key held as a Signature, together with a private key's
 * algorithm type and plain-text value, all as settable bean properties.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;

public class CheckCardVerifyCodeResponeWithSignature {

    private Signature baKek; //备份恢复专用安全存储密钥
    private String prAlg; //私钥算法类型
    /**
     * Kept as a plain String with no encoding or checks applied here.
     */
    private String priKey; //私钥明文

    public Signature getBaKek() {
        return baKek;
    }

    public void setBaKek(Signature baKek) {
        this.baKek = baKek;
    }

    public String getPrAlg() {
        return prAlg;
    }

    public void setPrAlg(String prAlg) {
        this.prAlg = prAlg;
    }

    public String getPriKey() {
        return priKey;
    }

    public void setPriKey(String priKey) {
        this.priKey = priKey;
    }
}
