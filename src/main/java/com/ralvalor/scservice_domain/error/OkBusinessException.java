/*
 * Defines a business exception type and a catalog of business error codes with their messages.
 * Every constructor forwards to an OkException constructor and adds a newly created
 * OkBusinessMatcher, so each instance gets its own matcher object. A caller either passes a code,
 * a cause, or both to a constructor, or calls buildException, which sets a code and message pair
 * after construction. The nested BErrorDef class holds those pairs as string constants, mostly
 * named X_CODE and X_MSG. Callers pick both halves of a pair from it when they build an exception.
 */
package com.ralvalor.scservice_domain.error;

/**
 * 业务异常，继承父类，但是使用自定义业务错误码匹配器
 */
public class OkBusinessException extends OkException {
	
	/**
	 * Code-only form: the code string goes to the parent constructor along with a fresh
	 * OkBusinessMatcher. No message is set in this class on this path.
	 */
	public OkBusinessException(String code) {
		super(code, new OkBusinessMatcher());
	}

	/**
	 * Same as the code-only form, but the cause is also kept. Arguments go in the order code,
	 * cause, matcher, which is the order this parent constructor takes.
	 */
	public OkBusinessException(String code, Throwable throwable) {
		super(code,throwable,new OkBusinessMatcher());
	}
	/**
	 * Empty form, and the starting point for buildException, which fills in code and message
	 * afterwards. An instance built only this way has neither value set by this class.
	 */
	public OkBusinessException() {
		super(new OkBusinessMatcher());
	}
	
	/**
	 * Cause-only form: no business code is passed, only the throwable and a fresh matcher. Any
	 * code or message would have to be set later through the inherited setters.
	 */
	public OkBusinessException(Throwable throwable){
		super(throwable, new OkBusinessMatcher());
	}
	
	/**
	 * Builds the exception but does not throw it; the caller decides when to throw the returned
	 * instance. For example, buildException(BErrorDef.PIN_IS_NULL_CODE, BErrorDef.PIN_IS_NULL_MSG)
	 * returns an exception whose code is pin_is_null and whose message is the matching text. Null
	 * or empty arguments go straight to the setters, because this method checks neither value.
	 */
	public static OkBusinessException buildException(String code, String msg) {
		
		// Starts from the no-argument constructor, so the result carries a fresh OkBusinessMatcher
		// just as instances from the other constructors do.
		OkBusinessException ex = new OkBusinessException();
		// Code is set before message. Both go through setters inherited from OkException, so the
		// parent class decides how the values are stored.
		ex.setOkCode(code);
		ex.setOkMessage(msg);
		
		return ex;
	}
	
	/** 业务异常 code码 */
	public static class BErrorDef {
		
		//通用的
		public static final String DIGEST_ERROR_CODE = "digest_error";
		/**
		 * Every field here is a static final String with a literal value, so the Java compiler
		 * inlines its value into each class that uses it. After changing a value, recompile every
		 * class that uses it, or those classes keep the old string.
		 */
		public static final String DIGEST_ERROR_MSG = "计算摘要失败";
		public static final String PIN_IS_NULL_CODE = "pin_is_null";
		public static final String PIN_IS_NULL_MSG = "PIN码为空";

		//证书相关
		public static final String QUERY_CERT_NUL_CODE = "query_cer_null";
		/**
		 * Certificate lookup pair for an empty result, next to the pair for a certificate whose
		 * content is empty. The two exception-named codes that follow copy the JDK
		 * java.security.cert class names CertificateExpiredException and
		 * CertificateNotYetValidException and add a _code suffix.
		 */
		public static final String QUERY_CERT_NUL_MSG = "获取证书为空";
		public static final String QUERY_CERT_CONTENT_NUL_CODE = "cer_content_null";
		public static final String QUERY_CERT_CONTENT_NUL_MSG = "证书内容为空";
		public static final String CertificateExpiredException_CODE = "CertificateExpiredException_code";
		/**
		 * Unlike the other messages in this class, this text ends with a newline character, so it
		 * carries a line break wherever it is printed or concatenated.
		 */
		public static final String CertificateExpiredException_MSG = "证书已失效，可能是设备本地时间设置错误，导致本地时间晚于证书的有效期结束时间\n";
		public static final String CertificateNotYetValidException_CODE = "CertificateNotYetValidException_code";
		/**
		 * The opposite case to the expired message: local time is earlier than the certificate's
		 * start, rather than later than its end.
		 */
		public static final String CertificateNotYetValidException_MSG = "证书未生效，可能是设备本地时间设置错误，导致本地时间早于证书的有效期开始时间";
		
