/*
 * Drives a smart card by sending hex APDU strings through JCard, covering files, containers, PINs,
 * random numbers, RSA, SM2, SM3 and SM1/SM4. Public methods check their arguments, take the static
 * cardLock and call private helpers. Each helper builds one APDU, maps the first four hex digits
 * of the reply to a status with fileStatusToCode and decodes the rest into caller buffers. Status
 * 0 is success and negatives are errors; several helpers treat a positive status as a count of
 * extra result bytes to fetch. With TMCAPI.useSmCrypt set, symmetric ciphers and SM3 run in
 * software; otherwise data goes to the card in chunks.
 */
package com.ralvalor.covercard;

import android.content.Context;
import android.util.Log;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.RSAPublicKeySpec;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;

import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.crypto.sm2.SM2Cipher;
import com.ralvalor.crypto.sm2.SM2Signer;
import com.ralvalor.gm.crypto.digests.SM3DigestEngine;
import com.ralvalor.tmc.TMCAPI;
import com.ralvalor.tmcjar.JCard;

public class SmCardController extends BaseCard {

	/**
	 * Shared instance created lazily by GetInstance; the constructor is private, so callers reach
	 * the card through this one object.
	 */
	private static SmCardController mSmCardcon = null;

	/**
	 * Transport to the card: every APDU in this class goes through its SendAPDU, and openService
	 * and closeService open and close it.
	 */
	private JCard cardService = null;

	/**
	 * Largest data chunk per card SM1 call. With a 16-byte IV in front, the APDU body is 240
	 * bytes, which still fits the one-byte length field built in sm1CryptBlock.
	 */
	protected final static int SM1_CHUNK_SIZE = 224;

	/***************************************************************************
	 * 
	 * COVER品牌中使用的公用常量定义
	 * 
	 **************************************************************************/

	private static final int RSA_CHUNK_SIZE = 237;

	private static final int MODE_PADDED = 1;

	private static final int MODE_RAW = 0;

	/**
	 * Byte length of a 1024-bit modulus; writeRsaPrivateKey halves it to get the 64-byte field
	 * length of each private-key component.
	 */
	private static final int RSA_1024_LEN = 128;

	/**
	 * Digest length that rsaSign and rsaVerify accept as prehashed input and place at the end of
	 * the padded block.
	 */
	private static final int SHA1_LEN = 20;

	/**
	 * Caps SM2 plaintext so that one-byte APDU lengths and the single low byte of the packed C2
	 * length can hold it; 148 plus the 97 bytes of overhead is 245, which equals SM2_MAX_DEC_LEN.
	 */
	private static final int SM2_MAX_ENC_LEN = 148;

	/**
	 * Largest ciphertext sm2Decrypt sends, so the one-byte length in sm2CalcDec can carry it.
	 */
	private static final int SM2_MAX_DEC_LEN = 245;

	private static final int DEFAULT_OFFSET = 0;

	private static final int TYPE_SM4_KEY = 3;

	private static final int DEFAULT_INDEX = 0;

	private static final int TYPE_SM1_KEY = 3;

	private static final int TYPE_SM2_KEY = 2;
	
	private static final int TYPE_RSA_KEY = 4;

	private static final int INIT_FLAG = 0X00;

	private static final int TYPE_DEFAULT = 0x02;
	
	/**
	 * Set to 1 once sm1Crypt has read the device key into sessionKey, so later software SM1 calls
	 * skip the card read.
	 */
	private int keyLoaded;

	/**
	 * 16-byte key read from file 0x0008 by readDeviceKey. sm1Crypt and sm4Crypt both store into it
	 * and read from it, each guarded by its own loaded flag.
	 */
	private byte[] sessionKey;

	/**
	 * Static and shared by all instances; public methods hold it around their APDU sequences so
	 * exchanges from different threads do not interleave.
	 */
	private static Lock cardLock;
	
	/**
	 * 高速密钥索引
	 */
	private static KeyBlock cachedRsaKey;
	
	/**
	 * Loaded flag used by sm4Crypt, kept apart from keyLoaded even though both load into the same
	 * sessionKey field.
	 */
	private int keyLoadedAlt;

	/**
	 * Synchronized so two threads constructing at once cannot each install a different lock; the
	 * null check keeps the first lock created.
	 */
	private static synchronized void initLock(){

		if (cardLock == null)
			cardLock = new ReentrantLock();
	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards.
	 */
	public static SmCardController GetInstance() {

		if (mSmCardcon == null)
			mSmCardcon = new SmCardController();

		return mSmCardcon;
	}

	private SmCardController() {
		super();
		initLock();

		cardService = new JCard();
		// Both loaded flags start at 0, so the first software SM1 or SM4 call reads the device key
		// from the card.
		keyLoaded = 0;
		keyLoadedAlt = 0;
	}

	// SM1 block cipher with the card's internal key (APDU 0088)
	private int sm1CryptBlock(byte mode, byte[] inData, int len, int pad, byte[] outData, byte[] iv) {
		// Builds one APDU for the card's internal-key cipher: header 0088, P1 from the pad code,
		// P2 from mode, a one-byte length, then the IV (CBC codes 17 and 16 only) and len data
		// bytes. The reply after its four status digits is decoded into outData. Returns the card
		// status, -12 for an unknown pad code and -100 if sending throws.
		String szMode = String.format("%02x", mode & 0xFF);
		int p1;
		// With mode 0, each pad code gets its own P1 (1→0, 0→3, 17→2, 16→4). Any other mode folds
		// codes 1 and 0 to P1 0 and codes 17 and 16 to P1 2.
		if (mode == 0) {
			if (pad == 1) {
				p1 = 0;
			} else if (pad == 0) {
				p1 = 3;
			} else if (pad == 17) {
				p1 = 2;
			} else if (pad == 16) {
				p1 = 4;
			} else {
				return -12;
			}
		} else if (pad == 1 || pad == 0) {
			p1 = 0;
		} else if (pad == 17 || pad == 16) {
			p1 = 2;
		} else {
			return -12;
		}
		String szP1 = String.format("%02x", p1 & 0xFF);

		StringBuilder bf = new StringBuilder("");
		if ((pad == 17 || pad == 16) && iv != null && iv.length > 0) {
			for (int i = 0; i < iv.length; i++) {
				bf.append(String.format("%02x", iv[i]));
			}
		}
		for (int i = 0; i < len; i++) {
			bf.append(String.format("%02x", inData[i]));
		}

		// Lc is the body length in bytes, masked to one byte; a 16-byte IV plus a 224-byte chunk
		// gives 240 (0xF0).
		String apdu = "0088" + szP1 + szMode + String.format("%02x", bf.length() / 2 & 0xFF) + bf.toString();
		try {
			String rec = cardService.SendAPDU(apdu);
			int ret = fileStatusToCode(getFirstFour(rec));
			if (ret == 0) {
				HexUtil.hexToBytesInto(rec.substring(4, rec.length()), outData, new int[]{0});
			}
			return ret;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] __TmpCipher dumps[" + e.getMessage() + "]");
			e.printStackTrace();
			return -100;
		}
	}

	// RSA calculation on the card, split into chunks of RSA_CHUNK_SIZE bytes
	private int rsaCalcChunked(int type, byte[] key, byte[] dat, int siz, byte[] rst, int[] rtLen, boolean rawMode) {
		// Runs an RSA operation on the card, as one APDU for up to 237 bytes or as a sequence of
		// first, middle and last steps otherwise. rawMode true sends pad byte 0, false sends 1,
		// and rst and rtLen pass through every step. For siz 256: count is 2, bytes 0..236 go as
		// step 1, no middle step runs, and the remaining 19 bytes go as step 3.
		int ret = -12;
		if (key != null && key.length >= 2 && dat != null && dat.length >= siz && rtLen != null && rtLen.length != 0) {
			if (rst == null) {
				return -12;
			}
			int pad = !rawMode ? 1 : 0;
			if (siz <= RSA_CHUNK_SIZE) {
				return rsaCalcOnce(key, pad, 0, dat, siz, rst, rtLen, type);
			}
			int count = siz / RSA_CHUNK_SIZE + 1;
			byte[] block = new byte[RSA_CHUNK_SIZE];
			System.arraycopy(dat, 0, block, 0, RSA_CHUNK_SIZE);
			ret = rsaCalcOnce(key, pad, 1, block, RSA_CHUNK_SIZE, rst, rtLen, type);
			if (ret != 0) {
				Log.e("CoverCard", String.format("[erro][RSA_Calc] RSA_Calc_1 pad[%d] type[%d] r[%d]", pad, 1, ret));
				return ret;
			}
			int idx;
			for (idx = 1; idx < count - 1; idx++) {
				System.arraycopy(dat, idx * RSA_CHUNK_SIZE, block, 0, RSA_CHUNK_SIZE);
				// Middle steps send no key bytes, so rsaCalcOnce builds the shorter header with Lc
				// equal to the chunk length.
				int r = rsaCalcOnce(null, pad, 2, block, RSA_CHUNK_SIZE, rst, rtLen, type);
				if (r != 0) {
					return r;
				}
			}
			// idx equals count - 1 here, so off is the start of the final part and remain is its
			// length (19 in the 256-byte case).
			int off = idx * RSA_CHUNK_SIZE;
			int remain = siz - off;
			System.arraycopy(dat, off, block, 0, remain);
			ret = rsaCalcOnce(null, pad, 3, block, remain, rst, rtLen, type);
		}
		return ret;
	}

