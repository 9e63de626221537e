/*
 * Response holder with a numeric code and two nested beans: TokenBean, with a token string and its
 * expiry, and UserKeyBean, with a user key's index, value, digest and digest algorithm name. Each
 * bean reference stays null until it is set, and nothing here ties a given code value to whether
 * the beans are present.
 */
package com.ralvalor.kdc.data.model.response;

/**
 * 响应：挑战值验证结果，通过时带 ticket 及用户密钥
 */
public class KdcVerifyChallengeResp {

    private int code;
    private TokenBean token;
    private UserKeyBean userKey;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public TokenBean getToken() {
        return token;
    }

    public void setToken(TokenBean token) {
        this.token = token;
    }

    public UserKeyBean getUserKey() {
        return userKey;
    }

    public void setUserKey(UserKeyBean userKey) {
        this.userKey = userKey;
    }

    /**
     * Token string with its expiry; expires is a primitive long, so an absent value reads as 0.
     */
    public static class TokenBean {
        private String value;
        private long expires;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getExpires() {
            return expires;
        }

        public void setExpires(long expires) {
            this.expires = expires;
        }
    }

    /**
     * The same four strings as KdcGetUserKeyResp, but with no version field.
     */
    public static class UserKeyBean {
        private String index;
        private String value;
        private String hash;
        private String hashAlg;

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
    }
}
