package com.ralvalor.kdc.domain.ciphersuit;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.kdc.domain.utils.KdcConvertUtil;

import java.util.HashMap;

/**
 * 本套提供三套算法，1.RSA_1024_AES128_ECB_AES128_CBC_SHA-1_SHA-1 2.SM2_256_SM4_ECB_SM4_CBC_SM3_SM3
 * 3.RSA_2048_AES128_ECB_AES128_CBC_SHA-1_SHA-1
 *
 */
public abstract class KdcBaseCipherSuit {

	public static final String TAG = "KdcCipherSuitTag";

	/**
	 * 密钥算法
	 */
	public static final int	ECB_DECRYPT	= 0;
	public static final int	ECB_ENCRYPT	= 1;

	/**
	 * 数据加密算法
	 */
	public static final int	CBC_DECRYPT	= ECB_DECRYPT + 0x10;
	public static final int	CBC_ENCRYPT	= ECB_ENCRYPT + 0x10;

	// 自定义的套件
	public static final String CipherSuit_2566 = "RSA_2048_AES128_ECB_AES128_CBC_SHA-1WITHRSA_SHA-1";
	public static final String CipherSuit_2563 = "SM2_256_SM4_ECB_SM4_CBC_SM3WITHSM2_SM3";

	protected String appId;


	// 非对称密钥类型[1:RSA1024; 2:SM2; 3:RSA2048]
	public static HashMap<String, String> symKeyTypeMap = new HashMap<String, String>();
	static {
		symKeyTypeMap.put("1", "RSA1024");
		symKeyTypeMap.put("2", "SM2");
		symKeyTypeMap.put("3", "RSA2048");
	}
	// 备份卡保护密钥[1:SM4; 2:SM1; 3:AES128]
	public static HashMap<String, String> backupCardProtectKeyTypeMap = new HashMap<String, String>();
	static {
		backupCardProtectKeyTypeMap.put("1", "SM4_ECB");
		backupCardProtectKeyTypeMap.put("2", "SM1_ECB");
		backupCardProtectKeyTypeMap.put("3", "AES128_ECB");
	}

	protected Context context = null;

	/**
	 * 构造
	 */
	protected KdcBaseCipherSuit(Context context){
		this.context = context.getApplicationContext();
		if(this.context == null){
			this.context = context;
		}
	}
	
	/**
	 * 加密密钥/数据
	 * KDC < DATABASE
	 * @param data 待加密的明文
	 * @param key 加密的密钥
	 * @param IV IV初始向量，ECB模式不使用
	 * @return 密钥运算后的结果	
	 */
	public abstract Pair<Integer, byte[]> encData(byte[] data, byte[] key, byte[] IV);

	/**
	 * 解密密钥/数据
	 * KDC < DATABASE
	 * @param data 待解密的密文数据
	 * @param key 解密密钥
	 * @param IV IV初始向量，ECB模式不使用
	 * @return 密钥运算后的结果	
	 */
	public abstract Pair<Integer, byte[]> decData(byte[] data, byte[] key, byte[] IV);

	/**
	 * 无补码模式加密密钥/数据
	 * KDC < DATABASE
	 * @param data 待加密的明文
	 * @param key 加密的密钥
	 * @param IV IV初始向量，ECB模式不使用
	 * @return 密钥运算后的结果	
	 */
	public abstract Pair<Integer, byte[]> encDataWithoutPadding(byte[] data, byte[] key, byte[] IV);

	/**
	 * 无补码模式解密密钥/数据
	 * KDC > DATABASE
	 * @param data 待解密的密文数据
	 * @param key 解密密钥
	 * @param IV IV初始向量，ECB模式不使用
	 * @return 密钥运算后的结果	
	 */
	public abstract Pair<Integer, byte[]> decDataWithoutPadding(byte[] data, byte[] key, byte[] IV);

	public abstract String getDigestAlgStr(); //摘要算法标识

	public abstract String getSignAlgStr(); //数字签名算法标识

	public abstract String getAsymAlgStr(); //非对称算法标识

	public abstract int getAsymAlgLen(); //非对称算法密钥长度

