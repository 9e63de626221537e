/*
 * Adds name, dept, phone and code to CodeInfo's mobile, type and id strings.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class VerifyCodeInfo extends CodeInfo {
    public String name ;
    public String dept;
    public String phone;
    public String code;
}
