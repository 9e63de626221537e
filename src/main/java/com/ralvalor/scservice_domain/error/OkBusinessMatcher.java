/*
 * Maps short string error keys carried by OkBusinessException to two things: a Chinese message
 * text and a numeric code written as a string. Two static HashMaps are filled once when the class
 * is initialised, in textual order, so CLIENT_ERROR is populated before CLIENT_CODE_ERROR is even
 * created. After that, the lookups only read them. match reads the exception's ok code and returns
 * the message, and matchCode reads the same key and returns the code; both return null instead of
 * throwing when the exception, its key or the table entry is absent. Instances hold no state of
 * their own, so every injected instance sees the same shared tables.
 */
package com.ralvalor.scservice_domain.error;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The two overridden lookups are independent of each other, so a caller that wants both the
 * message and the code calls each one with the same exception.
 */
public class OkBusinessMatcher implements IOkMatcher<OkBusinessException> {

    private static final int ERROR_CODE_BEGIN = 50500;

    /**
     * Key-to-message table. Keys are matched exactly and case-sensitively, so "verify_pin_faild"
     * and "Verify_pin_faild" would be different keys, and an absent key makes match return null
     * rather than a default text.
     */
    public static Map<String, String> CLIENT_ERROR = new HashMap<>();
    /**
     * Key-to-code table, assigned in the second static block. Codes are strings, not numbers, so
     * callers comparing them must compare text, and one value such as "20004" can belong to more
     * than one key.
     */
    public static Map<String, String> CLIENT_CODE_ERROR;
    static {
        // Each put adds one key. Where the same key is put again later in this block, HashMap
        // replaces the earlier value, so only the last text put for a key is ever returned.
        CLIENT_ERROR.put("verify_pin_faild", "PIN码验证失败");
        CLIENT_ERROR.put("get_ticket_faild", "Ticket获取失败");
        CLIENT_ERROR.put("get_chipid_faild", "ChipId获取失败");
        CLIENT_ERROR.put("verify_AccessToken_faild", "AccessToken 无效");
        CLIENT_ERROR.put("verify_token_faild", "Token文件验证失败");

        CLIENT_ERROR.put("db_operate_faild", "数据库操作出错");
        CLIENT_ERROR.put("db_query_empty", "查询结果为空");
        CLIENT_ERROR.put("ERROR_PERMISSION_DENIED_CODE", "无权操作");
        CLIENT_ERROR.put("create_cellgroup_faild", "cellgroup创建失败");

        CLIENT_ERROR.put("pin_is_null", "PIN码为空");
        CLIENT_ERROR.put("digest_error", "计算摘要失败");
        CLIENT_ERROR.put("cellgroup_id_null_error", "未查询到cellgroup ID");
        CLIENT_ERROR.put("Req_Add_CellGroup_Sign_error", "添加芯片请求结构验证签名失败");
        CLIENT_ERROR.put("user_Partygroup_id_start_with_\"#\"", "用户自定义PartyGroupId不能以\"#\"开头");

        CLIENT_ERROR.put("accessToken_Valid_Faild", "AccessToken验证失败");
        CLIENT_ERROR.put("Update_Cellgroup_Sign_error", "添加芯片请求结构验证签名失败");
        CLIENT_ERROR.put("GET_ADD_REQ_Sign_error", "获取添加芯片请求结构验证签名失败");
        CLIENT_ERROR.put("unRegist_ticket_faild", "注销Ticket失败");

        CLIENT_ERROR.put("wrapkey_hash_faild", "取封装密钥摘要失败");
        CLIENT_ERROR.put("wrapkey_sign_faild", "封装密钥签名失败");
        CLIENT_ERROR.put("wrapkey_sync_faild", "同步公钥加密封装密钥失败");
        CLIENT_ERROR.put("pg_sign_faild", "封装密钥签名失败");
        CLIENT_ERROR.put("wrap_pgk_faild", "封装PGK失败");

        CLIENT_ERROR.put("destroy_sign_faild", "封装消耗结构体失败");
        CLIENT_ERROR.put("quit_sign_faild", "退出失败");
        CLIENT_ERROR.put("req_add_cg_sign_faild", "添加芯片签名失败");
        CLIENT_ERROR.put("wrap_pgkey_null_ERROR", "加密数据出错");

        CLIENT_ERROR.put("update_wrapkey_null_ERROR", "更新wrapkey失败");
        CLIENT_ERROR.put("create_wrapkey_null_ERROR", "生成wrapkey失败");
        CLIENT_ERROR.put("create_syncKey_ERROR", "生成同步密钥失败");
        CLIENT_ERROR.put("get_cellgroup_ERROR", "获取cellgroup信息为空");

        CLIENT_ERROR.put("current_cellgroupid_isnull_code", "找不到当前设备所属CellGroup的Id");
        CLIENT_ERROR.put("ERROR_CREATE_ONLY_SELF_PARTYGROUP_CODE", "不能创建只包含自己的群组");
        CLIENT_ERROR.put("ERROR_CURRENT_PRIKEY_MISSING_CODE", "找不到当前设备同步私钥");
        CLIENT_ERROR.put("ERROR_PUBKEY_MISSING_CODE", "找不到同步公钥");
        CLIENT_ERROR.put("current_cellgroupid_not_in_pg_code", "当前设备所属cellgroup不在partygroup中");

        CLIENT_ERROR.put("cannot_rev_selfandother_togther", "不可从partygroup中同时删除当前cellgroup和其他cellgroup");
        CLIENT_ERROR.put("pg_rem_cellgroup_sid_null", "待移除cellgroup列表为空");
        CLIENT_ERROR.put("add_sid_parm_invalid", "partygroup添加sid，参数不合法");
        CLIENT_ERROR.put("deny_rev_oper_self_removed", "无权限更新partygroup，当前cellgroup已经被移除");

        CLIENT_ERROR.put("pgInfo_null", "查询到的partygroup信息为空");
        // "db_query_empty" was already put earlier in this block with the same text, so this
        // repeat leaves the map's contents unchanged.
        CLIENT_ERROR.put("db_query_empty", "查询结果为空");
        CLIENT_ERROR.put("refresh_ticket_respone_null", "访问权限刷新响应为空");
        CLIENT_ERROR.put("del_ticket_respone_null", "注销访问权限响应为空");
        CLIENT_ERROR.put("device_already_binding_current_entity", "该设备已经绑定当前entity");
        CLIENT_ERROR.put("entity_info_null", "查询不到任何entity信息");

        CLIENT_ERROR.put("current_entity_isnull_code", "传入的Entity为空");
        CLIENT_ERROR.put("partygroup_id_null", "PartyGroupId不能为空");
        CLIENT_ERROR.put("get_entity_info_failed_code", "获取Entity信息失败");
        CLIENT_ERROR.put("add_device_forcily_failed_code", "强制添加设备失败");
        CLIENT_ERROR.put("signature_cellgroup_failed_code", "签名Entity结构体失败");

        CLIENT_ERROR.put("sync_pgk_fail", "同步公钥封装PGK失败");
        CLIENT_ERROR.put("get_kek_fail", "获取kek失败");
        CLIENT_ERROR.put("get_adding_device_from_sercer_failed_code", "获取添加设备序列号失败");
        CLIENT_ERROR.put("create_pgkey_null", "创造SGroup加密密钥为空");
        CLIENT_ERROR.put("get_group_null", "获取到SGroup信息为空");
        CLIENT_ERROR.put("group_member_null", "SGroup的成员信息为空");

        CLIENT_ERROR.put("check_wrap_pgkey_hash_fail", "校验sGroup的密钥hash失败");
        CLIENT_ERROR.put("check_wrap_wrapkey_hash_fail", "校验封装密钥hash失败");
        CLIENT_ERROR.put("get_data_from_signature_failed_code", "验签失败");
        CLIENT_ERROR.put("signature_failed_code", "签名失败");
        CLIENT_ERROR.put("handle_schedule_error", "待办事项处理出错");

        CLIENT_ERROR.put("post_schedule_respone_null", "待办事项处理返回值为空");
        CLIENT_ERROR.put("post_schedule_respone_error", "待办事项处理服务器返回值非0");
        CLIENT_ERROR.put("schedule_get_pgk_null_error", "下载最新PGKey时数据为空");
        CLIENT_ERROR.put("create_sync_wrapkey_null_ERROR", "生成同步保护的wrapkey失败");
        CLIENT_ERROR.put("create_cellgroup_for_remv_dev", "生成cellgroup信息失败");

        CLIENT_ERROR.put("schedule_pgk_null_error", "pgkey待办事项，数据为空");
        CLIENT_ERROR.put("current_entity_invalid", "currentEntity与当前设备未绑定");
        CLIENT_ERROR.put("get_dec_param_empty", "查询解密相关数据为空");
        CLIENT_ERROR.put("get_pgk_null_error", "未查询到PGKey");
        CLIENT_ERROR.put("verify_chagllent_fail", "挑战值验证失败");

        CLIENT_ERROR.put("chagllent_not_exist", "挑战值不存在");
        CLIENT_ERROR.put("partygroup_mem_duplicate", "群组成员重复");

        CLIENT_ERROR.put("ticket_null_error", "访问权限不存在，请重新初始化");
        CLIENT_ERROR.put("CHIP_OPER_ILLEGAL", "芯片操作不合法");
        CLIENT_ERROR.put("bussiness_data_invalid", "业务数据不合法");
        CLIENT_ERROR.put("Remove_self_from_all_Group_fail", "主动从所有群组中退出失败");
        // Replaces the value from the previous line for the same key, so match on
        // "Remove_self_from_all_Group_fail" returns this longer text, which adds a note that
        // signature verification failed.
        CLIENT_ERROR.put("Remove_self_from_all_Group_fail", "主动从所有群组中退出失败：验证签名失败");

        CLIENT_ERROR.put("ENTITY_UNBIND", "entity尚未绑定到任何SID");
        CLIENT_ERROR.put("createSyncPowerRequest", "创建同步解密能力请求出错");
        CLIENT_ERROR.put("sync_key_null", "同步密钥为空");
        CLIENT_ERROR.put("get_sync_power_index_failed_code", "获取同步解密能力请求索引失败");
        CLIENT_ERROR.put("get_sync_power_info_null_code", "获取的同步解密能力请求结构体为空");
        CLIENT_ERROR.put("verify_sync_power_info_fail_code", "验证同步解密能力请求结构体签名失败");
        CLIENT_ERROR.put("sync_power_entity_match_error_code", "同步解密能力请求中的Entity当前Entity不匹配");
        CLIENT_ERROR.put("prepare_sync_power_req_error_code", "同步解密能力执行结果组装出错");
        // The texts for this key and the next explain the certificate validity problem in terms of
        // the device's local clock, and callers receive them unchanged.
        CLIENT_ERROR.put("CertificateNotYetValidException_code", "证书未生效，可能是设备本地时间设置错误，导致本地时间早于证书的有效期开始时间");
        // This text ends with a newline character, which is part of the string match returns, so
        // callers that concatenate or display it get the line break too.
        CLIENT_ERROR.put("CertificateExpiredException_code", "证书已失效，可能是设备本地时间设置错误，导致本地时间晚于证书的有效期结束时间\n");
        CLIENT_ERROR.put("query_swker_fail_code", "恢复流程，查询设备密钥能力失败");
        CLIENT_ERROR.put("dev_info_not_in_basedb_code", "设备信息未录入资产库");
        CLIENT_ERROR.put("conn_soc_fail_code", "与接入层建立通道失败");

        CLIENT_ERROR.put("get_backup_key_info_failed_code", "获取备份密钥信息失败");
        CLIENT_ERROR.put("restore_secretkey_null_code", "未查询到需要恢复的密钥信息");
        CLIENT_ERROR.put("dec_backkek_fail_code", "解密备份设备kek失败");
        CLIENT_ERROR.put("enc_backkek_by_kek_fail_code", "当前设备kek加密备份设备kek失败");
        CLIENT_ERROR.put("dec_backkek_by_kek_fail_code", "当前设备kek解密备份设备kek失败");

        CLIENT_ERROR.put("backup_kek_fail", "备份KEK失败.");
        CLIENT_ERROR.put("upload_cer_fail", "证书上报出错");
        CLIENT_ERROR.put("imei_invalid", "获取到设备IMEI不合法");
        CLIENT_ERROR.put("chip_info_null", "获取到芯片信息结构体为空");
        CLIENT_ERROR.put("cert_info_null", "获取到证书信息为空");

        CLIENT_ERROR.put("cipher_suit_not_support", "该加密套件暂时不支持");
        CLIENT_ERROR.put("already_backup", "已使用该芯片备份");
        CLIENT_ERROR.put("backup_by_same_chip", "不能使用自身作为备份卡");
        CLIENT_ERROR.put("not_support_backup_version", "不支持此版本的结构体");
        CLIENT_ERROR.put("parse_fail", "解析备份恢复结构体失败");
        CLIENT_ERROR.put("backup_sn_invalid", "备份恢复数据中备份卡id字段非法");

        CLIENT_ERROR.put("backup_sn_not_match", "备份恢复数据与当前恢复设备不匹配");
        CLIENT_ERROR.put("backup_already", "已使用该设备备份，无需再操作");
    }

