/*
 * Five-field device description nested inside BindPersonParas and RegistParas.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class DeviceInformation {

    public int certType;
    public int deviceOs;
    public int deviceType;
    public String note;
    public String sn;
}
