/*
 * Holds one ticket record as plain nullable fields: an app id, the ticket string, a validity
 * period, a creation time, and a chip id and chip serial number. Each field has a getter and
 * setter, and any field not given to a constructor stays null.
 */
package com.ralvalor.scservie_data.dao.v2;

/**
 * Entity mapped to table "t_ticket_v2".
 */
public class DB_Ticket {

    private String appId;
    private String ticket;
    private Long validPeriod;
    private Long createTime;
    private String chipId;
    private String chipSn;

    public DB_Ticket() {
    }

    /**
     * Sets only appId. Every other field, including both Long values, stays null until a setter
     * fills it.
     */
    public DB_Ticket(String appId) {
        this.appId = appId;
    }

    /**
     * Takes every field in declaration order. Nulls are accepted for all of them, since no value
     * is checked.
     */
    public DB_Ticket(String appId, String ticket, Long validPeriod, Long createTime, String chipId, String chipSn) {
        this.appId = appId;
        this.ticket = ticket;
        this.validPeriod = validPeriod;
        this.createTime = createTime;
        this.chipId = chipId;
        this.chipSn = chipSn;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public Long getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(Long validPeriod) {
        this.validPeriod = validPeriod;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public String getChipSn() {
        return chipSn;
    }

    public void setChipSn(String chipSn) {
        this.chipSn = chipSn;
    }

}
