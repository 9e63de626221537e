package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * Removes entities4Remove from group sGroupID, with an administrator signature.
 */
public class RemoveEntitiesRequestBean extends  BaseRequestBean {

    /**@api
     * 群组ID
     */
    public String sGroupID;


    /**@api
     * 实例密钥ID列表
     */
    public String [] entities4Remove;


    /**@api
     * 当前密钥ID
     */
    public String currentEntity;

    /**@api
     * 管理员签名
     */
    public String operSignature;


}
