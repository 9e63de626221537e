/*
 * Java binding to two native libraries that expose an SKF-style cryptographic device API (devices,
 * applications, PINs, files, containers, keys, hashing, MACs and certificates), together with its
 * status codes, algorithm IDs and three helpers that convert key and cipher blobs to and from
 * bytes. Loading the class loads the libraries first, and every native method returns an int
 * status to compare with SAR_OK. Results come back through caller-supplied byte buffers, filled
 * blob objects, or one-element int[] and long[] arrays. Handles are longs that flow from call to
 * call: a device handle from SKF_ConnectDev or OpenDevByNameEx opens applications, an application
 * handle opens containers, and containers or the device yield key, hash and MAC handles.
 */
package com.ralvalor.vhsm;

import com.ralvalor.skfapi.BlockCipherParam;
import com.ralvalor.skfapi.DevInfo;
import com.ralvalor.skfapi.EccCipherBlob;
import com.ralvalor.skfapi.EccPrivateKeyBlob;
import com.ralvalor.skfapi.EccPublicKeyBlob;
import com.ralvalor.skfapi.EccSignatureBlob;
import com.ralvalor.skfapi.EnvelopedKeyBlob;
import com.ralvalor.skfapi.FileAttribute;
import com.ralvalor.skfapi.RsaPrivateKeyBlob;
import com.ralvalor.skfapi.RsaPublicKeyBlob;

/**
 * Instances hold no state: every method works only on its arguments, so one instance can serve any
 * number of device handles.
 */
public class VHSMSkf {

    /**
     * These are int flags because the native signatures take int, not boolean, for flag parameters
     * such as bPresent in SKF_EnumDev and bSignFlag in the certificate and public-key calls.
     */
    public static final int     TRUE                                      =   1;                  //true
    public static final int     FALSE                                     =   0;                  //false

