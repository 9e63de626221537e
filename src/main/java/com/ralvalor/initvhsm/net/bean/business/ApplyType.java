package com.ralvalor.initvhsm.net.bean.business;

/**
 * <dl>
 * <dd>功能描述:业务申请类型。</dd>
 * </dl>
 */
public class ApplyType {
    /**
     * 注册审批
     */
    public static final int TYPE_REGIST = 1;
    /**
     * 重新初始化审批
     */
    public static final int TYPE_REINIT = 2;
    /**
     * 解锁审批
     */
    public static final int TYPE_UNLOCK = 3;
    /**
     * 重置PIN审批
     */
    public static final int TYPE_RESET_PIN = 4;
    /**
     * 个人证书申请审批
     */
    public static final int TYPE_PERSON_REGIST = 5;
}
