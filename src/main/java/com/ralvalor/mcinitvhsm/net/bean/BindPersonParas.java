/*
 * Groups a mobile number, a code and a nested device description in one object.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class BindPersonParas {

    public String mobile;
    public String code;
    public DeviceInformation device;

}
