/*
 * Request carrying entity, the new device's signature and the syncPowerReqId it answers, plus
 * appId; it has AddDeviceRequest's shape, with syncPowerReqId where that class has addingDevReqId.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class SyncSecPowerRequest {
    /**
     * 实例密钥ID
     */
    public String entity;
    /**
     * 新设备签名（并且挑战码==syncPowerReqId）
     * base64
     */
    public String operSignature;
    /**
     * 同步密钥权限的请求ID
     */
    public String syncPowerReqId;
    /**
     *  入参公用的appId
     */
    public String appId;
}
