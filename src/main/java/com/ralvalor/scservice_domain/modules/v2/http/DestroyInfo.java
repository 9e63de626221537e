/*
 * Plain bean with type, app ID and id strings that implements ISignable, so it can be passed
 * wherever an ISignable is expected. It declares nothing beyond its getters and setters.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

public class DestroyInfo implements ISignable {

    // fields
    private String type;
    private String appID;
    private String id;
    // end fields

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