		//上传证书相关
		public static final String UPLOAD_CER_CHIP_INFO_NULL_CODE = "chip_info_null";
		public static final String UPLOAD_CER_CHIP_INFO_NULL_MSG = "获取到芯片信息结构体为空";
		public static final String UPLOAD_CER_CERT_INFO_NULL_CODE = "cert_info_null";
		public static final String UPLOAD_CER_CERT_INFO_NULL_MSG = "获取到证书信息为空";
		public static final String UPLOAD_CER_IMEI_INVALID_CODE = "imei_invalid";
		public static final String UPLOAD_CER_IMEI_INVALID_MSG = "获取到设备IMEI不合法";
		/**
		 * UPLOAD_CER_CODE is the general upload failure, alongside the more specific codes above
		 * it for empty chip info, empty certificate info and an invalid IMEI.
		 */
		public static final String UPLOAD_CER_CODE = "upload_cer_fail";
		public static final String UPLOAD_CER_MSG = "证书上报出错";

		
		//partyGroup操作异常
		public static final String PARTYGROUP_SIGN_FAILD = "pg_sign_faild";
		/**
		 * The code constant is spelled PARTYGROUP_SIGN_FAILD, while its message constant is
		 * spelled SIGH; reference both exactly as declared. WRAPKEY_SIGH_FAILD_MSG reuses the same
		 * message text, so only the code shows which signing step failed.
		 */
		public static final String PARTYGROUP_SIGH_FAILD_MSG = "封装密钥签名失败";
		public static final String GET_PARTYGROUP_INFO_NULL_CODE = "pgInfo_null";
		public static final String GET_PARTYGROUP_INFO_NULL_MSG = "查询到的partygroup信息为空";
		public static final String PARTYGROUP_ID_NULL_CODE = "partygroup_id_null";
		public static final String PARTYGROUP_ID_NULL_MSG = "PartyGroupId不能为空";
		
		public static final String GET_GROUPINFO_NULL_CODE = "get_group_null";
		public static final String GET_GROUPINFO_NULL_MSG = "获取到SGroup信息为空";
		public static final String WRAP_PGKEY_NULL_CODE = "wrap_pgkey_null_ERROR";
		public static final String WRAP_PGKEY_NULL_MSG = "加密数据出错";
		public static final String GEN_KEK_HASH_FAILED_CODE = "gen_kek_hash_failed_code";
		public static final String GEN_KEK_HASH_FIALED_MSG = "对kek哈希出错";
		
		public static final String ADD_DEVICE_FORCILY_FAILED_CODE = "add_device_forcily_failed_code";
		public static final String ADD_DEVICE_FORCILY_FAILED_MSG = "强制添加设备失败";
		/**
		 * The code value contains the spelling sercer. Compare against this constant rather than a
		 * retyped literal, or the match fails.
		 */
		public static final String GET_ADDING_DEVICE_FROM_SERVER_FAIlED_CODE = "get_adding_device_from_sercer_failed_code";
		public static final String GET_ADDING_DEVICE_FROM_SERVER_FAIlED_MSG = "获取添加设备序列号失败";
		
		public static final String UPLOAD_KEK_FAILED_CODE = "upload_kek_failed_code";
		public static final String UPLOAD_KEK_FIALED_MSG = "上传kek失败";
		
		public static final String KEK_GET_FAILD_CODE = "get_kek_fail";
		public static final String KEK_GET_FAILD_MSG = "获取kek失败";
		public static final String SYNC_PGK_FAILD_CODE = "sync_pgk_fail";
		public static final String SYNC_PGK_FAILD_MSG = "同步公钥封装PGK失败";
		
		public static final String REMOVE_SELF_FROM_ALL_GROUP_CODE = "Remove_self_from_all_Group_fail";
		public static final String REMOVE_SELF_FROM_ALL_GROUP_MSG = "主动从所有群组中退出失败";
		
