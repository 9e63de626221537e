/*
 * Shared constants for key-encryption-key version types and the two app token permission kinds;
 * kek_version_type is read from the local cipher's default suite when the class loads.
 */
package com.ralvalor.kdc.domain.repository;

import com.ralvalor.kdc.domain.encdec.local.LocalStoreUseEncDec;

public class KdcDomainConstance {

    public static int kek_version_type_sm4 = 1;
    public static int kek_version_type = LocalStoreUseEncDec.getInstance().getDefaultSuitVersion();


    public static  int kdc_app_token_type_need_Auth = 1; // 需要密钥协商及认证的app token权限
    public static  int kdc_app_token_type_not_need_Auth = 2;// 不需要密钥协商及认证的app token权限

}
