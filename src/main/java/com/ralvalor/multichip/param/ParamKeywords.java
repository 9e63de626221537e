/*
 * Holds the shared strings used as method names for ContentResolver.call and as Bundle or Intent
 * extra keys, so both sides of a cross-process call agree on them. Only the string values travel
 * between processes, so changing a value breaks any peer still using the old one, while renaming a
 * constant does not. A few int flags and a broadcast action sit alongside the keys.
 */
package com.ralvalor.multichip.param;

public class ParamKeywords {

    //------------------------调用callProvider的method-------------------------------
    public static final String KEY_METHOD_CardStatusBinder = "CardStatusBinder";
    /**
     * Method names are passed as the method argument of ContentResolver.call by
     * SuperChipForCall.callMethod, and the receiving provider must match the exact value.
     */
    public static final String KEY_METHOD_SET_SERVER_INFO = "setServerInfo";
    /**
     * The value sent is "sendCardStatus", not the constant's name, so searches for the wire string
     * must use the value.
     */
    public static final String KEY_METHOD_sendSafeCardStatus = "sendCardStatus";
    public static final String KEY_METHOD_clearContainer = "clearContainer";
    public static final String KEY_METHOD_createContainer = "createContainer";
    public static final String KEY_METHOD_importCert = "importCert";
    public static final String KEY_METHOD_genSM2KeyPair = "genSM2KeyPair";
    public static final String KEY_METHOD_genExchangeSM2KeyPair = "genExchangeSM2KeyPair";
    public static final String KEY_METHOD_genRSAKeyPair = "genRSAKeyPair";
    public static final String KEY_METHOD_genExchangeRSAKeyPair = "genExchangeRSAKeyPair";
    public static final String KEY_METHOD_GetAllAsync = "GetAllAsync";
    public static final String KEY_METHOD_CreateDefaultVhsm = "CreateDefaultVhsm";
    public static final String KEY_METHOD_SM4 = "SM4";
    public static final String KEY_METHOD_SPICONFIG = "SpiConfig";

    /**
     * SuperChipForCall.getJniApiBinder sends this method and reads KEY_int_ret and a Bundle list
     * under KEY_Parcelable_JniApiParam from the reply.
     */
    public static final String KEY_METHOD_GetJniApiBinder = "GetJniApiBinder";

    public static final String KEY_METHOD_UnlockPinUseUsn = "UnlockPinUseUsn";
    public static final String KEY_METHOD_GetBinder = "GetBinder";
    public static final String KEY_METHOD_makeByType = "makeByType";
    public static final String KEY_METHOD_CcSetLogFlag = "CcSetLogFlag";
    public static final String KEY_METHOD_registerListener = "registerListener";
    public static final String KEY_METHOD_INIT_VHSM = "initVhsm";
    public static final String KEY_METHOD_VHSM_CUSTOM_PATH = "SetvhsmCustomPath";
    public static final String KEY_METHOD_cardProcessRegister = "cardProcessRegister";
    public static final String KEY_METHOD_SendClientProxy = "SendClientProxy";
    public static final String KEY_METHOD_SetCardChangeListener = "SetCardChangeListener";
    public static final String KEY_METHOD_GET_VHSM_VIRTUALLYID = "getVhsmVirtuallyId";

    // 获取、设置每款芯片是否可用芯片标识
    public static final String KEY_METHOD_getSingleChipCanUseFlag = "getProvideCardFlag";
    /**
     * The value "setProvideCard" does not mirror the getter's "getProvideCardFlag", so the two are
     * not derived from one another.
     */
    public static final String KEY_METHOD_setSingleChipCanUseFlag = "setProvideCard";


    //------------------------数据类型标志-------------------------------
    public static final String KEY_byteArray_dataIn = "dataIn";
    public static final String KEY_byteArray_dataOut = "dataOut";
    public static final String KEY_int_dataLen = "dataLen";
    public static final String KEY_String_value = "value";
    /**
     * RelateStart puts this string as both the key and the value of an extra on the intent that
     * starts the relate-start activity.
     */
    public static final String KEY_String_stop = "stop";
    /**
     * KEY_int_flag below has the same value "flag", so a boolean and an int stored under these two
     * constants share one Bundle entry and the later put replaces the earlier.
     */
    public static final String KEY_boolean_flag = "flag";
    public static final String KEY_boolean_isPersistence = "isPersistence";
    public static final String KEY_int_flag = "flag";
    public static final String KEY_int_role = "role";
    public static final String KEY_int_cardType = "cardType";
    public static final String KEY_int_containerId = "containerId";
    public static final String KEY_containerName = "containerName";
    public static final String KEY_INIT_VHSM_TYPE = "initVhsmType";
    public static final String KEY_INIT_VHSM_PARAM = "initVhsmParam";

    public static final String KEY_String_GetDefaultVhsm = "GetDefaultVhsm";

    public static final String KEY_byte_kID = "kID";
    public static final String KEY_byteArray_IV = "IV";
    public static final String KEY_int_bits = "bits";
    public static final String KEY_VHSM_PATH = "vhsmPath";
    public static final String VHSM_PRI_PATH = "vhsmPriPath";


    public static final String SPICONFIG_INT0 = "int0";
    public static final String SPICONFIG_INT1 = "int1";
    public static final String SPICONFIG_POWER= "power";
    public static final String SPICONFIG_POR = "por";
    public static final String SPICONFIG_QWK = "qwk";
    public static final String SPICONFIG_SPEED = "speed";

    public static final String SPICONFIG_SUPPORT_CHIPTYPE = "spiconfig_support_chiptype";
    public static final String KEY_SPICONFIG_RET = "spiconfig_ret";


    public static final String KEY_ParcelableArrayList_Bundle = "BundleList";
    /**
     * Key under which the GetJniApiBinder reply carries its ArrayList of Bundles.
     */
    public static final String KEY_Parcelable_JniApiParam = "JniApiParam";

    /**
     * RelateStart puts a binder into a Bundle under KEY_Binder_Binder, then puts that Bundle into
     * the intent under this key.
     */
    public static final String KEY_Bundle_bundle = "bundle";
    public static final String KEY_Binder_Binder = "Binder";
    public static final String KEY_Binder_messenger = "messenger";
    public static final String KEY_SERVER_INFO = "serverInfo";
    public static final String KEY_HashMap_map = "map";
    public static final String KEY_int_status = "status";
    public static final String KEY_byteArray_usn = "usn";
    public static final String KEY_byteArray_usnlockCode = "usnlockCode";
    public static final String KEY_String_pin = "pin";
    public static final String KEY_String_newPin = "newPin";
    public static final String KEY_String_cardId = "cardId";
    public static final String KEY_String_chipName = "chipName";
    public static final String KEY_String_GetMultiJniApiBinder = "GetMultiJniApiBinder";

    /**
     * getJniApiBinder treats any non-zero value here as failure and returns an empty list.
     */
    public static final String KEY_int_ret = "ret"; // 错误码
    public static final String KEY_String_method = "method";



    public static final int FLAG_MSG_SERVER_DEATH = 1;

    public static final String ACTION_CardStatusServiceStart = "com_ralvalor_multichip_CardStatusServiceStart";


}