		/**
		 * This code has the same value as REMOVE_SELF_FROM_ALL_GROUP_CODE, so comparing codes
		 * cannot tell a signature failure from a general failure to leave all groups. Only the
		 * message differs.
		 */
		public static final String REMOVE_SELF_FROM_ALL_GROUP_SIGNATURE_CODE = "Remove_self_from_all_Group_fail";
		public static final String REMOVE_SELF_FROM_ALL_GROUP_SIGNATURE_MSG = "主动从所有群组中退出失败：验证签名失败";
		
		public static final String GROUP_MEM_NULL_CODE = "group_member_null";
		public static final String GROUP_MEM_NULL_MSG = "SGroup的成员信息为空";
		//SGD错误
		public static final String ALG_CANNOT_MATCH_MSG = "不能匹配的算法";
		
		// sync keypair
		public static final String CREATE_SYNCKEY_CODE = "create_syncKey_ERROR";
		/**
		 * The sync key pair constants are not laid out as code, message, code, message. Both codes
		 * come first, then both messages, so pair them by name prefix.
		 */
		public static final String GET_SYNC_KEY_NULL_CODE = "sync_key_null";
		public static final String CREATE_SYNCKEY_MSG = "生成同步密钥失败";
		public static final String GET_SYNC_KEY_NULL_MSG = "同步密钥为空";
		
		// sync protection
		public static final String CREATE_SYNC_WRAPKEY_CODE = "create_sync_wrapkey_null_ERROR";
		public static final String CREATE_SYNC_WRAPKEY_MSG = "生成同步保护的wrapkey失败";
		
		
		public static final String PG_ADD_SID_PAR_INVALID_CODE = "add_sid_parm_invalid";
		public static final String PG_ADD_SID_PAR_INVALID_MSG = "partygroup添加sid，参数不合法";
		/**
		 * Unlike the lowercase codes around them, these two code values equal their own constant
		 * names, written in upper case.
		 */
		public static final String ERROR_CREATE_ONLY_SELF_PARTYGROUP_CODE = "ERROR_CREATE_ONLY_SELF_PARTYGROUP_CODE";
		public static final String ERROR_CREATE_ONLY_SELF_PARTYGROUP_MSG = "不能创建只包含自己的群组";
		public static final String ERROR_PERMISSION_DENIED_CODE = "ERROR_PERMISSION_DENIED_CODE";
		public static final String ERROR_PERMISSION_DENIED_MSG = "无权操作";
		
		// Chip operate
		public static final String CURRENT_ENTITY_ISNULL_CODE = "current_entity_isnull_code";
		public static final String CURRENT_ENTITY_ISNULL_MSG = "传入的Entity为空";
		public static final String CURRENT_ENTITY_INVALID_CODE = "current_entity_invalid";
		public static final String CURRENT_ENTITY_INVALID_MSG = "currentEntity与当前设备未绑定";
		public static final String DEVICE_ALREADY_BINDING_CURRENT_ENTITY_CODE = "device_already_binding_current_entity";
		public static final String DEVICE_ALREADY_BINDING_CURRENT_ENTITY_MSG = "该设备已经绑定当前entity";
		public static final String CHIP_OPER_ILLEGAL_CODE = "CHIP_OPER_ILLEGAL";
		public static final String CHIP_OPER_ILLEGAL_MSG = "芯片操作不合法";
		public static final String CURRENT_CELLGROUPID_ISNULL_CODE = "current_cellgroupid_isnull_code";
		public static final String CURRENT_CELLGROUPID_ISNULL_MSG = "找不到当前设备所属CellGroup的Id";
		public static final String CURRENT_CELLGROUPID_NOT_IN_PG_CODE = "current_cellgroupid_not_in_pg_code";
		public static final String CURRENT_CELLGROUPID_NOT_IN_PG_MSG = "当前设备所属cellgroup不在partygroup中";
		public static final String CANNOT_REV_SELFANDOTHRE_TOGTHER_FROM_PG_CODE = "cannot_rev_selfandother_togther";
		public static final String CANNOT_REV_SELFANDOTHRE_TOGTHER_FROM_PG_MSG = "不可从partygroup中同时删除当前cellgroup和其他cellgroup";
		
