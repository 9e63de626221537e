package com.ralvalor.initvhsm.net.bean;

/**
 * <dl>
 * <dd>功能描述: 0:未申请、1：待审批、2：审批通过、3：审批拒绝、4：审批拒绝弹窗已经显示过</dd>
 * </dl>
 */
public class TypeStatus {

    /**
     * type 申请类型
     */
    public int type;
    /**
     * status 申请状态
     */
    public int status;
}