    /**
     * These codes use the same 0x0A000000 base as the SAR codes but sit at 0x0BBB to 0x0BC0, above
     * both the SAR range (0x0001 to 0x0034) and the virtual-card range (0x0100 to 0x0102), so a
     * single int return value can carry any of them.
     */
    public static final int ERR_PARAM_USN_ERROR = 0x0A000BBB;
    public static final int ERR_PARAM_DYNAMIC_CODE_ERROR = 0x0A000BBC;
    public static final int ERR_GEN_NOW_PASSWD_FAILED = 0x0A000BBD;
    public static final int ERR_GET_STATIC_CODE_FAILED = 0x0A000BBE;
    public static final int ERR_UNLOCK_ACTION_NOT_EQUAL_CURACTION = 0x0A000BBF;
    public static final int ERR_VERIFY_PACKAGE_FAILED = 0x0A000BC0;
    /**
     * SAR_OK is the only zero code and every failure below is nonzero, so a caller tests a native
     * return with == SAR_OK and maps other values through this table.
     */
    public static final int SAR_OK          = 0x00000000; //成功
    public static final int SAR_FAIL        = 0x0A000001; //失败
    public static final int SAR_UNKNOWNER   = 0x0A000002; //异常错误
    public static final int SAR_NOSUPPORTYETERR = 0x0A000003; //不支持的服务
    public static final int SAR_FILEERR     = 0x0A000004; //文件操作错误
    public static final int SAR_INVALIDHANDLEERR = 0x0A000005; //无效的句柄
    public static final int SAR_INVALIDPARAMERR = 0x0A000006; //无效的参数
    public static final int SAR_READFILEERR = 0x0A000007; //读文件错误
    public static final int SAR_WRITEFILEERR = 0x0A000008; //写文件错误
    public static final int SAR_NAMELENERR  = 0x0A000009; //名称长度错误
    public static final int SAR_KEYUSAGEERR = 0x0A00000A; //密钥用途错误
    public static final int SAR_MODULUSLENERR= 0x0A00000B; //模的长度错误
    public static final int SAR_NOTINITIALIZEERR= 0x0A00000C; //未初始化
    public static final int SAR_OBJERR      = 0x0A00000D; //对象错误
    public static final int SAR_MEMORYERR   = 0x0A00000E; //内存错误
    public static final int SAR_TIMEOUTERR  = 0x0A00000F; //超时
    public static final int SAR_INDATALENERR= 0x0A000010; //输入数据长度错误
    public static final int SAR_INDATAERR   = 0x0A000011; //输入数据错误
    public static final int SAR_GENRANDERR  = 0x0A000012; //生成随机数错误
    public static final int SAR_HASHOBJERR  = 0x0A000013; //HASH对象错误
    public static final int SAR_HASHERR     = 0x0A000014; //HASH运算错误
    public static final int SAR_GENRSAKEYERR= 0x0A000015; //产生RSA密钥错误
    public static final int SAR_RSAMODULUSLENERR = 0x0A000016; //RSA密钥模长错误
    public static final int SAR_CSPIMPRTPUBKEYERR= 0x0A000017; //CSP服务导入公钥错误
    public static final int SAR_RSAENCERR   = 0x0A000018; //RSA加密错误
    public static final int SAR_RSADECERR   = 0x0A000019; //RSA解密错误
    public static final int SAR_HASHNOTEQUALERR= 0x0A00001A; //HASH值不相等
    public static final int SAR_KEYNOTFOUNTERR= 0x0A00001B; //密钥未找到
    public static final int SAR_CERTNOTFOUNTERR= 0x0A00001C; //证书未找到
    public static final int SAR_NOTEXPORTERR= 0x0A00001D; //对象未导出
    public static final int SAR_DECRYPTPADERR= 0x0A00001E; //解密时做补丁错误
    public static final int SAR_MACLENERR   = 0x0A00001F; //MAC长度错误
    public static final int SAR_BUFFER_TOO_SMALL= 0x0A000020; //缓冲区不足
    public static final int SAR_KEYINFOTYPRERR  = 0x0A000021; //密钥类型错误
    public static final int SAR_NOT_EVENTERR= 0x0A000022; //无事件错误
    public static final int SAR_DEVICE_REMOVED= 0x0A000023; //设备已移除
    public static final int SAR_PIN_INCORRECT = 0x0A000024; //PIN错误
    public static final int SAR_PIN_LOCKED    = 0x0A000025; //PIN锁死
    public static final int SAR_PIN_INVALID   = 0x0A000026; //PIN无效
    public static final int SAR_PIN_LEN_RANGE = 0x0A000027; //PIN长度错误
    public static final int SAR_USER_ALREADY_LOGGED_IN= 0x0A000028; //用户已经登录
    public static final int SAR_USER_PIN_NOT_INITIALIZED= 0x0A000029; //没有初始化用户口令
    public static final int SAR_USER_TYPE_INVALID     = 0x0A00002A; //PIN类型错误
    public static final int SAR_APPLICATION_NAME_INVALID= 0x0A00002B; //应用名称无效
    public static final int SAR_APPLICATION_EXISTS      = 0x0A00002C; //应用已经存在
    public static final int SAR_USER_NOT_LOGGED_IN      = 0x0A00002D; //用户没有登录
    public static final int SAR_APPLICATION_NOT_EXISTS  = 0x0A00002E; //应用不存在
    public static final int SAR_FILE_ALREADY_EXIST      = 0x0A00002F; //文件已经存在
    public static final int SAR_NO_ROOM       = 0x0A000030; //空间不足
    public static final int SAR_FILE_NOT_EXIST= 0x0A000031; //文件不存在
    public static final int SAR_REACH_MAX_CONTAINER_COUNT= 0x0A000032; //已达到最大可管理容器数
    public static final int SAR_NOCREATEFILE_RIGHT = 0x0A000033; //无权限创建文件
    public static final int SAR_DEV_NOT_FOUND = 0x0A000034; //设备未找到

    /**
     * The virtual-card codes start at offset 0x100 on the same base, clear of the SAR codes above.
     */
    public static final int SAR_VHSM_FAIL = 0x0A000100; //虚拟卡操作失败
    public static final int SAR_VHSM_APPLY_NOAPPROVE = 0x0A000101; //虚拟卡申请未批准
    public static final int SAR_VHSM_APPLY_REJECT = 0x0A000102; //虚拟卡申请被拒绝