		// wrap key
		public static final String CREATE_WRAPKEY_CODE = "create_wrapkey_null_ERROR";
		/**
		 * Create and update wrap key constants run code, code, message, message. Pair each by its
		 * CREATE_ or UPDATE_ prefix.
		 */
		public static final String UPDATE_WRAPKEY_CODE = "update_wrapkey_null_ERROR";
		public static final String CREATE_WRAPKEY_MSG = "生成wrapkey失败";
		public static final String UPDATE_WRAPKEY_MSG = "更新wrapkey失败";
		public static final String GET_NEWEST_WRAPKEY_CODE = "newest_wrapkey_get_faild";
		public static final String GET_NEWEST_WRAPKEY_MSG = "获取封装密钥失败";
		
		//生成Crate cell group
		public static final String CREATE_CELLGROUP_REM_DEV_CODE = "create_cellgroup_for_remv_dev";
		public static final String CREATE_CELLGROUP_REM_DEV_MSG = "生成cellgroup信息失败";
		
		/**
		 * GET_CELLGROUP_INFO_CODE pairs with GET_CELLGROUP_NULL_MSG even though their prefixes
		 * differ.
		 */
		public static final String GET_CELLGROUP_INFO_CODE = "get_cellgroup_ERROR";
		public static final String GET_CELLGROUP_NULL_MSG = "获取cellgroup信息为空";
		//创建cellgroup失败
		public static final String CREATE_CELLGROUP_FAIL_ERROR_CODE = "create_cellgroup_faild";
		public static final String CREATE_CELLGROUP_FAIL_MSG = "cellgroup创建失败";
		
		// Error in create group
		public static final String CREATE_GROUP_KEY_NULL_CODE = "create_pgkey_null";
		public static final String CREATE_GROUP_KEY_NULL_MSG = "创造SGroup加密密钥为空";
		public static final String CREATE_GROUP_ENTITY_INFO_NULL_CODE = "entity_info_null";
		public static final String CREATE_GROUP_ENTITY_INFO_NULL_MSG = "查询不到任何entity信息";
		
		public static final String REQ_ADD_CELLGROUP_SIGN_FAILD_MSG = "添加芯片签名失败";
		/**
		 * Here the message is declared before its code. REQ_ADD_CELLGROUP_SIGN_FAILD concerns
		 * signing the add-chip request, while Req_Add_CellGroup_Sign_CODE below concerns verifying
		 * that request's signature.
		 */
		public static final String REQ_ADD_CELLGROUP_SIGN_FAILD = "req_add_cg_sign_faild";
		//验证签名失败
		public static final String GET_ADD_REQ_SIGN_CODE = "GET_ADD_REQ_Sign_error";
		public static final String GET_ADD_REQ_SIGN_ERROR_MSG = "获取添加芯片请求结构验证签名失败";
		
		//更新cellgroup验证签名失败
		public static final String UPDATE_CELLGROUP_SIGN_CODE = "Update_Cellgroup_Sign_error";
		/**
		 * The message constant mixes case (UPDATE_CELLGROUP_Sign_ERROR_MSG) while its code is
		 * UPDATE_CELLGROUP_SIGN_CODE; Java names are case-sensitive, so use them exactly as
		 * written.
		 */
		public static final String UPDATE_CELLGROUP_Sign_ERROR_MSG = "更新cellgroup验证签名失败";
		
		//添加芯片请求结构
		public static final String Req_Add_CellGroup_Sign_CODE = "Req_Add_CellGroup_Sign_error";
		public static final String Req_Add_CellGroup_Sign_ERROR_MSG = "添加芯片请求结构验证签名失败";
		
		public static final String PG_REV_SID_NULL_CODE = "pg_rem_cellgroup_sid_null";
		public static final String PG_REV_SID_NULL_MSG = "待移除cellgroup列表为空";
		//pg从pgInfo中移除sid失败
		public static final String PG_REV_SID_INVALID_SELF_REV_CODE = "deny_rev_oper_self_removed";
		public static final String PG_REV_SID_INVALID_SELF_REV_MSG = "无权限更新partygroup，当前cellgroup已经被移除";
		
		//其他
        public static final String CELL_GROUP_NULL_CODE="cellgroup_id_null_error";
        public static final String CELL_GROUP_NULL_ERROR_MSG = "未查询到cellgroup ID";		
		
