/*
 * Decrypt request that adds the entity ID and raw cipher bytes to the inherited appId.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class DecryptDataRequestBean extends BaseRequestBean {
    /**
     * 加密时指定的实例密钥ID
     */
    public String entity;

    /** @api
     * 待解密数据
     */
    public byte[] cipherData;
}
