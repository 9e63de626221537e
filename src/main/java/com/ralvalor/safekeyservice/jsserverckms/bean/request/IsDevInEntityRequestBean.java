/*
 * Request that checks one entity ID, with appId inherited from BaseRequestBean.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class IsDevInEntityRequestBean extends BaseRequestBean {
    /**@api
     * 实例密钥ID
     */
    public String entity;

}
