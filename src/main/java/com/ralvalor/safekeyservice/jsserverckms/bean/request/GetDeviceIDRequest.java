/*
 * Request whose only content is the appId, declared here rather than inherited.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class GetDeviceIDRequest {
    /**
     *入参公用的appId
     */
    public String appId;

}
