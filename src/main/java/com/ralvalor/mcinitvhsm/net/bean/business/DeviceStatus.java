/*
 * Device states, where 0 to 3 are values returned by the registration query.
 */
package com.ralvalor.mcinitvhsm.net.bean.business;

public class DeviceStatus {
    //查询注册信息返回的状态值
    public static final int DEVICE_STATUS_STOPPED = 0; //停用
    public static final int DEVICE_STATUS_REGISTER = 1; //注册
    public static final int DEVICE_STATUS_READY = 2; //就绪
    public static final int DEVICE_STATUS_NORMAL = 3; //正常
    //拓展状态值
    public static final int DEVICE_STATUS_LOGOFF = -1; //注销
    public static final int DEVICE_STATUS_NOT_REGISTED = -2; //未注册
}
