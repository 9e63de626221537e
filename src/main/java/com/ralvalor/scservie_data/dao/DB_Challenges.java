/*
 * Holds one challenges record as five nullable fields, where the id is a boxed Long and the other
 * four fields are plain strings, the creation time and validity period included. Setters store
 * values as given, with no checks or conversion. The three constructors cover filling the object
 * field by field, an id-only instance, and setting every field at once in declaration order.
 */
package com.ralvalor.scservie_data.dao;

/**
 * Entity mapped to table "t_challenges".
 */
public class DB_Challenges {

    private Long id;
    private String appId;
    private String createTime;
    private String validityPeriod;
    private String content;

    public DB_Challenges() {
    }

    /**
     * Only the id is set; the other fields stay null until their setters are called.
     */
    public DB_Challenges(Long id) {
        this.id = id;
    }

    /**
     * Four of the arguments are Strings, so swapping any two of them still compiles; callers must
     * follow the declared order.
     */
    public DB_Challenges(Long id, String appId, String createTime, String validityPeriod, String content) {
        this.id = id;
        this.appId = appId;
        this.createTime = createTime;
        this.validityPeriod = validityPeriod;
        this.content = content;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
