package com.ralvalor.scservice_domain.modules.v2.bussiness;

/**
 * What a schedule item is handled for: the app and its entity.
 */
public class HandleScheduleInfo {

    // fields
    private String appId;
    private String entityId;
    // end fields

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

}
