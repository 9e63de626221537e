/*
 * Serializable holder for a single string, set and read through its accessors; code stays null
 * until set.
 */
package com.ralvalor.scs_domain.module;

import java.io.Serializable;

/**
 * 重置/解锁授权码：code 为服务器授权的码
 */
public class AuthorizedCode implements Serializable {

    /**
     * code : 授权码
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
