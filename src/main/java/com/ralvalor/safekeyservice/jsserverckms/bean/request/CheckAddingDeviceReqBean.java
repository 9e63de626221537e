/*
 * Request pairing an addingDevReqId challenge with its own appId, not inheriting BaseRequestBean.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class CheckAddingDeviceReqBean {
    /** @api
     * 挑战码
     */
    public String addingDevReqId;
    /**
     *入参公用的appId
     */
    public String appId;
}
