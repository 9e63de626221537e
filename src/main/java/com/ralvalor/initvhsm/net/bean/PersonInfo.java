package com.ralvalor.initvhsm.net.bean;

import java.io.Serializable;

/**
 * <dl>
 * <dd>功能描述:个人绑定的信息。</dd>
 * </dl>
 *
 */
public class PersonInfo implements Serializable {
    /**
     * deviceSn 设备序列号
     */
    public String deviceSn;
    /**
     * name 人员姓名
     */
    public String name;
    /**
     * mobile 人员手机号
     */
    public String mobile;
    /**
     * deptName 人员企业
     */
    public String deptName;
    /**
     * identity 身份证号
     */
    public String identity;
}
