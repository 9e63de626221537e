package com.ralvalor.safekeyjar;

import android.content.Context;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.safekeyjar.util.ByteArrayResult;
import com.ralvalor.safekeyjar.util.StringResult;

/**
 * sdk接口列表，必须全部实现
 */
public interface ISafeKey {

    /**
     * Not-initialised flag value; paired with FLAG_init_done below.
     */
    public static final int FLAG_init_not = -1;
    /**
     * Derived from FLAG_init_not, so -1 + 2 = 1. Both flags move if FLAG_init_not changes.
     */
    public static final int FLAG_init_done = FLAG_init_not + 2;

    /**
     * Key name only. Whoever writes and reads it must use the same string.
     */
    public static final String DEV_TYPE = "devType";

    /**
     * Android API level 19, which is the 4.4 release line the name refers to.
     */
    public static final int ANDROID_4_4_2 = 19;

    /**
     * File name of the jar's configuration; a reader must use this exact name, case included.
     */
    public static final String configName = "SafeKeyJarConfig.xml";

    /**
     * 初始化
     * @param context
     * @return 0-初始化 1-部分初始化 其他-失败
     */
    public int init(Context context);

    /**
     * 释放相关资源
     */
    public void freeResource();

    /**
     * sdk版本号
     * @return
     */
    public String getVersion();

    /**
     * 随机数
     * @param factor 返回的因子信息
     * @return 错误码
     */
    public int genFactor(byte[] factor);

    /**
     * 获取当前大安全的安全卡ID
     * @return 大安全的产品底层提供
     */
    public StringResult getSafeCardID();

    /**
     * 获取当前TF的设备（安全卡）ID。
     * 与大安全提供的ID一样，
     * 大安全的是通过getSafeCardID()方法获取。
     *
     * @return sn
     */
    public ByteArrayResult getCardID();

    /**
     * 获取安全卡证书（as hex string）
     * @param role 证书持有者的角色 1-机构 2-用户
     * @param orgCode 证书序号（index）0,1,2,3.
     * @return 安全卡证书
     */
    public StringResult getSafeCardCertification(int role, int orgCode);

    /**
     * 获取安全卡证书（as byte ary）
     * @param role 证书持有者的角色 1-机构 2-用户
     * @param orgCode 证书序号（index）0,1,2,3.
     * @return 安全卡证书
     */
    public ByteArrayResult getSafeCardBinaryCertification(int role, int orgCode);
    /**
     * 获取安全卡证书（byte ary）
     * @param certID 证书ID,eid.bin/eid_backup.bin/erikey.bin
     * @return 安全卡证书
     */
    public ByteArrayResult getSafeCardBinaryCertification(byte[] certID);

    /**
     * 获取机构证书序列号
     * @param snType 证书序列号类型。1-机构 2-用户证书
     * @param orgCode 证书序号（index）0,1,2,3.
     * @return 证书序列号
     */
    public StringResult getSafeCardSn(int snType, int orgCode);

    /**
     * 安全卡辅助认证
     * @param password 安全卡发放机构认证密钥,即密码，密码长度为6字节到16字节之间
     * @param identity 角色标识 0 - 机构  1 - 用户
     * @return -1 认证未成功,  -3: 密码输入格式错误  -4: 双方算法不一致  -7:协商会话密钥错误  -8: 检查机构认证密钥错误（密码错误）  -9: 算法初始化错误
     *          >=0 认证还可尝试次数
     *     1 - 认证成功
     */
    public int safeCardVerify(String password, int identity);

    /**
     * 修改PIN码
     * @param oldPassword 旧密码 密码长度为6-16字节
     * @param newPassword 新密码 密码长度为6-16字节
     * @param identity 角色标识 0 - 机构  1 - 用户
     * @return 修改PIN码is sucess.  >=0 剩余可尝试次数  <0失败
     *            -1:修改PIN码失败</br>
     *            -2:数据格式错误</br>
     *            -3:apdu发送失败</br>
     *            -4:密码格式错误</br>
     */
    public int changeSafeCardPin(String oldPassword, String newPassword, int identity);