    /**
     * Symmetric IDs combine a cipher byte with a mode bit: mode bits are ECB 0x01, CBC 0x02, CFB
     * 0x04, OFB 0x08 and MAC 0x10, and cipher bytes are SM1 0x01, SSF33 0x02 and SM4 0x04, so
     * SGD_SM4_CBC is 0x0400 | 0x02 = 0x402.
     */
    public static final int SGD_SM1_ECB       = 0x00000101;  //SM1算法ECB加密模式
    public static final int SGD_SM1_CBC       = 0x00000102;  //SM1算法CBC加密模式
    public static final int SGD_SM1_CFB       = 0x00000104;  //SM1算法CFB加密模式
    public static final int SGD_SM1_OFB       = 0x00000108;  //SM1算法OFB加密模式
    public static final int SGD_SM1_MAC       = 0x00000110;  //SM1算法MAC运算
    public static final int SGD_SSF33_ECB     = 0x00000201;  //SSF33算法ECB加密模式
    public static final int SGD_SSF33_CBC     = 0x00000202;  //SSF33算法CBC加密模式
    public static final int SGD_SSF33_CFB     = 0x00000204;  //SSF33算法CFB加密模式
    public static final int SGD_SSF33_OFB     = 0x00000208;  //SSF33算法OFB加密模式
    public static final int SGD_SSF33_MAC     = 0x00000210;  //SSF33算法MAC运算
    public static final int SGD_SM4_ECB       = 0x00000401;  //SM4算法ECB加密模式
    public static final int SGD_SM4_CBC       = 0x00000402;  //SM4算法CBC加密模式
    public static final int SGD_SM4_CFB       = 0x00000404;  //SM4算法CFB加密模式
    public static final int SGD_SM4_OFB       = 0x00000408;  //SM4算法OFB加密模式
    public static final int SGD_SM4_MAC       = 0x00000410;  //SM4算法MAC运算
    public static final int SGD_ZUC_EEA3      = 0x00000801;  //ZUC算法EEA3加密模式
    public static final int SGD_ZUC_EIA3      = 0x00000802;  //ZUC算法EIA3加密模式
    /**
     * These IDs repeat the low bits of the SM1, SSF33 and SM4 IDs and differ only in bit 31:
     * SGD_AES_CBC is 0x80000402 while SGD_SM4_CBC is 0x00000402. Bit 31 makes them negative Java
     * ints, so match on the whole value and never mask off the high bits.
     */
    public static final int SGD_3DES24_ECB        = 0x80000201;
    public static final int SGD_3DES24_CBC        = 0x80000202;
    public static final int SGD_3DES_ECB          = 0x80000101;
    public static final int SGD_3DES_CBC          = 0x80000102;
    public static final int SGD_AES_ECB           = 0x80000401;
    public static final int SGD_AES_CBC           = 0x80000402;

    /**
     * Hash IDs are single bits (1, 2, 4), and the signature IDs below reuse them as their low
     * bits.
     */
    public static final int SGD_SM3          = 0x00000001; //SM3哈希算法
    public static final int SGD_SHA1         = 0x00000002; //SHA1哈希算法
    public static final int SGD_SHA256       = 0x00000004; //SHA256哈希算法

    /**
     * Signature IDs are an asymmetric family in the upper half plus a hash bit: SGD_SHA256_RSA is
     * SGD_RSA 0x00010000 | SGD_SHA256 0x04, and SGD_SM3_SM2 is SGD_SM2_1 0x00020200 | SGD_SM3
     * 0x01.
     */
    public static final int SGD_SHA1_RSA     = 0x00010002; //基于RSA算法的SHA1签名和验签
    public static final int SGD_SHA256_RSA   = 0x00010004; //基于RSA算法的SHA256签名和验签
    public static final int SGD_SM3_SM2      = 0x00020201; //基于SM2算法的SM3签名和验签

    /**
     * Same rule as above: SGD_RSA 0x00010000 | SGD_SM3 0x01.
     */
    public static final int SGD_SM3_RSA      = 0x00010001; //基于非对称密钥算法算法的SM3值杂凑值的签名值计算及验证