		// sync device power
        public static final String CREATE_SYNC_POWER_REQUEST_CODE = "createSyncPowerRequest";
        public static final String CREATE_SYNC_POWER_REQUEST_MSG = "创建同步解密能力请求出错";
        
        public static final String HASHWRAPKEY_NOT_EQUAL_WKHASH_ERROR_CODE = "hashwrapkey_not_equal_wkhash_error_code";
        /**
         * Raised when the hash of either the KEK-wrapped key or the sync-wrapped key differs from
         * the wrapkey's stored wkhash. One code covers both mismatches.
         */
        public static final String HASHWRAPKEY_NOT_EQUAL_WKHASH_ERROR_MSG = "kekWrapkey或者syncWrapkey哈希值不等于wrapkey的wkhash";
		public static final String SYNC_POWER_ENTITY_MATCH_ERROR_CODE= "sync_power_entity_match_error_code";
		public static final String SYNC_POWER_ENTITY_MATCH_ERROR_MSG = "同步解密能力请求中的Entity当前Entity不匹配";
		public static final String HASH_ENCKEY_BY_SYNC_FAILED_CODE = "hash_enckey_by_sync_failed_code";
		
		/**
		 * This message pairs with HASH_ENCKEY_BY_SYNC_FAILED_CODE, declared just above it.
		 */
		public static final String HASH_ENCKEY_BY_SYNC_FAILED_MSG = "得到明文Key的Hash值失败";
		public static final String PREPARE_SYNC_POWER_REQ_ERROR_CODE = "prepare_sync_power_req_error_code";
		public static final String PREPARE_SYNC_POWER_REQ_ERROR_MSG = "同步解密能力执行结果组装出错";
		
		public static final String VERIFY_SYNC_POWER_INFO_FAIL_CODE = "verify_sync_power_info_fail_code";
		public static final String VERIFY_SYNC_POWER_INFO_FAIL_MSG = "验证同步解密能力请求结构体签名失败";
		public static final String GET_SYNC_POWER_INFO_NULL_CODE = "get_sync_power_info_null_code";
		public static final String GET_SYNC_POWER_INFO_NULL_MSG = "获取的同步解密能力请求结构体为空";
		public static final String GET_SYNC_POWER_INDEX_FAIlED_CODE = "get_sync_power_index_failed_code";
		public static final String GET_SYNC_POWER_INDEX_FAIlED_MSG = "获取同步解密能力请求索引失败";
		public static final String RESTORE_SECRETKEY_NULL_CODE = "restore_secretkey_null_code";
		public static final String RESTORE_SECRETKEY_NULL_MSG = "未查询到需要恢复的密钥信息";
		public static final String WRAP_PGKEY_HASH_CHECKE_FAIL_CODE = "check_wrap_pgkey_hash_fail";
		public static final String WRAP_PGKEY_HASH_CHECKE_FAIL_MSG = "校验sGroup的密钥hash失败";
		public static final String WRAP_WRAPKEY_HASH_CHECKE_FAIL_CODE = "check_wrap_wrapkey_hash_fail";
		public static final String WRAP_WRAPKEY_HASH_CHECKE_FAIL_MSG = "校验封装密钥hash失败";
		public static final String SCHEDULE_PGK_NULL_CODE = "schedule_pgk_null_error";
		public static final String SCHEDULE_PGK_NULL_MSG = "pgkey待办事项，数据为空";
		public static final String POST_SCHEDULE_RESPONE_NULL_CODE = "post_schedule_respone_null";
		public static final String POST_SCHEDULE_RESPONE_NULL_MSG = "待办事项处理返回值为空";
		public static final String POST_SCHEDULE_RESPONE_ERROR_CODE = "post_schedule_respone_error";
		/**
		 * A nonzero server return value gets this pair. An absent response uses
		 * POST_SCHEDULE_RESPONE_NULL instead, and a general handling failure uses
		 * SCHEDULE_EXE_ERROR.
		 */
		public static final String POST_SCHEDULE_RESPONE_ERROR_MSG = "待办事项处理服务器返回值非0";
		public static final String SCHEDULE_EXE_ERROR_CODE = "handle_schedule_error";
		public static final String SCHEDULE_EXE_ERROR_MSG = "待办事项处理出错";
		
