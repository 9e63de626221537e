package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * Adds a device to an entity; operSignature must sign addingDevReqId as the challenge.
 */
public class AddDeviceRequest {
    /** @api
     * 实例密钥ID
     */
    public String entity;
    /** @api
     * 新设备签名（并且挑战码=addingDevReqId）base64
     */
    public String operSignature;
    /** @api
     * 新设备签名的请求ID
     */
    public String addingDevReqId;
    /**
     *入参公用的appId
     */
    public String appId;
}
