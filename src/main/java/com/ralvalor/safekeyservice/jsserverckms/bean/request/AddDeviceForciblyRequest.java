/*
 * Request carrying entity, the new device's signature and appId; unlike AddDeviceRequest, it has
 * no addingDevReqId field.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class AddDeviceForciblyRequest {
    /**
     * 实例密钥ID
     */
    public String entity;
    /**
     * 新设备签名（并且挑战码=addingDevReqId）base64
     */
    public String operSignature;

    /**
     *入参公用的appId
     */
    public String appId;
}
