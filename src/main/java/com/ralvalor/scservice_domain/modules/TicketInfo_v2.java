/*
 * Plain bean for a ticket, holding its app ID, a validity period and a creation time.
 */
package com.ralvalor.scservice_domain.modules;

public class TicketInfo_v2 {

    // fields
    private Long createTime;
    private String ticket;
    /**
     * A primitive long, unlike the boxed createTime, so an unset period reads as zero while an
     * unset creation time reads as null.
     */
    private long validPeriod;
    private String appId;
    // end fields

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public long getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(long validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
