package com.ralvalor.initvhsm.net.bean;

/**
 * <dl>
 * <dd>功能描述:人员实体。</dd>
 * </dl>
 */
public class NewPerson {
    /**
     * name 姓名
     */
    public String name;
    /**
     * mobile 手机号
     */

    public String mobile;
    /**
     * deptName 单位名
     */
    public String deptName;
}
