/*
 * String constants for the COS upgrade data layer: the UTF-8 charset name, the properties asset
 * name, key names for the server endpoint, signature-check flags and full logging, and the
 * "true"/"false" flag texts.
 */
package com.ralvalor.cosupgrade.data.config;

public class CosUpgradeDataConstDef {

    /** 通用字符集 */
    public static final String COMMON_CHAREST = "UTF-8";

    public static final String PRONAME = "cosota_config.properties";

    public static final String KEY_ENDPOINT = "serverEndPoint";

    public static final String KEY_NET_VERIFY_SIGN_FLAG = "netVerifySignFlag";
    
    public static final String TRUE_FLAG = "true";
    
    public static final String FLASE_FLAG = "false";
    
    public static final String IS_FULL_LOG = "isFullLog";
    
    public static final String KEY_PKG_VERIFY_SIGN_FLAG = "pkgVerifySignFlag";
    
    

}
