/*
 * Request for creating an entity that holds the entity ID, the administrator signature and appId,
 * all declared here rather than inherited.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class CreateEntityRequest {
    /**
     * 实例密钥
     */
    public String entity;
    /**
     * 管理员签名（（配置后：对UUID签名，用签名验签；不配置：用设备ID作为挑战码，进行管理员签名）
     */
    public String operSignature;

    /**
     *入参公用的appId
     */
    public String appId;
}