    /**
     * SM2 variants share the 0x00020000 family and differ by one bit each (0x100, 0x200, 0x400,
     * 0x800); one of these goes in ulAlgId for calls such as SKF_GenECCKeyPair.
     */
    public static final int SGD_SM2          = 0x00020100; //SM2签名算法, 签名及签名验证时使用
    public static final int SGD_SM2_1        = 0x00020200; //SM2密钥交换协议，密钥协商和密钥交换时使用
    public static final int SGD_SM2_2        = 0x00020400; //SM2密钥交换协议，密钥协商和密钥交换时使用
    public static final int SGD_SM2_3        = 0x00020800; //SM2密钥交换协议，密钥协商和密钥交换时使用
    public static final int SGD_RSA          = 0x00010000; //RSA算法

    /* 密码设备相关定义 */
    public static final int  MAX_RSA_MODULUS_LEN                       =256;           //RSA算法最大模长
    /**
     * bytesToRSAPublicKey reads the exponent at offset 264, which is the 8-byte header plus this
     * class's 256-byte maximum modulus length.
     */
    public static final int  MAX_RSA_EXPONENT_LEN                      =4  ;           //RSA算法最大指数长度
    /**
     * 512 bits is 64 bytes, the width eccCipherBlobToBytes copies for each coordinate; ECC lengths
     * here are in bits, while the RSA and IV limits are in bytes.
     */
    public static final int  ECC_MAX_XCOORDINATE_BITS_LEN              =512 ;          //ECC算法最大模数位长度
    public static final int  ECC_MAX_YCOORDINATE_BITS_LEN              =512 ;          //ECC算法最大模数位长度
    public static final int  ECC_MAX_MODULUS_BITS_LEN                  =512 ;          //ECC算法最大模数位长度

    public static final int  MAX_IV_LEN                                =32 ;           //算法最大IV长度
    /**
     * State codes 0 to 2 describe a device; SKF_GetDevState returns its result in pulDevState[0]
     * rather than as the method's return value, which is reserved for the status.
     */
    public static final int  DEV_ABSENT_STATE                          =0;             //设备不存在状态
    public static final int  DEV_PRESENT_STATE                         =1;             //设备存在状态
    public static final int  DEV_UNKNOW_STATE                          =2;             //设备状态未知

    /* 应用权限类定义 */
    public static final int SECURE_NEVER_ACCOUNT=0x00000000 ;  //不允许
    /**
     * Rights are bit values for int parameters such as dwCreateFileRights, ulReadRights and
     * ulWriteRights: admin is bit 0x01, user is bit 0x10, and 0xFF covers both, so ADM | USER =
     * 0x11 is a subset of ANYONE.
     */
    public static final int SECURE_ADM_ACCOUNT  =0x00000001 ;  //管理员权限
    public static final int SECURE_USER_ACCOUNT =0x00000010 ;  //用户权限
    public static final int SECURE_ANYONE_ACCOUNT=0x000000FF ; //任何人

    /* 设备认证相关定义 */
    public static final int ADMIN_TYPE        = 0;
    /**
     * ADMIN_TYPE 0 and USER_TYPE 1 are the values for the ulPINType parameter of SKF_ChangePIN,
     * SKF_GetPINInfo and SKF_VerifyPIN.
     */
    public static final int USER_TYPE         = 1;

    static {
        // This block runs once, when the class is initialized, and before any native method can be
        // bound.
        try {
            // vhsmbase is loaded before vhsmskf, and the order of these two calls is kept.
            System.loadLibrary("vhsmbase");
            System.loadLibrary("vhsmskf");
        } catch (Throwable e) {
            // The original Throwable is dropped, so the cause is not reported. Because this fails
            // class initialization, the first use of the class throws ExceptionInInitializerError
            // and later uses throw NoClassDefFoundError.
            throw new RuntimeException("Load Libraray error");
        }
    }

