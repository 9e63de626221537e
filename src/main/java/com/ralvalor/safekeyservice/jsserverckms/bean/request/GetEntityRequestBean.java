/*
 * Entity lookup request keyed by sGroupID, plus the appId inherited from BaseRequestBean.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class GetEntityRequestBean extends BaseRequestBean  {
    /**@api
     *群组ID
     */
    public String sGroupID;
}
