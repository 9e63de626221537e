/*
 * Request with only a public appId, declared here instead of inherited.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class RefreshRequestBean {


    /** @api
     * 应用ID
     */
    public String appId;

    }
