package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * Adds entities4Add to group sGroupID; appId is inherited from BaseRequestBean.
 */
public class AddEntitiesRequestBean extends BaseRequestBean {


    /** @api
     * 群组ID
     */
    public String sGroupID;

    /** @api
     * 实例密钥ID列表
     */
    public String[] entities4Add;

    /**@api
     * 当前密钥ID
     */
    public String currentEntity;

    /** @api
     * 管理员签名
     */
    public String operSignature;
}
