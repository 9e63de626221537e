/*
 * Response holder for a user key value with its index, digest, digest algorithm name and version.
 * KdcVerifyChallengeResp.UserKeyBean holds the same four strings but has no version; here an
 * absent version reads as 0.
 */
package com.ralvalor.kdc.data.model.response;

/**
 * 响应：用户密钥（芯片公钥加密）及其摘要
 */
public class KdcGetUserKeyResp {

    private String index;
    private String value;
    private String hash;
    private String hashAlg;
    private int version;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getHashAlg() {
        return hashAlg;
    }

    public void setHashAlg(String hashAlg) {
        this.hashAlg = hashAlg;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
