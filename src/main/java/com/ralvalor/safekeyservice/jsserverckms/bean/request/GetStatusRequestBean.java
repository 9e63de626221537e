/*
 * Status request holding an int flag and an appId, not inheriting BaseRequestBean.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

public class GetStatusRequestBean {
    /**
     * @api
     * 标记是否需要返回背景图片
     */
    public int flag;

    /**
     *入参公用的appId
     */
    public String appId;

}
