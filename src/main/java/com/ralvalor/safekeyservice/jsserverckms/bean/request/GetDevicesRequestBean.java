/*
 * Device query request with an array of entity IDs plus the inherited appId.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class GetDevicesRequestBean extends BaseRequestBean{
    /**
     * @api
     * 实例密钥ID
     */
    public String [] entities;

}
