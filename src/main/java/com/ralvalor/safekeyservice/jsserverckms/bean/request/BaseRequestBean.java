/*
 * Parent for request beans, giving each subclass a public appId field.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class BaseRequestBean {


    /**
     *  @api
     * 应用ID
     */
    public String appId;

}