		public static final String GET_ENTITY_INFO_FAILED_CODE = "get_entity_info_failed_code";
		public static final String GET_ENTITY_INFO_FAILED_MSG = "获取Entity信息失败";
		public static final String GEN_ENTITY_FAILED_CODE = "gen_entity_failed";
		public static final String GEN_ENTITY_FAILED_MSG = "创建entity失败";
		public static final String SIGNATURE_CELLGROUP_FAILED_CODE = "signature_cellgroup_failed_code";
		public static final String SIGNATURE_CELLGROUP_FAILED_MSG = "签名Entity结构体失败";
		public static final String SIGNATURE_FAILED_CODE = "signature_failed_code";
		public static final String SIGNATURE_FAILED_MSG = "签名失败";
		public static final String GET_DATA_FROM_SIGNATURE_FAILED_CODE = "get_data_from_signature_failed_code";
		public static final String GET_DATA_FROM_SIGNATURE_FAILED_MSG = "验签失败";
		
		public static final String DEL_TICKET_NULL_CODE = "del_ticket_respone_null";
		public static final String DEL_TICKET_NULL_MSG = "注销访问权限响应为空";
		/**
		 * DEL_TICKET_FALSE_CODE has the same value as REFRESH_TICKET_FALSE_CODE,
		 * refresh_ticket_false_null. A failed deregistration and a failed refresh therefore share
		 * one code and differ only in message.
		 */
		public static final String DEL_TICKET_FALSE_CODE = "refresh_ticket_false_null";
		public static final String DEL_TICKET_FALSE_MSG = "注销访问权限失败";
		
		public static final String REFRESH_TICKET_NULL_CODE = "refresh_ticket_respone_null";
		public static final String REFRESH_TICKET_NULL_MSG = "访问权限刷新响应为空";
		public static final String REFRESH_TICKET_FALSE_CODE = "refresh_ticket_false_null";
		public static final String REFRESH_TICKET_FALSE_MSG = "访问权限刷新失败";
		public static final String TICKET_NULL_CODE = "ticket_null_error";
		public static final String TICKET_NULL_MSG = "访问权限不存在，请重新初始化";
		public static final String VERIFY_CHALLENGE_FAIL_CODE = "verify_chagllent_fail";
		public static final String VERIFY_CHALLENGE_FAIL_MSG = "挑战值验证失败";
		
		public static final String SCHEDULE_GET_PGK_NULL_CODE = "schedule_get_pgk_null_error";
		public static final String SCHEDULE_GET_PGK_NULL_MSG = "下载最新PGKey时数据为空";
		
		// 获取用户自定义的Partygroupid不能以#开头
		public static final String USER_PARTYGROUP_ID_START_WITH_SHARP_CODE = "user_Partygroup_id_start_with_\"#\"";
		/**
		 * This message and the code declared just above it both hold literal double quotes around
		 * the hash sign, written as backslash-escaped quotes in source. That code is the only code
		 * value in this class that contains quote characters.
		 */
		public static final String USER_PARTYGROUP_ID_START_WITH_SHARP_MSG = "用户自定义PartyGroupId不能以\"#\"开头";
		
		public static final String PARTYGROUP_MEM_DUPLICATE_CODE = "partygroup_mem_duplicate";
		public static final String PARTYGROUP_MEM_DUPLICATE_MSG = "群组成员重复";
		
		public static final String WRAPKEY_SIGH_FAILD_MSG = "封装密钥签名失败";
		/**
		 * Message declared before code again. The message text equals PARTYGROUP_SIGH_FAILD_MSG,
		 * so the code is what separates a wrap key signing failure from a party group one.
		 */
		public static final String WRAPKEY_SIGN_FAILD = "wrapkey_sign_faild";
		public static final String QUITINFO_SIGN_FAILD_MSG = "退出失败";
		public static final String QUITINFO_SIGN_FAILD = "quit_sign_faild";
		public static final String DESTROYINFO_SIGN_FAILD = "destroy_sign_faild";
		public static final String DESTROYINFO_SIGN_FAILD_MSG = "封装消耗结构体失败";

		public static final String DB_QUERY_EMPTY_CODE = "db_query_empty";
		/**
		 * Generic data access pair. The code names no table or record, so the message is equally
		 * general.
		 */
		public static final String DB_QUERY_EMPTY_MSG = "查询结果为空";
		public static final String DB_OPERATE_ERROR_CODE = "db_operate_faild";
		public static final String DB_OPERATE_ERROR_MSG = "数据库操作出错";
		public static final String GET_DEC_PARAM_EMPTY_CODE = "get_dec_param_empty";
		public static final String GET_DEC_PARAM_EMPTY_MSG = "查询解密相关数据为空";
		