    static {
        // Created here rather than at the declaration, so the field stays null until this block
        // runs during class initialisation; code run from the first static block must not read it.
        CLIENT_CODE_ERROR = new HashMap<>();
        // Keys in this first group carry fixed code strings outside the 505xx sequence used
        // further down.
        CLIENT_CODE_ERROR.put("verify_pin_faild", "40002");
        CLIENT_CODE_ERROR.put("get_ticket_faild", "20004");
        CLIENT_CODE_ERROR.put("get_chipid_faild", "20008");
        CLIENT_CODE_ERROR.put("verify_AccessToken_faild", "10009");
        // Shares "20004" with get_ticket_faild, so matchCode alone cannot tell these two keys
        // apart, while match still returns their distinct texts.
        CLIENT_CODE_ERROR.put("verify_token_faild", "20004");
        // Six digits, unlike the five-digit codes used for the other keys.
        CLIENT_CODE_ERROR.put("ticket_null_error", "106870");

        CLIENT_CODE_ERROR.put("ENTITY_UNBIND", "50008");

        // Each code is built by appending an empty string to an int literal, so 50501 + "" yields
        // the string "50501" in plain decimal digits.
        CLIENT_CODE_ERROR.put("db_operate_faild", 50501 + "");
        CLIENT_CODE_ERROR.put("db_query_empty", 50502 + "");
        CLIENT_CODE_ERROR.put("ERROR_PERMISSION_DENIED_CODE", 50503 + "");
        CLIENT_CODE_ERROR.put("create_cellgroup_faild", 50504 + "");
        CLIENT_CODE_ERROR.put("pin_is_null", 50505 + "");
        CLIENT_CODE_ERROR.put("digest_error", 50506 + "");
        CLIENT_CODE_ERROR.put("cellgroup_id_null_error", 50507 + "");
        CLIENT_CODE_ERROR.put("Req_Add_CellGroup_Sign_error", 50508 + "");
        CLIENT_CODE_ERROR.put("user_Partygroup_id_start_with_\"#\"", 50509 + "");
        // "get_AccessToken_Faild" has a code but no CLIENT_ERROR entry, so for that key matchCode
        // returns "50510" while match returns null.
        CLIENT_CODE_ERROR.put("get_AccessToken_Faild", 50510 + "");
        CLIENT_CODE_ERROR.put("accessToken_Valid_Faild", 50511 + "");
        CLIENT_CODE_ERROR.put("Update_Cellgroup_Sign_error", 50512 + "");
        CLIENT_CODE_ERROR.put("GET_ADD_REQ_Sign_error", 50513 + "");
        CLIENT_CODE_ERROR.put("unRegist_ticket_faild", 50514 + "");
        CLIENT_CODE_ERROR.put("wrapkey_hash_faild", 50515 + "");
        CLIENT_CODE_ERROR.put("wrapkey_sign_faild", 50516 + "");
        CLIENT_CODE_ERROR.put("wrapkey_sync_faild", 50517 + "");
        CLIENT_CODE_ERROR.put("pg_sign_faild", 50518 + "");
        CLIENT_CODE_ERROR.put("wrap_pgk_faild", 50519 + "");
        CLIENT_CODE_ERROR.put("destroy_sign_faild", 50520 + "");
        CLIENT_CODE_ERROR.put("quit_sign_faild", 50521 + "");
        CLIENT_CODE_ERROR.put("req_add_cg_sign_faild", 50522 + "");
        CLIENT_CODE_ERROR.put("wrap_pgkey_null_ERROR", 50523 + "");
        CLIENT_CODE_ERROR.put("update_wrapkey_null_ERROR", 50524 + "");
        CLIENT_CODE_ERROR.put("create_wrapkey_null_ERROR", 50525 + "");
        CLIENT_CODE_ERROR.put("create_syncKey_ERROR", 50526 + "");
        CLIENT_CODE_ERROR.put("get_cellgroup_ERROR", 50527 + "");
        CLIENT_CODE_ERROR.put("current_cellgroupid_isnull_code", 50528 + "");
        CLIENT_CODE_ERROR.put("ERROR_CREATE_ONLY_SELF_PARTYGROUP_CODE", 50529 + "");
        CLIENT_CODE_ERROR.put("ERROR_CURRENT_PRIKEY_MISSING_CODE", 50530 + "");
        CLIENT_CODE_ERROR.put("ERROR_PUBKEY_MISSING_CODE", 50531 + "");
        CLIENT_CODE_ERROR.put("current_cellgroupid_not_in_pg_code", 50532 + "");
        CLIENT_CODE_ERROR.put("cannot_rev_selfandother_togther", 50533 + "");
        CLIENT_CODE_ERROR.put("pg_rem_cellgroup_sid_null", 50534 + "");
        CLIENT_CODE_ERROR.put("add_sid_parm_invalid", 50535 + "");
        CLIENT_CODE_ERROR.put("deny_rev_oper_self_removed", 50536 + "");
        CLIENT_CODE_ERROR.put("pgInfo_null", 50537 + "");
        CLIENT_CODE_ERROR.put("refresh_ticket_respone_null", 50538 + "");
        // "refresh_ticket_false_null" is put twice, and the later put two lines down wins, so
        // matchCode returns "50541" for it and never "50539". Like get_AccessToken_Faild, it has
        // no message in CLIENT_ERROR, so match returns null for it.
        CLIENT_CODE_ERROR.put("refresh_ticket_false_null", 50539 + "");
        CLIENT_CODE_ERROR.put("del_ticket_respone_null", 50540 + "");
        CLIENT_CODE_ERROR.put("refresh_ticket_false_null", 50541 + "");
        CLIENT_CODE_ERROR.put("device_already_binding_current_entity", 50542 + "");
        CLIENT_CODE_ERROR.put("entity_info_null", 50543 + "");
        CLIENT_CODE_ERROR.put("current_entity_isnull_code", 50544 + "");
        CLIENT_CODE_ERROR.put("partygroup_id_null", 50545 + "");
        CLIENT_CODE_ERROR.put("get_entity_info_failed_code", 50546 + "");
        CLIENT_CODE_ERROR.put("add_device_forcily_failed_code", 50547 + "");
        CLIENT_CODE_ERROR.put("signature_cellgroup_failed_code", 50548 + "");
        CLIENT_CODE_ERROR.put("sync_pgk_fail", 50549 + "");
        CLIENT_CODE_ERROR.put("get_kek_fail", 50550 + "");
        CLIENT_CODE_ERROR.put("get_adding_device_from_sercer_failed_code", 50551 + "");
        CLIENT_CODE_ERROR.put("create_pgkey_null", 50552 + "");
        CLIENT_CODE_ERROR.put("get_group_null", 50553 + "");
        CLIENT_CODE_ERROR.put("group_member_null", 50554 + "");
        CLIENT_CODE_ERROR.put("check_wrap_pgkey_hash_fail", 50555 + "");
        CLIENT_CODE_ERROR.put("check_wrap_wrapkey_hash_fail", 50556 + "");
        CLIENT_CODE_ERROR.put("get_data_from_signature_failed_code", 50557 + "");
        CLIENT_CODE_ERROR.put("signature_failed_code", 50558 + "");
        CLIENT_CODE_ERROR.put("handle_schedule_error", 50559 + "");
        CLIENT_CODE_ERROR.put("post_schedule_respone_null", 50560 + "");
        CLIENT_CODE_ERROR.put("post_schedule_respone_error", 50561 + "");
        CLIENT_CODE_ERROR.put("schedule_get_pgk_null_error", 50562 + "");
        CLIENT_CODE_ERROR.put("create_sync_wrapkey_null_ERROR", 50563 + "");
        CLIENT_CODE_ERROR.put("create_cellgroup_for_remv_dev", 50564 + "");
        CLIENT_CODE_ERROR.put("schedule_pgk_null_error", 50565 + "");
        CLIENT_CODE_ERROR.put("current_entity_invalid", 50566 + "");
        CLIENT_CODE_ERROR.put("get_dec_param_empty", 50567 + "");
        CLIENT_CODE_ERROR.put("get_pgk_null_error", 50568 + "");
        CLIENT_CODE_ERROR.put("verify_chagllent_fail", 50569 + "");
        CLIENT_CODE_ERROR.put("chagllent_not_exist", 50570 + "");
        CLIENT_CODE_ERROR.put("partygroup_mem_duplicate", 50571 + "");
        CLIENT_CODE_ERROR.put("CHIP_OPER_ILLEGAL", 50572 + "");
        CLIENT_CODE_ERROR.put("bussiness_data_invalid", 50573 + "");
        CLIENT_CODE_ERROR.put("Remove_self_from_all_Group_fail", 50574 + "");
        // Overwrites the previous line's value for the same key, so matchCode returns "50575" for
        // it and "50574" is never returned.
        CLIENT_CODE_ERROR.put("Remove_self_from_all_Group_fail", 50575 + "");
        CLIENT_CODE_ERROR.put("createSyncPowerRequest", 50576 + "");
        CLIENT_CODE_ERROR.put("sync_key_null", 50577 + "");

        CLIENT_CODE_ERROR.put("get_sync_power_index_failed_code", 50578 + "");
        CLIENT_CODE_ERROR.put("get_sync_power_info_null_code", 50579 + "");
        CLIENT_CODE_ERROR.put("verify_sync_power_info_fail_code", 50580 + "");
        CLIENT_CODE_ERROR.put("sync_power_entity_match_error_code", 50581 + "");
        CLIENT_CODE_ERROR.put("prepare_sync_power_req_error_code", 50582 + "");
        CLIENT_CODE_ERROR.put("CertificateNotYetValidException_code", 50583 + "");
        CLIENT_CODE_ERROR.put("CertificateExpiredException_code", 50584 + "");
        CLIENT_CODE_ERROR.put("get_backup_key_info_failed_code", 50585 + "");
        CLIENT_CODE_ERROR.put("restore_secretkey_null_code", 50586 + "");
        CLIENT_CODE_ERROR.put("dec_backkek_fail_code", 50587 + "");
        CLIENT_CODE_ERROR.put("enc_backkek_by_kek_fail_code", 50588 + "");
        CLIENT_CODE_ERROR.put("dec_backkek_by_kek_fail_code", 50589 + "");

        CLIENT_CODE_ERROR.put("backup_kek_fail", 50590 + "");
        CLIENT_CODE_ERROR.put("query_swker_fail_code", 50591 + "");
        CLIENT_CODE_ERROR.put("dev_info_not_in_basedb_code", 50592 + "");
        CLIENT_CODE_ERROR.put("conn_soc_fail_code", 50593 + "");
        CLIENT_CODE_ERROR.put("imei_invalid", 50595 + "");
        CLIENT_CODE_ERROR.put("chip_info_null", 50596 + "");
        CLIENT_CODE_ERROR.put("cert_info_null", 50597 + "");

        // The order of puts does not affect lookup in a HashMap, so this entry, placed after
        // 50597, behaves the same as if it sat in numeric order.
        CLIENT_CODE_ERROR.put("cipher_suit_not_support", 50594 + "");
        CLIENT_CODE_ERROR.put("upload_cer_fail", 50598 + "");
        CLIENT_CODE_ERROR.put("already_backup", 50599 + "");
        CLIENT_CODE_ERROR.put("backup_by_same_chip", 50600 + "");
        CLIENT_CODE_ERROR.put("not_support_backup_version", 50601 + "");
        CLIENT_CODE_ERROR.put("parse_fail", 50602 + "");
        CLIENT_CODE_ERROR.put("backup_sn_invalid", 50603 + "");

        CLIENT_CODE_ERROR.put("backup_sn_not_match", 50604 + "");
        CLIENT_CODE_ERROR.put("backup_already", 50605 + "");
    }

