/*
 * Plain mutable holder for one home-screen grid cell, pairing an int id with a name given either
 * as a string resource id or as literal text; unset fields stay 0 or null.
 */
package com.ralvalor.scservice.bean;

/**
 * 首页功能格子：id 为图标的 drawable id（也用来区分功能），名称为字符串资源或文字
 */
public class GridItemBean {

    private int id;

    private int nameResId;

    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
