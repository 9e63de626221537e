package com.ralvalor.jarwoyun.bean;

/**
 * getPhoneNum 的应答，以 JSON 在服务与客户端之间传递: ret 为 0 时 phoneNum 为手机号
 */
public class PhoneBean {

    public int ret;

    public String phoneNum;
}
