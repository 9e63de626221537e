/*
 * Plain holder for a single dynamic code string, with no Parcelable support.
 */
package com.ralvalor.scs_domain.module;

public class ResetAgainRequest {

    private String dynamicCode;

    public String getDynamicCode() {
        return dynamicCode;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }
}
