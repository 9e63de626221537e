package com.ralvalor.initvhsm.net.bean.business;

/**
 * Description:申请结果
 */
public class ApplyResult {

    /**
     * 申请是否有效（包含注册申请和重新初始化申请）
     * true：有效，false：无效
     */
    public boolean isApplyAgree;

    /**
     * 申请状态
     */
    public int status;
}
