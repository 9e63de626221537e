/*
 * Request that adds an entity ID and an administrator signature to the appId inherited from
 * BaseRequestBean.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class DestroyEntityRequestBean extends  BaseRequestBean{


    /**@api
     * 实例密钥ID
     */
    public String entity;

    /** @api
     * 管理员签名
     */
    public String operSignature;
}