		public static final String CIPHER_SUIT_NOT_SUPPORT_CODE = "cipher_suit_not_support";
		public static final String CIPHER_SUIT_NOT_SUPPORT_MSG = "该加密套件暂时不支持";
		
		public static final String DEV_INFO_NOT_IN_BASEDB_CODE = "dev_info_not_in_basedb_code";
		public static final String DEV_INFO_NOT_IN_BASEDB_MSG = "设备信息未录入资产库";
		
		public static final String GET_PGK_NULL_CODE = "get_pgk_null_error";
		public static final String GET_PGK_NULL_MSG = "未查询到PGKey";
		
		public static final String WRAPKEY_HASH_FAILD_MSG = "取封装密钥摘要失败";
		/**
		 * Message comes first and the code second in this pair and in the two wrap pairs that
		 * follow; pair them by prefix.
		 */
		public static final String WRAPKEY_HASH_FAILD = "wrapkey_hash_faild";
		
		public static final String WRAP_PGK_FAILD = "wrap_pgk_faild";
		public static final String WRAP_PGK_FAILD_MSG = "封装PGK失败";
		public static final String SYNC_WRAPKEY_FAILD = "wrapkey_sync_faild";
		public static final String SYNC_WRAPKEY_FAILD_MSG = "同步公钥加密封装密钥失败";
		
		public static final String GET_CHIPID_ERROR_CODE = "get_chipid_faild";
		public static final String GET_CHIPID_ERROR_MSG = "ChipId获取失败";
		public static final String GET_TICKET_ERROR_CODE = "get_ticket_faild";
		public static final String GET_TICKET_ERROR_MSG = "Ticket获取失败";
		public static final String VERIFY_TOKEN_FAILD_CODE = "verify_token_faild";
		public static final String VERIFY_TOKEN_FAILD_MSG = "Token文件验证失败";
		public static final String VERIFY_PIN_ERROR_CODE = "verify_pin_faild";
		public static final String VERIFY_PIN_ERROR_MSG = "PIN码验证失败";
		
		public static final String VERIFY_AccessToken_ERROR_CODE = "verify_AccessToken_faild";
		public static final String CHALLENGE_NOT_EXIST_CODE = "chagllent_not_exist";
		public static final String CHALLENGE_NOT_EXIST_MSG = "挑战值不存在";
		
		public static final String GET_BACKUP_KEY_INFO_FAILED_CODE = "get_backup_key_info_failed_code";
		public static final String GET_BACKUP_KEY_INFO_FAILED_MSG = "获取备份密钥信息失败";
		
		public static final String UNREGIST_TICKET_FAILD = "unRegist_ticket_faild";
		public static final String UNREGIST_TICKET_FAILD_MSG = "注销Ticket失败";
		
		public static final String ACCESSTOKEN_VALID_FAILD = "accessToken_Valid_Faild";
		public static final String ACCESSTOKEN_VALID_FAILD_MSG= "AccessToken验证失败";
		public static final String GET_ACCESSTOKEN_FAILD = "get_AccessToken_Faild";
		public static final String GET_ACCESSTOKEN_FAILD_MSG = "获取AccessToken失败";
		
		public static final String AccessToken_inValid_MSG = "AccessToken 无效";
		
		public static final String ENTITY_UNBIND_SID_CODE = "ENTITY_UNBIND";
		public static final String ENTITY_UNBIND_SID_MSG = "entity尚未绑定到任何SID";
		public static final String BACKUP_KEK_FAIL_CODE = "backup_kek_fail";
		public static final String BACKUP_KEK_FAIL_MSG = "备份KEK失败.";
		
		public static final String BACKUP_ALREADY_CODE = "backup_already";
		/**
		 * Covers backup with a device that has already been used. backup_sdk_already_back_code at
		 * the end of the class is a separate value, already_backup, for the chip case.
		 */
		public static final String BACKUP_ALREADY_MSG = "已使用该设备备份，无需再操作";
		
