/*
 * Plain data holder for one cell-group record, with a getter and a setter per field and no checks
 * or logic. Every field is an object type, so any of them, including the numeric version, dates
 * and count, can be null when unset.
 */
package com.ralvalor.scservie_data.dao;

public class DB_CellGroup {

    /**
     * Nullable key; it stays null until a row id is assigned.
     */
    private Long id;
    private String appId;
    private String cellgroupId;
    /**
     * A Long, so null and 0 are different states.
     */
    private Long cellgroupVersion;
    private String creatorChipId;
    private String defaultPartygroupId;
    private String accessId;
    private String syncKeyId;
    private String syncKeyAlg;
    /**
     * Both dates are held as Long values rather than text, unlike the create time column in the
     * challenges table.
     */
    private Long createDate;
    private Long updateDate;
    /**
     * Nullable, so code that unboxes this count must handle null first.
     */
    private Long syncDevicesCount;

    /**
     * Leaves every field null.
     */
    public DB_CellGroup() {
    }

    public DB_CellGroup(Long id) {
        this.id = id;
    }

    /**
     * The twelve arguments map one to one onto the fields in declaration order, beginning with id.
     */
    public DB_CellGroup(Long id, String appId, String cellgroupId, Long cellgroupVersion, String creatorChipId, String defaultPartygroupId, String accessId, String syncKeyId, String syncKeyAlg, Long createDate, Long updateDate, Long syncDevicesCount) {
        this.id = id;
        this.appId = appId;
        this.cellgroupId = cellgroupId;
        this.cellgroupVersion = cellgroupVersion;
        this.creatorChipId = creatorChipId;
        this.defaultPartygroupId = defaultPartygroupId;
        this.accessId = accessId;
        this.syncKeyId = syncKeyId;
        this.syncKeyAlg = syncKeyAlg;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.syncDevicesCount = syncDevicesCount;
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

    public String getCellgroupId() {
        return cellgroupId;
    }

    public void setCellgroupId(String cellgroupId) {
        this.cellgroupId = cellgroupId;
    }

    public Long getCellgroupVersion() {
        return cellgroupVersion;
    }

    public void setCellgroupVersion(Long cellgroupVersion) {
        this.cellgroupVersion = cellgroupVersion;
    }

    public String getCreatorChipId() {
        return creatorChipId;
    }

    public void setCreatorChipId(String creatorChipId) {
        this.creatorChipId = creatorChipId;
    }

    public String getDefaultPartygroupId() {
        return defaultPartygroupId;
    }

    public void setDefaultPartygroupId(String defaultPartygroupId) {
        this.defaultPartygroupId = defaultPartygroupId;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getSyncKeyId() {
        return syncKeyId;
    }

    public void setSyncKeyId(String syncKeyId) {
        this.syncKeyId = syncKeyId;
    }

    public String getSyncKeyAlg() {
        return syncKeyAlg;
    }

    public void setSyncKeyAlg(String syncKeyAlg) {
        this.syncKeyAlg = syncKeyAlg;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public Long getSyncDevicesCount() {
        return syncDevicesCount;
    }

    public void setSyncDevicesCount(Long syncDevicesCount) {
        this.syncDevicesCount = syncDevicesCount;
    }

}
