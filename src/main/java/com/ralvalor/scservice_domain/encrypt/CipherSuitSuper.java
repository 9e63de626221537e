/*
 * Abstract base for one cipher suite: subclasses supply signing, key wrapping, data encryption,
 * SM2 sync encryption, digests, and algorithm names and lengths. The concrete methods here build
 * on those. getKeyAndIV derives a key and IV from an SM3 hash, and calcMetaDataLen sizes a header
 * from the subclass lengths. The code getters turn algorithm names into string codes that match
 * the keys of the static type maps.
 */
package com.ralvalor.scservice_domain.encrypt;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.scservice_domain.utils.ConvertUtil;

import java.util.HashMap;

public abstract class CipherSuitSuper {

	// 算法套件编号  ASYM SYM 对称 DIGEST SIGN
	public static final String CipherSuit_2561 = "SM2_256_SM1_ECB_SM4_CBC_SM3WITHSM2_SM3";
	/**
	 * Each suite string has eight underscore-separated fields, in this order: asym algorithm, asym
	 * length, key algorithm, key mode, data algorithm, data mode, signature, digest.
	 */
	public static final String CipherSuit_2562 = "SM2_256_SM1_ECB_SM1_CBC_SM3WITHSM2_SM3";
	public static final String CipherSuit_2563 = "SM2_256_SM4_ECB_SM4_CBC_SM3WITHSM2_SM3";
	public static final String CipherSuit_2564 = "RSA_1024_AES128_ECB_AES128_CBC_SHA-1WITHRSA_SHA-1";
	public static final String CipherSuit_2565 = "RSA_1024_SM1_ECB_SM4_CBC_SHA-1WITHRSA_SHA-1";
	public static final String CipherSuit_2566 = "RSA_2048_AES128_ECB_AES128_CBC_SHA-1WITHRSA_SHA-1";
	public static final String CipherSuit_2567 = "RSA_2048_SM1_ECB_SM4_CBC_SHA-1WITHRSA_SHA-1";
	public static final String CipherSuit_2568 = "SM2_256_SM1_ECB_AES128_CBC_SM3WITHSM2_SM3";


	protected Context context;
	/**
	 * In these mode codes the low bit selects encrypt (1) or decrypt (0), and 0x10 marks CBC, so
	 * CBC_ENCRYPT is 0x11.
	 */
	public static final int ECB_DECRYPT = 0x00;
	public static final int ECB_ENCRYPT = 0x01;

	public static final int CBC_DECRYPT = 0x10;
	public static final int CBC_ENCRYPT = 0x11;

	protected String appId; // 应用id

	/**
	 * The field holds the application context returned by getApplicationContext, not the context
	 * passed in.
	 */
	public CipherSuitSuper(Context context, String appId) {
		this.context = context.getApplicationContext();
		this.appId = appId;
	}
	protected CipherSuitSuper(Context context) {
		this.context = context.getApplicationContext();
	}	

	public abstract int getCipherSuitNO();

	// 签名和验签都在此接口，签名一般使用安全芯片，验签使用软件算法
	public abstract Pair<Integer, byte[]> signData(AsymKeyBase asymKeyBase, byte[] data);

	public abstract Pair<Integer, byte[]> encKey(byte[] plainKeys, byte[] keyByte, byte[]iv);
	 public abstract Pair<Integer, byte[]> decKey(byte[] encDataKes, byte[] keyByte, byte[] ivBytes);

	 //有warp key的加解密
	 public abstract Pair<Integer, byte[]> encData(byte[] data, byte[] key, byte[] iv);
	 public abstract Pair<Integer, byte[]> decData(byte[] encData, byte[] key, byte[] iv);

	 // SM2公钥加密，中心同步KEY
	 public abstract Pair<Integer, byte[]> syncPubEncData(AsymKeyBase asymKeyBase, byte[] needEncData);
	 // SM2私钥解密，中心秘钥解密
	 public abstract Pair<Integer, byte[]> syncPriDecData(AsymKeyBase asymKeyBase, byte[] encData);

	 // 摘要计算
	 public abstract Pair<Integer, byte[]> digestOnce(byte[] data);

	 public abstract IDigest getDigest();

	 public abstract Pair<Integer, Boolean> signVerify(byte[] inSignData, byte[] signData, byte[] cipherKey);


	 public abstract int getAsymAlgLen();

	 public abstract int getSymKeyAlgLen();

	 public abstract int getSymDataAlgLen();

	 public abstract int getDigestResultLen();

	 public abstract AsymKeyBase getAsymKeyBase();

