/*
 * Couples a full Person with a DeviceInformation in one parameter object.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class RegistParas {
    public Person person;
    public DeviceInformation device;
}