    /**
     *  转换成ECC公钥结构
     */
    public EccPublicKeyBlob bytesToECCPublicKey(byte[] bts)
    {
        // Bytes 0 to 3 of the input are skipped and bitLen is set to 256 whatever they hold. X is
        // read from offset 4 and Y from offset 68, which leaves 64 bytes for X. Each copy takes
        // the full length of the blob's coordinate array, so a short or null input throws instead
        // of yielding a partial key.
        EccPublicKeyBlob blob = new EccPublicKeyBlob();
        blob.bitLen = 256;
        System.arraycopy(bts, 4, blob.xCoordinate, 0, blob.xCoordinate.length);
        System.arraycopy(bts, 68, blob.yCoordinate, 0, blob.yCoordinate.length);
        return blob;
    }

    /**
     *  转换成RSA公钥结构
     */
    public RsaPublicKeyBlob bytesToRSAPublicKey(byte[] bts)
    {
        RsaPublicKeyBlob blob = new RsaPublicKeyBlob();
        // Both header words are rebuilt little-endian by weighting byte i by 256^i. For example,
        // bytes 00 00 01 00 give 1 * 65536 = 0x00010000 (SGD_RSA), and bitLen bytes 00 08 00 00
        // give 8 * 256 = 2048.
        blob.algID = bts[0] + bts[1]*256 + bts[2]*65536 + bts[3]*16777216;
        blob.bitLen = bts[4] + bts[5]*256 + bts[6]*65536 + bts[7]*16777216;
        // The modulus starts right after the 8-byte header, and the exponent follows at 264 = 8 +
        // 256. The input must hold at least 264 + publicExponent.length bytes, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(bts, 8, blob.modulus, 0, blob.modulus.length);
        System.arraycopy(bts, 264, blob.publicExponent, 0, blob.publicExponent.length);
        return blob;
    }

    /**
     * 将ECC加密数据类EccCipherBlob转换成字节数组（用于SKF接口数据转换）
     */
    public byte[] eccCipherBlobToBytes(EccCipherBlob eccCipherBlob)
    {
        // The output layout is X (64 bytes at 0), Y (64 bytes at 64), hash (32 bytes at 128), a
        // 4-byte length at 160, then the cipher text at 164, so the array size is cipherLen + 164.
        // A negative cipherLen throws NegativeArraySizeException.
        byte[] src = new byte[eccCipherBlob.cipherLen + 164];
        System.arraycopy(eccCipherBlob.xXCoordinate, 0, src, 0, 64);
        System.arraycopy(eccCipherBlob.yCoordinate, 0, src, 64, 64);
        System.arraycopy(eccCipherBlob.hash, 0, src, 128, 32);
        // The length is written least significant byte first. For example, cipherLen 300 = 0x12C
        // is stored as 2C 01 00 00, in a 464-byte array.
        src[160] = (byte)(eccCipherBlob.cipherLen&0x000000FF);
        src[161] = (byte)((eccCipherBlob.cipherLen>>8)&0x000000FF);
        src[162] = (byte)((eccCipherBlob.cipherLen>>16)&0x000000FF);
        src[163] = (byte)((eccCipherBlob.cipherLen>>24)&0x000000FF);
        // Only cipherLen bytes are copied, so the cipher array may be longer than cipherLen but
        // not shorter.
        System.arraycopy(eccCipherBlob.cipher, 0, src, 164, eccCipherBlob.cipherLen);
        return src;
    }



    /* 设备管理 */
    public native int SKF_WaitForDevEvent(byte[] szDevName, int[] pulDevNameLen, int[] pulEvent);
    /**
     * This call has no handle argument and acts on a pending SKF_WaitForDevEvent wait, not on a
     * specific device.
     */
    public native int SKF_CancelWaitForDevEvent();
    /**
     * bPresent takes TRUE or FALSE. pulSize[0] carries the buffer size in and the needed or
     * written size out, the same in/out convention as the other int[] length parameters in this
     * class.
     */
    public native int SKF_EnumDev(int bPresent, byte[] szNameList, int[] pulSize);
    /**
     * On SAR_OK, phDev[0] holds the device handle that every hDev parameter expects; pass the same
     * value to SKF_DisConnectDev when done.
     */
    public native int SKF_ConnectDev(byte[] szName, long[] phDev);
    public native int SKF_DisConnectDev(long hDev);
    public native int SKF_GetDevState(byte[] szDevName, int[] pulDevState);
    public native int SKF_SetLabel(long hDev, byte[] szLabel);
    /**
     * The DevInfo object is filled in place, so the caller allocates it.
     */
    public native int SKF_GetDevInfo(long hDev, DevInfo pDevInfo);
    public native int SKF_LockDev(long hDev, int ulTimeOut);
    public native int SKF_UnlockDev(long hDev);
    /**
     * pulDataLen[0] carries the capacity of pbData in and the response length out.
     */
    public native int SKF_Transmit(long hDev, byte[] pbCommand, int ulCommandLen, byte[] pbData, int[] pulDataLen);