	/**
	 * Fetches result bytes the card still holds after a command that returned a positive status.
	 * len goes into the one-byte Le field, and the reply data after the four status digits is
	 * decoded into out, with its length in outLen. Used by rsaCalcOnce, sm2CalcEnc and sm2CalcDec.
	 */
	private int readLongResult(int len, byte[] out, int[] outLen) {
		String apdu = "00C00000" + String.format("%02x", len & 0xFF);
		try {
			String rec = cardService.SendAPDU(apdu);
			int ret = fileStatusToCode(getFirstFour(rec));
			if (ret == 0) {
				HexUtil.hexToBytesInto(rec.substring(4, rec.length()), out, outLen);
			}
			return ret;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] __ReadLongResult dumps[" + e.getMessage() + "]");
			e.printStackTrace();
			return -100;
		}
	}

	/**
	 * Reads a 135-byte public key record (Le 0x87 = 135) and fills key as a 1024-bit key with
	 * exponent 65537, taking the 128-byte modulus from offset 2. This matches the 1024-bit layout
	 * writeRsaPublicKey produces. A reply shorter than 135 bytes gives -42, and bits, exponent and
	 * data are set only when the status is 0.
	 */
	private int loadHighPubKey(KeyBlock key) {
		if (key == null) {
			Log.e("CoverCard", "[erro] __getHighPubKey: invalid parameter, key should not be null");
			return -12;
		}
		byte[] buf = new byte[135];
		try {
			String rec = cardService.SendAPDU("00B2000087");
			String retcode = getFirstFour(rec);
			int ret = fileStatusToCode(retcode);
			if (ret == 0) {
				String data = rec.substring(retcode.length(), rec.length());
				int[] dataLen = {0};
				if (data.length() / 2 < 135) {
					Log.e("CoverCard", String.format("[erro] SingleReadFile: data size: request [%d], reply [%d]",
							135, dataLen[0]));
					return -42;
				}
				HexUtil.hexToBytesInto(data, buf, dataLen);
				key.bits = 1024;
				key.exponent = 65537;
				System.arraycopy(buf, 2, key.data, 0, 128);
			}
			return ret;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] __getHighPubKey dumps[" + e.getMessage() + "]");
			e.printStackTrace();
			return -100;
		}
	}

	/**
	 * Verifies an SM2 signature in software over the SM3 hash of ZA plus the data; ZA is built
	 * from the card's SM2 ID and parameters and the given public key. Returns -12 for bad data
	 * arguments, -30 if the hash cannot be computed, and otherwise the result of
	 * sm2EncryptChecked: 0 if verified, 1 if not.
	 */
	private int sm2VerifyMacWithKey(KeyPair puk, byte[] dat, int diz, byte[] sig, int siz) {
		if (diz <= 0 || dat == null || dat.length < diz) {
			return -12;
		}

		// 1, 计算Mac
		byte[] mac = calcSm2Mac(puk, dat, diz);
		if (mac == null) {
			Log.e("CoverCard", "[erro] SM2SignEx: __sm2_calc_mac return null mac");
			return -30;
		}

		// 2, 验签
		return sm2EncryptChecked(puk, mac, mac.length, sig, siz);
	}

	/**
	 * Sends one RSA step to the card: type 0 uses header 80C8 and type 1 uses 80C6, followed by
	 * the pad byte, the step number (0 single, 1 first, 2 middle, 3 last) and the length. With a
	 * key, Lc counts the two key bytes plus the data, so a 237-byte chunk gives Lc 239, still one
	 * byte. A positive status pulls the remaining bytes through readLongResult and appends them at
	 * rtLen[0]. Exceptions give -2.
	 */
	private int rsaCalcOnce(byte[] key, int pad, int step, byte[] dat, int len, byte[] rst, int[] rtLen, int type) {
		String cla;
		if (type == 0) {
			cla = "80C8";
		} else if (type == 1) {
			cla = "80C6";
		} else {
			Log.e("CoverCard", "[erro] RSA_Calc_1 : invalid parameter, bits = " + type);
			return -12;
		}

		String apdu = key != null
				? cla + String.format("%02X%02X%02X%02X%02X", pad, step, len + 2, key[0] & 0xFF, key[1] & 0xFF)
						+ HexUtil.toHex(dat, len)
				: cla + String.format("%02X%02X%02X", pad & 0xFF, step & 0xFF, len & 0xFF) + HexUtil.toHex(dat, len);
		try {
			String rec = cardService.SendAPDU(apdu);
			String retcode = getFirstFour(rec);
			int ret = fileStatusToCode(retcode);
			if (ret == 0) {
				HexUtil.hexToBytesInto(rec.substring(retcode.length(), rec.length()), rst, rtLen);
			} else if (ret > 0) {
				HexUtil.hexToBytesInto(rec.substring(retcode.length(), rec.length()), rst, rtLen);

				// Read remain result data
				byte[] tmp = new byte[ret];
				int[] tmpLen = {0};
				ret = readLongResult(ret, tmp, tmpLen);
				if (ret == 0) {
					System.arraycopy(tmp, 0, rst, rtLen[0], tmpLen[0]);
					rtLen[0] += tmpLen[0];
				}
			}
			return ret;
		} catch (Exception e) {
			Log.e("CoverCard", String.format("[erro][RSA_Calc_1] SendAPDU dumps [%s]", e.getMessage()));
			e.printStackTrace();
			return -2;
		}
	}

	// SM4/SM1 block cipher with an external key (APDU 0087)
	private int sm4CryptBlock(byte[] key, int keyType, byte[] dat, int len, int pad, byte[] out, byte[] iv) {
		// Builds one APDU for the card cipher with an external key: header 0087, P1 from the pad
		// code (1→0, 0→2, 17→1, 16→3), P2 set to keyType, a one-byte length, then the key (only if
		// exactly 16 bytes), the IV for CBC codes, and the data. A 16-byte key, a 16-byte IV and
		// the 208-byte chunks callers send give a 240-byte body.
		String szType = String.format("%02x", keyType & 0xFF);
		int p1;
		if (pad == 1) {
			p1 = 0;
		} else if (pad == 0) {
			p1 = 2;
		} else if (pad == 17) {
			p1 = 1;
		} else if (pad == 16) {
			p1 = 3;
		} else {
			return -12;
		}
		String szP1 = String.format("%02x", p1 & 0xFF);

		StringBuilder bf = new StringBuilder("");
		if (key != null && key.length == 16) {
			for (int i = 0; i < key.length; i++) {
				bf.append(String.format("%02x", key[i]));
			}
		}
		if ((pad == 17 || pad == 16) && iv != null && iv.length > 0) {
			for (int i = 0; i < iv.length; i++) {
				bf.append(String.format("%02x", iv[i]));
			}
		}
		for (int i = 0; i < len; i++) {
			bf.append(String.format("%02x", dat[i]));
		}

		String apdu = "0087" + szP1 + szType + String.format("%02x", bf.length() / 2 & 0xFF) + bf.toString();
		try {
			String rec = cardService.SendAPDU(apdu);
			int ret = fileStatusToCode(getFirstFour(rec));
			if (ret == 0) {
				HexUtil.hexToBytesInto(rec.substring(4, rec.length()), out, new int[]{0});
			}
			return ret;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] __TmpOutCipher dumps[" + e.getMessage() + "]");
			e.printStackTrace();
			return -100;
		}
	}

	/**
	 * Card-side counterpart of sm2VerifyMacWithKey. puk serves both as the file id from which the
	 * public key for ZA is read and, through its second byte, as the key id for the card's verify
	 * command.
	 */
	private int sm2VerifyWithMac(byte[] puk, byte[] dat, int diz, byte[] sig,
			int siz) {
		if (diz <= 0 || dat == null || dat.length < diz) {
			return -12;
		}

		// 1, 计算Mac
		byte[] mac = calcSm2MacFromKey(puk, dat, diz);
		if (mac == null) {
			Log.e("CoverCard", "[erro] SM2SignEx: __sm2_calc_mac return null mac");
			return -30;
		}

		// 2, 验签
		int ret = sm2SignVerify(puk, mac, mac.length, sig, siz, true);

		return ret;
	}

	// 对数据做SM2验签验证
	private int sm2SignVerify(byte[] puk, byte[] dat, int diz, byte[] sig,
			int siz, boolean jca) {

		// Asks the card to verify a signature over a 32-byte digest with the key whose id is
		// puk[1]. The body is three groups, each a marker byte (65 for the digest, 72 and 73 for
		// the two signature halves), a 0x20 (32) length byte and the value. For siz 64, Lc is 3 ×
		// 34 = 102. Returns the card status.
		String msgSufix;
		if (puk == null || puk.length < 2) {
			msgSufix = "[erro] SM2SignVerify: invalid param, id is null or id.length < 2";
			Log.e("CoverCard", msgSufix);
			return -12;
		}

		if (diz != 32) {
			msgSufix = "[erro] SM2SignVerify: invalid param, diz should be 32, but siz = "
					+ diz;
			Log.e("CoverCard", msgSufix);
			return -12;
		}

		if (dat == null || dat.length < diz) {
			msgSufix = "[erro] SM2SignVerify: invalid param, dat is null or dat.length < diz";
			Log.e("CoverCard", msgSufix);
			return -12;
		}

		if (sig == null || sig.length < (diz * 2)) {
			msgSufix = "[erro] SM2SignVerify: invalid param, sig is null or sig.length is < diz * 2";
			Log.e("CoverCard", msgSufix);
			return -12;
		}

		String id = String.format("%02X", (puk[1] & 0xFF));

		// 2, 生成发送数据
		StringBuffer bf = new StringBuffer();
		bf.append("65");
		bf.append("20");

		// 2.1,[32bytes]data
		for (int i = 0; i < diz; i++) {
			bf.append(String.format("%02X", dat[i]));
		}

		bf.append("72");
		bf.append("20");
		// 2.2,[32bytes]Sign part1
		for (int i = 0; i < siz / 2; i++) {
			bf.append(String.format("%02X", sig[i]));
		}

		bf.append("73");
		bf.append("20");
		// 2.3,[32bytes]Sign part2
		for (int i = siz / 2; i < siz; i++) {
			bf.append(String.format("%02X", sig[i]));
		}

		int contabyts = bf.length() / 2;
		String slen = String.format("%02X", contabyts);

		// 3, 发送APDU
		String sd = "80E400" + id + slen + bf.toString();

		try {
			String rec = cardService.SendAPDU(sd);
			String retcode = getFirstFour(rec);
			int ret = fileStatusToCode(retcode);

			return ret;
		} catch (Exception e) {
			msgSufix = "[erro] SM2SignVerify: dumps [" + e.getMessage() + "]";
			Log.e("CoverCard", msgSufix);
			e.printStackTrace();

			return -2;
		}
	}

	/**
	 * Hashes ZA (built from the public key read from file puk) plus the data with SM3, then has
	 * the card sign that 32-byte hash with key id prk[1]. Returns -30 when the hash cannot be
	 * computed.
	 */
	private int sm2SignEx(byte[] puk, byte[] prk, byte[] dat, int diz,
			byte[] sig, int[] siz) {

		if (diz <= 0 || dat == null || dat.length < diz) {
			return -12;
		}

		// 1, 计算Mac
		byte[] mac = calcSm2MacFromKey(puk, dat, diz);
		if (mac == null) {
			Log.e("CoverCard", "[erro] SM2SignEx: SM3.doFinal() return null mac");
			return -30;
		}

		// 2, 签名
		int ret = sm2Sign(prk, mac, mac.length, sig, siz);

		return ret;
	}

	// 计算SM2签名用的摘要 (Z值 + 数据)
	private byte[] calcSm2Mac(KeyPair puk, byte[] dat, int diz) {
		// Computes e = SM3(ZA || data) for SM2. ZA is hashed from a 210-byte block: the two-byte
		// bit length 0x0080 (128 bits, matching the 16 ID bytes copied), 16 bytes of the card's
		// SM2 ID, four 32-byte values from the card's SM2 parameters, and the public key's two
		// 32-byte coordinates (2 + 16 + 6 × 32 = 210). Needs two card exchanges; any failure is
		// logged and yields null.
		byte[] sm2Id = new byte[64];
		int ret = getSm2IdApdu(sm2Id, new int[]{0});
		String msg;
		if (ret != 0) {
			msg = String.format("[erro] __sm2_calc_mac: GetSM2Id [%d]", ret);
		} else {
			KeySet param = new KeySet();
			int status = getSm2ParamApdu(param);
			if (status == 0) {
				byte[] za = new byte[210];
				za[0] = 0;
				za[1] = (byte) 0x80;
				System.arraycopy(sm2Id, 0, za, 2, 16);
				System.arraycopy(param.part2, 0, za, 18, 32);
				System.arraycopy(param.part3, 0, za, 50, 32);
				System.arraycopy(param.part5, 0, za, 82, 32);
				System.arraycopy(param.part6, 0, za, 114, 32);
				System.arraycopy(puk.partA, 0, za, 146, 32);
				System.arraycopy(puk.partB, 0, za, 178, 32);

				SM3Digest sm3Digest = new SM3Digest();
				sm3Digest.update(za, 0, 210);
				byte[] zaHash = sm3Digest.getDigest();
				if (zaHash == null) {
					return null;
				}
				byte[] input = new byte[zaHash.length + diz];
				System.arraycopy(zaHash, 0, input, 0, zaHash.length);
				System.arraycopy(dat, 0, input, zaHash.length, diz);
				// The same digest object is reused for the second hash, so it has to be reset
				// after the ZA digest is taken.
				sm3Digest.reset();
				sm3Digest.update(input, 0, input.length);
				return sm3Digest.getDigest();
			}
			msg = String.format("[erro] __sm2_calc_mac: GetSM2Param [%d]", status);
		}
		Log.e("CoverCard", msg);
		return null;
	}

	// PKCS#1 type 1 padding
	private byte[] padSm2Data(byte[] dat, int len, int size) {
		// Builds a size-byte block 00 01 FF..FF 00 data; the length check keeps at least eight FF
		// bytes, so data longer than size - 11 gives null. For rsaSign with 1024 bits and a
		// 20-byte digest: fill = 128 - 20 - 3 = 105 FF bytes at 2..106, then 00 at index 107 and
		// the digest at 108..127.
		if (len > size - 11) {
			return null;
		}
		int fill = size - len - 3;
		byte[] out = new byte[size];
		out[0] = 0;
		out[1] = 1;
		int i;
		for (i = 2; i < fill + 2; i++) {
			out[i] = (byte) 0xFF;
		}
		out[i] = 0;
		System.arraycopy(dat, 0, out, i + 1, len);
		return out;
	}

	/**
	 * Requests len random bytes, with len masked to one byte in Le. The reply must carry exactly
	 * len bytes, otherwise -100; a card error status is returned as is. rnd must hold len bytes;
	 * reloadPinApdu asks for 8 into a 16-byte array, leaving the rest zero.
	 */
	private int getSingleRandom(int len, byte[] rnd) {
		String apdu = String.format("00840000%02x", len & 0xFF);
		try {
			String rec = cardService.SendAPDU(apdu);
			String retcode = getFirstFour(rec);
			int ret = fileStatusToCode(retcode);
			if (ret != 0) {
				Log.e("CoverCard", "[erro] getSingleRandom: SendApud recv[" + rec + "]");
				return ret;
			}
			int dataLen = rec.length() - retcode.length();
			String data = rec.substring(retcode.length(), rec.length());
			if (len * 2 != dataLen) {
				Log.e("CoverCard", String.format("[erro] getSingleRandom: len[%d], data[%d][%s]", len, dataLen,
						rec.substring(0, dataLen)));
				return -100;
			}
			HexUtil.hexToBytesInto(data, rnd, null);
			return ret;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] getSingleRandom dumps [" + e.getMessage() + "]");
			e.printStackTrace();
			return -100;
		}
	}

	/**
	 * Sends the RSA-encrypted PIN block with header 002200, P2 set to the PIN type and a one-byte
	 * length; with the 1024-bit key the block is 128 bytes (Lc 0x80). Only the status comes back.
	 */
	private int verifyPinApdu(int pinType, byte[] encPwd, int len) {
		String szType = String.format("%02x", pinType & 0xFF);
		String szLen = String.format("%02x", len & 0xFF);
		StringBuilder bf = new StringBuilder("");
		for (int i = 0; i < len; i++) {
			bf.append(String.format("%02x", encPwd[i]));
		}
		String apdu = "002200" + szType + szLen + bf.toString();
		try {
			return fileStatusToCode(getFirstFour(cardService.SendAPDU(apdu)));
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] __VerifyPIN dumps[" + e.getMessage() + "]");
			e.printStackTrace();
			return -100;
		}
	}

	/**
	 * Resets a PIN using the 16-byte padded PUK as an SM4 key through sm4KeyCipher. Steps: fetch 8
	 * random bytes (the IV, zero-padded to 16), encrypt the new PIN block in ECB, build the
	 * command, compute a CBC MAC over the padded command with that IV, and append the MAC's first
	 * four bytes. Each failing step logs and returns its code.
	 */
	private int reloadPinApdu(int pinType, byte[] puk, byte[] newPwd) {
		byte[] rnd = new byte[16];
		int ret = getSingleRandom(8, rnd);
		String msg;
		if (ret != 0) {
			msg = "[erro] __ReloadPIN: getSingleRandom [";
		} else {
			// PIN block: 16 padded PIN bytes, a 0x80 marker, then zeros up to 32 bytes, a multiple
			// of the 16-byte block size that sm4KeyCipher requires.
			byte[] pinBlock = new byte[32];
			System.arraycopy(newPwd, 0, pinBlock, 0, 16);
			pinBlock[16] = (byte) 0x80;
			byte[] encPin = new byte[32];
			ret = sm4KeyCipher(puk, pinBlock, pinBlock.length, 1, encPin, null);
			if (ret != 0) {
				msg = "[erro] __ReloadPIN: SM4 ECB enc [";
			} else {
				String szType = String.format("%02x", pinType & 0xFF);
				// Lc counts the 32 encrypted bytes plus the 4-byte MAC appended later: 36 (0x24).
				String szLen = String.format("%02x", encPin.length + 4 & 0xFF);
				StringBuilder bf = new StringBuilder("");
				for (int i = 0; i < encPin.length; i++) {
					bf.append(String.format("%02x", encPin[i]));
				}
				String apdu = "805e00" + szType + szLen + bf.toString();

				// pad the command to a multiple of 16 bytes before computing the MAC
				String padded;
				// The command is 5 header bytes plus 32 data bytes, 37 in all; 37 % 16 = 5, so 11
				// bytes (80 then ten 00) are appended, giving a 48-byte MAC input.
				if (apdu.length() / 2 % 16 != 0) {
					padded = apdu + "8000000000000000000000000000000".substring(0, (16 - apdu.length() / 2 % 16) * 2);
				} else {
					padded = "";
				}
				byte[] mac = new byte[padded.length() / 2];
				byte[] macInput = HexUtil.hexToBytes(padded);
				ret = sm4KeyCipher(puk, macInput, padded.length() / 2, 17, mac, rnd);
				if (ret == 0) {
					byte[] macTail = new byte[4];
					// The MAC is the first four bytes of the last 16-byte CBC output block.
					System.arraycopy(mac, mac.length - 16, macTail, 0, 4);
					StringBuilder macHex = new StringBuilder("");
					for (int i = 0; i < macTail.length; i++) {
						macHex.append(String.format("%02x", macTail[i]));
					}
					String cmd = apdu + macHex.toString();
					try {
						return fileStatusToCode(getFirstFour(cardService.SendAPDU(cmd)));
					} catch (Exception e) {
						Log.e("CoverCard", "[erro] __ReloadPIN dumps[" + e.getMessage() + "]");
						e.printStackTrace();
						return -100;
					}
				}
				msg = "[erro] __ReloadPIN: SM4 CBC enc [";
			}
		}
		Log.e("CoverCard", msg + ret + "]");
		return ret;
	}

	// 软件SM2验签
	private int sm2EncryptChecked(KeyPair puk, byte[] dat, int diz, byte[] sig, int siz) {
		// Verifies an SM2 signature in software. The key becomes the uncompressed point 04 ||
		// partA || partB, sig bytes 0..31 are r and 32..63 are s, and dat is trimmed to diz bytes
		// before verifySignature. Returns 0 when the signature holds, 1 when it does not, and -12
		// for missing or short arguments.
		if (puk != null && dat != null && diz > 0 && sig != null && siz > 0 && dat.length >= diz && sig.length >= siz) {
			byte[] pubPoint = new byte[65];
			pubPoint[0] = 4;
			System.arraycopy(puk.partA, 0, pubPoint, 1, 32);
			System.arraycopy(puk.partB, 0, pubPoint, 33, 32);
			SM2Signer signer = new SM2Signer(new SM3DigestEngine());
			signer.init(false, pubPoint);
			BigInteger r = new BigInteger(HexUtil.toHex(sig, 0, 32), 16);
			BigInteger s = new BigInteger(HexUtil.toHex(sig, 32, 32), 16);
			if (dat.length != diz) {
				byte[] tmp = new byte[diz];
				System.arraycopy(dat, 0, tmp, 0, diz);
				dat = tmp;
			}
			return !signer.verifySignature(dat, r, s) ? 1 : 0;
		}
		return -12;
	}

	/**
	 * Reads the card's SM2 user ID into id, with the length reported through idLen. calcSm2Mac
	 * passes a 64-byte buffer and uses its first 16 bytes.
	 */
	private int getSm2IdApdu(byte[] id, int[] idLen) {
		String apdu = "008E000000";
		try {
			String rec = cardService.SendAPDU(apdu);
			int ret = fileStatusToCode(getFirstFour(rec));
			if (ret == 0) {
				HexUtil.hexToBytesInto(rec.substring(4, rec.length()), id, idLen);
			}
			return ret;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] GetSM2Id dumps[" + e.getMessage() + "]");
			e.printStackTrace();
			return -2;
		}
	}

	// 去除PKCS#1 type 1填充
	private void removePadding(byte[] in, int len, byte[] out, int[] outLen) {
		// Strips a 00 01 FF..FF 00 header. If in[1] is 1, it skips FF bytes from index 2 and, when
		// a 00 follows, copies everything after it; any other shape is copied unchanged with
		// outLen set to len. For the 128-byte block from padSm2Data, the scan stops at index 107
		// and outLen is 128 - 108 = 20.
		byte type = in[1];
		if (type != 0) {
			int i = 2;
			if (type == 1) {
				for (; i < len && (in[i] & 0xFF) == 0xFF; i++) {
				}
				if (i != len && in[i] == 0) {
					int start = i + 1;
					outLen[0] = len - start;
					System.arraycopy(in, start, out, 0, outLen[0]);
					return;
				}
			}
		}
		System.arraycopy(in, 0, out, 0, len);
		outLen[0] = len;
	}

	/**
	 * Builds the 128-byte block that verifyPin and changePin encrypt with the card's RSA key: 00
	 * 02, a constant filler byte up to a 00 separator, 16 card random bytes, then the password at
	 * the end. For len 16: password at 112..127, random at 96..111, separator at 95, filler at
	 * 2..94. changePin's 32 bytes shift everything 16 bytes left. Returns null if the random fetch
	 * fails.
	 */
	private byte[] checkAndPadPassword(byte[] pwd, int len) {
		byte[] out = new byte[128];
		byte[] rnd = new byte[16];
		int ret = getSingleRandom(16, rnd);
		if (ret != 0) {
			Log.e("CoverCard", "[erro] check_and_padding_password: getSingleRandom [" + ret + "]");
			return null;
		}
		out[0] = 0;
		out[1] = 2;
		int pwdOff = 128 - len;
		int rndOff = pwdOff - 16;
		for (int i = 2; i < rndOff - 1; i++) {
			out[i] = 41;
		}
		System.arraycopy(rnd, 0, out, rndOff, 16);
		System.arraycopy(pwd, 0, out, pwdOff, len);
		return out;
	}

	/**
	 * Loads the public key from file puk (select, then a 68-byte read) and then computes the
	 * ZA-based digest; a read failure is logged and returns null.
	 */
	private byte[] calcSm2MacFromKey(byte[] puk, byte[] dat, int diz) {
		KeyPair key = new KeyPair();
		int ret = readSm2PublicKey(puk, key);
		if (ret != 0) {
			Log.e("CoverCard", String.format("[erro] __sm2_calc_mac: __ReadSm2PubKey [%d]", ret));
			return null;
		}
		return calcSm2Mac(key, dat, diz);
	}

	/**
	 * Same framing as verifyPinApdu with header 002800; encPwd is the RSA-encrypted block carrying
	 * both the old and the new PIN.
	 */
	private int changePinApdu(int pinType, byte[] encPwd, int len) {
		String szType = String.format("%02x", pinType & 0xFF);
		String szLen = String.format("%02x", len & 0xFF);
		StringBuilder bf = new StringBuilder("");
		for (int i = 0; i < len; i++) {
			bf.append(String.format("%02x", encPwd[i]));
		}
		String apdu = "002800" + szType + szLen + bf.toString();
		try {
			return fileStatusToCode(getFirstFour(cardService.SendAPDU(apdu)));
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] __ChangePIN dumps[" + e.getMessage() + "]");
			e.printStackTrace();
			return -100;
		}
	}

	/**
	 * Reads the card's SM2 parameter set and hands the reply data after the four status digits to
	 * param.parseFormatted; param is left untouched on a non-zero status.
	 */
	private int getSm2ParamApdu(KeySet param) {
		if (param == null) {
			Log.e("CoverCard", "[erro] GetSM2Param: invalid sm2param, should not be null.");
			return -12;
		}
		String apdu = "00AE000000";
		try {
			String rec = cardService.SendAPDU(apdu);
			int ret = fileStatusToCode(getFirstFour(rec));
			if (ret == 0) {
				param.parseFormatted(rec.substring(4, rec.length()));
			}
			return ret;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] GetSM2Param dumps [" + e.getMessage() + "]");
			e.printStackTrace();
			return -2;
		}
	}

	/**
	 * Selects the file whose id is fid[0..1]; unlike most helpers, it maps the whole reply through
	 * fileStatusToCode. readFile and writeFile do not select on their own, so callers select
	 * first.
	 */
	private int selectFile(byte[] fid) {
		if (fid != null && fid.length >= 2) {
			String apdu = "00A4000002" + String.format("%02x%02x", fid[0] & 0xFF, fid[1] & 0xFF);
			try {
				return fileStatusToCode(cardService.SendAPDU(apdu));
			} catch (Exception e) {
				Log.e("CoverCard", "SelectFile catch an exception [" + e.getMessage() + "]");
				e.printStackTrace();
				return -2;
			}
		}
		Log.e("CoverCard", "[erro] SelectFile: invalid parameter, fid");
		return -12;
	}

	/**
	 * Reads len bytes at offset off of the selected file; the offset fills two bytes and len one
	 * byte of Le. A short reply or a positive status becomes -42, so callers see only 0 or
	 * negative codes.
	 */
	private int singleReadFile(byte[] fid, int off, int len, byte[] out) {
		String apdu = "00B0" + String.format("%04x", off & 0xFFFF) + String.format("%02x", len);
		int ret;
		try {
			String rec = cardService.SendAPDU(apdu);
			ret = fileStatusToCode(getFirstFour(rec));
			if (ret == 0) {
				String data = rec.substring(4, rec.length());
				int[] dataLen = {0};
				if (data.length() / 2 < len) {
					Log.e("CoverCard", String.format("[erro] SingleReadFile: data size: request [%d], reply [%d]",
							len, dataLen[0]));
					return -42;
				}
				HexUtil.hexToBytesInto(data, out, dataLen);
			}
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] SingleReadFile exception[" + e.getMessage() + "]");
			e.printStackTrace();
			return -2;
		}
		return ret > 0 ? -42 : ret;
	}

	/**
	 * Selects fid and reads a 68-byte record laid out as writeSm2PublicKey writes it: two header
	 * bytes, x at 2..33, two more header bytes, then y at 36..67. It takes no lock itself; every
	 * caller here runs under cardLock.
	 */
	private int readSm2PublicKey(byte[] fid, KeyPair key) {
		if (key == null) {
			Log.e("CoverCard", "[erro] ReadSM2PublicKey: invalid key, should not be null");
			return -12;
		}
		int status = selectFile(fid);
		if (status != 0) {
			Log.e("CoverCard", "[erro] ReadSM2PublicKey: SelectFile [" + status + "]");
			return status;
		}
		byte[] fdata = new byte[68];
		status = readFile(fid, 0, 68, fdata);
		if (status != 0) {
			Log.e("CoverCard", "[erro] ReadSM2PublicKey : ReadFile [" + status + "]");
			return status;
		}
		System.arraycopy(fdata, 2, key.partA, 0, 32);
		System.arraycopy(fdata, 36, key.partB, 0, 32);
		return 0;
	}

	// 口令长度6~16, 不足16字节补0x06
	private byte[] checkAndGenPassword(byte[] pwd, int len) {
		// For "123456" with len 6, the block is those six bytes followed by ten 0x06 bytes.
		// Returns null when pwd is null or shorter than 6, or when len is outside 6..16 or beyond
		// pwd.length.
		if (pwd != null && pwd.length >= 6 && len >= 6 && len <= 16 && len <= pwd.length) {
			byte[] out = new byte[16];
			for (int i = 0; i < 16; i++) {
				out[i] = 6;
			}
			System.arraycopy(pwd, 0, out, 0, len);
			return out;
		}
		return null;
	}

	/**
	 * Reads len bytes from the selected file in pieces of at most maxRespLen, each through
	 * singleReadFile at off + pos and copied into out at pos. For example, with maxRespLen 200, a
	 * 265-byte read becomes 200 bytes at off and 65 at off + 200. A zero length returns 0 before
	 * out is checked, and the first failing piece aborts with its code.
	 */
	private int readFile(byte[] fid, int off, int len, byte[] out) {
		String msg;
		if (fid != null && fid.length >= 2) {
			if (len == 0) {
				return 0;
			}
			if (out != null && out.length >= len) {
				int chunk;
				for (int pos = 0; pos < len; pos += chunk) {
					chunk = len - pos;
					if (chunk > maxRespLen) {
						chunk = maxRespLen;
					}
					byte[] tmp = new byte[chunk];
					int ret = singleReadFile(fid, off + pos, chunk, tmp);
					if (ret != 0) {
						Log.e("CoverCard", "[erro] ReadFile [" + ret + "]");
						return ret;
					}
					System.arraycopy(tmp, 0, out, pos, chunk);
				}
				return 0;
			}
			msg = "[erro] ReadFile: invalid parameter, out";
		} else {
			msg = "[erro] WriteFile: invalid parameter, fid";
		}
		Log.e("CoverCard", msg);
		return -12;
	}

	/**
	 * Returns the 20-byte SHA-1 of dat[0..len), or null if the provider lacks SHA1, which rsaSign
	 * and rsaVerify turn into -100.
	 */
	private byte[] sha1(byte[] dat, int len) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA1");
			digest.update(dat, 0, len);
			return digest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 读取设备密钥文件(0x0008): 偏移99为长度, 偏移100起为密钥
	private int readDeviceKey(byte[] key, int len) {
		// Returns -31 if file 0x0008 cannot be selected, -32 for a zero length byte, -33 for any
		// length other than 16, and otherwise the status of reading the key. It holds cardLock
		// itself because its callers, sm1Crypt and sm4Crypt, do not.
		cardLock.lock();
		int ret;
		try {
			byte[] fid = {0, 8};
			if (selectFile(fid) != 0) {
				ret = -31;
			} else {
				byte[] lenBuf = new byte[16];
				readFile(fid, 99, 1, lenBuf);
				ret = (lenBuf[0] & 0xFF) == 0 ? -32
						: (lenBuf[0] & 0xFF) != 16 ? -33 : readFile(fid, 100, lenBuf[0] & 0xFF, key);
			}
		} finally {
			cardLock.unlock();
		}
		return ret;
	}

	/**
	 * Writes len bytes at offset off of the selected file, with len in one byte; a positive status
	 * becomes -42.
	 */
	private int singleWriteFile(byte[] fid, int off, int len, byte[] data) {
		String szOff = String.format("%04x", off);
		String szLen = String.format("%02x", len & 0xFF);
		StringBuilder bf = new StringBuilder("");
		for (int i = 0; i < len; i++) {
			bf.append(String.format("%02x", data[i]));
		}
		String apdu = "00D6" + szOff + szLen + bf.toString();
		try {
			int ret = fileStatusToCode(getFirstFour(cardService.SendAPDU(apdu)));
			return ret > 0 ? -42 : ret;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] WriteFile dumps[" + e.getMessage() + "]");
			e.printStackTrace();
			return -2;
		}
	}

	/**
	 * Mirror of readFile: copies data in maxRespLen pieces into a temporary array and writes each
	 * at off + pos, stopping at the first failure. A zero length returns 0 immediately.
	 */
	private int writeFile(byte[] fid, int off, int len, byte[] data) {
		String msg;
		if (fid != null && fid.length >= 2) {
			if (len == 0) {
				return 0;
			}
			if (data != null && data.length >= len) {
				int chunk;
				for (int pos = 0; pos < len; pos += chunk) {
					chunk = len - pos;
					if (chunk > maxRespLen) {
						chunk = maxRespLen;
					}
					int fileOff = off + pos;
					byte[] tmp = new byte[chunk];
					System.arraycopy(data, pos, tmp, 0, chunk);
					int ret = singleWriteFile(fid, fileOff, chunk, tmp);
					if (ret != 0) {
						Log.e("CoverCard", "[erro] WriteFile [" + ret + "]");
						return ret;
					}
				}
				return 0;
			}
			msg = "[erro] WriteFile: invalid parameter, data";
		} else {
			msg = "[erro] WriteFile: invalid parameter, id";
		}
		Log.e("CoverCard", msg);
		return -12;
	}

	/**
	 * Sends one piece of data to the card's SM3 engine with P1 set to flag (0 single, 1 first, 2
	 * middle, 0xff last, as sm3Digest sets it). It maps only the first four reply characters, with
	 * statusToCode; on success the remaining bytes are decoded into dig.
	 */
	private int sm3SendData(byte[] dat, int len, int flag, byte[] dig) {
		String apdu = "80BB" + String.format("%02x", flag & 0xFF) + String.format("%02x", 0)
				+ String.format("%02X", len) + HexUtil.toHex(dat, len);
		try {
			String rec = cardService.SendAPDU(apdu);
			int ret = statusToCode(rec.substring(0, 4));
			if (ret == 0) {
				HexUtil.hexToBytesInto(rec.substring(4), dig, new int[]{0});
			}
			return ret;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] sm3SendData dumps[" + e.getMessage() + "]");
			e.printStackTrace();
			return -100;
		}
	}

	// 对数据做SM2签名
	private int sm2Sign(byte[] prk, byte[] dat, int diz, byte[] sig, int[] siz) {

		// Asks the card to sign a 32-byte digest with key id prk[1]. The body is 65, the length
		// 0x20 and the digest, so Lc is 34. The signature from the reply goes into sig, with its
		// length in siz; sig must hold at least 64 bytes.
		if (prk == null || prk.length < 2) {
			Log.e("CoverCard", "[erro] SM2Sign: invalid param, id is null or id.length < 2");
			return -12;
		}

		if (diz != 32) {
			Log.e("CoverCard", "[erro] SM2Sign: invalid param, diz should be 32, but siz = "+ diz);
			return -12;
		}

		if (dat == null || dat.length < diz) {
			Log.e("CoverCard", "[erro] SM2Sign: invalid param, dat is null or dat.length < diz");
			return -12;
		}

		if (sig == null || sig.length < (diz * 2)) {
			Log.e("CoverCard", "[erro] SM2Sign: invalid param, sig is null or sig.length is < diz * 2");
			return -12;
		}

		String randlen = String.format("%02X", diz);
		String id = String.format("%02X", (prk[1] & 0xFF));

		String datStr = "65" + randlen + HexUtil.toHex(dat, diz);
		String apdu = "80E200" + id + String.format("%02X",(datStr.length() / 2) & 0xFF) + datStr;

		try {
			String rec = cardService.SendAPDU(apdu);
			String retcode = getFirstFour(rec);
			int ret = fileStatusToCode(retcode);
			if (ret == 0) {
				HexUtil.hexToBytesInto(rec.substring(4, rec.length()), sig, siz);
			}
			return ret;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] SM2Sign dumps[" + e.getMessage() + "]");
			e.printStackTrace();
			return -2;
		}
	}

	/**
	 * Sends header 002000 with P2 set to pinType and returns fileStatusToCode of the full reply;
	 * there is no separate count field to parse.
	 */
	public int getPinTryCount(int pinType) {

		String apdu = String.format("002000%02X00", pinType);
		cardLock.lock();

		try {
			String rs = cardService.SendAPDU(apdu);

			return fileStatusToCode(rs);

		} catch (Exception e) {
			Log.e("CoverCard", "[erro] GetPinTryCount dumps[" + e.getMessage() + "]");
			e.printStackTrace();
			return -100;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Rewrites the access byte (index 4) of a container's 5-byte record in file 0x0003 at offset
	 * index * 5. readflag 0 clears bit 0x80 and 1 sets it; the low six bits are then replaced by
	 * 0x38, 0x07 or 0x3F for writeflag 0, 1 or 2, and bit 0x40 is kept. A new record (0x40) with
	 * readflag 1 and writeflag 0 becomes 0xC0, then 0xF8. Invalid flags return -12 before anything
	 * is written.
	 */
	public int updateContainer(int index, int readflag, int writeflag) {

		final byte fileroom = 5;
		int off = index * fileroom;
		byte[] id = new byte[2];
		byte[] info = new byte[fileroom];
		id[0] = 0;
		id[1] = 3;
		int ret = readFileLocked(id, off, fileroom, info);
		if (ret != 0) {
			Log.e("CoverCard", "[erro] UpdateContainer Read Container info failed r="
					+ ret);
			return ret;
		}
		if (0 == readflag) {
			info[4] &= 0xFF - 0x80;
		} else if (1 == readflag) {
			info[4] |= 0x80;
		} else {
			return -12;
		}
		// The old write bits are cleared first. writeflag 2 sets both groups (0x38 | 0x07 = 0x3F).
		info[4] &= (byte) 0xC0;
		if (0 == writeflag) {
			info[4] |= 0x38;
		} else if (1 == writeflag) {
			info[4] |= 0x07;
		} else if (2 == writeflag) {
			info[4] |= 0x3F;
		} else {
			return -12;
		}

		ret = writeFileLocked(id, off, fileroom, info);
		if (ret != 0) {
			Log.e("CoverCard", "[erro] UpdateContainer Write Container info failed r="
					+ ret);
			return ret;
		}
		return 0;
	}

	public int createContainer(int index, String name) {

		// Creates a name file and six more files, writes the name, then records the container in
		// file 0x0003. Names of 1..15 characters fit because the stored name takes 2 × length + 1
		// bytes of the 32-byte buffer. File ids start at index * 7 + 0x28: the first holds the
		// name, the next six are two groups of types 1, 2 and 3; for index 2 they run 0x36..0x3C.
		// A -23 from createFile is accepted. Each card step takes the lock on its own.
		if (name.length() == 0 || name.length() * 2 + 1 > 32) {
			Log.e("CoverCard", "[erro] CreateContainer: invalid parameter, name length");
			return -12;
		}
		byte[] id = new byte[2];
		byte[] idName = new byte[2];
		id[0] = 0;
		id[1] = 0x03;
		idName[0] = 0;
		idName[1] = 0;

		DeviceInfo2 devInfo = new DeviceInfo2();
		devInfo.serial = new byte[2];

		/* create file: container name */
		int iCutOffIdx = index * 7 + 0x28;

		// The id is cast to one byte, so ids stay distinct only while index * 7 + 0x28 + 6 is
		// below 256, that is for index up to 29.
		idName[1] = (byte) iCutOffIdx;
		devInfo.serial[0] = 0;
		devInfo.serial[1] = idName[1];
		devInfo.room = 256;
		devInfo.readPerm = (byte) 0xF0;
		devInfo.writePerm = 0x11;
		devInfo.type = 1;
		int ret = createFile(devInfo);
		if (0 != ret && -23 != ret) {
			Log.e("CoverCard", "[erro] CreateContainer Create Container name File failed r="
							+ ret);
			return ret;
		}

		CardInfo2 devclass = new CardInfo2();
		ret = getDevInfo(devclass);
		if (0 != ret) {
			Log.e("CoverCard", "[erro] CreateContainer GetDevInfo File failed r=" + ret);
			return ret;
		}
		byte[] RstData = new byte[32];
		int[] rstLen = new int[1];
		// The device id hex from getDevInfo is decoded into RstData; the following steps mix in
		// the clock and keep the first 18 bytes as a hex prefix for the name file.
		HexUtil.hexToBytesInto(devclass.getId(), RstData, rstLen);
		/* Preprocess RstData */
		long time = System.currentTimeMillis();
		// Bytes 2..5 of the big-endian millisecond clock go into RstData[18..21]. Byte 14 is XORed
		// with byte 18, and bytes 15..17 become the new byte 14 XOR bytes 19..21. Only
		// RstData[0..17] is kept, as 36 hex characters.
		ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
		buffer.putLong(0, time);
		byte[] tmpn = buffer.array();
		System.arraycopy(tmpn, 2, RstData, 18, 4);

		RstData[14] ^= RstData[18];
		RstData[15] = (byte) ((int) RstData[14] ^ (int) RstData[19]);
		RstData[16] = (byte) ((int) RstData[14] ^ (int) RstData[20]);
		RstData[17] = (byte) ((int) RstData[14] ^ (int) RstData[21]);
		String data = HexUtil.toHex(RstData, 0, 18);

		/* Write Container's name */
		RstData[0] = (byte) (name.length() * 2);
		// The name is stored as a length byte (2 × length) followed by each character byte and a 0
		// byte; the loop stops after the 0 that follows the last character. For "ab" this gives 04
		// 'a' 00 'b' 00.
		byte[] tmp = name.getBytes();
		int i = 0, j = 0;
		do {
			if (0 == i % 2) {
				RstData[i + 1] = tmp[j++];
			} else {
				RstData[i + 1] = 0;
			}
			i++;
		} while (name.length() != j || 1 == i % 2);

		// The name file receives the 36 ASCII hex characters followed by the name block, 36 + 2 ×
		// length + 1 bytes in all, e.g. 41 for "ab".
		byte[] overall = new byte[name.length() * 2 + 1 + data.getBytes().length];
		rstLen[0] = data.length();
		System.arraycopy(data.getBytes(), 0, overall, 0, rstLen[0]);
		System.arraycopy(RstData, 0, overall, rstLen[0], name.length() * 2 + 1);
		rstLen[0] += name.length() * 2 + 1;
		ret = writeFileLocked(idName, 0, rstLen[0], overall);

		if (0 != ret) {
			Log.e("CoverCard", "[erro] CreateContainer Write Container name failed r="
					+ ret);
			return ret;
		}

		/* exchange KEK*/
		/* create file: exchange kek */
		devInfo.serial[0] = 0;
		// devInfo is reused, so fields not set in a block keep their value from the previous one;
		// the +4 file, for example, keeps updatePerm 0x11 from the +3 file.
		devInfo.serial[1] = (byte) (iCutOffIdx + 1);
		devInfo.room = 1536;
		devInfo.readPerm = (byte)0xF0;
		devInfo.writePerm = (byte)0x11;
		devInfo.type = 0x01;
		ret = createFile(devInfo);
		if (0 != ret && -23 != ret) {
			Log.e("CoverCard", "[erro] CreateContainer Create exchange cert File failed r="
							+ ret);
			return ret;
		}

		/* create file: exchange public key */
		devInfo.serial[0] = 0;
		devInfo.serial[1] = (byte) (iCutOffIdx + 2);
		devInfo.room = 0x200;
		devInfo.updatePerm = (byte)0xF0;
		devInfo.readPerm = (byte)0xF0;
		devInfo.writePerm = (byte)0x11;
		devInfo.type = 0x02;
		ret = createFile(devInfo);
		if (0 != ret && -23 != ret) {
			Log.e("CoverCard", "[erro] CreateContainer Create exchange public File failed r="
							+ ret);
			return ret;
		}

		/* create file: exchange private key */
		devInfo.serial[0] = 0;
		devInfo.serial[1] = (byte) (iCutOffIdx + 3);
		devInfo.room = 0x400;
		devInfo.updatePerm = (byte)0x11;
		devInfo.readPerm = (byte)0x0F;
		devInfo.writePerm = (byte)0x11;
		devInfo.type = 0x03;
		ret = createFile(devInfo);
		if (0 != ret && -23 != ret) {
			Log.e("CoverCard", "[erro] CreateContainer Create exchange pirvate File failed r="
							+ ret);
			return ret;
		}
		/* end exchange KEK */

		/* signature */
		/* create file: signature cert */
		devInfo.serial[0] = 0;
		devInfo.serial[1] = (byte) (iCutOffIdx + 4);
		devInfo.room = 0x600;
		devInfo.readPerm = (byte)0xF0;
		devInfo.writePerm = (byte)0x11;
		devInfo.type = 0x01;
		ret = createFile(devInfo);
		if (0 != ret && -23 != ret) {
			Log.e("CoverCard", "[erro] CreateContainer Create signature cert File failed r="
							+ ret);
			return ret;
		}

		/* create file: signature public key */
		devInfo.serial[0] = 0;
		devInfo.serial[1] = (byte) (iCutOffIdx + 5);
		devInfo.room = 0x200;
		devInfo.updatePerm = (byte)0xF0;
		devInfo.readPerm = (byte)0xF0;
		devInfo.writePerm = (byte)0x11;
		devInfo.type = 0x02;
		ret = createFile(devInfo);
		if (0 != ret && -23 != ret) {
			Log.e("CoverCard", "[erro] CreateContainer Create signature public File failed r="
							+ ret);
			return ret;
		}

		/* create file: signature private key */
		devInfo.serial[0] = 0;
		devInfo.serial[1] = (byte) (iCutOffIdx + 6);
		devInfo.room = 0x400;
		devInfo.updatePerm = 0x11;
		devInfo.readPerm = 0x0F;
		devInfo.writePerm = 0x11;
		devInfo.type = 0x03;
		ret = createFile(devInfo);
		if (0 != ret && -23 != ret) {
			Log.e("CoverCard", "[erro] CreateContainer Create signature pirvate File failed r="
							+ ret);
			return ret;
		}
		/* end signature */

		RstData[0] = 0;
		// Container record: byte 1 is the name file id, byte 3 is 0x24, and byte 4 is the access
		// byte that updateContainer later edits, starting at 0x40.
		RstData[1] = idName[1];
		RstData[2] = 0;
		RstData[3] = 0x24;
		RstData[4] = 0x40;

		ret = writeFileLocked(id, index * 5, 5, RstData);
		if (0 != ret) {
			Log.e("CoverCard", "[erro] CreateContainer Update Container info failed r=" + ret);
			return ret;
		}

		return 0;
	}

	/**
	 * Fills arr[0..siz) with card random bytes in requests of at most maxRespLen, holding the lock
	 * for the whole loop. siz 0 returns at once even for a null arr; the first failed request
	 * returns its code, leaving earlier bytes written.
	 */
	public int genRandom(int siz, byte[] arr) {

		if (siz == 0)
			return 0;

		if (arr == null || arr.length < siz) {
			Log.e("CoverCard", "[erro] GenRandom: invalid parameter, arr");
			return -12;
		}

		cardLock.lock();

		try {
			int offset = 0;
			int ret = 0;
			while (offset < siz) {
				byte[] tmp = null;
				int len = siz - offset;
				if (len > maxRespLen) {
					len = maxRespLen;
				}

				tmp = new byte[len];
				ret = getSingleRandom(len, tmp);
				if (ret == 0) {
					System.arraycopy(tmp, 0, arr, offset, len);
					offset += len;
				} else {
					Log.e("CoverCard", "[erro] GenRandom: getSingleRandom [" + ret + "]");
					return ret;
				}
			}

			return 0;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * The PIN is padded to 16 bytes, wrapped into a 128-byte block with card random data,
	 * encrypted in software with the card's 1024-bit RSA public key, and sent through
	 * verifyPinApdu. A bad PIN length gives -7. The key lives in the static cachedRsaKey and is
	 * read again whenever it is missing or is not a 1024-bit key with exponent 65537.
	 */
	public int verifyPin(int pin_type, byte[] pwd, int pin_len) {

		int ret;

		byte[] new_pwd = null;
		byte[] encPwd = null;
		int[] rtLen = null;

		new_pwd = checkAndGenPassword(pwd, pin_len);
		if (null == new_pwd) {
			Log.e("CoverCard", "[erro] VerifyPIN: check_and_gen_password ");
			return -7;
		}

		cardLock.lock();

		try {
			if (cachedRsaKey == null) {
				cachedRsaKey = new KeyBlock();
				ret = loadHighPubKey(cachedRsaKey);
				if (ret != 0) {
					Log.e("CoverCard", "[erro] VerifyPIN: __getHighPubKey [" + ret + "]");
					return ret;
				}
			} else {
				// if current is not high rsa key, update it
				if(cachedRsaKey.exponent != 65537 || cachedRsaKey.bits != 1024){
					ret = loadHighPubKey(cachedRsaKey);
					if (ret != 0) {
						Log.e("CoverCard", "[erro] VerifyPIN: __getHighPubKey [" + ret + "]");
						return ret;
					}
				}
			}

			// rsaPubKeyCalc requires exactly bits / 8 input bytes, so the 128-byte block matches
			// the 1024-bit key loaded above.
			byte[] paddingPwd = checkAndPadPassword(new_pwd, new_pwd.length);
			if (paddingPwd == null) {
				Log.e("CoverCard", "[erro] VerifyPIN: illegal pin format");
				return -12;
			}

			/* 对密码加密 */
			encPwd = new byte[128];
			rtLen = new int[1];
			rtLen[0] = 0;
			ret = rsaPubKeyCalc(cachedRsaKey, paddingPwd, paddingPwd.length, encPwd, rtLen);
			if (0 != ret) {
				Log.e("CoverCard", "[erro] VerifyPIN: RSAPubKeyCalc [" + ret + "]");
				return ret;
			}

			// 对加密过的密码做PIN校验.
			ret = verifyPinApdu(pin_type, encPwd, rtLen[0]);
			if (ret != 0) {
				Log.e("CoverCard", "[erro] VerifyPIN: __VerifyPIN [" + ret + "]");
				return ret;
			}
		} finally {
			cardLock.unlock();
		}

		return ret;
	}

	/**
	 * Like verifyPin, but both 16-byte padded PINs are joined into 32 bytes, old first, before
	 * padding, so one RSA block carries both to the card.
	 */
	public int changePin(int pin_type, byte[] old_pwd, int old_len,
			byte[] new_pwd, int new_len) {
		int ret;

		byte[] oldpwd = null;
		byte[] newpwd = null;

		byte[] encPwd = null;
		int[] rtLen = null;

		oldpwd = checkAndGenPassword(old_pwd, old_len);
		newpwd = checkAndGenPassword(new_pwd, new_len);

		if (null == oldpwd) {
			Log.e("CoverCard", "[erro] ChangePIN: illegal oldPIN format");
			return -7;
		}

		if (null == newpwd) {
			Log.e("CoverCard", "[erro] ChangePIN: illegal newPIN format");
			return -7;
		}

		cardLock.lock();

		try {
			if (cachedRsaKey == null) {
				cachedRsaKey = new KeyBlock();
				ret = loadHighPubKey(cachedRsaKey);
				if (ret != 0) {
					Log.e("CoverCard", "[erro] ChangePIN: __getHighPubKey [" + ret + "]");
					return ret;
				}
			} else {
				// if current is not high rsa key, update it
				if(cachedRsaKey.exponent != 65537 || cachedRsaKey.bits != 1024){
					ret = loadHighPubKey(cachedRsaKey);
					if (ret != 0) {
						Log.e("CoverCard", "[erro] ChangePIN: __getHighPubKey [" + ret + "]");
						return ret;
					}
				}
			}

			byte[] tmpPwdOg = new byte[32];
			System.arraycopy(oldpwd, 0, tmpPwdOg, 0, oldpwd.length);
			System.arraycopy(newpwd, 0, tmpPwdOg, oldpwd.length, newpwd.length);
			byte[] paddingPwd = checkAndPadPassword(tmpPwdOg, tmpPwdOg.length);
			if (paddingPwd == null) {
				Log.e("CoverCard", "[erro] ChangePIN: illegal pin format");
				return -12;
			}

			/* 对新旧密码加密 */
			encPwd = new byte[128];
			rtLen = new int[1];
			rtLen[0] = 0;
			ret = rsaPubKeyCalc(cachedRsaKey, paddingPwd, paddingPwd.length, encPwd, rtLen);
			if (0 != ret) {
				Log.e("CoverCard", "[erro] ChangePIN: RSAPubKeyCalc [" + ret + "]");
				return ret;
			}

			ret = changePinApdu(pin_type, encPwd, rtLen[0]);
			if (ret != 0) {
				Log.e("CoverCard", "[erro] ChangePIN: __ChangePIN [" + ret + "]");
				return ret;
			}
		} finally {
			cardLock.unlock();
		}

		return ret;
	}

	/**
	 * Has the card generate an RSA pair, sending only the second byte of each id plus 00 for 1024
	 * or 01 for 2048 bits; other sizes give -12 without contacting the card. The whole reply is
	 * mapped through fileStatusToCode.
	 */
	public int genRsaKeyPair(int bits, byte[] pukid, byte[] prkid) {
		String szPubKeyid = String.format("%02x%02x", (0xFF & pukid[1]), (0xFF & prkid[1]));

		String szBits = null;
		if (bits == 1024){
			szBits = "00";
		}else if (bits == 2048){
			szBits = "01";
		}else{
			Log.e("CoverCard", "[erro] GenRSAKeyPair invalid bits [" + bits + "]");
			return -12;
		}

		cardLock.lock();

		try {
			// apdu：B0CE + 公钥ID + 私钥ID + bits
			String apdu = "B0CE" + szPubKeyid + szBits;
			String aRst = cardService.SendAPDU(apdu);
			return fileStatusToCode(aRst);

		} catch (Exception e) {
			Log.e("CoverCard", "[erro] GenRSAKeyPair [" + e.getMessage() + "]");
			e.printStackTrace();

			return -2;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Encrypts in software and repacks the output, which the code takes as 04, a 64-byte C1, C2
	 * and a trailing 32-byte C3, c1len bytes in all, so the C2 length is c1len - 97. For 16 bytes
	 * of data, c1len is 113 and extra receives 64 + 32 + 4 + 16 = 116 bytes.
	 */
	public int sm2Encrypt(XDJA_SM2_PUBKEY pukKey, byte[] dat, int diz, byte[] extra, int[] siz) {

		int[] c1len = new int[1];
		byte[] c1c2c3 = new byte[diz + 97];

		KeyPair puk = new KeyPair();
		System.arraycopy(pukKey.x, 0, puk.partA, 0, 32);
		System.arraycopy(pukKey.y, 0, puk.partB, 0, 32);

		int ret = sm2PubKeyEncrypt(puk, dat, diz, c1c2c3, c1len);
		if (ret != 0)
			return ret;

		// extra结构: C1 + C3 + C2长度 + C2
		System.arraycopy(c1c2c3, 1, extra, 0, 64);
		siz[0] = 64;
		System.arraycopy(c1c2c3, c1len[0] - 32, extra, siz[0], 32);
		siz[0] += 32;
		// The C2 length is written little-endian over four bytes, but only its low byte can be
		// non-zero; SM2_MAX_ENC_LEN of 148 keeps it below 256.
		extra[siz[0]] = (byte) (c1len[0] - 97);
		extra[siz[0] + 1] = 0;
		extra[siz[0] + 2] = 0;
		extra[siz[0] + 3] = 0;
		siz[0] += 4;

		System.arraycopy(c1c2c3, 0x41, extra, siz[0],
				c1len[0] - 97);
		siz[0] += c1len[0] - 97;

		return ret;
	}

	/**
	 * Fills dev with a 16-byte id (Le 0x10) and a version string, sets card type 0x0601, makes
	 * sure cachedRsaKey holds the 1024-bit key, and finally probes whether the card answers a
	 * random request of maxRespLen bytes. If the probe fails, maxRespLen is set to bufferSize for
	 * all later chunked calls; the probe's status is what this method returns.
	 */
	public int getDevInfo(CardInfo2 dev) {

		if (dev == null) {
			Log.e("CoverCard", "[erro] GetDevInfo: dev should not be null.");
			return -12;
		}

		cardLock.lock();

		int ret;
		try {

			String apdu1 = "0083000010";
			String rs1 = cardService.SendAPDU(apdu1);
			String retcode = getFirstFour(rs1);
			int cardFound = fileStatusToCode(retcode);
			if (cardFound == 0) {
				dev.setId(rs1.substring(retcode.length(), rs1.length()));
			} else {
				return cardFound;
			}

			String apdu2 = "00B201001A";
			String rs2 = cardService.SendAPDU(apdu2);
			retcode = getFirstFour(rs2);
			cardFound = fileStatusToCode(retcode);
			if (cardFound == 0) {
				dev.setVersion(HexUtil.hexToAscii(rs2.substring(retcode.length(),
						rs2.length())));
				dev.setCardType(0x0601);
			} else {
				return cardFound;
			}

			if (cardFound == 0) {
				if (cachedRsaKey == null) {
					cachedRsaKey = new KeyBlock();
					cardFound = loadHighPubKey(cachedRsaKey);
					if (cardFound != 0) {
						Log.e("CoverCard", "[erro] VerifyPIN: __getHighPubKey [" + cardFound + "]");
						return cardFound;
					}
				} else {
					// if current is not high rsa key, update it
					if(cachedRsaKey.exponent != 65537 || cachedRsaKey.bits != 1024){
						cardFound = loadHighPubKey(cachedRsaKey);
						if (cardFound != 0) {
							Log.e("CoverCard", "[erro] VerifyPIN: __getHighPubKey [" + cardFound + "]");
							return cardFound;
						}
					}
				}
			}
			
			// 获取随机数
			byte[] rnd = new byte[maxRespLen];
			ret = getSingleRandom(maxRespLen, rnd);
			if (ret != 0) {
				Log.i("CoverCard",
						"[erro] GenRandom: getSingleRandom 0xF0 len  [" + ret + "]");
				maxRespLen = bufferSize;
			}
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] GetDevInfo catch exceptin.");
			e.printStackTrace();
			return -100;
		} finally {
			cardLock.unlock();
		}

		return ret;
	}

	/**
	 * Sends the create command for the file whose id is dev's serial bytes, with the body from
	 * dev.buildCommand. A null body returns -98 without contacting the card, and exceptions give
	 * -2.
	 */
	public int createFile(DeviceInfo2 dev) {
		if (dev == null) {
			Log.e("CoverCard", "[erro] CreateFile: invalid parameter, file should not be null.");
			return -12;
		}

		byte[] serial = dev.getSerial();

		// check type
		String filedata = dev.buildCommand();
		if (null == filedata) {
			Log.e("CoverCard",
					"[erro] CreateFile: invalid parameter file type=0x"
							+ Byte.toString(dev.type));
			return -98;
		}

		String apdu = String.format("80E0%02X%02X%s", (0xFF & serial[0]),
				(0xFF & serial[1]), filedata);

		cardLock.lock();

		try {
			String rs = cardService.SendAPDU(apdu);
			int status = fileStatusToCode(rs);

			return status;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] CreateFile: " + e.getStackTrace());
			return -2;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Software RSA with the JCA: the key is built from puk.data (bits / 8 bytes of unsigned
	 * big-endian modulus) and the fixed exponent 01 00 01, dat is encrypted, and bits / 8 result
	 * bytes are copied to rst. Accepts only 1024 or 2048 bits, exponent 65537 and siz equal to the
	 * modulus length; any exception gives -100. It takes no lock and sends nothing to the card.
	 */
	public int rsaPubKeyCalc(KeyBlock puk, byte[] dat, int siz, byte[] rst,
			int[] rtLen) {
		int ret = 0;

		try {
			if (((puk.bits != 1024) && (puk.bits != 2048))) {

				Log.e("CoverCard", "[erro] RSAPublicKey : invalid parameter, bits = " + puk.bits);
				return -12;
			}

			if (siz != (puk.bits / 8)) {
				Log.e("CoverCard", "[erro] RSAPubKeyCalc : invalid parameter, siz = " + siz);
				return -12;
			}

			if (65537 != puk.exponent) {
				Log.e("CoverCard", "[erro] RSAPubKeyCalc : invalid parameter, e = " + puk.exponent);
				return -12;
			}

			byte[] pDKey = new byte[puk.bits / 8];
			byte[] pEKey = new byte[]{(byte) 0x01,(byte) 0x00,(byte) 0x01};
			System.arraycopy(puk.data, 0, pDKey, 0, puk.bits / 8);

			BigInteger modulus = new BigInteger(1, pDKey);
			BigInteger pubeEXPKey = new BigInteger(1, pEKey);
			RSAPublicKeySpec rSApublicKeySpec = new RSAPublicKeySpec(modulus, pubeEXPKey);
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(rSApublicKeySpec));
			byte[] cipherText = cipher.doFinal(dat);
			System.arraycopy(cipherText, 0, rst, 0, puk.bits / 8);
			rtLen[0] = puk.bits / 8;

		} catch (Exception e) {
			e.printStackTrace();
			ret = -100;
		}

		return ret;
	}

	/**
	 * The length byte comes from getFormattedLength and the body from toFormattedString, so the
	 * two have to describe the same bytes.
	 */
	public int setSm2Param(KeySet sm2Param) {
		String sendstr = "00D80100"
				+ String.format("%02x", sm2Param.getFormattedLength() & 0xFF)
				+ sm2Param.toFormattedString();
		cardLock.lock();
		try {
			String rs = cardService.SendAPDU(sendstr);
			int status = fileStatusToCode(rs);

			return status;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] SetSM2Param dumps[" + e.getMessage() + "]");
			e.printStackTrace();

			return -2;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Software verification dispatcher: pad 1 hashes the data with ZA first (sm2VerifyMacWithKey),
	 * pad 0 passes obj straight to sm2EncryptChecked, and sm2out with outlen is the signature. Any
	 * other pad gives -12.
	 */
	public int sm2Crypt(KeyPair puk, int pad, byte[] obj, int srclen,
			byte[] sm2out, int outlen) {

		cardLock.lock();

		try {
			int ret;
			if (pad == 1) {
				ret = sm2VerifyMacWithKey(puk, obj, srclen, sm2out, outlen);
			} else if (pad == 0) {
				ret = sm2EncryptChecked(puk, obj, srclen, sm2out, outlen);
			} else {
				ret = -12;
			}
			return ret;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Software SM2 encryption. rst must hold diz + 97 bytes, covering the 04 marker, a 64-byte C1
	 * and a 32-byte C3. A null result from SM2Cipher returns 1; data that is too long or a small
	 * rst gives -12. No lock is taken.
	 */
	public int sm2PubKeyEncrypt(KeyPair puk, byte[] dat, int diz, byte[] rst, int[] rtLen) {
		if (diz > SM2_MAX_ENC_LEN) {
			Log.e("CoverCard", String.format("[erro] SM2Encrypt data length[%d] is over max-limit[%d]", diz,
					SM2_MAX_ENC_LEN));
			return -12;
		}

		if (rst != null && rst.length >= diz + 97) {
			SM2Cipher cipher = new SM2Cipher(new SM3DigestEngine());
			byte[] pubPoint = new byte[65];
			pubPoint[0] = 4;
			System.arraycopy(puk.partA, 0, pubPoint, 1, 32);
			System.arraycopy(puk.partB, 0, pubPoint, 33, 32);
			byte[] input;
			if (dat.length == diz) {
				input = dat;
			} else {
				input = new byte[diz];
				System.arraycopy(dat, 0, input, 0, diz);
			}
			byte[] output = cipher.encrypt(input, pubPoint);
			if (output == null) {
				Log.e("CoverCard", "pubkeyEncrypt err");
				return 1;
			}
			rtLen[0] = output.length;
			System.arraycopy(output, 0, rst, 0, output.length);
			return 0;
		}
		return -12;
	}

	/**
	 * Card SM2 encryption with public key id id[1] (header B0B6). The data length goes into one
	 * byte, which SM2_MAX_ENC_LEN keeps valid. Replies shorter than four characters give -100, and
	 * a positive status pulls the rest through readLongResult and appends it at c_len[0].
	 */
	private int sm2CalcEnc(byte[] id, byte[] indat, int indatlen, byte[] c1c2c3,
			int[] c_len) {
		String randlen = String.format("%02x", indatlen & 0xFF);
		String iid = String.format("%02X", (id[1] & 0xFF));
		StringBuffer bf = new StringBuffer();
		for (int i = 0; i < indatlen; i++) {
			bf.append(String.format("%02X", indat[i]));
		}

		String apdu = "B0B600" + iid + randlen + bf.toString();
		try {
			String rec = cardService.SendAPDU(apdu);

			if (rec.length() < 4) {
				Log.e("CoverCard", "[erro] SM2_Calc_Enc " + iid + "[recv][" + rec + "]");
				return -100;
			}

			String retcode = getFirstFour(rec);
			int ret = fileStatusToCode(retcode);
			if (ret == 0) {
				HexUtil.hexToBytesInto(rec.substring(retcode.length(),
						rec.length()), c1c2c3, c_len);

			} else if (ret > 0) {

				HexUtil.hexToBytesInto(rec.substring(retcode.length(),
						rec.length()), c1c2c3, c_len);

				// Read remain result data
				byte[] tmp = new byte[ret];
				int[] tmpLen = new int[1];
				tmpLen[0] = 0;

				ret = readLongResult(ret, tmp, tmpLen);
				if (ret == 0) {
					System.arraycopy(tmp, 0, c1c2c3, c_len[0], tmpLen[0]);
					c_len[0] += tmpLen[0];
				}
			}

			return ret;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] SM2_Calc_Enc" + iid + " dumps [" + e.getMessage() + "]");
			e.printStackTrace();

			return -2;
		}
	}

	/**
	 * Decryption counterpart with header B0B8 and private key id prk[1], using the same
	 * partial-result handling; the total output length ends up in ol[0].
	 */
	private int sm2CalcDec(byte[] prk, byte[] data, int dlen, byte[] out,
			int[] ol) {

		String randlen = String.format("%02x", dlen & 0xFF);
		String iid = String.format("%02X", (prk[1] & 0xFF));
		StringBuffer bf = new StringBuffer();
		for (int i = 0; i < dlen; i++) {
			bf.append(String.format("%02X", data[i]));
		}

		String apdu = "B0B800" + iid + randlen + bf.toString();
		try {
			String rec = cardService.SendAPDU(apdu);

			if (rec.length() < 4) {
				Log.e("CoverCard", "[erro] SM2_Calc_Dec " + iid + "[recv][" + rec + "]");
				return -100;
			}

			String retcode = getFirstFour(rec);
			int ret = fileStatusToCode(retcode);
			if (ret == 0) {
				HexUtil.hexToBytesInto(rec.substring(retcode.length(),
						rec.length()), out, ol);

			} else if (ret > 0) {

				HexUtil.hexToBytesInto(rec.substring(retcode.length(),
						rec.length()), out, ol);

				// Read remain result data
				byte[] tmp = new byte[ret];
				int[] tmpLen = new int[1];
				tmpLen[0] = 0;

				ret = readLongResult(ret, tmp, tmpLen);
				if (ret == 0) {
					System.arraycopy(tmp, 0, out, ol[0], tmpLen[0]);
					ol[0] += tmpLen[0];
				}
			}
			return ret;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] SM2_Calc_Dec" + iid + " dumps [" + e.getMessage() + "]");
			e.printStackTrace();
			return -2;
		}
	}

	/**
	 * Deletes the file with id id[0..1]; a short id gives -12 and an exception while sending gives
	 * -2.
	 */
	public int deleteFile(byte[] id) {
		if (id == null || id.length < 2) {
			Log.e("CoverCard", "[erro] DeleteFile: invalid parameter, id");
			return -12;
		}

		String str = String.format("B00E%02x%02x00", 0xFF & id[0],	0xFF & id[1]);

		cardLock.lock();

		try {
			String rs = cardService.SendAPDU(str);
			int status = fileStatusToCode(rs);
			return status;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] DeleteFile dumps[" + e.getMessage() + "]");
			e.printStackTrace();
			return -2;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Stores the SM2 user ID on the card; the body is a fixed two-byte prefix, one length byte and
	 * the id, so Lc is idlen + 3. Both lengths are masked to one byte.
	 */
	public int setSm2Id(byte[] id, int idlen) {
		String sidlen = String.format("%02x", idlen & 0xFF);
		StringBuffer sbf = new StringBuffer();

		for (int i = 0; i < idlen; i++) {
			sbf.append(String.format("%02x", id[i]));
		}
		String bf = "4944" + sidlen + sbf.toString();
		String sendstr = "00DA0000"
				+ String.format("%02x", bf.length() / 2 & 0xFF) + bf;
		cardLock.lock();
		try {
			String rs = cardService.SendAPDU(sendstr);
			int rt = fileStatusToCode(rs);
			return rt;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] SetSM2Id dumps [" + e.getMessage() + "]");
			e.printStackTrace();

			return -2;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Select and read run in one lock hold, so no other card command can change the selected file
	 * between the two.
	 */
	public int readFileLocked(byte[] id, int off, int len, byte[] data) {

		cardLock.lock();

		try {
			int status = selectFile(id);
			if (status == 0) {
				return readFile(id, off, len, data);
			}

			return status;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Input length must be a multiple of 16 and pad one of 1, 0, 17 or 16. In software mode, the
	 * device key is read once and widened to 32 bytes with zeros; mode 8 with pad 1 or 17 uses the
	 * ECB or CBC encrypt call, mode 9 with pad 0 or 16 the decrypt call, and other pairs give -12.
	 * CBC needs a 16-byte iv. Otherwise data goes to the card in chunks of up to 224 bytes. No
	 * lock is taken here.
	 */
	public int sm1Crypt(byte[] inData, int iLen, int pad, byte[] outData,
			byte mode, byte[] iv) {
		int ret = 0;

		byte[] input = null;

		byte[] output = null;

		if (inData == null || inData.length == 0) {
			return -12;
		}

		if (outData == null || outData.length == 0) {
			return -12;
		}

		if ((iLen % 16) != 0) {
			return -12;
		}

		if (1 != pad && 0 != pad && 16 != pad && 17 != pad) {
			return -12;
		}

		if (TMCAPI.useSmCrypt) {

			CoverCard smcard = null;
			try {
				smcard = new CoverCard();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 1,load device key
			if (keyLoaded == 0) {
				byte[] loadedKey = new byte[16];
				ret = readDeviceKey(loadedKey, loadedKey.length);
				if (ret != 0) {
					Log.e("CoverCard", "ReadKey ret [" + ret + "]");
					return ret;
				}

				sessionKey = loadedKey;
				keyLoaded = 1;
			}

			byte[] key = new byte[32];
			for (int i = 0; i < 32; i++) {
				key[i] = 0;
			}
			System.arraycopy(sessionKey, 0, key, 0, 16);

			if (1 == pad && mode == 8) {
				input = new byte[iLen];
				output = new byte[iLen];

				System.arraycopy(inData, 0, input, 0, iLen);

				if (0 != smcard.CryptSmEcbEncrypt(key, input, input.length,
						output)) {
					return 1;
				}

				System.arraycopy(output, 0, outData, 0, output.length);
			} else if (pad == 0 && mode == 9) {
				input = new byte[iLen];
				output = new byte[iLen];

				System.arraycopy(inData, 0, input, 0, iLen);

				if (0 != smcard.CryptSmEcbDecrypt(key, input, input.length,
						output)) {
					return 1;
				}

				System.arraycopy(output, 0, outData, 0, output.length);
			} else if (17 == pad && 8 == mode) {
				if (16 != iv.length)
					return -12;

				input = new byte[iLen];
				output = new byte[iLen];

				System.arraycopy(inData, 0, input, 0, iLen);

				if (0 != smcard.CryptSmCbcEncrypt(key, iv, input, input.length, output)) {
					return 1;
				}

				System.arraycopy(output, 0, outData, 0, output.length);
			} else if (16 == pad && 9 == mode) {
				if (16 != iv.length)
					return -12;

				input = new byte[iLen];
				output = new byte[iLen];

				System.arraycopy(inData, 0, input, 0, iLen);

				if (0 != smcard.CryptSmCbcDecrypt(key, iv, input, input.length, output)) {
					return 1;
				}

				System.arraycopy(output, 0, outData, 0, output.length);
			} else {
				return -12;
			}
		} else {

			int offset = 0;
			while (offset < iLen) {
				int len = iLen - offset;
				if (len > SM1_CHUNK_SIZE) {
					len = SM1_CHUNK_SIZE;
				}

				byte[] in_tmp = new byte[len];
				byte[] out_tmp = new byte[len];

				System.arraycopy(inData, offset, in_tmp, 0, len);

				ret = sm1CryptBlock(mode, in_tmp, len, pad, out_tmp, iv);
				if (ret != 0) {
					Log.e("CoverCard", "[erro] SM1 : __TmpCipher [" + ret + "]");
					break;
				}

				System.arraycopy(out_tmp, 0, outData, offset, len);

				if (pad == 17 || pad == 16) {
					// Each later chunk uses an IV from nextCbcIv, computed from this chunk's input
					// and output, so a long CBC run is chained across APDUs.
					iv = nextCbcIv(pad, in_tmp, out_tmp, len);
				}

				offset += len;
			}
		}

		return ret;
	}

	/**
	 * dataType 1 hashes Data with SHA-1 first; dataType 0 requires a 20-byte digest. The digest is
	 * padded into a bits / 8 block and sent raw through rsaCalcChunked with type 0, which splits a
	 * 2048-bit block into 237 + 19 bytes. Returns -12 for bad sizes or types and -100 if SHA-1 is
	 * unavailable.
	 */
	public int rsaSign(byte[] Key, int bits, int dataType, byte[] Data,
			int DataLen, byte[] Sign, int[] SignLen) {
		int ret;

		if (bits != 1024 && bits != 2048) {
			Log.e("CoverCard", "[erro] RSAPublicKey : invalid parameter, bits = " + bits);
			return -12;
		}

		if (DataLen <= 0) {
			Log.e("CoverCard", "[erro] RSASign: invalid parameter, " + "siz should above 0,  but diz = "+ DataLen);
			return -12;
		}

		if (dataType == 1) {
			Data = sha1(Data, DataLen);
			if (Data == null) {
				Log.e("CoverCard", "[erro] RSASign: SHA1 error");
				return -100;
			}

			DataLen = Data.length;

		} else if (dataType == 0) {
			if (DataLen != SHA1_LEN || Data.length < DataLen) {
				Log.e("CoverCard", String
						.format("[erro] RSASign: invalid dat/diz, datatype %d, dat.length %d, diz %d",
								dataType, Data.length, DataLen));
				return -12;
			}
		} else {
			Log.e("CoverCard", "[erro] RSASign: invalid datatype [" + dataType + "]");
			return -12;
		}

		byte[] datatmp = new byte[bits / 8];
		datatmp = padSm2Data(Data, SHA1_LEN, datatmp.length);

		cardLock.lock();

		try {
			ret = rsaCalcChunked(0, Key, datatmp, bits / 8, Sign,
					SignLen, true);
		} finally {
			cardLock.unlock();
		}
		return ret;
	}

	/**
	 * The signature goes through rsaCalcChunked with type 1 in raw mode, the 00 01 FF..00 header
	 * is stripped, and the remainder must equal the 20-byte SHA-1 digest. Returns 0 on a match, 1
	 * on any length or byte mismatch, or the card or argument error.
	 */
	public int rsaVerify(byte[] Key, int bits, int dataType, byte[] Data,
			int DataLen, byte[] Sign, int SignLen) {
		int ret;

		if ((bits != 1024) && (bits != 2048)) {
			Log.e("CoverCard", "[erro] RSAPublicKey : invalid parameter, bits = "
					+ bits);
			return -12;
		}

		if (dataType == 1) {
			Data = sha1(Data, DataLen);
			if (Data == null) {
				Log.e("CoverCard", "[erro] RSASign: SHA1 error");
				return -100;
			}

			DataLen = Data.length;

		} else if (dataType == 0) {
			// nothing todo
		} else {
			Log.e("CoverCard", "[erro] RSASign: invalid datatype [" + dataType + "]");
			return -12;
		}

		if (DataLen != SHA1_LEN || Data.length < DataLen) {
			Log.e("CoverCard", String
					.format("[erro] RSASign: invalid dat/diz, datatype %d, dat.length %d, diz %d",
							dataType, Data.length, DataLen));
			return -12;
		}

		// 1, public key encrypt
		byte[] rst = new byte[bits / 8];
		int[] rstLen = new int[1];
		rstLen[0] = 0;

		cardLock.lock();

		try {
			ret = rsaCalcChunked(1, Key, Sign, SignLen, rst, rstLen, true);
			if (ret != 0) {
				return ret;
			}
		} finally {
			cardLock.unlock();
		}

		// 2, remove padding
		byte[] result = new byte[bits / 8];
		int[] resultLen = new int[1];
		resultLen[0] = 0;

		removePadding(rst, rstLen[0], result, resultLen);

		// 3, verify
		if (DataLen != resultLen[0]) {
			return 1;
		}

		// The card must have returned a full bits / 8 block; a shorter result counts as a
		// mismatch.
		if (rst.length != rstLen[0]) {
			return 1;
		}

		for (int i = 0; i < DataLen; i++) {
			if ((Data[i] ^ result[i]) != 0) {
				return 1;
			}
		}

		return ret;
	}

	/**
	 * Same argument checks as sm1Crypt. In software mode, the cached device key goes to Sm4Cipher:
	 * ECB needs mode 8 with pad 1 or mode 9 with pad 0, while CBC selects on pad alone (17
	 * encrypt, 16 decrypt). oLen[0] is the output length for encryption and the input length for
	 * decryption. Otherwise data goes through sm1CryptBlock in pieces of up to 224 bytes, and
	 * oLen[0] is set to len only if every piece succeeded.
	 */
	public int sm4Crypt(byte[] inData, int len, int pad, byte[] outData,
			int[] oLen, byte mode, byte[] iv) {
		int ret = 0;

		byte[] output = null;
		byte[] input = null;

		if (inData == null || inData.length == 0) {
			return -12;
		}

		if (outData == null || outData.length == 0) {
			return -12;
		}

		if ((len % 16) != 0) {
			return -12;
		}

		if (1 != pad && 0 != pad && 16 != pad && 17 != pad) {
			return -12;
		}

		if (TMCAPI.useSmCrypt) {

			// 1,load device key
			if (keyLoadedAlt == 0) {
				byte[] loadedKey = new byte[16];
				ret = readDeviceKey(loadedKey, loadedKey.length);
				if (ret != 0) {
					Log.e("CoverCard", "__ReadKey ret [" + ret + "]");
					return ret;
				}

				sessionKey = loadedKey;
				keyLoadedAlt = 1;
			}

			if (1 == pad && mode == 8) {
				// ECB encrypt
				input = new byte[len];
				System.arraycopy(inData, 0, input, 0, len);
				output = Sm4Cipher.encryptEcb(sessionKey, input);
				if (output == null)
					return 1;

				System.arraycopy(output, 0, outData, 0, output.length);
				oLen[0] = output.length;
			} else if (pad == 0 && mode == 9) {
				// ECB decrypt
				input = new byte[len];
				System.arraycopy(inData, 0, input, 0, len);
				output = Sm4Cipher.decryptEcb(sessionKey, input);
				if (output == null)
					return 1;

				System.arraycopy(output, 0, outData, 0, output.length);
				oLen[0] = input.length;
			} else if (17 == pad) {
				// CBC encrypt
				input = new byte[len];
				System.arraycopy(inData, 0, input, 0, len);
				output = Sm4Cipher.encryptCbc(sessionKey, input, iv);
				if (output == null)
					return 1;

				System.arraycopy(output, 0, outData, 0, output.length);
				oLen[0] = output.length;

			} else if (16 == pad) {
				// CBC decrypt
				input = new byte[len];
				System.arraycopy(inData, 0, input, 0, len);
				output = Sm4Cipher.decryptCbc(sessionKey, input, iv);
				if (output == null)
					return 1;

				System.arraycopy(output, 0, outData, 0, output.length);
				oLen[0] = input.length;

			} else {
				return -12;
			}
		} else {

			int offset = 0;
			while (offset < len) {
				int siz = len - offset;
				if (siz > SM1_CHUNK_SIZE) {
					siz = SM1_CHUNK_SIZE;
				}

				byte[] rndTmp = new byte[siz];
				byte[] rst = new byte[siz];

				System.arraycopy(inData, offset, rndTmp, 0, siz);

				ret = sm1CryptBlock(mode, rndTmp, siz, pad, rst, iv);
				if (ret != 0) {
					Log.e("CoverCard", "[erro] SM4 : __TmpCipher [" + ret + "]");
					break;
				}

				System.arraycopy(rst, 0, outData, offset, siz);

				if (pad == 17 || pad == 16) {
					iv = nextCbcIv(pad, rndTmp, rst, siz);
				}

				offset += SM1_CHUNK_SIZE;
			}
			if (ret == 0)
				oLen[0] = len;
		}

		return ret;
	}

	/**
	 * In software mode the 32-byte digest is computed locally, and a null result returns 1. On the
	 * card, data goes in maxRespLen pieces flagged 0 (only piece), 1 (first of several), 2
	 * (middle) and 0xff (last); with maxRespLen M and diz = 2M + 10, three pieces go out with
	 * flags 1, 2 and 0xff. dig is overwritten after every piece, so it ends with the last reply.
	 */
	public int sm3Digest(byte[] dat, int diz, byte[] dig) {
		int ret = 0;

		cardLock.lock();

		try {
			if (dat == null || dig == null || diz <= 0) {
				return -12;

			} else if (dat.length < diz) {
				return -12;
			} else if (dig.length < 32) {
				return -12;
			}

			if (TMCAPI.useSmCrypt) {
				SM3Digest sm3Digest = new SM3Digest();
				
				sm3Digest.update(dat, 0, diz);
				byte[] digest = sm3Digest.getDigest();
				
				if (digest != null) {
					System.arraycopy(digest, 0, dig, 0, 32);
				} else {
					Log.e("CoverCard", "SM3 doFinal error!");
					ret = 1;
				}
			} else {
				int offset = 0;
				int len = 0;
				int flag = 0;

				byte[] dig_tmp = new byte[32];

				while (offset < diz) {
					len = diz - offset;
					if (len > maxRespLen) {
						len = maxRespLen;
						flag = (offset == 0) ? 1 : 2;
					} else {
						flag = (offset == 0) ? 0 : 0xff;
					}

					byte[] tmpData = new byte[len];
					System.arraycopy(dat, offset, tmpData, 0, len);

					ret = sm3SendData(tmpData, len, flag, dig_tmp);
					if (ret != 0) {
						Log.e("CoverCard", "[erro] SM3 : sm3SendData [" + ret + "]");
						break;
					}

					System.arraycopy(dig_tmp, 0, dig, 0, 32);

					offset += len;
				}
			}
		} finally {
			cardLock.unlock();
		}

		return ret;
	}

	/**
	 * Card-side verify dispatcher: pad 1 hashes with ZA from the public key file before verifying,
	 * while pad 0 sends obj as the 32-byte digest. key is the file id and, through key[1], the
	 * card key id.
	 */
	public int sm2CryptBytes(byte[] key, int pad, byte[] obj, int srclen, byte[] sm2out, int outlen) {

		int ret;
		cardLock.lock();
		try {
			if (pad == 1) {
				ret = sm2VerifyWithMac(key, obj, srclen, sm2out, outlen);
			} else if (pad == 0) {
				ret = sm2SignVerify(key, obj, srclen, sm2out, outlen, true);
			} else {
				ret = -12;
			}
		} finally {
			cardLock.unlock();
		}

		return ret;
	}

	/**
	 * Card RSA with type 1 in raw mode after requiring exactly bits / 8 input bytes; rsaPubEncrypt
	 * does the same with type 0.
	 */
	public int rsaPubKeyCalcChecked(byte[] Key, int bits, byte[] dat, int siz,
			byte[] rst, int[] rtLen) {
		int ret;
		cardLock.lock();

		try {
			// 数据验证
			if (bits != 1024 && bits != 2048) {
				Log.e("CoverCard", "[erro] RSAPublicKey : invalid parameter, bits = "
						+ bits);
				return -12;
			}
			if (siz != bits / 8) {
				Log.e("CoverCard", "[erro] RSAPubKeyCalc : invalid parameter, siz = "
						+ siz);
				return -12;
			}

			ret = rsaCalcChunked(1, Key, dat, siz, rst, rtLen, true);
		} finally {
			cardLock.unlock();
		}

		return ret;
	}

	/**
	 * Sends a caller-built APDU of allen bytes (at least 5) and decodes the reply data into
	 * rstbuf; a non-zero status is returned before rstbuf is touched. buflen[0] is set to the
	 * count of data hex characters before decoding.
	 */
	public int sendApduRead(byte[] apdu, int allen, byte[] rstbuf, int[] buflen) {
		String rstStr;
		int rt;

		cardLock.lock();

		try {
			if ((apdu == null) || (rstbuf == null) || allen < 5) {
				return -12;
			}

			if (apdu.length < allen) {
				return -12;
			}

			String cmd = HexUtil.toHex(apdu, allen);
			rstStr = cardService.SendAPDU(cmd);
			String retCode = getFirstFour(rstStr);
			rt = fileStatusToCode(retCode);
			if (rt != 0) {
				return rt;
			}

			// hex to bytes
			String data = rstStr.substring(retCode.length(), rstStr.length());
			buflen[0] = rstStr.length() - retCode.length();
			HexUtil.hexToBytesInto(data, rstbuf, buflen);
		} finally {
			cardLock.unlock();
		}

		return rt;
	}

	/**
	 * Queries a file's header by id and lets info.parseHeader decode the reply data; info's serial
	 * is set to id before the exchange, even if the exchange then fails.
	 */
	public int getFileInfo(byte[] id, DeviceInfo2 info) {

		if (id == null || id.length < 2 || info == null) {
			Log.e("CoverCard", "[erro] GetFileInfo: invalid parameter, id");
			return -12;
		}

		String str = String.format("00A0%02X%02X00", 0xFF & id[0],	0xFF & id[1]);

		cardLock.lock();

		try {
			info.setSerial(id);

			String rs = cardService.SendAPDU(str);
			if (rs.length() < 4) {
				Log.e("CoverCard", "[erro] GetFileInfo response[" + rs + "]");
				return -100;
			}

			String retcode = getFirstFour(rs);
			int status = fileStatusToCode(retcode);
			if (status == 0) {
				info.parseHeader(rs.substring(4, rs.length()));
			}

			return status;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] GetFileInfo dumps[" + e.getMessage() + "]");
			e.printStackTrace();

			return -2;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Writes prime1, prime2, exponent1, exponent2 and coefficient as marker, length and value
	 * fields (markers 70, 71, 50, 51, 49), each plen bytes: 64 for 1024 bits, 128 for 2048. The
	 * fields take 5 × (2 + plen) bytes, 330 or 650, but the whole 650-byte buffer is written, so a
	 * 1024-bit key is followed by 320 zero bytes.
	 */
	public int writeRsaPrivateKey(byte[] id, RsaPrivateKey key) {
		if (key == null) {
			Log.e("CoverCard", "[erro] WriteRSAPrivateKey : invalid key, should not be null.");
			return -12;
		}

		cardLock.lock();

		try {
			// 1, select file
			int status = selectFile(id);
			if (status != 0) {
				Log.e("CoverCard", "[erro] WriteRSAPrivateKey : SelectFile [" + status
						+ "]");
				return status;
			}

			// 2, write into file
			int plen = 0;
			if (key.bits == 1024) {
				plen = RSA_1024_LEN / 2;
			} else if (key.bits == 2048) {
				plen = 128;
			} else {
				Log.e("CoverCard", "[erro] WriteRsaPriKey: invalid datatype ["
						+ key.bits + "]");
				return -12;
			}

			byte[] context = new byte[650];
			context[0] = (byte) 0x70;
			context[1] = (byte) plen;
			System.arraycopy(key.prime1, 0, context, 2, plen);

			context[2 + plen] = (byte) 0x71;
			context[2 + plen + 1] = (byte) plen;
			System.arraycopy(key.prime2, 0, context, 2 + plen + 2, plen);

			context[2 + plen * 2 + 2] = (byte) 0x50;
			context[2 + plen * 2 + 3] = (byte) plen;
			System.arraycopy(key.exponent1, 0, context, 2 + plen * 2 + 4, plen);

			context[2 + plen * 3 + 4] = (byte) 0x51;
			context[2 + plen * 3 + 5] = (byte) plen;
			System.arraycopy(key.exponent2, 0, context, 2 + plen * 3 + 6, plen);

			context[2 + plen * 4 + 6] = (byte) 0x49;
			context[2 + plen * 4 + 7] = (byte) plen;
			System.arraycopy(key.coefficient, 0, context, 2 + plen * 4 + 8, plen);

			status = writeFile(id, 0, context.length, context);
			if (status != 0) {
				Log.e("CoverCard", "[erro] WriteRSAPrivateKey : WriteFile [" + status
						+ "]");
				return status;
			}
		} finally {
			cardLock.unlock();
		}

		return 0;
	}

	/**
	 * Reads 265 bytes and recognises the two layouts writeRsaPublicKey produces. In the 1024-bit
	 * layout the modulus sits at 2..129 and the exponent follows 65 03 at 132; in the 2048-bit
	 * layout 82 01 00 precede the modulus at 4..259 and the exponent sits at 262..264. The
	 * exponent is read little-endian, and any other layout gives -100.
	 */
	public int readRsaPublicKey(byte[] fid, KeyBlock key) {
		if (key == null) {
			Log.e("CoverCard", "[erro] ReadRSAPublicKey: invalid parameter, key should not be null");
			return -12;
		}

		byte[] fdata = new byte[265];

		cardLock.lock();

		try {
			// 1, select file
			int status = selectFile(fid);
			if (status != 0) {
				Log.e("CoverCard", "[erro] ReadRSAPublicKey: SelectFile [" + status + "]");
				return status;
			}

			// 2, read file data
			status = readFile(fid, 0, fdata.length, fdata);
			if (status != 0) {
				Log.e("CoverCard", "[erro] ReadRSAPublicKey: ReaFile [" + status + "]");
				return status;
			}

			// 3, parser file data
			if (fdata[1] == (byte) 0x80 && fdata[130] == (byte) 0x65	&& fdata[131] == 0x03) { // rsa_1024
				key.bits = 1024;
				key.exponent = HexUtil.bytesToIntLE(fdata, 132);
				System.arraycopy(fdata, 2, key.data, 0, 128);
			} else if (fdata[1] == (byte) 0x82 && fdata[2] == 0x01
					&& fdata[3] == 0x00 && fdata[260] == (byte) 0x65
					&& fdata[261] == 0x03) { // rsa_2048
				key.bits = 2048;
				byte[] exp = new byte[4];
				System.arraycopy(fdata, 262, exp, 0, 3);
				key.exponent = HexUtil.bytesToIntLE(exp, 0);
				System.arraycopy(fdata, 4, key.data, 0, 256);
			} else {
				Log.e("CoverCard", "[erro] ReadRsaPubKey: ReaFile err ");
				return -100;
			}

			return 0;
		} finally {

			cardLock.unlock();
		}
	}

	/**
	 * Writes a 34-byte record: marker 0x64, length 32, then the 32-byte scalar.
	 */
	public int writeSm2PrivateKey(byte[] id, Sm2PrivateKey key) {
		if (key == null) {
			Log.e("CoverCard", "[erro] WriteSM2PrivateKey: invalid key, should not be null");
			return -12;
		}

		cardLock.lock();

		try {
			int status = selectFile(id);
			if (status != 0) {
				Log.e("CoverCard", "[erro] WriteSM2PrivateKey: SelectFile [" + status
						+ "]");
				return status;
			}

			byte[] fdata = new byte[2 + 32 * 1];
			fdata[0] = (byte) 0x64;
			fdata[1] = 32;
			System.arraycopy(key.scalar, 0, fdata, 2, 32);

			status = writeFile(id, 0, fdata.length, fdata);
			if (status != 0) {
				Log.e("CoverCard", "[erro] WriteSM2PrivateKey: WriteFile [" + status
						+ "]");
				return status;
			}
		} finally {
			cardLock.unlock();
		}

		return 0;
	}

	// 读SM2公钥文件
	public int readSm2PublicKeyLocked(byte[] fid, KeyPair key) {
		cardLock.lock();

		try {
			int status = readSm2PublicKey(fid, key);
			if (status != 0) {
				Log.e("CoverCard", "[erro] __ReadSm2PubKey:  [" + status + "]");
				return status;
			}
		} finally {
			cardLock.unlock();
		}

		return 0;
	}

	/**
	 * Card SM2 key generation with header 80be and the second byte of both ids; returns the mapped
	 * status of the whole reply.
	 */
	public int genSm2KeyPair(byte[] pukid, byte[] prkid) {
		String szPubKeyid = String.format("%02x%02x", (0xFF & pukid[1]),
				(0xFF & prkid[1]));

		cardLock.lock();
		try {

			String apdu = "80be" + szPubKeyid + "00";
			String rs = cardService.SendAPDU(apdu);
			int rt = fileStatusToCode(rs);
			return rt;
		} catch (Exception e) {
			Log.e("CoverCard", "[erro] GenSM2KeyPair [" + e.getMessage() + "]");
			e.printStackTrace();

			return -2;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Stores a certificate as a four-byte big-endian length at offset 0 followed by the bytes at
	 * offset 4, the layout readCert expects; 1000 bytes give the prefix 00 00 03 E8. siz 0 writes
	 * nothing and returns 0.
	 */
	public int writeCert(byte[] fid, byte[] cert, int siz) {
		if (siz < 0)
			return -12;
		if (siz == 0)
			return 0;

		if (cert == null || cert.length < siz) {
			return -12;
		}

		byte[] len = new byte[4];
		len[0] = (byte) ((siz >> 24) & 0xFF);
		len[1] = (byte) ((siz >> 16) & 0xFF);
		len[2] = (byte) ((siz >> 8) & 0xFF);
		len[3] = (byte) ((siz) & 0xFF);

		cardLock.lock();

		try {
			// 1, select file
			int ret = selectFile(fid);
			if (ret != 0) {
				Log.e("CoverCard", "[erro] ReadFile->[SelectFile][" + ret + "]");
				return ret;
			}

			// 2, write cert length
			int offset = 0;
			ret = writeFile(fid, offset, len.length, len);
			if (ret == 0) {
				offset += len.length;

				// 3, write cert
				ret = writeFile(fid, offset, siz, cert);
				if (ret != 0) {
					Log.e("CoverCard", "[erro] WriteCert->[write cert][" + ret + "]");
				}
			} else {
				Log.e("CoverCard", "[erro] WriteCert->[write cert length][" + ret + "]");
			}
			return ret;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * SM4 with a caller-supplied 16-byte key; the pad code alone picks the operation, with no mode
	 * argument. In software mode Sm4Cipher is called directly. Otherwise the card's external-key
	 * cipher is used in pieces of up to 208 bytes, with TYPE_SM4_KEY as the key type and the IV
	 * chained through nextCbcIv.
	 */
	public int sm4KeyCipher(byte[] key, byte[] inData, int len, int pad, byte[] outData, byte[] iv) {
		int ret = 0;

		byte[] output = null;
		byte[] input = null;

		if (inData == null || inData.length == 0) {
			return -12;
		}

		if (outData == null || outData.length == 0) {
			return -12;
		}

		if ((len % 16) != 0) {
			return -12;
		}

		final int SESSION_KEY_LEN = 16;
		if (key.length != SESSION_KEY_LEN) {
			return -12;
		}

		if (TMCAPI.useSmCrypt) {
			byte[] session_key = key;

			if (1 == pad) {
				// ECB encrypt
				input = new byte[len];
				System.arraycopy(inData, 0, input, 0, len);
				output = Sm4Cipher.encryptEcb(session_key, input);
				if (output == null)
					return 1;

				System.arraycopy(output, 0, outData, 0, output.length);
			} else if (pad == 0) {
				// ECB decrypt
				input = new byte[len];
				System.arraycopy(inData, 0, input, 0, len);
				output = Sm4Cipher.decryptEcb(session_key, input);
				if (output == null)
					return 1;

				System.arraycopy(output, 0, outData, 0, output.length);

			} else if (17 == pad) {
				// CBC encrypt
				if (iv.length != SESSION_KEY_LEN)
					return -12;

				input = new byte[len];
				System.arraycopy(inData, 0, input, 0, len);
				output = Sm4Cipher.encryptCbc(session_key, input, iv);
				if (output == null)
					return 1;

				System.arraycopy(output, 0, outData, 0, output.length);

			} else if (16 == pad) {
				// CBC decrypt
				input = new byte[len];
				System.arraycopy(inData, 0, input, 0, len);
				output = Sm4Cipher.decryptCbc(session_key, input, iv);
				if (output == null)
					return 1;

				System.arraycopy(output, 0, outData, 0, output.length);

			} else {
				return -12;
			}
		} else {

			int offset = 0;
			while (offset < len) {
				int siz = len - offset;
				if (siz > 208) {
					siz = 208;
				}

				byte[] rndTmp = new byte[siz];
				byte[] rst = new byte[siz];

				System.arraycopy(inData, offset, rndTmp, 0, siz);

				ret = sm4CryptBlock(key, TYPE_SM4_KEY, rndTmp, siz, pad, rst,
						iv);
				if (ret != 0) {
					Log.e("CoverCard", "[erro] SM4KEY : __TmpOutCipher [" + ret + "]");
					break;
				}

				System.arraycopy(rst, 0, outData, offset, siz);

				if (pad == 17 || pad == 16) {
					iv = nextCbcIv(pad, rndTmp, rst, siz);
				}

				offset += 208;
			}
		}

		return ret;
	}

	/**
	 * Same framing as sm4KeyCipher for SM1. In software mode the 16-byte key is widened to 32
	 * bytes with zeros for the CoverCard calls; the card path sends key type 0 in pieces of up to
	 * 208 bytes.
	 */
	public int sm1KeyCipher(byte[] key, byte[] inData, int len, int pad, byte[] outData, byte[] iv) {
		int ret = 0;

		byte[] output = null;
		byte[] input = null;

		if (inData == null || inData.length == 0) {
			return -12;
		}

		if (outData == null || outData.length == 0) {
			return -12;
		}

		if ((len % 16) != 0) {
			return -12;
		}

		if (1 != pad && 0 != pad && 16 != pad && 17 != pad) {
			return -12;
		}

		final int SESSION_KEY_LEN = 16;
		if (key.length != SESSION_KEY_LEN) {
			return -12;
		}

		if (TMCAPI.useSmCrypt) {

			CoverCard smcard = null;
			try {
				smcard = new CoverCard();
			} catch (Exception e) {
				e.printStackTrace();
			}

			byte[] session_key = new byte[32];
			for (int i = 0; i < 32; i++) {
				session_key[i] = 0;
			}
			System.arraycopy(key, 0, session_key, 0, 16);

			if (1 == pad) {
				// ECB encrypt
				input = new byte[len];
				output = new byte[len];
				System.arraycopy(inData, 0, input, 0, len);

				if (0 != smcard.CryptSmEcbEncrypt(session_key, input, input.length, output)) {
					return 1;
				}

				System.arraycopy(output, 0, outData, 0, output.length);
			} else if (pad == 0) {
				// ECB decrypt
				input = new byte[len];
				output = new byte[len];
				System.arraycopy(inData, 0, input, 0, len);

				if (0 != smcard.CryptSmEcbDecrypt(session_key, input, input.length, output)) {
					return 1;
				}

				System.arraycopy(output, 0, outData, 0, output.length);

			} else if (17 == pad) {
				// CBC encrypt
				if (iv.length != 16)
					return -12;

				input = new byte[len];
				output = new byte[len];
				System.arraycopy(inData, 0, input, 0, len);

				if (0 != smcard.CryptSmCbcEncrypt(session_key, iv, input, input.length, output)) {
					return 1;
				}

				System.arraycopy(output, 0, outData, 0, output.length);

			} else if (16 == pad) {
				// CBC decrypt
				if (iv.length != 16)
					return -12;

				input = new byte[len];
				output = new byte[len];
				System.arraycopy(inData, 0, input, 0, len);

				if (0 != smcard.CryptSmCbcDecrypt(session_key, iv, input, input.length, output)) {
					return 1;
				}

				System.arraycopy(output, 0, outData, 0, output.length);

			} else {
				return -12;
			}

		} else {

			int offset = 0;
			while (offset < len) {
				int siz = len - offset;
				if (siz > 208) {
					siz = 208;
				}

				byte[] rndTmp = new byte[siz];
				byte[] rst = new byte[siz];

				System.arraycopy(inData, offset, rndTmp, 0, siz);

				ret = sm4CryptBlock(key, 0, rndTmp, siz, pad, rst, iv);
				if (ret != 0) {
					Log.e("CoverCard", "[erro] SM1KEY : __TmpOutCipher [" + ret + "]");
					break;
				}

				System.arraycopy(rst, 0, outData, offset, siz);

				if (pad == 17 || pad == 16) {
					iv = nextCbcIv(pad, rndTmp, rst, siz);
				}

				offset += 208;
			}
		}

		return ret;
	}

	/**
	 * type 0 signs dat as the 32-byte digest; type 1 first hashes it with ZA from the public key
	 * file puk. Both sign on the card with key id prk[1].
	 */
	public int sm2Sign(byte[] puk, byte[] prk, int type, byte[] dat, int diz, byte[] sig, int[] siz) {
		cardLock.lock();

		try {
			int ret;
			if (type == 0) {
				ret = sm2Sign(prk, dat, diz, sig, siz);
			} else if (type == 1) {
				ret = sm2SignEx(puk, prk, dat, diz, sig, siz);
			} else {
				ret = -12;
			}
			return ret;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Card counterpart of the software overload, with the same length limits; puk[1] is the key
	 * id.
	 */
	public int sm2PubKeyEncrypt(byte[] puk, byte[] dat, int diz, byte[] rst, int[] rtLen) {
		if (diz > SM2_MAX_ENC_LEN) {
			Log.e("CoverCard", String.format("[erro] SM2Encrypt data length[%d] is over max-limit[%d]", diz,
					SM2_MAX_ENC_LEN));
			return -12;
		}

		if (rst != null && rst.length >= diz + 97) {
			cardLock.lock();
			try {
				return sm2CalcEnc(puk, dat, diz, rst, rtLen);
			} finally {
				cardLock.unlock();
			}
		}
		return -12;
	}

	/**
	 * Reads the four-byte length, checks that cert can hold it (-12 otherwise) and reads that many
	 * bytes from offset 4; siz[0] is set only on success.
	 */
	public int readCert(byte[] fid, byte[] cert, int[] siz) {
		byte[] len = new byte[4];
		cardLock.lock();
		int ret;
		try {
			int status = selectFile(fid);
			if (status != 0) {
				Log.e("CoverCard", "[erro] ReadCert __SelectFile: [" + status + "]");
				return status;
			}
			status = readFile(fid, 0, 4, len);
			if (status != 0) {
				Log.e("CoverCard", "[erro] ReadCert: read file length error.");
				return status;
			}
			// Rebuilds the big-endian length written by writeCert; each byte is masked after
			// shifting, so sign extension cannot leak into the higher bits.
			int certLen = (len[0] << 24 & 0xFF000000) | (len[1] << 16 & 0xFF0000) | (len[2] << 8 & 0xFF00)
					| (len[3] & 0xFF);
			if (cert.length < certLen) {
				Log.e("CoverCard", "[erro] ReadCert: cert buffer is too small.");
				ret = -12;
			} else {
				ret = readFile(fid, 4, certLen, cert);
				if (ret == 0 && siz != null && siz.length > 0) {
					siz[0] = certLen;
				}
			}
		} finally {
			cardLock.unlock();
		}
		return ret;
	}

	public int getSm2Id(byte[] id, int[] idLen) {
		cardLock.lock();

		try {
			int status = getSm2IdApdu(id, idLen);
			if (status != 0) {
				Log.e("CoverCard", String.format("[erro][__GetSM2Id] [" + status + "]"));
			}
			return status;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Card SM2 decryption. obj must hold at least 97 bytes (04, C1 and C3), and at most
	 * SM2_MAX_DEC_LEN bytes are sent.
	 */
	public int sm2Decrypt(byte[] prk, byte[] obj, int objLen, byte[] rst,
			int[] rtLen) {
		if (objLen > SM2_MAX_DEC_LEN) {
			Log.e("CoverCard", String
					.format("[erro] SM2Decrypt data length[%d] is over max-limit[%d]",
							objLen, SM2_MAX_DEC_LEN));
			return -12;
		}

		if (obj == null || obj.length < 97 || obj.length < objLen) {
			return -12;
		}

		cardLock.lock();

		try {
			return sm2CalcDec(prk, obj, objLen, rst, rtLen);
		} finally {
			cardLock.unlock();
		}
	}

	public String getCardType() {

		return cardService.getOtiType();
	}

	/**
	 * Clears the cached RSA key, so the next PIN operation or getDevInfo reads it again from the
	 * newly opened card.
	 */
	public void openService(Context context, JCard.JCSupported listener) {

		 cachedRsaKey=null;

		cardService.OpenJCardService(context, listener);


	}

	/**
	 * 启用高速模式
	 * @param useHighSpeedMode
     */
	public void setOnlyHighSpeed(boolean useHighSpeedMode){
		cardService.onlyHighSpeed(useHighSpeedMode);
	}

	/**
	 * 启用命令和异常输出
	 * @param logEnable
     */
	public void setLogEnabled(boolean logEnable){
		cardService.setPrintLog(logEnable);
	}

	/**
	 * Closes under the lock so the close cannot cut into a running exchange; exceptions are only
	 * printed.
	 */
	public void closeService() {
		cardLock.lock();
		try {
			cardService.CloseSEService();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * The 8-byte PUK is padded to 16 bytes (its 8 bytes then eight 0x06) to serve as the SM4 key,
	 * the new PIN is padded the same way, and reloadPinApdu runs under the lock. Bad PUK or PIN
	 * formats return -12 here, unlike the -7 of verifyPin.
	 */
	public int reloadPin(int pin_type, byte[] pucPUK, int pukLen, byte[] new_pwd, int new_len) {
		if (pukLen != 8 || pucPUK.length < 8) {
			Log.e("CoverCard", "[erro] ReloadPIN: invalid parameter, illegal puk length");
			return -12;
		}

		byte[] puk = checkAndGenPassword(pucPUK, pukLen);
		if (null == puk) {
			Log.e("CoverCard", "[erro] ReloadPIN: invalid parameter, illegal puk");
			return -12;
		}

		byte[] new_pwd_tmp = checkAndGenPassword(new_pwd, new_len);
		if (null == new_pwd_tmp) {
			Log.e("CoverCard", "[erro] ReloadPIN: illegal pin format");
			return -12;
		}

		cardLock.lock();
		
		try {
			int ret = reloadPinApdu(pin_type, puk, new_pwd_tmp);
			if (ret != 0) {
				Log.e("CoverCard", "[erro] ReloadPIN: __ReloadPIN [" + ret + "]");
				return ret;
			}
		} finally {
			cardLock.unlock();
		}

		return 0;
	}

	public int getSm2Param(KeySet keysParam) {
		cardLock.lock();

		try {
			int status = getSm2ParamApdu(keysParam);
			if (status != 0) {
				Log.e("CoverCard", String.format("[erro][__GetSM2Param] [" + status + "]"));
				return status;
			}
		} finally {
			cardLock.unlock();
		}

		return 0;
	}

	public int selectFileLocked(byte[] fid) {
		cardLock.lock();

		try {
			int rt = selectFile(fid);
			if(rt != 0){
				Log.e("CoverCard", "[erro] SelectFile: errorcode [ " + rt + " ]");
			}
			return rt;
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Select and write run in one lock hold, as readFileLocked does for reads.
	 */
	public int writeFileLocked(byte[] fid, int off, int len, byte[] data) {
		cardLock.lock();

		try {
			int status = selectFile(fid);
			if (status != 0) {
				return status;
			}

			return writeFile(fid, off, len, data);
		} finally {
			cardLock.unlock();
		}
	}

	/**
	 * Same checks as rsaPubKeyCalcChecked, but sends card command type 0.
	 */
	public int rsaPubEncrypt(byte[] Key, int bits, byte[] dat, int siz,
			byte[] rst, int[] rtLen) {
		int ret;
		cardLock.lock();

		try {
			// 数据验证
			if (bits != 1024 && bits != 2048) {
				Log.e("CoverCard", "[erro] RSAPublicKey : invalid parameter, bits = "
						+ bits);
				return -12;
			}
			if (siz != bits / 8) {
				Log.e("CoverCard", "[erro] RSAPubKeyCalc : invalid parameter, siz = "
						+ siz);
				return -12;
			}

			ret = rsaCalcChunked(0, Key, dat, siz, rst, rtLen, true);

		} finally {
			cardLock.unlock();
		}

		return ret;
	}

	// 写RSA公钥文件
	public int writeRsaPublicKey(byte[] fid, KeyBlock key) {

		// Writes the layout readRsaPublicKey and loadHighPubKey parse. For 1024 bits: 6E 80, a
		// 128-byte modulus, 65 03 and three exponent bytes, 135 bytes in all. For 2048 bits: 6E 82
		// 01 00, a 256-byte modulus, 65 03 and the exponent, 265 bytes. The exponent is stored
		// little-endian, so 65537 becomes 01 00 01. Other sizes return -12 with nothing written.
		if (key == null) {
			Log.e("CoverCard", "[erro] WriteRSAPublicKey: invalid key, should not be null.");
			return -12;
		}

		cardLock.lock();

		try {
			// 1, select file
			int status = selectFile(fid);
			if (status != 0) {
				Log.e("CoverCard", "[erro] WriteRSAPrivateKey: SelectFile + [" + status + "]");
				return status;
			}

			// 2, write file data
			byte[] ex = HexUtil.intToBytesLE(key.exponent);
			byte[] fdata = new byte[266];
			int fidnex = 0;
			if (key.bits == 1024) {
				fdata[0] = 0x6E;
				fdata[1] = (byte) 0x80;
				System.arraycopy(key.data, 0, fdata, 2, 128);

				fdata[130] = 0x65;
				fdata[131] = 0x03;
				System.arraycopy(ex, 0, fdata, 132, 3);
				fidnex = 135;
			} else if (key.bits == 2048) {
				fdata[0] = 0x6E;
				fdata[1] = (byte) 0x82;
				fdata[2] = (byte) 0x01;
				fdata[3] = (byte) 0x00;
				System.arraycopy(key.data, 0, fdata, 4, 256);

				fdata[260] = 0x65;
				fdata[261] = 0x03;
				System.arraycopy(ex, 0, fdata, 262, 3);
				fidnex = 265;
			} else {
				return -12;
			}

			status = writeFile(fid, 0, fidnex, fdata);
			if (status != 0) {
				Log.e("CoverCard", "[erro] WriteRSAPublicKey: WriteFile [" + status
						+ "]");
				return status;
			}
		} finally {
			cardLock.unlock();
		}

		return 0;
	}

	/**
	 * Writes the 68-byte record that readSm2PublicKey reads back: 78 20 then x, followed by 79 20
	 * then y.
	 */
	public int writeSm2PublicKey(byte[] fid, KeyPair key) {
		if (key == null) {
			Log.e("CoverCard", "[erro] WriteSM2PublicKey: invalid key, should not be null");
			return -12;
		}

		cardLock.lock();

		try {
			int status = selectFile(fid);
			if (status != 0) {
				Log.e("CoverCard", "[erro] WriteSM2PublicKey: SelectFile [" + status
						+ "]");
				return status;
			}

			// 2, write file data
			byte[] fdata = new byte[4 + 64 * 1];
			fdata[0] = (byte) 0x78;
			fdata[1] = 32;
			System.arraycopy(key.partA, 0, fdata, 2, 32);

			fdata[34] = 0x79;
			fdata[35] = 32;
			System.arraycopy(key.partB, 0, fdata, 36, 32);

			status = writeFile(fid, 0, fdata.length, fdata);
			if (status != 0) {
				Log.e("CoverCard", "[erro] WriteSM2PublicKey: WriteFile [" + status
						+ "]");
				return status;
			}
		} finally {
			cardLock.unlock();
		}

		return 0;
	}

	/**
	 * Packs card SM2 ciphertext into the same layout as sm2Encrypt, using the same offsets on the
	 * card's output; sm2DecryptPacked reverses it.
	 */
	public int sm2EncryptPacked(byte[] pukKey, byte[] dat, int diz, byte[] extra, int[] siz) {

		// 1,encrypt
		int[] c1len = new int[1];
		byte[] c1c3c2 = new byte[diz + 97];

		int ret = sm2PubKeyEncrypt(pukKey, dat, diz, c1c3c2, c1len);
		if (ret != 0)
			return ret;

		// 2, result structure: C1 + C3 + C2 length + C2
		System.arraycopy(c1c3c2, 1, extra, 0, 64);
		siz[0] = 64;
		System.arraycopy(c1c3c2, c1len[0] - 32, extra, siz[0], 32);
		siz[0] += 32;
		extra[siz[0]] = (byte) (c1len[0] - 97);
		extra[siz[0] + 1] = 0;
		extra[siz[0] + 2] = 0;
		extra[siz[0] + 3] = 0;
		siz[0] += 4;

		System.arraycopy(c1c3c2, 0x41, extra, siz[0],
				c1len[0] - 97);
		siz[0] += c1len[0] - 97;

		return ret;
	}

	public int sm2DecryptPacked(byte[] prk, byte[] dat, int diz, byte[] rst,
			int[] rtLen) {
		// Rebuilds 04 || C1 || C2 || C3 from the packed form, deriving the C2 length from diz
		// rather than from the stored length field; diz must be at least 100. For diz 116: c2Len
		// is 16, C2 is copied from offset 100 to 65, C3 from 64 to 81, and 113 bytes are
		// decrypted.
		byte[] c1c2c3 = new byte[diz];

		c1c2c3[0] = 0x04; // 加上UOMPRESSED_POINT标志，变成标准的C1C2C3排列

		// copy C1
		System.arraycopy(dat, 0, c1c2c3, 1, 64);

		// copy C2
		int c2Len = diz - 100; // 64: C1 length; 32 + 4: C3 length + C2 length
		System.arraycopy(dat, 100, c1c2c3, 65, c2Len);

		// copy C3
		int c3Start = 65 + c2Len;
		System.arraycopy(dat, 64, c1c2c3, c3Start, 32);

		// sm2 decrypt
		return sm2Decrypt(prk, c1c2c3, c3Start + 32, rst, rtLen);
	}

	/**
	 * Delegates to the inherited finalize; nothing card-specific is released here.
	 */
	protected void finalizeCard() throws Throwable {
		super.finalize();
	}
}
