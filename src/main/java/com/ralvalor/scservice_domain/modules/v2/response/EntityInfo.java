/*
 * Pairs an entity id with its list of SDevInfoV2 devices. EntityInfoForshow.convert flattens it
 * into one row per device and treats a null list as no devices.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import java.util.List;

/**
 * An entity and its devices.
 */
public class EntityInfo {

    private String entityId;
    private List<SDevInfoV2> devices;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public List<SDevInfoV2> getDevices() {
        return devices;
    }

    public void setDevices(List<SDevInfoV2> devices) {
        this.devices = devices;
    }
}
