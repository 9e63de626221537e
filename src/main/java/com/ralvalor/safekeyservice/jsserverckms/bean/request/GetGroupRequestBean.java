/*
 * Group lookup request keyed by an array of entity IDs, plus the inherited appId.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class GetGroupRequestBean extends BaseRequestBean {

    /**@api
     * 实例密钥ID  列表
     */
    public String[] entities;


}
