/*
 * Holds one ticket record with the same fields as DB_Offline_Ticket_kdc: a Long id, the appId,
 * chipId, chipSn and userId strings, the ticket string, and two Long timing fields. It has no
 * logic, and its constructors build an empty object, one with only the id, or one with all fields.
 * The boxed types let null mark a value that was never set.
 */
package com.ralvalor.kdc.data.dao;

/**
 * Entity mapped to table t_ticket_kdc (see KdcTicketDao).
 */
public class DB_Ticket_kdc {

    /**
     * The id-only constructor fills this field alone, leaving the others null.
     */
    private Long id;
    private String appId;
    private String chipId;
    private String chipSn;
    private String userId;
    private String ticket;
    private Long createTime;
    private Long validPeriod;

    public DB_Ticket_kdc() {
    }

    public DB_Ticket_kdc(Long id) {
        this.id = id;
    }

    /**
     * The arguments are id, appId, chipId, chipSn, userId, ticket, createTime, validPeriod. The
     * five String parameters can be swapped without a compile error, so keep this order at call
     * sites.
     */
    public DB_Ticket_kdc(Long id, String appId, String chipId, String chipSn, String userId, String ticket, Long createTime, Long validPeriod) {
        this.id = id;
        this.appId = appId;
        this.chipId = chipId;
        this.chipSn = chipSn;
        this.userId = userId;
        this.ticket = ticket;
        this.createTime = createTime;
        this.validPeriod = validPeriod;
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
