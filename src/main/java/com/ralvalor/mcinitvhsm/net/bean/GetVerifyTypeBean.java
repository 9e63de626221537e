/*
 * Pairs a mobile number with an int verify type, whose defined values are the two TYPE constants.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class GetVerifyTypeBean {
    public static final int TYPE_APPROVAL = 1;//审批认证
    public static final int TYPE_SMS = 2; //验证码认证
    public String mobile ;//手机号
    public int verify ; // 验证类型
}
