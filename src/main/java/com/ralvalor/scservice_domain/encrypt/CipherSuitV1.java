/*
 * Describes one cipher suite by its underscore-separated string and hands out one shared instance
 * per suite string. The synchronized factories resolve an app id, a suite number or a suite
 * string. An unregistered string gives null, an unknown number falls back to suite 2561, and each
 * app id currently resolves to that default suite. The getters split the string once into its
 * eight fields and derive lengths and codes from them. The static maps translate "1" to "3" into
 * key-type names.
 */
package com.ralvalor.scservice_domain.encrypt;

import android.text.TextUtils;

import java.util.HashMap;

public class CipherSuitV1 {
	//默认算法套件编号  ASYM SYM 对称 DIGEST SIGN
	public final String DEFAULT_CIPHER_SUIT = "SM2_256_SM1_ECB_SM4_CBC_SM3WITHSM2_SM3";

	/**
	 * Holds the default until obtainBySuitStr overwrites it right after construction; the first
	 * field getter splits it into suitArray, and later calls reuse that array.
	 */
	private String suitStr = DEFAULT_CIPHER_SUIT_STR;
	private String[] suitArray = null;

	public static final String CipherSuit_2561 = "SM2_256_SM1_ECB_SM4_CBC_SM3WITHSM2_SM3";
	public static final String CipherSuit_2562 = "SM2_256_SM1_ECB_SM1_CBC_SM3WITHSM2_SM3";
	public static final String CipherSuit_2563 = "SM2_256_SM4_ECB_SM4_CBC_SM3WITHSM2_SM3";
	public static final String CipherSuit_2564 = "RSA_1024_AES128_ECB_AES128_CBC_SHA-1WITHRSA_SHA-1";
	public static final String CipherSuit_2565 = "RSA_1024_SM1_ECB_SM4_CBC_SHA-1WITHRSA_SHA-1";
	public static final String CipherSuit_2566 = "RSA_2048_AES128_ECB_AES128_CBC_SHA-1WITHRSA_SHA-1";
	public static final String CipherSuit_2567 = "RSA_2048_SM1_ECB_SM4_CBC_SHA-1WITHRSA_SHA-1";

	public static final String ASYM_SM2 = "SM2";
	public static final String ASYM_RSA = "RSA";

	public static final String SIGN_SM3_SM2 = "SM3WITHSM2";
	public static final String SIGN_SHA1_RSA = "SHA-1WITHRSA";

	public static final String SYM_SM4 = "SM4";
	public static final String SYM_SM1 = "SM1";
	public static final String SYM_AES128 = "AES128";
	public static final String SYM_AES192 = "AES192";
	public static final String SYM_AES256 = "AES256";
	public static final String SYM_DES = "DES";
	public static final String SYM_MODULE_ECB = "ECB";
	public static final String SYM_MODULE_CBC = "CBC";

	/**
	 * Two-way registry for the seven suites 2561 to 2567; a string missing from CIPHER_STR_MAP can
	 * never become an instance.
	 */
	private static HashMap<String, Integer> CIPHER_STR_MAP = new HashMap<String, Integer>();
	private static HashMap<Integer, String> CIPHER_INT_MAP = new HashMap<Integer, String>();

	public static final String DIGEST_SM3 = "SM3";
	public static final String DIGEST_SHA_1 = "SHA-1";
	public static final String DIGEST_SHA_256 = "SHA-256";

	private static final int DEFAULT_CIPHER_SUIT_INT = 2561;
	private static final String DEFAULT_CIPHER_SUIT_STR = "SM2_256_SM1_ECB_SM4_CBC_SM3WITHSM2_SM3";

	/**
	 * appIdSuitMap caches the suite string resolved for each app id, and cipherSuitMap caches the
	 * single instance per suite string; both are touched only inside the synchronized factories.
	 */
	private static HashMap<String, String> appIdSuitMap = new HashMap<String, String>();
	private static HashMap<String, CipherSuitV1> cipherSuitMap = new HashMap<String, CipherSuitV1>();

	/**
	 * The wrap, pgk, keyCipher and backup maps hold the same three symmetric entries, while the
	 * sync map names asymmetric types; an unknown code returns null.
	 */
	public static HashMap<String, String> syncKeyTypeMap = new HashMap<String, String>();
	public static HashMap<String, String> wrapKeyTypeMap = new HashMap<String, String>();
	public static HashMap<String, String> pgkKeyTypeMap = new HashMap<String, String>();
	public static HashMap<String, String> keyCipherKeyTypeMap = new HashMap<String, String>();
	public static HashMap<String, String> backupCardProtectKeyTypeMap = new HashMap<String, String>();

