/*
 * Request carrying the raw bytes to test, plus the inherited appId.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class JudgeIsEncryptDataRequest  extends BaseRequestBean {
    /**
     * @api
     * 待判断数据
     */
    public byte [] dataInBytes;

}