    /**
     * 生成业务密钥，密码为SM2算法
     * @param keyId 业务密钥
     * @param derivation 分散因子（当前不用，为了扩展保留）
     * @return 密钥公钥对 [+0 is priKey][+1 is pubKey]
     */
    public ByteArrayResult genBusinessKey(String keyId, int derivation);

    /**
     * 使用业务密钥进行计算
     * @param keyId 业务密钥名称
     * @param derivation 分散因子
     * @return 0-成功 其他-失败
     */
    public int calculateKey(String keyId, int derivation, byte[] data, byte[] resultData);

    /**
     * 判断安全卡是否存在
     * @return -1: 不存在  其他-有卡
     */
    public int detectSafeCard();

    /**
     * 获取安全卡的挂载路径
     * @return 安全卡路径
     */
    public String getSafeCardPath();

    /**
     * 生成RSA秘钥对并存入安全卡，分散因子默认传SystemCipher.CONSTANT_VALUE
     * @param keyId ID码
     * @param bits 模长，单位bit，应为8的整数倍:1024或2048 *
     * @param publicKey 返回公钥，可传入null
     * @param encryptedPrivateKey 返回私钥密文，可传入null
     * @return 错误码 0:成功
     */
    public int genRSAKey(String keyId, int bits, byte[] publicKey, byte[] encryptedPrivateKey);

    /**
     * 获取证书机构信息
     */
    public StringResult getCertOrg(byte[] certInfo);

    /**
     * 获取证书ID新接口(如果写入的时候使用了getPriKeyId、getPubKeyId生成了密钥ID，需要用此获取ID)
     */
    public int getCertId(byte certType, byte[] path, byte[] keyID);

    /**
     * Produces the public-key ID for a certificate at path. A cert written with this ID must be
     * read back through getCertId, not by a path-derived ID.
     */
    public int getPubKeyId(byte certType, byte[] path, byte[] pubKeyID);

    /**
     * Private-key counterpart of getPubKeyId, with the same rule: certs stored under this ID are
     * found through getCertId.
     */
    public int getPriKeyId(byte certType, byte[] path, byte[] priKeyID);

    /**
     *
     * Method: readFile
     * Compile: readFile(String filePath,int keyMode,byte[] buffer,int length,int offset, byte[] cardCode)
     * @Description:读取文件
     * @param path 文件路径
     * @param buffer 返回读取的文件内容或明文密钥
     * @param length 读取长度
     * @param keyMode 密钥模式(密钥分散模式) 0-明文 1-0x01
     *                                    2-0x02 3-0x03
     *                                    4-不需要分散  则0，1，2，3，4都是明文存储密钥。
     *                                    5-SCOPE_AUTO ==> 默认使用卡码
     *                                    6-SCOPE_ADDR ==> 默认使用机器号
     *                                    7-SCOPE_READ ==> 默认使用机器标识
     * @param offset 偏移量
     * @param keyCode 密钥分散因子
     * @return 错误码 0:成功
     */
    public int readFile(String path, int keyMode, byte[] buffer, int length, int offset, byte[] keyCode);

    /**
     *
     * Method: writeFile
     * Compile: writeFile(String filePath,int keyMode,byte[] buffer,int length,int offset, byte[] cardCode)
     * @Description:写入文件
     * @param path 文件路径
     * @param buffer 需要写入密钥时，可传入null
     * @param length 写入的数据长度 0：则写到文件末尾
     * @param keyMode 密钥模式(密钥分散模式) 0-明文 1-0x01
     *                                    2-0x02 3-0x03
     *                                    4-不需要分散  则0，1，2，3，4都是明文存储密钥。
     *                                    5-SCOPE_AUTO ==> 默认使用卡码
     *                                    6-SCOPE_ADDR ==> 默认使用机器号
     *                                    7-SCOPE_READ ==> 默认使用机器标识
     * @param offset 偏移量
     * @param keyCode 密钥分散因子
     * @return 错误码 0:成功
     */
    public int writeFile(String path, int keyMode, byte[] buffer, int length, int offset, byte[] keyCode);

    /**
     *
     * Method: createFile
     * @Description:创建文件
     * @param filePath   文件路径
     * @param keyMode    密钥模式
     * @param fileInfo   文件信息
     * @return           0-创建成功   其他-创建失败
     */
    public int createFile(String filePath, int keyMode, XDJA_FILE fileInfo);

