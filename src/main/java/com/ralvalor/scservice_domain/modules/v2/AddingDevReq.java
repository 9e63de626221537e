package com.ralvalor.scservice_domain.modules.v2;

import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;

/**
 * A request to add a device to an entity, as the SDK hands it to its caller.
 */
public class AddingDevReq {

    private String reqId;
    private String entityId;
    private String devId;
    private String request;

    public static AddingDevReq convert(AddingDevReqForShowBean bean) {
        AddingDevReq req = new AddingDevReq();
        req.reqId = bean.getAddDevReqId();
        req.entityId = bean.getDestSID();
        req.devId = bean.getAddDevId();
        req.request = bean.getAdding_dev_req();
        return req;
    }

    public String getReqId() {
        return reqId;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getDevId() {
        return devId;
    }

    public String getRequest() {
        return request;
    }
}
