package com.ralvalor.initvhsm.net.bean.business;

/**
 * <dl>
 * <dd>功能描述:申请状态。申请状态 0：未申请 1：待审批 2：审批通过 3：审批拒绝 4：审批拒绝弹窗已经显示过</dd>
 * </dl>
 */
public class ApplyStatus {

    /**
     * 申请类型 1.注册申请 2.重新初始化申请 3解锁申请 4.重置PIN申请 5个人证书申请
     */
    /**
     * 注册申请
     */
    public static final int TYPE_DEVICE_REGISTER = 1;
    /**
     * 重新初始化申请
     */
    public static final int TYPE_REINIT = 2;
    /**
     * 解锁申请
     */
    public static final int TYPE_UNLOCK = 3;
    /**
     * 重置PIN申请
     */
    public static final int TYPE_FORGET_PIN = 4;
    /**
     * 个人证书申请
     */
    public static final int TYPE_PERSION_REGISTER = 5;

    /**
     * 申请状态
     */
    /**
     * 未申请
     */
    public static final int STATUS_NOT_APPLY = 0;
    /**
     * 待审批
     */
    public static final int STATUS_NOT_APPROVAL = 1;
    /**
     * 审批通过
     */
    public static final int STATUS_AGREE = 2;
    /**
     * 审批拒绝
     */
    public static final int STATUS_REGECT = 3;
    /**
     * 审批拒绝弹窗已经显示过
     */
    public static final int STATUS_REGECT_SHOWED = 4;

    /**
     * Each field holds a STATUS_* value for the matching TYPE_* application, and all start at
     * STATUS_NOT_APPLY. STATUS_REGECT_SHOWED only marks that the rejection dialog for
     * STATUS_REGECT was already shown.
     */
    public int deviceRegisterApply = 0;// 注册申请
    public int reInitApply = 0;// 重新初始化申请
    public int unlockApply = 0;// 解锁申请
    public int forgetPinApply = 0;// 忘记Pin申请
    public int persionRegisterApply = 0;// 个人证书申请
}
