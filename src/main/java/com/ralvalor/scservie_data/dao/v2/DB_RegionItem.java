/*
 * Holds one region item as plain mutable fields with getters and setters and no other behavior. It
 * carries two identifiers of different types, a Long rowId and an Integer id. Alongside them are
 * the strings name, appName, pkName, interfaceId, desc and regionBackNo, an Integer status and a
 * Long time.
 */
package com.ralvalor.scservie_data.dao.v2;

/**
 * Entity mapped to table "t_region_item".
 */
public class DB_RegionItem {

    /**
     * rowId is separate from id; the one-argument constructor takes rowId, not id.
     */
    private Long rowId;
    /**
     * Integer, so it can be null, and narrower than rowId's Long.
     */
    private Integer id;
    private String name;
    private String appName;
    private String pkName;
    private String interfaceId;
    private String desc;
    private Integer status;
    private Long time;
    private String regionBackNo;

    public DB_RegionItem() {
    }

    /**
     * Sets only rowId; the other nine fields stay null.
     */
    public DB_RegionItem(Long rowId) {
        this.rowId = rowId;
    }

    /**
     * Parameters follow field order. id and status are both Integer and several Strings sit side
     * by side, so misordered arguments compile silently.
     */
    public DB_RegionItem(Long rowId, Integer id, String name, String appName, String pkName, String interfaceId, String desc, Integer status, Long time, String regionBackNo) {
        this.rowId = rowId;
        this.id = id;
        this.name = name;
        this.appName = appName;
        this.pkName = pkName;
        this.interfaceId = interfaceId;
        this.desc = desc;
        this.status = status;
        this.time = time;
        this.regionBackNo = regionBackNo;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkName() {
        return pkName;
    }

    public void setPkName(String pkName) {
        this.pkName = pkName;
    }

    public String getInterfaceId() {
        return interfaceId;
    }

    public void setInterfaceId(String interfaceId) {
        this.interfaceId = interfaceId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getRegionBackNo() {
        return regionBackNo;
    }

    public void setRegionBackNo(String regionBackNo) {
        this.regionBackNo = regionBackNo;
    }

}
