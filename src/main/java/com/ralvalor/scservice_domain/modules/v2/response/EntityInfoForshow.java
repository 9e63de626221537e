package com.ralvalor.scservice_domain.modules.v2.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One device of an entity, as the SDK hands it to its caller.
 */
public class EntityInfoForshow {

    private String entityId;
    private String devId;
    private String sn;

    /**
     * One row per device of the entity.
     */
    public static List<EntityInfoForshow> convert(EntityInfo entityInfo) {
        List<EntityInfoForshow> shows = new ArrayList<>();
        if (entityInfo == null || entityInfo.getDevices() == null) {
            return shows;
        }
        for (SDevInfoV2 device : entityInfo.getDevices()) {
            EntityInfoForshow show = new EntityInfoForshow();
            show.entityId = entityInfo.getEntityId();
            show.devId = device.getDevId();
            show.sn = device.getSn();
            shows.add(show);
        }
        return shows;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getDevId() {
        return devId;
    }

    public String getSn() {
        return sn;
    }
}
