/*
 * Groups the RestoreEntityInfo records to restore for one application id within a
 * RestoreKeyRequest; it has accessors only, and the entities list is returned as stored.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import java.util.List;

public class RestoreSecretKey {
    private String appId;
    private List<RestoreEntityInfo> entities;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<RestoreEntityInfo> getEntities() {
        return entities;
    }

    public void setEntities(List<RestoreEntityInfo> entities) {
        this.entities = entities;
    }
}
