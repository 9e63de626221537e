/*
 * Serializable record of one device and the person bound to it, with public mutable fields.
 */
package com.ralvalor.mcinitvhsm.net.bean;

import java.io.Serializable;

public class DeviceInfo implements Serializable{
    public long id;
    public String sn;
    public String mobile;
    public int certType;
    public int deviceOs;
    public String deptName;
    public int deviceUnbindEnable;
    public int status;
    public int deviceType;
    public String personName;
    public String identity;
    public int pinRetry;
    /**
     * Boxed Long, unlike the primitive id, so it can hold null and reads null until set.
     */
    public Long personId;
}
