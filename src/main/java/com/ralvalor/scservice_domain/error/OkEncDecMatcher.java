/*
 * Translates an OkEncDecException's okCode into a display message and a client-facing numeric
 * code, using two static HashMaps filled once when the class is initialized. Keys are either
 * string codes from OkEncDecException.BErrorDef or decimal strings of numeric codes, so a file
 * failure reported either way resolves to the same client code. Every instance shares the same
 * tables, and the injectable constructor does nothing, so any matcher instance gives the same
 * answers.
 */
package com.ralvalor.scservice_domain.error;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.R;
import com.ralvalor.scservice_domain.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class OkEncDecMatcher implements IOkMatcher<OkEncDecException>{

    /**
     * Base for the 410xx client codes below. Offsets 3 to 20 give 41018 for synckey_enc_error up
     * to 41035 for DEC_DATA_HASH_NOT_EQUAL.
     */
    private static final int ERROR_CODE_BEGIN = 41015;

    /**
     * These carry the same numbers as the BErrorDef_Doc file codes, whose string forms key both
     * tables.
     */
    public static final int ENC_FILE_ERROR_CODE=20018;
    public static final int DEC_FILE_ERROR_CODE=20017;

    /**
     * Maps okCode to a display message. Values are strings already resolved at initialization,
     * taken from the BErrorDef classes or from AppUtils directly.
     */
    public static Map<String,String> CLIENT_ERROR=new HashMap<>();
    /**
     * Maps okCode to a client code written as a decimal string. It is created and filled in the
     * static block, after CLIENT_ERROR.
     */
    public static Map<String,String> CLIENT_CODE_ERROR;

    static {
        // Initialization reads the BErrorDef classes, which in turn call AppUtils.getString for
        // every message. An exception thrown there fails initialization of this class, and with it
        // the first OkEncDecException construction.
        CLIENT_ERROR.put("verify_pin_faild",AppUtils.getString(R.string.param_error));
        CLIENT_ERROR.put("dec_data_format_error",AppUtils.getString(R.string.param_format_error));
        CLIENT_ERROR.put("20018",OkEncDecException.BErrorDef_Doc.ENC_FILE_ERROR_MSG);
        CLIENT_ERROR.put("20017",OkEncDecException.BErrorDef_Doc.DEC_FILE_ERROR_MSG);
        CLIENT_ERROR.put("20020",OkEncDecException.BErrorDef_Doc.ENC_DATA_ERROR_MSG);

        CLIENT_ERROR.put(OkEncDecException.BErrorDef.SYNCKEY_ENC_ERROR_CODE, OkEncDecException.BErrorDef.SYNCKEY_ENC_ERROR_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.SYNCKEY_DEC_WRAPKEY_ERROR_CODE, OkEncDecException.BErrorDef.SYNCKEY_DEC_WRAPKEY_ERROR_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.WRAPKEY_ENC_PGKEY_ERROR_CODE, OkEncDecException.BErrorDef.WRAPKEY_ENC_PGKEY_ERROR_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.WRAPKEY_DEC_PGKEY_ERROR_CODE, OkEncDecException.BErrorDef.WRAPKEY_DEC_PGKEY_ERROR_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.ENC_SYNCKEY_PRIKEY_ERROR_CODE, OkEncDecException.BErrorDef.ENC_SYNCKEY_PRIKEY_ERROR_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.DEC_SYNCKEY_PRIKEY_ERROR_CODE, OkEncDecException.BErrorDef.DEC_SYNCKEY_PRIKEY_ERROR_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.DIGEST_DATA_ERROR_CODE, OkEncDecException.BErrorDef.DIGEST_DATA_ERROR_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.SIGN_DATA_ERROR_CODE, OkEncDecException.BErrorDef.SIGN_DATA_ERROR_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.VERIFY_SIGN_DATA_ERROR_CODE, OkEncDecException.BErrorDef.VERIFY_SIGN_DATA_ERROR_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.SIGN_DATA_BYSAFEKEY_ERROR_CODE, OkEncDecException.BErrorDef.SIGN_DATA_BYSAFEKEY_ERROR_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.VERIFY_SIGN_DATA_BYSAFEKEY_ERROR_CODE, OkEncDecException.BErrorDef.VERIFY_SIGN_DATA_BYSAFEKEY_ERROR_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.GET_PIN_ERROR_CODE, OkEncDecException.BErrorDef.GET_PIN_ERROR_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.SYNC_PRI_NULL_CODE, OkEncDecException.BErrorDef.SYNC_PRI_NULL_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.WRAPKEY_NULL_CODE, OkEncDecException.BErrorDef.WRAPKEY_NULL_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.META_SIGN_ERROR, OkEncDecException.BErrorDef.META_SIGN_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.META_GET_ERROR, OkEncDecException.BErrorDef.META_GET_MSG);
        // This key is the same string as the dec_data_format_error entry above. HashMap.put
        // replaces that entry, so the message ends up as BErrorDef.DEC_DATA_FORMAT_MSG rather than
        // the param_format_error string.
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.DEC_DATA_FORMAT_ERROR, OkEncDecException.BErrorDef.DEC_DATA_FORMAT_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.ENC_FILE_ERROR_CODE,OkEncDecException.BErrorDef.ENC_FILE_ERROR_MSG );
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.DEC_FILE_ERROR_CODE,OkEncDecException.BErrorDef.DEC_FILE_ERROR_MSG );
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.DEC_DATA_ERROR_CODE,OkEncDecException.BErrorDef.DEC_DATA_ERROR_MSG );
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.DEC_DATA_HASH_NOT_EQUAL_CODE, OkEncDecException.BErrorDef.DEC_DATA_HASH_NOT_EQUAL_MSG);
        CLIENT_ERROR.put(OkEncDecException.BErrorDef.PIN_IS_NULL_CODE, OkEncDecException.BErrorDef.PIN_IS_NULL_MSG);

        CLIENT_CODE_ERROR=new HashMap<>();
        // verify_pin_faild and dec_data_format_error get codes 40002 and 40005. File codes resolve
        // whether they arrive as a number or a name: enc_file_error and "20018" both yield
        // "20018".
        CLIENT_CODE_ERROR.put("verify_pin_faild", "40002");
        CLIENT_CODE_ERROR.put("dec_data_format_error","40005");
        CLIENT_CODE_ERROR.put("20018","20018");
        CLIENT_CODE_ERROR.put("20017","20017");
        CLIENT_CODE_ERROR.put(OkEncDecException.BErrorDef.ENC_FILE_ERROR_CODE,"20018");
        CLIENT_CODE_ERROR.put(OkEncDecException.BErrorDef.DEC_FILE_ERROR_CODE,"20017" );
        CLIENT_CODE_ERROR.put(OkEncDecException.BErrorDef.DEC_DATA_ERROR_CODE,"20019" );
        CLIENT_CODE_ERROR.put("20020","20020");
        CLIENT_CODE_ERROR.put("pin_is_null","50008");
        // 41015+3 gives 41018, and concatenating with "" turns the sum into its decimal text.
        CLIENT_CODE_ERROR.put("synckey_enc_error", ""+(ERROR_CODE_BEGIN+3));
        CLIENT_CODE_ERROR.put("synckey_enc_wrapkey_error",""+(ERROR_CODE_BEGIN+4) );
        CLIENT_CODE_ERROR.put("synckey_dec_wrapkey_error",""+(ERROR_CODE_BEGIN+5));
        CLIENT_CODE_ERROR.put("wrapkey_enc_pgkey_error",""+(ERROR_CODE_BEGIN+6));
        CLIENT_CODE_ERROR.put("wrapkey_dec_pgkey_error",""+(ERROR_CODE_BEGIN+7));
        CLIENT_CODE_ERROR.put("enc_synckey_prikey_error",""+(ERROR_CODE_BEGIN+8));
        CLIENT_CODE_ERROR.put("dec_synckey_prikey_error",""+(ERROR_CODE_BEGIN+9));
        CLIENT_CODE_ERROR.put("digest_data_error",""+(ERROR_CODE_BEGIN+10));
        CLIENT_CODE_ERROR.put("sign_data_error",""+(ERROR_CODE_BEGIN+11));
        CLIENT_CODE_ERROR.put("verify_sign_data_error",""+(ERROR_CODE_BEGIN+12));
        CLIENT_CODE_ERROR.put("sign_data_by_safekey_error",""+(ERROR_CODE_BEGIN+13));
        CLIENT_CODE_ERROR.put("verify_sign_data_bysafekey_error",""+(ERROR_CODE_BEGIN+14));
        CLIENT_CODE_ERROR.put("GET_PIN_ERROR",""+(ERROR_CODE_BEGIN+15));
        CLIENT_CODE_ERROR.put("sync_prikey_null_ERROR",""+(ERROR_CODE_BEGIN+16));
        CLIENT_CODE_ERROR.put("wrapkey_null_ERROR",""+(ERROR_CODE_BEGIN+17));
        CLIENT_CODE_ERROR.put("meta_sign_error",""+(ERROR_CODE_BEGIN+18));
        CLIENT_CODE_ERROR.put("meta_get_error",""+(ERROR_CODE_BEGIN+19));
        CLIENT_CODE_ERROR.put("DEC_DATA_HASH_NOT_EQUAL",""+(ERROR_CODE_BEGIN+20));
    }

    @Inject
    public OkEncDecMatcher() {
    }

    @Override
    public String match(OkEncDecException exception) {
        String msg=null;
        // TextUtils.isEmpty treats both null and "" as empty. A null exception, an empty code, or
        // a code absent from the map all yield null.
        if(exception!=null&& !TextUtils.isEmpty(exception.getOkCode())){
            msg=CLIENT_ERROR.get(exception.getOkCode());
        }

        return msg;
    }

    @Override
    public String matchCode(OkEncDecException exception){

        String msg=null;
        // Uses the same guard as match(). A null result means the code has no client code, as with
        // gen_kek_failed_error.
        if(exception!=null&& !TextUtils.isEmpty(exception.getOkCode())){
            msg=CLIENT_CODE_ERROR.get(exception.getOkCode());
        }

        return msg;
    }
}
