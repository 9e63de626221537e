/*
 * Model of one ticket record that ties an app id and a user id to a ticket string, with boxed
 * createTime and validPeriod. An unset Long field is null, not 0, so computing an end time by
 * adding the two needs a null check first.
 */
package com.ralvalor.kdc.domain.model;

/**
 * 离线授权凭证（ticket）信息
 */
public class KdcOfflineTicketInfo {
    private String appId;
    private String userId;
    private String ticket;
    private Long createTime;
    private Long validPeriod;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(Long validPeriod) {
        this.validPeriod = validPeriod;
    }
}
