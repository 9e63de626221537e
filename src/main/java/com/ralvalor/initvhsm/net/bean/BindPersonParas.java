package com.ralvalor.initvhsm.net.bean;

/**
 * <dl>
 * <dd>功能描述:L2初始化 绑定个人参数。</dd>
 * </dl>
 */
public class BindPersonParas {
    /**
     * 设备信息
     */
    public DeviceInformation device;
    /**
     * 手机号码
     */
    public String mobile;
    /**
     * 验证码
     */
    public String code;
}
