/*
 * Lists the login modes, each paired with a Chinese display label; OldCert and Cert share one
 * label.
 */
package com.ralvalor.uniteauth.bean;

/**
 * 描述：登录模式
 */
public enum LoginMode {

    OldCert("PIN码登录"),
    UserPwd("密码登录"),
    Cert("PIN码登录"),
    FINGERPRINT("指纹登录"),
    GESTURE("手势登录");

    private final String name;

    LoginMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
