/*
 * Response holder with a numeric code, a user-key index and a list of SessionKeyBean entries, each
 * carrying one key value with its digest, the digest algorithm name and a version. The list is
 * whatever was set and may be null or empty; nothing here sorts it or checks that the versions are
 * unique.
 */
package com.ralvalor.kdc.data.model.response;

import java.util.List;

/**
 * 响应：会话密钥的所有版本
 */
public class KdcGetAllSessionKeyResp {

    private int code;
    private String userKeyIndex;
    private List<SessionKeyBean> keys;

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

    public List<SessionKeyBean> getKeys() {
        return keys;
    }

    public void setKeys(List<SessionKeyBean> keys) {
        this.keys = keys;
    }

    /**
     * One entry of the keys list: value and hash are opaque strings, hashAlg names the algorithm
     * behind hash, and an absent version reads as 0.
     */
    public static class SessionKeyBean {
        private String value;
        private String hash;
        private String hashAlg;
        private int version;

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
}
