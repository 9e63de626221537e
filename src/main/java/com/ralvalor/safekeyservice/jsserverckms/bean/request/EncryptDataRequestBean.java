package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * Encrypts dataInBytes; nType, from 1 to 4, picks who may use the result, as its field comment
 * lists.
 */
public class EncryptDataRequestBean extends BaseRequestBean {
   /** @api
    * 待加密数据
     */
    public byte[]dataInBytes;


    /** @api
     * 群组ID
     */
    public String sGroupID;

    /**@api
     *加密时指定的 实例密钥ID
     */
    public String entity;


    /**@api
     * 1：只有其本身可以在加密文件时使用
     *
     * 2：除其依托的设备外，其它设备也可以使用
     *
     * 3：属于entity群组中的成员可以使用
     *
     * 4：uEntities中的成员可以使用
     */
    public long nType;
}