	static {
		CIPHER_STR_MAP.put(CipherSuit_2561, 2561);
		CIPHER_STR_MAP.put(CipherSuit_2562, 2562);
		CIPHER_STR_MAP.put(CipherSuit_2563, 2563);
		CIPHER_STR_MAP.put(CipherSuit_2564, 2564);
		CIPHER_STR_MAP.put(CipherSuit_2565, 2565);
		CIPHER_STR_MAP.put(CipherSuit_2566, 2566);
		CIPHER_STR_MAP.put(CipherSuit_2567, 2567);

		CIPHER_INT_MAP.put(2561, CipherSuit_2561);
		CIPHER_INT_MAP.put(2562, CipherSuit_2562);
		CIPHER_INT_MAP.put(2563, CipherSuit_2563);
		CIPHER_INT_MAP.put(2564, CipherSuit_2564);
		CIPHER_INT_MAP.put(2565, CipherSuit_2565);
		CIPHER_INT_MAP.put(2566, CipherSuit_2566);
		CIPHER_INT_MAP.put(2567, CipherSuit_2567);
		
		syncKeyTypeMap.put("1", "RSA1024");
		syncKeyTypeMap.put("2", "SM2");
		syncKeyTypeMap.put("3", "RSA2048");

		wrapKeyTypeMap.put("1", "SM4_ECB");
		wrapKeyTypeMap.put("2", "SM1_ECB");
		wrapKeyTypeMap.put("3", "AES128_ECB");
		
		pgkKeyTypeMap.put("1", "SM4_ECB");
		pgkKeyTypeMap.put("2", "SM1_ECB");
		pgkKeyTypeMap.put("3", "AES128_ECB");
		
		keyCipherKeyTypeMap.put("1", "SM4_ECB");
		keyCipherKeyTypeMap.put("2", "SM1_ECB");
		keyCipherKeyTypeMap.put("3", "AES128_ECB");
		
		backupCardProtectKeyTypeMap.put("1", "SM4_ECB");
		backupCardProtectKeyTypeMap.put("2", "SM1_ECB");
		backupCardProtectKeyTypeMap.put("3", "AES128_ECB");
	}

	/**
	 * The constructor is private, so instances come only from obtainBySuitStr, which always sets a
	 * registered suitStr.
	 */
	private CipherSuitV1() {

	}

	/**
	 * A null or empty id returns null, and an id equal to the default suite string is treated as
	 * that suite. Otherwise the cached string is used, or calcCipherSuitStr is asked and its
	 * answer cached. Because that answer is the default, any id such as "x" yields the 2561
	 * instance.
	 */
	public static synchronized CipherSuitV1 obtainByAppId(String appId) {
		if (TextUtils.isEmpty(appId))
			return null;
		if (appId.equals(DEFAULT_CIPHER_SUIT_STR))
			return obtainBySuitStr(DEFAULT_CIPHER_SUIT_STR);

		String cipherSuitStr = "";
		if (appIdSuitMap.containsKey(appId) && null != appIdSuitMap.get(appId))
			cipherSuitStr = appIdSuitMap.get(appId);

		if (cipherSuitStr.equals("")) {
			cipherSuitStr = calcCipherSuitStr(appId);
			appIdSuitMap.put(appId, cipherSuitStr);
		}

		return obtainBySuitStr(cipherSuitStr);
	}

	/**
	 * Never returns null: an unknown number such as 2568 is replaced by the registered default
	 * string, which yields the 2561 instance.
	 */
	public static synchronized  CipherSuitV1 obtainBySuitNO(int noSuit) {
		return obtainBySuitStr(getCipherSuitStrBySuitNO(noSuit));
	}

	/**
	 * Repeated calls with the same registered string return the same cached object, so every
	 * caller shares one instance and its lazily split fields.
	 */
	public static synchronized CipherSuitV1 obtainBySuitStr(String suitStr) {
		if (!CIPHER_STR_MAP.containsKey(suitStr))
			return null;

		if (cipherSuitMap.containsKey(suitStr))
			return cipherSuitMap.get(suitStr);

		CipherSuitV1 cipherSuit = new CipherSuitV1();
		cipherSuit.suitStr = suitStr;
		cipherSuitMap.put(suitStr, cipherSuit);
		return cipherSuit;
	}

	public static String getCipherSuitStrBySuitNO(int noSuit) {
		if (CIPHER_INT_MAP.containsKey(noSuit))
			return CIPHER_INT_MAP.get(noSuit);
		else
			return DEFAULT_CIPHER_SUIT_STR;
	}

	/**
	 * Instances from the factories always hold a registered string, so for them the 2561 fallback
	 * is not reached.
	 */
	public int getCipherSuitNO() {
		if (CIPHER_STR_MAP.containsKey(suitStr))
			return CIPHER_STR_MAP.get(suitStr);
		else
			return DEFAULT_CIPHER_SUIT_INT;

	}

	/**
	 * For example, "RSA_1024_AES128_ECB_AES128_CBC_SHA-1WITHRSA_SHA-1" splits into RSA, 1024,
	 * AES128, ECB, AES128, CBC, SHA-1WITHRSA, SHA-1, and the getters below return indexes 0 to 7
	 * in that order.
	 */
	public String getAsymKeyType() {
		if (null == suitArray)
			suitArray = suitStr.split("_");
		return suitArray[0];
	}

