package com.ralvalor.initvhsm.net.bean.business;

/**
 * Description:L2重新初始化类
 */
public class ReInitBean {
    /**
     * 设备状态(内部设备状态)
     */
    /**
     * 设备状态正常
     */
    public static final int STATUS_OK = 10000;
    /**
     * 设备状态不达标，设备状态需要注销掉,重新登录
     * (Key值和错误码保持一致)
     */
    public static final int STATUS_DEVICE_LOGOFF = 10001;
    /**
     * 用户解锁未完成
     */
    public static final int STATUS_UNLOCK_NOT_COMPLETE = 10002;
    /**
     * 用户重置PIN未完成
     */
    public static final int STATUS_RESET_PIN_NOT_COMPLETE = 10003;
    /**
     * 重新初始化已申请,待审批
     */
    public static final int STATUS_REINIT_APPLY_FOR_APPROVAL = 10004;
    /**
     * 重新初始化申请通过
     */
    public static final int STATUS_REINIT_APPLY_AGREE = 10005;
    /**
     * 重新初始化申请被拒绝
     */
    public static final int STATUS_REINIT_APPLY_REJECT = 10006;
    /**
     * 没有进行重新初始化申请
     */
    public static final int STATUS_NOT_APPLY = 10007;

    /**
     * 状态类型
     */
    public int status;

}
