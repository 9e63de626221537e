/*
 * Serializable holder of a submit time as a long and a mobile number as a string. Unset, subTime
 * reads 0 and mobile reads null, and nothing converts or checks either value.
 */
package com.ralvalor.scs_domain.module;

import java.io.Serializable;

/**
 * 重置/解锁申请的结果：申请提交时间与接收授权短信的手机号
 */
public class ResetCodeResponse implements Serializable {

    /**
     * subTime : 提交时间（毫秒）
     * mobile : 绑定的手机号
     */
    private long subTime;
    private String mobile;

    public long getSubTime() {
        return subTime;
    }

    public void setSubTime(long subTime) {
        this.subTime = subTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
