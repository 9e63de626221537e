package com.ralvalor.safeauth.bean;

/**
 * 业务类型
 */
public class BusinessType {

    /**
     * 获取随机数
     */
    public static final String GET_RANDOM = "get_random";
    /**
     * 获取票据
     */
    public static final String GET_ACCESS_TICKE = "get_accessticket";
}
