/*
 * Holds two shared constants: a default PIN role and a certificate-application template type.
 */
package com.ralvalor.safekeyservice.vhsm;

public class Constants {

    /**
     * PIN角色
     */
    public static final int DEFAULT_PIN_ROLE = 0x11;

    /**
     * 证书申请时的模板类型参数
     */
    public static final String CODE_TEMPLATE_TYPE = "2";
}