	public int getAsymKeyLen() {
		if (null == suitArray)
			suitArray = suitStr.split("_");
		return Integer.valueOf(suitArray[1]);
	}

	public String getSymKeyType() {
		if (null == suitArray)
			suitArray = suitStr.split("_");
		return suitArray[2];
	}

	public String getSymKeyModule() {
		if (null == suitArray)
			suitArray = suitStr.split("_");
		return suitArray[3];
	}

	public String getSymDataType() {
		if (null == suitArray)
			suitArray = suitStr.split("_");
		return suitArray[4];
	}

	public String getSymDataModule() {
		if (null == suitArray)
			suitArray = suitStr.split("_");
		return suitArray[5];
	}

	public String getSignAlg() {
		if (null == suitArray)
			suitArray = suitStr.split("_");
		return suitArray[6];
	}

	public String getDigestAlg() {
		if (null == suitArray)
			suitArray = suitStr.split("_");
		return suitArray[7];
	}

	public String getHashAlg() {
		return "";
	}

	public String getSalg() {
		return "";
	}

	public String getKekAlg() {
		return "";
	}

	public String getWkAlg() {
		return "";
	}

	public String getSkAlg() {
		return "";
	}

	public String getPgkAlg() {
		return "";
	}

	/**
	 * Returns 16 for SM1, SM4 and AES128, 24 for AES192, 32 for AES256, 8 for DES, and 16 for
	 * anything else; suite 2561's SM1 gives 16.
	 */
	public int getSymKeyLen() {
		String keyAlg = this.getSymKeyType();

		if (keyAlg.equals(SYM_SM1) || keyAlg.equals(SYM_SM4) || keyAlg.equals(SYM_AES128))
			return 16;
		else if(keyAlg.equals(SYM_AES192))
			return 24;
		else if(keyAlg.equals(SYM_AES256))
			return 32;
		else if(keyAlg.equals(SYM_DES))
			return 8;

		return 16;
	}

	/**
	 * SM3 and SHA-256 give 32 and SHA-1 gives 20, and an unknown name also gives 32; suite 2564
	 * ends in SHA-1 and gets 20.
	 */
	public int getDigestLen() {
		String digestType = this.getDigestAlg();

		int len = 32;
		if (digestType.equals(DIGEST_SM3))
			len = 32;
		else if(digestType.equals(DIGEST_SHA_1))
			len = 20;
		else if(digestType.equals(DIGEST_SHA_256))
			len = 32;

		return len;
	}

	/**
	 * This method is static and ignores any suite: it returns 16 for SM1, SM4 and AES128, 8 for
	 * DES, and 0 for any other name, AES192 and AES256 included. symAlgStr must be non-null.
	 */
	public static int getIVLenByStr(String symAlgStr) {
		if (symAlgStr.equals(CipherSuitV1.SYM_SM1) || symAlgStr.equals(CipherSuitV1.SYM_SM4) || symAlgStr.equals(CipherSuitV1.SYM_AES128))
			return 16;
		else if(symAlgStr.equals(CipherSuitV1.SYM_DES))
			return 8;
		else 
			return 0;
	}

	/**
	 * These code getters use the same mappings as CipherSuitSuper, but read the fields parsed from
	 * suitStr.
	 */
	public String getAsymKeyTypeCode() {
		String asymType = getAsymKeyType();
		if (asymType.equals(CipherSuitV1.ASYM_RSA))
			return "1";
		else 
			return "2";
	}

	public String getSymKeyTypeCode() {
		String symType = this.getSymKeyType();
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
		String signAlg = this.getSignAlg();
		if (signAlg.equals(CipherSuitV1.SIGN_SHA1_RSA))
			return "1";
		else 
			return "2";
	}

	public String getDigestAlgCode() {
		String digestAlg = this.getDigestAlg();
		if (digestAlg.equals(CipherSuitV1.DIGEST_SHA_1))
			return "1";
		else 
			return "2";
	}

	public String getSuitStr() {
		return suitStr;
	}

	public static String getSyncKeyType(String key) {
		return syncKeyTypeMap.get(key);
	}
	
	public static String getwrapKeyType(String key) {
		return wrapKeyTypeMap.get(key);
	}
	
	public static String getpgkKeyType(String key) {
		return pgkKeyTypeMap.get(key);
	}
	
	public static String getkeyCipherSuitKeyType(String key) {
		return keyCipherKeyTypeMap.get(key);
	}
	
	public static String getbackupCardProtectKeyType(String key) {
		return backupCardProtectKeyTypeMap.get(key);
	}

	// 目前所有应用均使用默认算法套件
	private static String calcCipherSuitStr(String appId) {
		return DEFAULT_CIPHER_SUIT_STR;
	}
}
