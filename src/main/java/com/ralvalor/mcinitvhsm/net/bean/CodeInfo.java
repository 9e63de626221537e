/*
 * Plain holder of three strings, extended by VerifyCodeInfo with further fields.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class CodeInfo {
    public String mobile;
    public String type;
    public String id;
}
