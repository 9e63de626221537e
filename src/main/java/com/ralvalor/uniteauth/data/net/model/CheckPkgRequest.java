/*
 * Carries a package name and a package signature string in a plain mutable holder with getters and
 * setters.
 */
package com.ralvalor.uniteauth.data.net.model;

public class CheckPkgRequest {

    private String pkgName;

    private String pkgSign;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName( String pkgName ) {
        this.pkgName = pkgName;
    }

    public String getPkgSign() {
        return pkgSign;
    }

    public void setPkgSign( String pkgSign ) {
        this.pkgSign = pkgSign;
    }
}
