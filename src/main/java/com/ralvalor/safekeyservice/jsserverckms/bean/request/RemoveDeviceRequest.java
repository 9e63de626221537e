/*
 * Request to remove one device, named by deviceID, from an entity, with signature and appId as
 * public fields and no BaseRequestBean parent.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class RemoveDeviceRequest {
    /**
     * 实例密钥ID
     */
    public String  entity;
    /**
     * 设备标识
     */
    public String  deviceID;
    /**
     * 管理员签名（对Device ID）
     */
    public String operSignature;

    /**
     *  入参公用的appId
     */
    public String appId;
}
