/*
 * Request holder with a package name and a signature string, both set by the caller and left null
 * if skipped.
 */
package com.ralvalor.kdc.data.model.request;

/**
 * 请求 /api/v1/token/checkPackage：校验应用包名及签名
 */
public class KdcVerifyPkgSignReq {

    private String pkgName;
    private String sign;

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