    /* 权限管理 */
    public native int SKF_ChangeDevAuthKey(long hDev, byte[] pbKeyValue, int ulKeyLen);
    public native int SKF_DevAuth(long hDev, byte[] pbAuthData, int ulLen);
    /**
     * ulPINType takes ADMIN_TYPE or USER_TYPE, and pulRetryCount[0] reports the remaining tries
     * after a wrong PIN.
     */
    public native int SKF_ChangePIN(long hApplication, int ulPINType, byte[] szOldPin, byte[] szNewPin, int[] pulRetryCount);
    /**
     * The default-PIN indicator comes back in an int[], not a byte array.
     */
    public native int SKF_GetPINInfo(long hApplication, int ulPINType, int[] pulMaxRetryCount, int[] pulRemainRetryCount, int[] pbDefaultPin);
    public native int SKF_VerifyPIN(long hApplication, int ulPINType, byte[] szPIN, int[] pulRetryCount);
    public native int SKF_UnblockPIN(long hApplication, byte[] szAdminPIN, byte[] szNewUserPIN, int[] pulRetryCount);
    public native int SKF_ClearSecureState(long hApplication);

    /* 应用管理  */
    public native int SKF_CreateApplication(long hDev, byte[] szAppName, byte[] szAdminPin, int dwAdminPinRetryCount, byte[] szUserPin, int dwUserPinRetryCount, int dwCreateFileRights, long[] phApplication);
    public native int SKF_EnumApplication(long hDev, byte[] szAppName, int[] pulSize);
    public native int SKF_DeleteApplication(long hDev, byte[] szAppName);
    /**
     * The application handle written to phApplication[0] is the input for the PIN, file and
     * container calls below.
     */
    public native int SKF_OpenApplication(long hDev, byte[] szAppName, long[] phApplication);
    public native int SKF_CloseApplication(long hApplication);

    /* 文件管理 */
    public native int  SKF_CreateFile(long hApplication, byte[] szFileName, int ulFileSize, int ulReadRights, int ulWriteRights);
    public native int  SKF_DeleteFile(long hApplication, byte[] szFileName );
    public native int  SKF_EnumFiles(long hApplication, byte[] szFileList, int[] pulSize);
    public native int  SKF_GetFileInfo(long hApplication, byte[] szFileName, FileAttribute pFileInfo);
    /**
     * The read covers ulSize bytes from ulOffset, and pulOutLen[0] gives the number actually
     * returned.
     */
    public native int  SKF_ReadFile(long hApplication, byte[] szFileName, int ulOffset, int ulSize, byte[] pbOutData, int[] pulOutLen);
    public native int  SKF_WriteFile(long hApplication, byte[] szFileName, int ulOffset, byte[] pbData, int ulSize);

    /* 容器管理 */
    public native int SKF_CreateContainer(long hApplication, byte[] szContainerName, long[] phContainer);
    public native int SKF_DeleteContainer(long hApplication, byte[] szContainerName);
    public native int SKF_EnumContainer(long hApplication, byte[] szContainerName, int[] pulSize);
    public native int SKF_OpenContainer(long hApplication, byte[] szContainerName, long[] phContainer);
    public native int SKF_CloseContainer(long hContainer);
    public native int SKF_GetContainerType(long hContainer, int[] pulContainerType);

