/*
 * Defines the exception for encryption, decryption, signing, key and PIN failures, along with the
 * code and message constants those failures carry. Every constructor attaches a new
 * OkEncDecMatcher. Calling match() or matchCode() on the exception then looks up the stored okCode
 * in that matcher's static tables. buildException creates an instance through the no-argument
 * constructor, so the Throwable message stays null and the code and message exist only in okCode
 * and okMessage. BErrorDef holds string codes that are used directly as map keys. BErrorDef_Doc
 * holds numeric codes whose decimal strings also appear as keys.
 */
package com.ralvalor.scservice_domain.error;

import com.ralvalor.scservice_domain.R;
import com.ralvalor.scservice_domain.utils.AppUtils;

import java.util.Map;

public class OkEncDecException extends OkException{
    private static String okCode;
    private static String okMessage;
    public static Map<String,String> CLIENT_ERROR;

    /**
     * Sets the given code and message on a fresh instance through the OkException setters. Neither
     * value is checked, so a null or unknown code simply makes match() and matchCode() return null
     * later.
     */
    public static OkEncDecException buildException(String okCode,String okMessage){
        OkEncDecException exception=null;
        OkEncDecException.okCode=okCode;
        OkEncDecException.okMessage=okMessage;
        exception=new OkEncDecException();
        exception.setOkCode(okCode);
        exception.setOkMessage(okMessage);
        return exception;
    }
    /**
     * Each constructor passes its own new OkEncDecMatcher up to OkException. The first such
     * construction also runs that matcher's static table setup, which reads every BErrorDef
     * message.
     */
    public OkEncDecException(String message) {
        super(message, new OkEncDecMatcher());
    }

    public OkEncDecException(String message, Throwable cause) {
        super(message,cause, new OkEncDecMatcher());
    }

    public OkEncDecException() {
        super(new OkEncDecMatcher());
    }

    public OkEncDecException(Throwable cause) {
        super(cause,new OkEncDecMatcher());
    }

    /**
     * Pairs each string code with a message resolved through AppUtils.getString when this nested
     * class is first initialized. Because the fields are static final, a message is read once and
     * never refreshed. The codes are compared exactly against OkEncDecMatcher's map keys, so their
     * case must stay as written: GET_PIN_ERROR, for example, is upper case in both places.
     */
    public static class BErrorDef{
        public static final String ENC_SYNCKEY_PRIKEY_ERROR_CODE="enc_synckey_prikey_error";
        public static final String ENC_SYNCKEY_PRIKEY_ERROR_MSG= AppUtils.getString(R.string.enc_sync_prikey_fail);
        public static final String DEC_SYNCKEY_PRIKEY_ERROR_CODE="dec_synckey_prikey_error";
        public static final String DEC_SYNCKEY_PRIKEY_ERROR_MSG=AppUtils.getString(R.string.dec_sync_prikey_fail);
        public static final String DIGEST_DATA_ERROR_CODE="digest_data_error";
        public static final String DIGEST_DATA_ERROR_MSG=AppUtils.getString(R.string.digest_data_fail);
        public static final String SIGN_DATA_ERROR_CODE="sign_data_error";
        public static final String SIGN_DATA_ERROR_MSG=AppUtils.getString(R.string.sign_data_fail);
        public static final String VERIFY_SIGN_DATA_ERROR_CODE="verify_sign_data_error";
        public static final String VERIFY_SIGN_DATA_ERROR_MSG=AppUtils.getString(R.string.verify_sign_data_fail);
        public static final String SIGN_DATA_BYSAFEKEY_ERROR_CODE="sign_data_by_safekey_error";
        public static final String SIGN_DATA_BYSAFEKEY_ERROR_MSG=AppUtils.getString(R.string.sign_data_by_safekey_fail);
        public static final String VERIFY_SIGN_DATA_BYSAFEKEY_ERROR_CODE="verify_sign_data_bysafekey_error";
        public static final String VERIFY_SIGN_DATA_BYSAFEKEY_ERROR_MSG=AppUtils.getString(R.string.verify_sign_data_bysafekey_fail);
        public static final String GET_PIN_ERROR_CODE="GET_PIN_ERROR";
        public static final String GET_PIN_ERROR_MSG=AppUtils.getString(R.string.get_pin_error);
        public static final String DEC_DATA_HASH_NOT_EQUAL_CODE="DEC_DATA_HASH_NOT_EQUAL";
        public static final String DEC_DATA_HASH_NOT_EQUAL_MSG=AppUtils.getString(R.string.dec_data_hash_not_equal);
        public static final String SYNC_PRI_NULL_CODE="sync_prikey_null_ERROR";
        public static final String SYNC_PRI_NULL_MSG=AppUtils.getString(R.string.sync_prikey_null_error);
        public static final String WRAPKEY_NULL_CODE="wrapkey_null_ERROR";
        public static final String WRAPKEY_NULL_MSG=AppUtils.getString(R.string.wrapkey_null_error);
        public static final String META_SIGN_ERROR="meta_sign_error";
        public static final String META_SIGN_MSG=AppUtils.getString(R.string.meta_sign_error);
        public static final String META_GET_ERROR="meta_get_error";
        public static final String META_GET_MSG=AppUtils.getString(R.string.meta_get_error);
        public static final String DEC_DATA_FORMAT_ERROR="dec_data_format_error";
        public static final String DEC_DATA_FORMAT_MSG=AppUtils.getString(R.string.dec_data_format_error);
        /**
         * gen_kek_failed_error is not a key in either OkEncDecMatcher map, and neither are the
         * other KEK, wrapkey encode, pgkey and sync-pair codes down to SYNC_PAIR_NULL_CODE. For
         * each of them, match() and matchCode() return null.
         */
        public static final String GEN_KEK_ERROR="gen_kek_failed_error";
        public static final String GEN_KEK_MSG=AppUtils.getString(R.string.gen_kek_failed_error);
        public static final String GEN_KEK_WRAPKEY_BASE64_ENCODE_ERROR="gen_kek_wrapkey__BASE64_ENCODE_error";
        public static final String GEN_KEK_WRAPKEY_BASE64_ENCODE_MSG=AppUtils.getString(R.string.gen_kek_wrapkey_encode_error);
        public static final String GEN_KEK_WRAPKEY_ERROR="gen_kek_wrapkey_failed_error";
        public static final String GEN_KEK_WRAPKEY_MSG=AppUtils.getString(R.string.gen_kek_wrapkey_fail);
        public static final String SYNC_PGKEY_ERROR="sync_pgkey_error";
        public static final String SYNC_PGKEY_MSG=AppUtils.getString(R.string.sync_pgkey_error);
        public static final String KEK_NULL_CODE="kek_null_error";
        public static final String KEK_NULL_MSG=AppUtils.getString(R.string.kek_null_error);
        public static final String SYNC_PAIR_NULL_CODE="get_syncpair_null";
        public static final String SYNC_PAIR_NULL_MSG=AppUtils.getString(R.string.get_syncpair_null);

