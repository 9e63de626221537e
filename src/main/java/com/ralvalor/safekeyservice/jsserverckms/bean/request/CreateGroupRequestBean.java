package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * Creates group sGroupID from entities; currentEntity and operSignature are optional.
 */
public class CreateGroupRequestBean extends BaseRequestBean {

    /**@api
     * 群组ID
     */
    public String sGroupID;

    /**@api
     * 实例密钥ID列表
     */
    public String[] entities;

    /**@api
     *  可选，默认使用 此appId中的 此应用实例ID
     */
    public String currentEntity;


    /**@api
     * 可选，管理员签名
     */
    public String operSignature;
}
