package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * Destroys group sGroupID acting as currentEntity, with an administrator signature.
 */
public class DestroyGroupRequestBean  extends BaseRequestBean {

    /** @api
     * 群组ID
     */
    public String sGroupID;

    /**@api
     *   当前实例密钥ID
     */
    public String currentEntity;

    /**@api
     *管理员签名
     */
    public String operSignature;
}
