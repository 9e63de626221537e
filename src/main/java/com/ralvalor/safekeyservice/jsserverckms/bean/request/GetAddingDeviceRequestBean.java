/*
 * Request carrying an entity ID and its own appId, without inheriting from BaseRequestBean.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class GetAddingDeviceRequestBean {
    /**
     * @api
     * 实例密钥ID
     */
    public String entity;

    /**
     *入参公用的appId
     */
    public String appId;
}
