/*
 * Request naming one entity ID and an appId, both as plain public fields.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class GetSyncPowerRequestBean {
    /**
     * 实例密钥ID
     */
    public String  entity;

    /**
     *  入参公用的appId
     */
    public String appId;
}
