/*
 * Holds the label text and icon id for one row of the security card settings list; the constructor
 * sets both values, and the setters can change them later.
 */
package com.ralvalor.safekeyservice.bean;

/**
 * 安全卡设置Item 对应的数据
 */
public class SettingListViewData {

    public SettingListViewData(String functionStr, int icon) {
        this.functionStr = functionStr;
        this.icon = icon;
    }

    private String functionStr;
    private int icon;

    public String getFunctionStr() {
        return functionStr;
    }

    public int getIcon() {
        return icon;
    }

    public void setFunctionStr(String functionStr) {
        this.functionStr = functionStr;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

}
