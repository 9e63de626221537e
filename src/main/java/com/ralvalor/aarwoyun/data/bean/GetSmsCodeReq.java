package com.ralvalor.aarwoyun.data.bean;

/**
 * 获取短信验证码请求
 */
public class GetSmsCodeReq {

    /**手机号
     */
    public String mobile;

    /**类型
     */
    public int type = 1;

    /**包名
     */
    public String pkgName;
}