        public static final String SYNCKEY_ENC_ERROR_MSG= AppUtils.getString(R.string.synckey_enc_fail);
        public static final String SYNCKEY_ENC_ERROR_CODE="synckey_enc_error";
        /**
         * synckey_enc_wrapkey_error gets client code 41019 from matchCode() but has no message
         * entry, so match() returns null for it. synckey_dec_error is in neither map.
         */
        public static final String SYNCKEY_ENC_WRAPKEY_ERROR_MSG= AppUtils.getString(R.string.synckey_enc_wrapkey_fail);
        public static final String SYNCKEY_ENC_WRAPKEY_ERROR_CODE="synckey_enc_wrapkey_error";
        public static final String SYNCKEY_DEC_ERROR_MSG=AppUtils.getString(R.string.synckey_dec_fail);
        public static final String SYNCKEY_DEC_ERROR_CODE="synckey_dec_error";
        public static final String SYNCKEY_DEC_WRAPKEY_ERROR_MSG=AppUtils.getString(R.string.synckey_dec_wrapkey_fail);
        public static final String SYNCKEY_DEC_WRAPKEY_ERROR_CODE="synckey_dec_wrapkey_error";
        public static final String WRAPKEY_ENC_PGKEY_ERROR_CODE="wrapkey_enc_pgkey_error";
        public static final String WRAPKEY_ENC_PGKEY_ERROR_MSG= AppUtils.getString(R.string.wrapkey_enc_pgkey_fail);
        public static final String WRAPKEY_DEC_PGKEY_ERROR_CODE="wrapkey_dec_pgkey_error";
        public static final String WRAPKEY_DEC_PGKEY_ERROR_MSG= AppUtils.getString(R.string.wrapkey_dec_pgkey_fail);

        public static final String DEC_DATA_ERROR_CODE="dec_data_error";
        public static final String DEC_DATA_ERROR_MSG=AppUtils.getString(R.string.decrypt_data_fail);
        public static final String ENC_FILE_ERROR_CODE="enc_file_error";
        public static final String ENC_FILE_ERROR_MSG=AppUtils.getString(R.string.encrypt_file_fail);
        public static final String DEC_FILE_ERROR_CODE="dec_file_error";
        public static final String DEC_FILE_ERROR_MSG=AppUtils.getString(R.string.decrypt_file_fail);

        public static final String PIN_IS_NULL_CODE="pin_is_null";
        public static final String PIN_IS_NULL_MSG=AppUtils.getString(R.string.pin_is_null);

    }

    /**
     * Holds numeric codes. The matcher keys its tables by their decimal strings: 20018, for
     * example, becomes the key "20018", which CLIENT_CODE_ERROR maps to itself. "20019" and
     * "50008" are not keys; only the string codes dec_data_error and pin_is_null reach those
     * client codes.
     */
    public static class BErrorDef_Doc{
        public static final int ENC_FILE_ERROR_CODE=20018;
        public static final String ENC_FILE_ERROR_MSG=AppUtils.getString(R.string.encrypt_file_fail);
        public static final int DEC_FILE_ERROR_CODE=20017;
        public static final String DEC_FILE_ERROR_MSG=AppUtils.getString(R.string.decrypt_file_fail);
        public static final int DEC_DATA_ERROR_CODE=20019;
        public static final String DEC_DATA_ERROR_MSG=AppUtils.getString(R.string.decrypt_data_fail);
        public static final int ENC_DATA_ERROR_CODE=20020;
        public static final String ENC_DATA_ERROR_MSG=AppUtils.getString(R.string.encrypt_data_fail);

        public static final int PIN_IS_NULL_CODE=50008;
        public static final String PIN_IS_NULL_MSG=AppUtils.getString(R.string.pin_is_null);

    }
}
