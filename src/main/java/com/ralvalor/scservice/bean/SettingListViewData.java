/*
 * Pairs a function name with an int icon value for one settings list entry. The constructor sets
 * both, and the setters can change either later.
 */
package com.ralvalor.scservice.bean;

public class SettingListViewData {
    private String functionStr;// 功能名称
    private int icon;// 图标

    public SettingListViewData(String functionStr, int icon) {
        this.functionStr = functionStr;
        this.icon = icon;
    }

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
