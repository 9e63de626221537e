/*
 * Person record nested in RegistParas, holding department, identity, code, mobile and name strings
 * plus an int sex.
 */
package com.ralvalor.mcinitvhsm.net.bean;

/**
 * Sex is a primitive int, so it reads 0 when unset, outside the documented 1 and 2.
 */
public class Person {
    /**
     * 部门编码
     */
    public String deptCode;
    /**
     * 部门名称
     */
    public String deptName;
    /**
     * 身份证号码
     */
    public String identity;
    /**
     * 人员编码
     */
    public String code;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 人员姓名
     */
    public String name;
    /**
     * 性别：男 1，女 2
     */
    public int sex;
}
