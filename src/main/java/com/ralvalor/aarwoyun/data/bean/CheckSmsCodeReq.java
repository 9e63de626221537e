package com.ralvalor.aarwoyun.data.bean;

/**
 * 校验短信验证码请求
 */
public class CheckSmsCodeReq {

    /**手机号
     */
    public String mobile;

    /**验证码
     */
    public String smsCode;

    /**类型
     */
    public int type = 1;

    /**包名
     */
    public String pkgName;
}