		public static final String ENC_BACKKEK_BY_KEK_FAIL_CODE = "enc_backkek_by_kek_fail_code";
		public static final String ENC_BACKKEK_BY_KEK_FAIL_MSG = "当前设备kek加密备份设备kek失败";
		
		/**
		 * The message constant is spelled DEC_BACKKEKBY_PRI_KEY with no underscore before BY, and
		 * it pairs with DEC_BACKKEK_BY_PRI_KEY_FAIL_CODE. The KEK-based decrypt variant follows
		 * with its own code and message.
		 */
		public static final String DEC_BACKKEKBY_PRI_KEY_FAIL_MSG = "解密备份设备kek失败";
		public static final String DEC_BACKKEK_BY_PRI_KEY_FAIL_CODE = "dec_backkek_fail_code";
		public static final String DEC_BACKKEK_BY_KEK_FAIL_CODE = "dec_backkek_by_kek_fail_code";
		public static final String DEC_BACKKEK_BY_KEK_FAIL_MSG = "当前设备kek解密备份设备kek失败";

		public static final String BACKUP_BY_SAME_CHIP_CODE = "backup_by_same_chip";
		/**
		 * Used when the backup card is the same chip as the current device. The two key-missing
		 * pairs that follow cover the current device's sync private key and a sync public key.
		 */
		public static final String BACKUP_BY_SAME_CHIP_MSG = "不能使用自身作为备份卡";
		public static final String ERROR_CURRENT_PRIKEY_MISSING_CODE = "ERROR_CURRENT_PRIKEY_MISSING_CODE";
		public static final String ERROR_CURRENT_PRIKEY_MISSING_MSG = "找不到当前设备同步私钥";
		public static final String ERROR_PUBKEY_MISSING_CODE = "ERROR_PUBKEY_MISSING_CODE";
		public static final String ERROR_PUBKEY_MISSING_MSG = "找不到同步公钥";
		public static final String ENC_KEK_BY_BACKUP_PUBKEY_FAIL_MSG = "备份公钥加密KEK失败";
		
		public static final String CERT_SN_NOT_EQUAL_MSG = "证书sn不一致";
		public static final String CERT_SN_NOT_EQUAL_CODE = "sn_not_equal";
		public static final String BUSSINESS_DATA_INVALID_CODE = "bussiness_data_invalid";
		public static final String BUSSINESS_DATA_INVALID_MSG = "业务数据不合法";
		public static final String CHECK_BACKUP_SN_FAIL_MSG = "验证备份卡的sn和校验码失败";
		public static final String NOT_SUPPORT_BACKUP_VERSION_MSG = "不支持此版本的结构体";
		public static final String NOT_SUPPORT_BACKUP_VERSION_CODE = "not_support_backup_version";
		
		public static final String BACKUP_PARSE_FAIL_MSG = "解析备份恢复结构体失败";
		/**
		 * parse_fail is a short value with no prefix. Check for a clash before adding another code
		 * with the same text, because codes are compared as plain strings.
		 */
		public static final String BACKUP_PARSE_FAIL_CODE = "parse_fail";
		public static final String BACKUP_NOT_MATCH_MSG = "备份恢复数据与当前恢复设备不匹配";
		public static final String BACKUP_NOT_MATCH_CODE = "backup_sn_not_match";
		public static final String BACKUP_SN_INVALID_MSG = "备份恢复数据中备份卡id字段非法";
		public static final String BACKUP_SN_INVALID_CODE = "backup_sn_invalid";
		/**
		 * Pairs for failures outside local data: building a channel to the access layer, and
		 * querying device key capability during restore.
		 */
		public static final String CONN_SOC_FAIL_MSG = "与接入层建立通道失败";
		public static final String CONN_SOC_FAIL_CODE = "conn_soc_fail_code";
		public static final String QUERY_SWKER_FAIL_CODE = "query_swker_fail_code";
		public static final String QUERY_SWKER_FAIL_MSG = "恢复流程，查询设备密钥能力失败";
		
		/**
		 * These two constants use lowercase names with a mixed-case _MSG suffix, unlike the rest
		 * of the class, so reference them exactly as declared.
		 */
		public static final String backup_sdk_already_back_code = "already_backup";
		public static final String backup_sdk_already_back_MSG = "已使用该芯片备份";
	}
}
