/*
 * One popup menu entry: a drawable resource id for the icon and the text beside it.
 */
package com.ralvalor.safekeyservice.menu;

/**
 * 右上角弹出菜单的一项：图标与文字
 */
public class MenuItem {

    private int icon;
    private String text;

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
