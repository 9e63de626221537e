/*
 * Collects string constants for a content provider authority, its base content URI and a list of
 * method names. The inline comments group these names into card operations, storage zone, key
 * operations, elliptic-curve operations and other operations. Every JniApiBinder method has a
 * constant here whose value is spelled exactly like that method's name, so a name string can be
 * paired with the binder call of the same name.
 */
package com.ralvalor.safekeyservice;

import android.net.Uri;

public class MethodID {
    /**
     * A content URI resolves only to a provider that declares this exact authority string; the
     * constant keeps its AUTOHORITY spelling, and the value is what gets matched.
     */
    public static final String AUTOHORITY = "com.ralvalor.safekeyservice.SafeKeyProvider";
    public final static Uri SAFETF_URI = Uri.parse("content://" + AUTOHORITY);
    //cos操作
    public final static String METHOD_GET_VERSION = "GetVersion";
    public final static String METHOD_ENUM_DEV = "EnumDev";
    public final static String METHOD_OPEN_DEV = "OpenDev";
    public final static String METHOD_OPEN_DEV_BY_NAME = "OpenDevByName";
    public final static String METHOD_OPEN_DEV_BY_NAME_EX = "OpenDevByNameEx";
    public final static String METHOD_CLOSE_DEV = "CloseDev";
    public final static String METHOD_LOCK_DEV = "LockDev";
    public final static String METHOD_UNLOCK_DEV = "UnlockDev";
    public final static String METHOD_TRANSMIT = "Transmit";
    public final static String METHOD_GET_DEV_INFO = "GetDevInfo";
    public final static String METHOD_ACTIVATE_CARD = "ActivateCard";
    /**
     * The constant's name has a mixed-case By, but its value matches the binder method
     * ActivateCardByURL character for character, and string comparison is case-sensitive.
     */
    public final static String METHOD_ACTIVATE_CARD_By_URL = "ActivateCardByURL";
    public final static String METHOD_GET_ACTIVATE_STATE = "GetActivateState";
    public final static String METHOD_EXTERN_AUTH = "ExternAuth";
    public final static String METHOD_INTER_AUTH = "InterAuth";
    public final static String METHOD_CHANGE_PIN = "ChangePIN";
    public final static String METHOD_GET_PIN_TRY_COUNT = "GetPinTryCount";
    public final static String METHOD_VERIFY_PIN = "VerifyPIN";
    public final static String METHOD_UNLOCK_PIN = "UnlockPIN";
    public final static String METHOD_RELOAD_PIN = "ReloadPIN";
    public final static String METHOD_CARD_RESET = "CardReset";
    public final static String METHOD_CREATE_DIR = "CreateDir";
    public final static String METHOD_SELECT_FILE = "SelectFile";
    public final static String METHOD_DELETE_FILE = "DeleteFile";
    public final static String METHOD_CREATE_FILE = "CreateFile";
    public final static String METHOD_READ_FILE = "ReadFile";
    public final static String METHOD_WRITE_FILE = "WriteFile";
    public final static String METHOD_GET_FILE_INFO = "GetFileInfo";
    public final static String METHOD_READ_SM2_PUBKEY = "ReadSm2PubKey";
    public final static String METHOD_READ_RSA_PUBKEY = "ReadRsaPubKey";
    public final static String METHOD_GET_DIR_SIZE = "GetDirSize";
    public final static String METHOD_READ_CERT = "ReadCert";
    public final static String METHOD_WRITE_CERT = "WriteCert";
    public final static String METHOD_GEN_RSA_KEY_PAIR = "GenRSAKeyPair";
    public final static String METHOD_WRITE_RSA_PUBKEY = "WriteRsaPubKey";
    public final static String METHOD_WRITE_RSA_PRIKEY = "WriteRsaPriKey";
    public final static String METHOD_RSA_PUB_KEY_CALC = "RSAPubKeyCalc";
    public final static String METHOD_RSA_PRI_KEY_CALC = "RSAPriKeyCalc";
    public final static String METHOD_RSA_PRI_KEY_CALC_EX = "RSAPriKeyCalcEx";
    public final static String METHOD_RSA_SIGN = "RSASign";
    public final static String METHOD_RSA_SIGN_VERIFY = "RSASignVerify";
    public final static String METHOD_SHA1 = "SHA1";
    public final static String METHOD_GET_SM2_ID = "GetSM2Id";
    /**
     * The constant name ends in PARM, while the value is the full GetSM2Param, which is the text
     * to use when comparing against binder method names.
     */
    public final static String METHOD_GET_SM2_PARM = "GetSM2Param";
    public final static String METHOD_SET_LOG_PATH = "SetLogPath";
    public final static String METHOD_GEN_SM2_KEY_PAIR = "GenSM2KeyPair";
    public final static String METHOD_WRITE_SM2_PUBKEY = "WriteSm2PubKey";
    public final static String METHOD_WRITE_SM2_PRIKEY = "WriteSm2PriKey";
    //存储区
    public final static String METHOD_READ_TF_ZONE = "ReadTFZone";
    public final static String METHOD_WRITE_TF_ZONE = "WriteTFZone";
    public final static String METHOD_GET_TF_ZONE_SIZE = "GetTFZoneSize";
    public final static String METHOD_GET_TF_MOUNT_PATH = "GetTFMountPath";
    //sekey操作
    public final static String METHOD_CREATEKEY = "CreateKey";
    public final static String METHOD_AESKEY = "AESKEY";
    public final static String METHOD_SM1KEY = "SM1KEY";
    public final static String METHOD_DESKEY = "DESKEY";
    public final static String METHOD_DES3KEY = "DES3KEY";
    public final static String METHOD_SM4KEY = "SM4KEY";
    public final static String METHOD_SM6KEY = "SM6KEY";
    public final static String METHOD_SM4KEYEX = "SM4KEYEx";
    public final static String METHOD_TMPCIPHER = "TmpCipher";
    public final static String METHOD_TMPSM1 = "TmpSM1";
    public final static String METHOD_IMPORTKEY = "ImportKey";
    public final static String METHOD_IMPORTCIPHERKEY = "ImportCipherKey";
    public final static String METHOD_IMPORTTMPKEY = "ImportTmpKey";
    public final static String METHOD_SM1 = "SM1";
    public final static String METHOD_SSF33 = "SSF33";
    //ECC操作
    public final static String METHOD_SM2_SIGN = "SM2Sign";
    public final static String METHOD_SM2_SIGN_VERIFY = "SM2SignVerify";
    public final static String METHOD_SM2_ENCRYPT = "SM2Encrypt";
    public final static String METHOD_SM2_DECRYPT = "SM2Decrypt";
    public final static String METHOD_SM2_DECRYPT_GM = "SM2DecryptGM";
    public final static String METHOD_SM2_ENCRYPT_GM = "SM2EncryptGM";
    public final static String METHOD_SM2_KEY_GEN_INIT = "SM2KeyGenInit";
    public final static String METHOD_SM2_KEY_GEN_COMPUTE = "SM2KeyGenCompute";
    public final static String METHOD_SM2_KEY_GEN_VERIFY = "SM2KeyGenVerify";
    //其他操作
    public final static String METHOD_GEN_RANDOM = "GenRandom";
    public final static String METHOD_SM3 = "SM3";


}
