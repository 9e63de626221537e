/*
 * Holds one ticket record with its id, app id, ticket string, chip identifiers and two Long time
 * values. All fields are boxed, so null means "not set". Setters store values unchecked, and the
 * full constructor takes the fields in declaration order.
 */
package com.ralvalor.scservie_data.dao;

/**
 * Entity mapped to table "t_ticket".
 */
public class DB_Ticket {

    private Long id;
    private String appId;
    private String ticket;
    private Long validPeriod;
    private Long createTime;
    private String chipId;
    private String chipSn;

    public DB_Ticket() {
    }

    public DB_Ticket(Long id) {
        this.id = id;
    }

    /**
     * validPeriod and createTime are next to each other and are both Long, so swapping them
     * compiles without any warning.
     */
    public DB_Ticket(Long id, String appId, String ticket, Long validPeriod, Long createTime, String chipId, String chipSn) {
        this.id = id;
        this.appId = appId;
        this.ticket = ticket;
        this.validPeriod = validPeriod;
        this.createTime = createTime;
        this.chipId = chipId;
        this.chipSn = chipSn;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    /**
     * The Long that comes back may be null, and unboxing it to a long then throws a
     * NullPointerException.
     */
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
