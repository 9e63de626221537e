/*
 * Flat mix of person and device fields: department, person name, serial and three int types.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class RegisterInfo {

    public String deptName ;
    public String personName ;
    public String sn ;
    public int deviceType ;
    public int deviceOs ;
    public int certType ;


}