    /* 密码服务 */
    public native int SKF_ECCSignData(long hContainer, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature);
    public native int SKF_ECCVerify(long hDev, EccPublicKeyBlob pECCPubKeyBlob, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature);
    /**
     * The session key comes back twice: wrapped under pPubKey in pData, and as a usable handle in
     * phSessionKey[0].
     */
    public native int SKF_ECCExportSessionKey(long hContainer, int ulAlgId, EccPublicKeyBlob pPubKey, EccCipherBlob pData, long[] phSessionKey);
    /**
     * The filled EccCipherBlob can be flattened with eccCipherBlobToBytes.
     */
    public native int SKF_ExtECCEncrypt(long hDev, EccPublicKeyBlob pECCPubKeyBlob, byte[] pbPlainText, int ulPlainTextLen, EccCipherBlob pCipherText);
    public native int SKF_ExtECCDecrypt(long hDev, EccPrivateKeyBlob pECCPriKeyBlob, EccCipherBlob pCipherText, byte[] pbPlainText, int[] pulPlainTextLen);
    public native int SKF_ExtECCSign(long hDev, EccPrivateKeyBlob pECCPriKeyBlob, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature);
    public native int SKF_ExtECCVerify(long hDev, EccPublicKeyBlob pECCPubKeyBlob, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature);
    public native int SKF_GenExtRSAKey(long hDev, int ulBitsLen, RsaPrivateKeyBlob pBlob);
    public native int SKF_GenRSAKeyPair(long hContainer, int ulBitsLen, RsaPublicKeyBlob pBlob);
    public native int SKF_ImportRSAKeyPair(long hContainer, int ulSymAlgId, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, int ulEncryptedDataLen);
    /**
     * pulSignature[0] carries the size of pbSignature in and the signature length out.
     */
    public native int SKF_RSASignData(long hContainer, byte[] pbData, int ulDataLen, byte[] pbSignature, int[] pulSignature);
    public native int SKF_RSAVerify(long hDev, RsaPublicKeyBlob pRSAPubKeyBlob, byte[] pbData, int ulDataLen, byte[] pbSignature, int ulSignature);
    public native int SKF_RSAExportSessionKey(long hContainer, int ulAlgId, RsaPublicKeyBlob pPubKey, byte[] pbWrapedData, int[] pulWrapedLen, long[] phSessionKey);
    public native int SKF_ExtRSAPubKeyOperation(long hDev, RsaPublicKeyBlob pRSAPubKeyBlob, byte[] pbInput, int ulInputLen, byte[] pbOutput, int[] pulOutputLen);
    public native int SKF_ExtRSAPriKeyOperation(long hDev, RsaPrivateKeyBlob pRSAPriKeyBlob, byte[] pbInput, int ulInputLen, byte[] pbOutput, int[] pulOutputLen);
    public native int SKF_GenECCKeyPair(long hContainer, int ulAlgId, EccPublicKeyBlob pBlob );
    public native int SKF_ImportECCKeyPair(long hContainer, EnvelopedKeyBlob pEnvelopedKeyBlob);
    public native int SKF_GenerateAgreementDataWithECC(long hContainer, int ulAlgId, EccPublicKeyBlob pTempECCPubKeyBlob, byte[] pbID, int ulIDLen, long[] phAgreementHandle);
    public native int SKF_GenerateAgreementDataAndKeyWithECC(long hContainer, int ulAlgId, EccPublicKeyBlob pSponsorECCPubKeyBlob, EccPublicKeyBlob pSponsorTempECCPubKeyBlob, EccPublicKeyBlob pTempECCPubKeyBlob, byte[] pbID, int ulIDLen, byte[] pbSponsorID, int ulSponsorIDLen, long[] phKeyHandle);
    public native int SKF_GenerateKeyWithECC(long hAgreementHandle, EccPublicKeyBlob pECCPubKeyBlob, EccPublicKeyBlob pTempECCPubKeyBlob, byte[] pbID, int ulIDLen, long[] phKeyHandle);
    /**
     * Three overloads exist, and the Java type of the last argument picks one: an ECC blob, an RSA
     * blob, or raw bytes with a length whose parsing is left to the caller.
     */
    public native int SKF_ExportPublicKey(long hContainer, int bSignFlag, EccPublicKeyBlob pBlob);
    public native int SKF_ExportPublicKey(long hContainer, int bSignFlag, RsaPublicKeyBlob pBlob);
    public native int SKF_ExportPublicKey(long hContainer, int bSignFlag, byte[] pbBlob, int[] pulBlobLen);
    public native int SKF_ImportSessionKey( long hContainer, int ulAlgId, byte[] pbWrapedData, int ulWrapedLen, long[] phKey);
    /**
     * ulAlgID takes one of the symmetric SGD_* IDs above, and phKey[0] receives the key handle.
     */
    public native int SKF_SetSymmKey(long hDev, byte[] pbKey, int ulAlgID, long[] phKey);
    /**
     * The BlockCipherParam is bound to hKey here, before either the single-shot SKF_Encrypt or the
     * SKF_EncryptUpdate and SKF_EncryptFinal sequence on that handle.
     */
    public native int SKF_EncryptInit(long  hKey,  BlockCipherParam  EncryptParam);
    public native int SKF_Encrypt(long hKey, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, int[] pulEncryptedLen);
    public native int SKF_EncryptUpdate(long hKey, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, int[] pulEncryptedLen);
    public native int SKF_EncryptFinal(long hKey, byte[] pbEncryptedData, int[] pulEncryptedDataLen);
    /**
     * Decryption follows the same Init-then-operate order as encryption.
     */
    public native int SKF_DecryptInit(long hKey, BlockCipherParam  pDecryptParam);
    public native int SKF_Decrypt(long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, int[] pulDataLen);
    public native int SKF_DecryptUpdate(long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, int[] pulDataLen);
    public native int SKF_DecryptFinal (long hKey, byte[] pbDecryptedData, int[] pulDecryptedDataLen);
    /**
     * ulAlgID takes a hash ID. For SM3, pPubKey and pbID supply the signer identity that the SM2
     * standard mixes into the digest, and phHash[0] receives the hash handle.
     */
    public native int SKF_DigestInit(long hDev, int ulAlgID, EccPublicKeyBlob pPubKey, byte[] pbID, int ulIDLen, long[] phHash);
    public native int SKF_Digest(long hHash, byte[] pbData, int ulDataLen, byte[] pbHashData, int[] pulHashLen);
    public native int SKF_DigestUpdate(long hHash, byte[] pbData, int ulDataLen);
    public native int SKF_DigestFinal(long hHash, byte[] pHashData, int[] pulHashLen);
    /**
     * The MAC handle in phMac[0] is derived from key handle hKey and the cipher parameters given
     * here.
     */
    public native int SKF_MacInit(long hKey, BlockCipherParam pEncryptParam, long[] phMac);
    public native int SKF_Mac(long hMac, byte[] pbData, int ulDataLen, byte[] pbMacData, int[] pulMacLen);
    public native int SKF_MacUpdate(long hMac, byte[] pbData, int ulDataLen);
    public native int SKF_MacFinal(long hMac, byte[] pbMacData, int[] pulMacLen);
    /**
     * This one release call takes the session key, hash, MAC and agreement handles produced above.
     */
    public native int SKF_CloseHandle(long hHandle);
    public native int SKF_ECCPrvKeyDecrypt(long hContainer, EccCipherBlob pEncryptedData, byte[] pbPlainText, int[] pulPlainTextLen);
    /**
     * ulRandomLen bytes are written into the caller's pbRandom array.
     */
    public native int SKF_GenRandom(long hDev, byte[] pbRandom, int ulRandomLen);
    public native int SKF_ImportCertificate( long hContainer, int bSignFlag, byte[] pbCert, int ulCertLen);
    public native int SKF_ExportCertificate( long hContainer, int bSignFlag, byte[] pbCert, int[] pulCertLen);
    public native int SKF_ImportECCKeyPairEx(long hContainer, int ulKeyType, EccPublicKeyBlob pEnPubKeyBlob, EccPrivateKeyBlob pEnPriKeyBlob);

    //本地使用接口
    public native int OpenDevByNameEx(byte[] szDevName, long[] phDev);
}
