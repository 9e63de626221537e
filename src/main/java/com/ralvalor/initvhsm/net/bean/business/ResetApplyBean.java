package com.ralvalor.initvhsm.net.bean.business;

/**
 * Description:L2重新初始化,重置PIN时实体类
 */
public class ResetApplyBean {

    /**
     * 设备状态正常
     */
    public static final int STATUS_OK = 20000;
    /**
     * 设备状态不达标，应该跳转到登录页
     */
    public static final int STATUS_DEVICE_LOGOFF = 20001;
    /**
     * 重新初始化未完成，应该跳转到重新初始化页
     */
    public static final int STATUS_REINIT_NOT_COMPLETE = 20002;
    /**
     * 没有进行重置PIN申请
     */
    public static final int STATUS_RESET_APPLY_NOT_APPLY = 20003;
    /**
     * 重置PIN已申请,待审批
     */
    public static final int STATUS_RESET_APPLY_FOR_APPROVAL = 20004;
    /**
     * 重置PIN申请通过
     */
    public static final int STATUS_RESET_APPLY_AGREE = 20005;
    /**
     * 重置PIN申请被拒绝
     */
    public static final int STATUS_RESET_APPLY_REJECT = 20006;

    /**
     * 状态类型
     */
    public int status;

}
