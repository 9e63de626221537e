/*
 * String keys and method names that make up the Bundle protocol for ILed.callMethod, plus the
 * version values sent under KEY_int_version. Request Bundles carry KEY_method, an optional version
 * and key, a Parcelable bean and the callback binder. Replies carry KEY_int_ret and, for card
 * info, a CardInfo.
 */
package com.ralvalor.led.jar;

/**
 * 加密卡参数key
 *
 */
public class LedParamKeywords {

    //提供方
    public static final String KEY_String_LedProvider     = "LedProvider";
    public static final String KEY_String_LedBinder       = "LedBinder";


    //参数数据格式
    public static final String KEY_method                 = "method";
    public static final String KEY_METHOD_encryptData     = "encryptData";
    public static final String KEY_METHOD_decryptData     = "decryptData";
    public static final String KEY_METHOD_encryptFile     = "encryptFile";
    public static final String KEY_METHOD_decryptFile     = "decryptFile";
    public static final String KEY_METHOD_getCardInfo     = "getCardInfo";
    public static final String KEY_METHOD_GetBinder       = "GetBinder";

    public static final String KEY_Parcelable_LedEncDataBean  = "LedEncDataBean";
    public static final String KEY_Parcelable_LedDecDataBean  = "LedDecDataBean";
    public static final String KEY_Parcelable_LedEncFileBean  = "LedEncFileBean";
    public static final String KEY_Parcelable_LedDecFileBean  = "LedDecFileBean";
    public static final String KEY_Parcelable_CardInfo        = "CardInfo";

    public static final String KEY_Binder_callBack            = "callBack";
    public static final String KEY_Binder_Binder              = "Binder";

    /**
     * Read from every callMethod reply; 0 means accepted or successful, and other values are
     * LedErrorCode codes or codes returned by the service.
     */
    public static final String KEY_int_ret                    = "ret";
    public static final String KEY_int_version                = "version";
    public static final String KEY_byteArray_key              = "key";

    //指定加密版本
    public final static int VERSION_MULTIPLE = 1;
    public final static int VERSION_SIMPLE = 2;
}
