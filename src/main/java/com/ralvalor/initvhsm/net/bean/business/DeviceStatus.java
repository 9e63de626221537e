package com.ralvalor.initvhsm.net.bean.business;

/**
 * <dl>
 * <dd>功能描述:设备状态。</dd>
 * </dl>
 */
public class DeviceStatus {

    // 设备状态
    /**
     * 停用
     */
    public static final int DEVICE_STATUS_STOPPED = 0;
    /**
     * 注册申请成功，待启用
     */
    public static final int DEVICE_STATUS_REGISTER = 1;
    /**
     * 设备已就绪
     */
    public static final int DEVICE_STATUS_READY = 2;
    /**
     * 设备正常
     */
    public static final int DEVICE_STATUS_NORMAL = 3;
    /**
     * 注销状态
     */
    public static final int DEVICE_STATUS_LOGOFF = -1;
    /**
     * 未注册
     */
    public static final int DEVICE_STATUS_NOT_REGISTED = -2;

}
