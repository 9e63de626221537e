/*
 * Holds the challenge reply that CertLoginManager and GetAuthCodeManager sign: the challenge
 * string, the index they send back with the signature, and the expires_in value.
 */
package com.ralvalor.uniteauth.data.net.model;

/**
 * 获取证书认证挑战串接口 返回值
 */
public class GetChallengeResponse {

    private String challengeStr;
    private int index;
    private int expires_in;

    public String getChallengeStr() {
        return challengeStr;
    }

    public void setChallengeStr( String challengeStr ) {
        this.challengeStr = challengeStr;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex( int index ) {
        this.index = index;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in( int expires_in ) {
        this.expires_in = expires_in;
    }
}
