/*
 * Holds one Bluetooth device record: type, name, address and signal strength as strings, plus a
 * timeout flag. The getters and setters read and write the fields directly, with no checks.
 */
package com.ralvalor.scservice.bean;

public class BleDevInfo {

    /**
     * Starts false and is changed only through setTimeOut.
     */
    private boolean isTimeOut = false;

    public String getBleDevType() {
        return BleDevType;
    }

    public void setBleDevType(String bleDevType) {
        BleDevType = bleDevType;
    }

    /**
     * 蓝牙设备类型
     * */
    private  String BleDevType;

    /**
     * Name, address and RSSI default to an empty string, while the type field has no default and
     * reads null until set.
     */
    private  String BleDevName = "";

    private String BleDevAddress = "";

    /**
     * RSSI is stored as text, so a caller must parse it before comparing signal strengths.
     */
    private String BleDevRSSI = "";

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }

    public String getBleDevRSSI() {
        return BleDevRSSI;
    }

    public String getBleDevName() {
        return BleDevName;
    }

    public void setBleDevName(String bleDevName) {
        BleDevName = bleDevName;
    }

    public String getBleDevAddress() {
        return BleDevAddress;
    }

    public void setBleDevAddress(String bleDevAddress) {
        BleDevAddress = bleDevAddress;
    }

    public void setBleDevRSSI(String bleDevRSSI) {
        BleDevRSSI = bleDevRSSI;
    }
}