	 public abstract String getAsymAlgStr();
	 public abstract String getSymKeyAlgStr();
	 public abstract String getSymKeyAlgModleStr();
	 public abstract String getSymDataAlgStr();
	 public abstract String getSymDataAlgModleStr();
	 public abstract String getSignAlgStr();
	 public abstract String getDigestAlgStr();

	 /**
	  * These maps turn the codes "1" to "3" into algorithm names; a code that isn't present gets
	  * null from the static getters below.
	  */
	 public static HashMap<String, String> syncKeyTypeMap = new HashMap<String, String>();
	 public static HashMap<String, String> backupCardProtectKeyTypeMap = new HashMap<String, String>();

	 static {
		 syncKeyTypeMap.put("1", "RSA1024");
		 syncKeyTypeMap.put("2", "SM2");
		 syncKeyTypeMap.put("3", "RSA2048");
	 }

	 static {
		 backupCardProtectKeyTypeMap.put("1", "SM4_ECB");
		 backupCardProtectKeyTypeMap.put("2", "SM1_ECB");
		 backupCardProtectKeyTypeMap.put("3", "AES128_ECB");
	 }

	 /**
	  * Hashes seqId once with SM3 into a 32-byte buffer and splits it in half: bytes 0 to 15
	  * become the key and bytes 16 to 31 the IV, so the same seqId always gives the same pair. A
	  * non-zero code from SM3Init or SM3Update is returned with a null pair. seqId must be
	  * non-null because its length is read.
	  */
	 public Pair<Integer, Pair<byte[], byte[]>> getKeyAndIV(byte[] seqId) {
		 byte[] hashKey = new byte[32];

		 int len = hashKey.length / 2;
		 XDJACrypto xdjaCrypto = new XDJACrypto("");
		 int ret = xdjaCrypto.SM3Init();
		 if (0 != ret) return Pair.create(ret, null);

		 ret = xdjaCrypto.SM3Update(seqId, seqId.length);
		 if (0 != ret) return Pair.create(ret, null);

		 xdjaCrypto.SM3Final(hashKey);

		 byte[] sm3Key = ConvertUtil.subBytes(hashKey, 0, len);
		 byte[] iv = ConvertUtil.subBytes(hashKey, len, len);

		 return Pair.create(0, Pair.create(sm3Key, iv));
	 }



	 /**
	  * Adds a fixed 42 bytes (6+10+2+4+4+16) to the group length and to the subclass's
	  * data-algorithm and digest lengths. For example, sysGroupLen 10 with 16 and 32 from the
	  * subclass gives 42+10+16+32 = 100.
	  */
	 public int calcMetaDataLen(int sysGroupLen) {
		 // 三段长度分别为 6 + 10 + 2 + 24
		 // 元数据长度 = 固定的版本 + 长度 + keyLen组 + keyType + 原数据len(int型，4字节) + 对象组的长度 + 对象组hash的算法类型 ＋ 对象组的hash长度(16)

		 return 6 + 10 + 2 + sysGroupLen + getSymDataAlgLen() + 4 + getDigestResultLen() + 4 + 16;
	 }

	 /**
	  * Returns "1" only when the name equals "RSA"; any other name, SM2 included, gives "2".
	  */
	 public String getAsymKeyTypeCode() {
		 String asymType = getAsymAlgStr();
		 if (asymType.equals(CipherSuitV1.ASYM_RSA))
			 return "1";
		 else 
			 return "2";
	 }

	 /**
	  * SM4 maps to "1", SM1 to "2" and AES128 to "3", the keys of backupCardProtectKeyTypeMap; any
	  * other name also falls back to "1".
	  */
	 public String getSymKeyTypeCode() {
		 String symType = getSymKeyAlgStr();
		 if (symType.equals(CipherSuitV1.SYM_SM4))
			 return "1";
		 else if(symType.equals(CipherSuitV1.SYM_SM1)) {
			 return "2";
		 } else if(symType.equals(CipherSuitV1.SYM_AES128)) {
			 return "3";
		 }
		 return "1";
	 }

	 public String getSignAlgCode() {
		 String signAlg = getSignAlgStr();
		 if (signAlg.equals(CipherSuitV1.SIGN_SHA1_RSA))
			 return "1";
		 else 
			 return "2";
	 }

	 /**
	  * Returns "1" only for "SHA-1", so SM3 and every other digest share "2".
	  */
	 public String getDigestAlgCode() {
		 String digestAlg = getDigestAlgStr();
		 if (digestAlg.equals(CipherSuitV1.DIGEST_SHA_1))
			 return "1";
		 else 
			 return "2";
	 }

	 public static String getSyncKeyType(String key) {
		 return syncKeyTypeMap.get(key);
	 }

	 public static String getbackupCardProtectKeyType(String key) {
		 return backupCardProtectKeyTypeMap.get(key);
	 }


}
