/*
 * Generic result wrapper: ret holds a status and value holds a payload of the caller's chosen
 * type. The error constants run from -50000 for an exception down to -50015. Each is tied by name
 * to a failing step, such as decrypting the KEK, wrap key, PG key or data, generating and
 * encrypting a key, signing, or a backup decryption.
 */
package com.ralvalor.scservice_domain.encrypt;

public class KEKResultBean<T> {
	public static final int KEK_RESULT_DEC_KEK_ERROR = -50001;
	public static final int KEK_RESULT_DEC_WRAPKEY_ERROR = -50002;

	public static final int KEK_RESULT_DEC_PGKEY_ERROR = -50003;

	public static final int KEK_RESULT_GEN_ENC_WRAPKEY_ERROR = -50004;

	public static final int KEK_RESULT_GEN_ENC_PGKEY_ERROR = -50005;

	public static final int KEK_RESULT_GEN_ENC_SYNCKEY_ERROR = -50006;

	public static final int KEK_RESULT_ENC_DATA_ERROR = -50007;

	public static final int KEK_RESULT_PARAM_TYPE_UNKNOW_ERROR = -50008;

	public static final int KEK_RESULT_DEC_SYNCPRIV_ERROR = -50009;

	public static final int KEK_RESULT_GEN_ENC_KEK_ERROR = -50010;

	public static final int KEK_RESULT_SIGN_ERROR = -50011;

	public static final int KEK_RESULT_DEC_DATA_ERROR = -50012;

	public static final int KEK_BACKUP_DEC_PRIKEY_ERROR = -50013;
	public static final int KEK_BACKUP_DEC_KEK_ERROR = -50014;
	public static final int KEK_RESULT_DEC_DATA_FILL_ERROR = -50015;





	/** 异常错误*/
	public static final int KEK_RESULT_EXCEPTION = -50000;
	
	public int ret;
	
	public T value;
}
