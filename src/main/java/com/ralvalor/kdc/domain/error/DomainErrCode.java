/*
 * Domain-layer error codes built as offsets from two bases. Local failures (key lookup, key
 * version, hash checks, user-key decryption, user id) start at 1000, and cloud session-key
 * failures start at 7000.
 */
package com.ralvalor.kdc.domain.error;

/**
 *中心层错误码
 */
public class DomainErrCode {
    //=====================  error code
    public static int Err_code_base = 1000;
    /**
     * key not find
     */
    public static int Err_key_not_find_in_local = Err_code_base + 1;

    /**
     * 不支持的 key-ver
     */
    public static int Err_key_ver_not_support = Err_code_base + 2;

    /**
     * Evaluates to 1000 + 3 = 1003. Each derived code is computed once at class initialization, so
     * later changes to the mutable base field leave it unchanged.
     */
    public static int Err_user_key_hash_fail = Err_code_base + 3;

    //缓存中未发现用户的 appToken
    public static int Err_app_token_cache_null = Err_code_base + 4;

    public static int Err_check_sessionKey_hash_fail = Err_code_base + 5;

    public static int Err_check_userKey_hash_fail = Err_code_base + 6;

    public static int Err_check_Key_hash_fail = Err_code_base + 7;

    public static int Err_dec_userKey_fail = Err_code_base + 8;

    public static int Err_userId_null = Err_code_base + 9;

    public static int Err_session_check_userId_not_match = Err_code_base + 10;

    /**
     * Second base; the codes after it take offsets from 7000, not from 1000.
     */
    public static int Err_code_base_cloud = 7000;

    public static int Err_get_sessionKey_fail = Err_code_base_cloud + 1;

    /**
     * user-code 不可用
     */
    public static int Err_get_sessionKey_useCode_fail = Err_code_base_cloud + 2;

    /**
     * 在云端不存在的 version
     */
    public static int Err_get_sessionKey_version_not_exist_fail = Err_code_base_cloud + 3;

    /**
     * 非法的 version
     */
    public static int Err_get_sessionKey_version_invalid = Err_code_base_cloud + 4;

    /**
     * Evaluates to 7000 + 10 = 7010.
     */
    public static int Err_Suit_Not_Support = Err_code_base_cloud + 10;

}
