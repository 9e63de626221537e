/*
 * Holds only the code of a package signature check reply, as a string.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

public class VerifyPkgSignRespone {

    // fields
    private String code;
    // end fields

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
