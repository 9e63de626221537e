/*
 * Gathers string constants for the charset name, the config asset name, several of its property
 * keys and the true/false flag text. PRONAME and the KEY_ values match the private strings
 * KdcConfigCache uses to read that file.
 */
package com.ralvalor.kdc.config;

public class KdcDataConstDef {

    public static final String COMMON_CHAREST = "UTF-8";
    public static final String PRONAME        = "kdc_config.properties";

    public static final String KEY_ENDPOINT             = "serverEndPoint";
    public static final String KEY_NET_VERIFY_SIGN_FLAG = "netVerifySignFlag";
    public static final String KEY_PKG_VERIFY_SIGN_FLAG = "pkgVerifySignFlag";
    public static final String FLASE_FLAG               = "false";
    public static final String TRUE_FLAG                = "true";

    public static final String IS_FULL_LOG = "isFullLog";
}
