/*
 * Plain data holder for one access-token record, with a getter and a setter for each field and no
 * checks or logic. The id is a Long, so it can be null until a store assigns one, while tokenId is
 * a primitive int and so is 0 when not set.
 */
package com.ralvalor.scservie_data.dao;

public class DB_AccessToken {

    /**
     * Nullable key; null means no row id has been assigned yet.
     */
    private Long id;
    /**
     * A primitive, so it can't be null; the one-argument and no-argument constructors leave it 0.
     */
    private int tokenId;
    private String accessTokenId;
    private String appId;
    private String chipId;
    /**
     * Held as a Long here, while the challenges table stores its create time as text.
     */
    private Long createTime;
    private String validityPeriod;
    private String securityId;
    private String tokenPath;
    private String ticket;
    private String cipherSuit;

    /**
     * Leaves every object field null and tokenId at 0.
     */
    public DB_AccessToken() {
    }

    public DB_AccessToken(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in the same order as the fields are declared, so callers building a
     * record from a row must pass values in that order.
     */
    public DB_AccessToken(Long id, int tokenId, String accessTokenId, String appId, String chipId, Long createTime, String validityPeriod, String securityId, String tokenPath, String ticket, String cipherSuit) {
        this.id = id;
        this.tokenId = tokenId;
        this.accessTokenId = accessTokenId;
        this.appId = appId;
        this.chipId = chipId;
        this.createTime = createTime;
        this.validityPeriod = validityPeriod;
        this.securityId = securityId;
        this.tokenPath = tokenPath;
        this.ticket = ticket;
        this.cipherSuit = cipherSuit;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTokenId() {
        return tokenId;
    }

    public void setTokenId(int tokenId) {
        this.tokenId = tokenId;
    }

    public String getAccessTokenId() {
        return accessTokenId;
    }

    public void setAccessTokenId(String accessTokenId) {
        this.accessTokenId = accessTokenId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public String getSecurityId() {
        return securityId;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public String getTokenPath() {
        return tokenPath;
    }

    public void setTokenPath(String tokenPath) {
        this.tokenPath = tokenPath;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getCipherSuit() {
        return cipherSuit;
    }

    public void setCipherSuit(String cipherSuit) {
        this.cipherSuit = cipherSuit;
    }

}
