/*
 * Request listing card IDs as a List of strings, with an appId declared directly on the class.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

import java.util.List;

public class GetEntitiesRequest {

    /**
     *入参公用的appId
     */
    public String appId;
    /**
     * @api
     *
     * 卡id
     */
    public List<String> cardIDs;



}
