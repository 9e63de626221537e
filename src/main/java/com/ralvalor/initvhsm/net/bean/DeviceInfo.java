/*
 * Serializable holder for a device record and the person bound to it. personId is a boxed Long, so
 * it can be null, while id is a primitive long and always holds a number.
 */
package com.ralvalor.initvhsm.net.bean;

import java.io.Serializable;

/**
 * <dl>
 * <dd>功能描述:设备信息。</dd>
 * </dl>
 *
 */
public class DeviceInfo implements Serializable {

    public int deviceUnbindEnable;
    public int pinRetry;
    public long id;
    public int status;
    public String sn;
    public int deviceType;
    public int deviceOs;
    public String deptName;
    public Long personId;
    public String identity;
    public String personName;
    public String mobile;
    public int certType;

}