    /**
     * Unlike most calls here, the result comes back as the return value rather than in a caller
     * buffer.
     */
    byte[] encryptData(byte[] bytes, byte[] rsaKey, int alg);

    /**
     * Inverse of encryptData. The same rsaKey and alg must be passed for the round trip.
     */
    byte[] decryptData(byte[] encryptedBytes, byte[] rsaKey, int alg);

    public int getCertInfo(byte secret, int[] validPeriod, byte[] DER);

    public int makeTFCosCmd(byte[] cosCmd);

    public int selectApp(byte[] appName);

    public int aeskey(byte[] keyId, int mode, byte[] iv, byte[] inputData, int dataLen, byte[] outputData);

    public int SM3Hash(byte[] inData, byte[] outData);

    /**
     * Overload choosing the algorithm by alg and mode. The sibling below takes a keyCode instead.
     */
    public int PriKeyCalculate(String keyId, int keyMode, byte[] inputData, byte[] outputData, int[] outputLen, int alg, int mode);

    public int PriKeyCalculate(String keyId, int keyMode, byte[] inputData, byte[] outputData, int[] outputLen, byte[] keyCode);

    /**
     * Public-key counterpart of PriKeyCalculate. One overload picks by alg and mode, the other
     * takes the public key directly.
     */
    public int PubKeyCalculate(byte[] inputData, byte[] outputData, int[] outputLen, int alg, int mode);

    public int PubKeyCalculate(byte[] inputData, byte[] outputData, int[] outputLen, byte[] pubKey);

    /**
     * Addresses the key by keyId and keyMode. SM1 further down takes raw key bytes instead.
     */
    public int SM1(String keyId, int keyMode, byte[] keyCode, int ulDataLen, byte[] pInputData, byte Mode, byte[] pOutData);

    /**
     * Key-ID level SM2 calls. Each has a GM twin with the same parameters, so a caller must use
     * matching variants for encrypt and decrypt.
     */
    public int SM2Encrypt(int keyType, String keyId, int keyMode, int keyIndex, byte[] pucDataIn, int ulDataInLen, byte[] pucDataOut, int[] ucDataOutLen);

    public int SM2EncryptGM(int keyType, String keyId, int keyMode, int keyIndex, byte[] pucDataIn, int ulDataInLen, byte[] pucDataOut, int[] ucDataOutLen);

    public int SM2Decrypt(int keyType, String keyId, int keyMode, int keyIndex, byte[] pucDataIn, int ulDataInLen, byte[] pucDataOut, int[] ucDataOutLen);

    public int SM2DecryptGM(int keyType, String keyId, int keyMode, int keyIndex, byte[] pucDataIn, int ulDataInLen, byte[] pucDataOut, int[] ucDataOutLen);

    public int SM2Sign(int keyType, String keyId, int keyMode, int keyIndex, int signType, byte[] pDgst, int ulDgstLen, byte[] pSignValue, int[] ulSignValueLen);

    public int SM2SignVerify(int keyType, String keyId, int keyMode, int keyIndex, int signType, byte[] pDgst, int ulDgstLen, byte[] pSignValue);

    /*
     * 以下为安全卡设备接口的封装，使用当前打开的设备
     */

    public int GetVersion(byte[] pucVersion, int[] puLen);

    /**
     * From here on the methods mirror the device-level API without a device handle. Each acts on
     * the device currently open in the implementation.
     */
    public int CloseDev();

    public int LockDev();

    public int UnlockDev();

    /**
     * pnRecvLen is an int[] because a plain int parameter cannot carry a length back to the
     * caller. The same holds for every int[] length argument here.
     */
    public int Transmit(byte[] pucSend, int nSendLen, byte[] pRecv, int[] pnRecvLen);

    public int GetDevInfo(XDJA_DEVINFO sDevInfo);

    public int ActivateCard(byte[] pBuf, int nBufLen);

    public int ActivateCardByURL(String sURL);

    public int GetActivateState();

    public int ChangePIN(int nPINType, byte[] pOldPIN, int nOldLen, byte[] pNewPIN, int nNewLen);

