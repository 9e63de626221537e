package com.ralvalor.safeauth.bean;

/**
 * 获取票据(get_accessticket)接口返回对象
 */

public class GetAccessTicketResult extends CommonResult{
    /**
     * 多次认证之间的间隔,在period内认证成功，后面不需要认证
     */
    public static final String PERIOD = "period";
    /**
     * 票据信息
     */
    public static final String TICKET = "ticket";
}