	public abstract String getSymKeyAlgStr(); // 算法标识

	public abstract int getSymKeyAlgLen(); // 密钥长度

	public abstract String getSymKeyAlgModleStr(); // 密钥模式； ECB/CBC

	public abstract String getSymDataAlgStr(); // 算法标识

	public abstract int getSymDataAlgLen(); // 密钥长度

	public abstract String getSymDataAlgModleStr(); // 数据加密模式； ECB/CBC

	public abstract int getDigestResultLen(); // 摘要结果长度

	public abstract byte[] digestOnce(byte[] rawData); // 计算摘要，操作数据

	public abstract IDigest getDigest(); // 返回 digest对象，用于操作摘要函数可以更新

	public abstract int getCipherSuitNO(); //套件NO

	/**
	 * 由数据的对称加密算法进行计算，直接获得需要的密钥和IV
	 * @param rawData 待计算数据
	 * @return pair.first = 密钥.  pair.second = IV
	 */
	public Pair<byte[], byte[]> getKeyAndIV(byte[] rawData) {
		int duanLen = getSymDataAlgLen();
		byte[] digestData = digestOnce(rawData);
		// 密钥双保证
		byte[] key = KdcConvertUtil.subBytes(digestData, 0, duanLen);
		byte[] iv = null;
		if (!getSymDataAlgModleStr().equals("ECB")) {
			iv = KdcConvertUtil.subBytes(digestData, digestData.length - duanLen, duanLen);
		}
		return Pair.create(key, iv);
	}

	/**
	 * 计算元数据长度，标识长度+密钥长度+摘要值+真正数据
	 * @return
	 */
	public int calcMetaDataLen(int blockDataLen) {
		return getSymDataAlgLen() + 42 + getDigestResultLen() + blockDataLen;
	}

	/**
	 * 写入对应的标识串
	 *
	 * @return
	 */
	public String getAsymKeyTypeCode() {
		if (getAsymAlgStr().equals("RSA")) {
			return "1";
		} else {
			return "2";
		}
	}

	/**
	 * 写入对应的标识串
	 *
	 * @return
	 */
	public String getSymKeyTypeCode() {
		String symStr = getSymKeyAlgStr();
		if (symStr.equals("SM4")) {
			return "1";
		} else if (symStr.equals("SM1")) {
			return "2";
		} else if (symStr.equals("AES128")) {
			return "3";
		}
		return "1";
	}

	/**
	 * 写入对应的标识串
	 *
	 * @return
	 */
	public String getSignAlgCode() {
		if (getSignAlgStr().equals("SHA-1WITHRSA")) {
			return "1";
		} else {
			return "2";
		}
	}

	/**
	 * 写入对应的标识串
	 *
	 * @return
	 */
	public String getDigestAlgCode() {
		if (getDigestAlgStr().equals("SHA-1")) {
			return "1";
		} else {
			return "2";
		}
	}

	/**
	 * 读取对应的非对称密钥算法的 list
	 *
	 * @param code
	 * @return
	 */
	public static String getSymKeyType(String code) {
		return symKeyTypeMap.get(code);
	}

	public static String getbackupCardProtectKeyType(String code) {
		return backupCardProtectKeyTypeMap.get(code);
	}

	public abstract Pair<Integer, byte[]> symPubEncData(AsymKeyBase pubKey, byte[] rawData); //对称加密

	
	public abstract Pair<Integer, byte[]> symPriDecData(AsymKeyBase privKey, byte[] rawData); //对称解密

	public abstract Pair<Integer, byte[]> signData(AsymKeyBase priKey, byte[] rawData); //数字签名
	
	public abstract Pair<Integer, Boolean> signVerify(byte[] cllientRandom, byte[] signDataRes, byte[] sm2PubKeyData); //签名验证

	public abstract Pair<Integer, byte[]> encKey(byte[] key, byte[] pubKeyData); //非对称加密

	public abstract Pair<Integer, byte[]> decKey(byte[] key, byte[] priKeyData); //非对称解密


	public abstract AsymKeyBase getAsymKeyBase(); //获取新对象
}
