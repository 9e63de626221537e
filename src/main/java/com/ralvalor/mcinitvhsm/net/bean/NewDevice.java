/*
 * Device fields nested in PersonImportInfo, with the same members as DeviceInformation in another
 * order.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class NewDevice {
    public String sn;
    public String note;
    public int certType;
    public int deviceType;
    public int deviceOs;
}