    /**
     * Empty no-argument constructor exposed to the dependency injector. All data is static, so
     * many instances can be created and they all share one set of tables.
     */
    @Inject
    public OkBusinessMatcher() {
    }

    /**
     * Returns the message for the exception's ok code. Example: an exception whose getOkCode() is
     * "db_operate_faild" gets the CLIENT_ERROR text for that key, while one whose code is
     * "get_AccessToken_Faild" gets null because no message is registered for it.
     */
    @Override
    public String match(OkBusinessException t) {
        // TextUtils.isEmpty is true for both null and "", so a missing exception, a null key or an
        // empty key all return null before the map is touched. The key is not trimmed, so "
        // pin_is_null" passes this check yet finds no entry.
        if (t == null || TextUtils.isEmpty(t.getOkCode())) return null;
        // HashMap.get returns null for an unknown key, so an unrecognised code yields null rather
        // than an exception.
        return CLIENT_ERROR.get(t.getOkCode());
    }

    /**
     * Returns the code string for the same key that match uses. Example: "db_operate_faild" gives
     * "50501", "verify_pin_faild" gives "40002", and an unknown key gives null.
     */
    @Override
    public String matchCode(OkBusinessException t) {
        // Same guard as in match, so the two lookups agree on which inputs return null without
        // reading a table.
        if (t == null || TextUtils.isEmpty(t.getOkCode())) return null;
        // The result is the last value put for the key, for example "50575" for
        // "Remove_self_from_all_Group_fail" and "50541" for "refresh_ticket_false_null".
        return CLIENT_CODE_ERROR.get(t.getOkCode());
    }

}