    public int GetPinTryCount(int nPINType);

    public int VerifyPIN(int nPINType, byte[] pPIN, int nPINLen);

    public int ReloadPIN(int nPINType, byte[] pNewPIN, int nNewLen, byte[] pPIN, int nPINLen);

    public int SelectFile(byte[] pFileID);

    public int DeleteFile(byte[] pFileID);

    public int CreateFile(XDJA_FILE pFileInfo);

    public int ReadFile(byte[] pFileID, int nOffset, int nReadSize, byte[] pBuf);

    public int WriteFile(byte[] pFileID, int nOffset, int nSize, byte[] pBuf);

    /**
     * sBase64Cert must be large enough for the certificate. pnBase64Certlen carries the length
     * back.
     */
    public int ReadCert(byte[] pCertID, byte[] sBase64Cert, int[] pnBase64Certlen);

    public int WriteCert(byte[] pCertID, byte[] pBase64Cert, int ulBase64CertLen);

    public int ReadSm2PubKey(byte[] pKeyID, XDJA_SM2_PUBKEY sPubKey);

    public int GenRandom(int ulLen, byte[] pRandom);

    public int AESKEY(byte[] pCardkeyID, int ivlen, byte[] pInputData, int ulLen, int mode, byte[] pOutData, byte[] IV);

    /**
     * Raw-key SM1, distinct from the keyId overload above. ulLen gives the key length in pKey.
     */
    public int SM1(byte[] pKey, int ulLen, int ulDataLen, byte[] pInputData, byte Mode, byte[] pOutData);

    public int SM1KEY(byte[] pCardkeyID, byte[] IV, int ivlen, int mode, byte[] pInputData, byte[] pOutData);

    public int SM4KEY(byte[] pCardkeyID, byte[] IV, int ivlen, int mode, byte[] pInputData, byte[] pOutData);

    public int GenRSAKeyPair(int nbits, byte[] puiPubExpLen, byte[] puiModLen, XDJA_RSA_PUBKEY pPubKey, XDJA_RSA_PRIKEY pPriKey);

    public int RSAPubKeyCalc(byte[] pCardkeyID, XDJA_RSA_PUBKEY pRsaPubKeyRef, byte[] pInputData, int ulDataLen, byte[] pOutData, int[] n);

    public int RSAPriKeyCalc(byte[] pCardkeyID, byte[] pInputData, int ulDataLen, byte[] pOutData, int[] n);

    public int SM3(byte[] pInData, int ulDevInLen, byte[] pOutData);

    public int GetSM2Id(byte[] pID, int[] pIDLen);

    public int GetSM2Param(XDJA_SM2_PARAM sSM2Param);

    /**
     * Both key halves come back in the passed structures. pEnCryPriKey receives the private key in
     * the form the card returns.
     */
    public int GenSM2KeyPair(byte[] pCardkeyID, byte[] pDervKey, XDJA_SM2_PUBKEY pPubKey, XDJA_SM2_PRIKEY pEnCryPriKey);

    public int SM2Encrypt(byte[] pucDataIn, XDJA_SM2_PUBKEY pubKey, byte[] userId, int idlen, byte[] pucDataOut, int[] ucDataOutLen);

    public int SM2EncryptGM(byte[] pucDataIn, XDJA_SM2_PUBKEY pubKey, byte[] userId, int idlen, byte[] pucDataOut, int[] ucDataOutLen);

    public int SM2Decrypt(byte[] pCardkeyID, byte[] pucDataIn, int ulDataInLen, byte[] pucDataOut, int[] ucDataOutLen);

    public int SM2DecryptGM(byte[] pCardkeyID, byte[] pucDataIn, int ulDataInLen, byte[] pucDataOut, int[] ucDataOutLen);

    public int SM2Sign(byte[] pCardkeyID, byte[] userId, int idlen, byte[] pDgst, int ulDgstLen, byte[] pSignValue, int[] ulSignValueLen);

    public int SM2SignVerify(byte[] pDgst, int ulDgstLen, XDJA_SM2_PUBKEY pubKey, byte[] userId, int idlen, byte[] pSignValue);

    public int GetTFMountPath(byte[] devPath, int[] pathLen);

}
