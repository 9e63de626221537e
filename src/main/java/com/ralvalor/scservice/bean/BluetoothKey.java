/*
 * Plain mutable holder describing one Bluetooth key entry; the setters store their values as
 * given, with no validation.
 */
package com.ralvalor.scservice.bean;

/**
 * 已添加的蓝牙key：设备地址、名称、芯片卡号，以及是否断开、是否锁定
 */
public class BluetoothKey {

    private String addr;
    private String devName;
    private String cardId;
    /**
     * Both flags default to false until set, so a new entry reads as connected and unlocked.
     */
    private boolean isDisconnected;
    private boolean locked;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public boolean getIsDisconnected() {
        return isDisconnected;
    }

    public void setIsDisconnected(boolean isDisconnected) {
        this.isDisconnected = isDisconnected;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
