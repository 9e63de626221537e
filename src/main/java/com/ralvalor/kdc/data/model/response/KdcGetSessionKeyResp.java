/*
 * Response holder for one session key string, with its digest, the digest algorithm name, its
 * version, a numeric code and the index of the user key. Code and version are primitive ints, so
 * when either is absent it reads as 0.
 */
package com.ralvalor.kdc.data.model.response;

/**
 * 响应：会话密钥（用户密钥加密）及其摘要
 */
public class KdcGetSessionKeyResp {

    private int code;
    private String userKeyIndex;
    /**
     * Kept as the string received; nothing here decodes or decrypts it.
     */
    private String sessionKey;
    private String hash;
    private String hashAlg;
    private int version;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserKeyIndex() {
        return userKeyIndex;
    }

    public void setUserKeyIndex(String userKeyIndex) {
        this.userKeyIndex = userKeyIndex;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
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
