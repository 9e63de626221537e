/*
 * Holds a package name and a signature string for a signature check; its plain accessors do no
 * validation, so either value may be null or empty.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

public class VerifyPkgSignRequestBean {
    private String pkgName; //软件包名
    private String sign; //软件签名

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
