/*
 * Wraps a native security-card bridge (IJniApi) in a process-wide singleton that owns one device
 * handle and offers file, PIN, certificate, random, hash and SM1/SM2/SM4/AES/RSA operations on the
 * card. init opens the device once, choosing it by a card type kept in shared preferences, and
 * stores the handle that each native call then receives. Most device operations follow one
 * sequence: LockDev, select file 3F00, call a private *Pri method, and UnlockDev in a finally
 * block. The PIN-taking variants verify the PIN and repeat the call once when the first attempt
 * returns -15. Most *Pri methods repeat their native call once when isDevOffline sees a listed
 * error code, which releases all counted locks and reopens the device first. Higher-level helpers
 * derive key and certificate file ids from a slot id, frame and unframe 128-byte RSA blocks, and
 * pad data for SM4.
 */
package com.ralvalor.safekeyjar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.safekeyjar.Base64.Base64;
import com.ralvalor.safekeyjar.util.Arithmetic;
import com.ralvalor.safekeyjar.util.ByteArrayResult;
import com.ralvalor.safekeyjar.util.StringResult;
import com.ralvalor.safekeyjar.util.UrlToIpUtils;
import com.ralvalor.safekeyjar.util.WriteLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class SafeKeyImpl implements ISafeKey {

	/**
	 * Two-byte file id 3F00, passed to SelectFilePri right after LockDev in the locked wrappers,
	 * so the operation that follows runs with that file selected.
	 */
	private final byte[] priFid = { 0x3F, 0x00 };

	/**
	 * SDK_INT value (API 19) at or above which openDev falls back to opening the device by package
	 * name when enumeration fails.
	 */
	private static final int ANDROID_4_4_2 = 19;
	/**
	 * Net count of LockDev calls not yet matched by UnlockDev on this instance, kept at zero or
	 * above by handleLockDevCount; isDevOffline reads it to release every counted lock before
	 * reopening the device.
	 */
	private int lockDevCount = 0;

	/**
	 * Native bridge supplied by the first makeSafeKey call; every device operation in this class
	 * goes through it.
	 */
	private IJniApi jniApi = null;

	/**
	 * Native device handle stored by setHandle after a successful openDev and passed to every
	 * handle-based jniApi call; it holds the long default 0 until a device opens.
	 */
	private long mHandle;

	/**
	 * volatile so that the double-checked locking in makeSafeKey hands other threads a fully
	 * constructed object.
	 */
	private static volatile SafeKeyImpl instance = null;

	/**
	 * -1 until init has run its body once, then 1; the double check in init uses it so the device
	 * is opened only once per instance.
	 */
	private int initFlag = -1;

	/**
	 * Card type passed to EnumDev. It is 0 unless fetchConfig loads 531, 535 or 512 from
	 * preferences or init reads the type from the device and stores it.
	 */
	private int devType = 0;

	private Context mContext = null;

	/**
	 * Keeps the application context, falling back to the given one when getApplicationContext
	 * returns null, then runs init at once so the instance makeSafeKey returns has already tried
	 * to open the device.
	 */
	private SafeKeyImpl(Context context, IJniApi jniApi) {
		this.mContext = context.getApplicationContext();
		if (mContext == null) {
			mContext = context;
		}
		this.jniApi = jniApi;
		init(context);
	}

	/**
	 * Lazy creation with double-checked locking on the class lock. Only the first call's context
	 * and jniApi are used; later calls get the same instance and their arguments are ignored.
	 */
	public static SafeKeyImpl makeSafeKey(Context context, IJniApi jniApi) {
		if (instance == null) {
			synchronized (SafeKeyImpl.class) {
				if (instance == null) {
					instance = new SafeKeyImpl(context, jniApi);
				}
			}
		}
		return instance;
	}

	@Override
	public void freeResource() {

	}

	/**
	 * Runs its body once under the class lock: loads devType, opens the device and, when the
	 * device opened and no type was stored, reads the card type from the device and persists it.
	 * initFlag becomes 1 whatever openDev returned, so any later call skips the body and returns
	 * 0.
	 */
	@Override
	public int init(Context context) {
		int ret = 0;
		if (initFlag == -1) {
			synchronized (SafeKeyImpl.class) {
				if (initFlag == -1) {
					fetchConfig();
					ret = openDev();
					// A devType other than 0 means fetchConfig found a stored type, so the device
					// query and the preferences write happen only while no accepted type is
					// stored.
					if (ret == 0 && devType == 0) {
						XDJA_DEVINFO devInfo = new XDJA_DEVINFO();
						GetDevInfo(devInfo);
						devType = devInfo.cardtype;
						writeConfig(devInfo.cardtype);
					}
					initFlag = 1;
				}
			}
		}
		return ret;
	}

	/**
	 * Reads the version into a 20-byte buffer; length[0], filled by the native call, bounds the
	 * String, which is decoded with the platform default charset. Any nonzero code gives null.
	 */
	@Override
	public String getVersion() {
		byte[] version = new byte[20];
		int[] length = new int[2];
		if (GetVersion(version, length) == 0) {
			return new String(version, 0, length[0]);
		} else {
			return null;
		}
	}

	/**
	 * Returns only the GetDevInfo code; the device information it fills is discarded.
	 */
	@Override
	public int detectSafeCard() {
		XDJA_DEVINFO devInfo = new XDJA_DEVINFO();
		return GetDevInfo(devInfo);
	}

	/**
	 * Maps the card type to a path: 531 gives a fixed block device path, 512 asks the native layer
	 * for the TF mount path through a 128-byte buffer, and any other type, a failed device query
	 * or a failed path query gives an empty string.
	 */
	@Override
	public String getSafeCardPath() {
		XDJA_DEVINFO devInfo = new XDJA_DEVINFO();
		int result = GetDevInfo(devInfo);
		if (result != 0) {
			return "";
		}
		String mountPoint = "";
		switch (devInfo.cardtype) {
		case 531:
			mountPoint = "/dev/block/mmcblk1p1";
			break;
		case 512:
			byte[] sdCard = new byte[128];
			int[] length = new int[2];
			if (GetTFMountPath(sdCard, length) == 0) {
				mountPoint = new String(sdCard, 0, length[0]);
			}
			break;
		default:
			break;
		}
		return mountPoint;
	}

	@Override
	@Deprecated
	public int selectApp(byte[] fid) {
		return SelectFile(fid);
	}

	/**
	 * Sends param as one raw command through Transmit with no receive buffer or length, so only
	 * the return code comes back; it neither locks nor selects 3F00.
	 */
	@Override
	public int makeTFCosCmd(byte[] param) {
		return Transmit(param, param.length, null, null);
	}

	/**
	 * Reorders the arguments into AESKEY's order; the input length is taken from pbInData.length,
	 * so pbInData must not be null. No lock is taken.
	 */
	@Override
	@Deprecated
	public int aeskey(byte[] pszKey, int symm, byte[] pIvData,
			byte[] pbInData, int iv_len, byte[] pbOutData) {
		return AESKEY(pbInData, pbInData.length, pszKey, symm, iv_len, pIvData,
				pbOutData);
	}

	/**
	 * Builds a 16-byte factor: bytes 0-7 come from Arithmetic.genrateRandomByteArray on the phone
	 * side and bytes 8-15 from the card's GenRandom. The card call runs without the device lock.
	 */
	@Override
	public int genFactor(byte[] factor) {
		if (null == factor || factor.length < 16) {
			factor = new byte[16];
		}
		int rnd_len = 8;
		byte[] rnd_sjar = Arithmetic.genrateRandomByteArray(rnd_len);

		byte[] rnd_svs = new byte[rnd_len];
		int ret = GenRandom(rnd_len, rnd_svs);
		// factor is written only when the card random call returned 0; on failure the code is
		// returned and factor keeps its earlier content.
		if (ret == 0) {
			for (int i = 0; i < rnd_len; i++)
				factor[i] = rnd_sjar[i];
			for (int i = rnd_len; i < 16; i++)
				factor[i] = rnd_svs[i - rnd_len];
		}
		return ret;
	}

	/**
	 * Scans a 50-byte index read from file 0003 as ten 5-byte records whose bytes 0-1 are a file
	 * id: 00 00 skips a record and FF FF ends the scan. certType 0 keeps records whose byte 4 has
	 * bit 0 set, certType 1 those with bit 3 set, and any other certType matches nothing. Matching
	 * ids fill fidList two bytes each, so it needs room for up to 20 bytes, and certNum[0] gets
	 * the count.
	 */
	@Override
	public int getCertInfo(byte certType, int[] certNum, byte[] fidList) {
		int ret;
		byte[] efid = new byte[] { (byte) 0x00, (byte) 0x03 };
		byte[] data = new byte[50];
		// ReadFile locks and selects 3F00 itself; a read error returns before certNum is written.
		ret = ReadFile(efid, 0, 10 * 5, data);
		if (ret != 0)
			return ret;

		int m = 0;
		for (int i = 0; i < 50; i = i + 5) {
			if (data[i] == (byte) 0x00 && data[i + 1] == (byte) 0x00)
				continue;
			if (data[i] == (byte) 0xFF && data[i + 1] == (byte) 0xFF)
				break;

			if (certType == 0) {
				if ((data[i + 4] & 0x01) == 0x01) {
					fidList[m * 2] = data[i];
					fidList[m * 2 + 1] = data[i + 1];
					try {
						System.arraycopy(fidList, m, data, i, 2);
						System.arraycopy(data, i, fidList, m, 2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					m++;
				}
			} else if (certType == 1) {
				// Shift binds tighter than AND, so this tests bit 3 of byte 4; for example a flag
				// byte 0x09 matches both certType 0 and 1, while 0x08 matches only certType 1.
				if ((data[i + 4] >> 3 & 0x01) == 0x01) {
					try {
						System.arraycopy(data, i, fidList, m * 2, 2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					m++;
				}
			}
		}
		certNum[0] = m;
		return ret;
	}

	/**
	 * Private key id is 00 followed by the certificate id's low byte plus 3 for ktype 0, or plus 6
	 * for any other ktype; cfid 00 10 gives 00 13 or 00 16. The byte sum wraps, so 00 FE plus 3
	 * gives 00 01. The high byte of cfid is ignored and the result is always 0.
	 */
	@Override
	public int getPriKeyId(byte ktype, byte[] cfid, byte[] kfid) {
		if (ktype == 0) {
			kfid[0] = (byte) 0x00;
			kfid[1] = (byte) (cfid[1] + 3);
		} else {
			kfid[0] = (byte) 0x00;
			kfid[1] = (byte) (cfid[1] + 6);
		}
		return 0;

	}

	/**
	 * Creates xf under the device lock. When the first CreateFilePri returns -15 the PIN of the
	 * given type is verified and creation is tried once more; any other first result, success
	 * included, is returned as is, and a failed PIN check returns its own code.
	 */
	@Override
	public int createFile(String pin, int type, XDJA_FILE xf) {
		try {
			int result;

			// The lock result is checked only after 3F00 has been selected; the finally block
			// unlocks on every path, a failed lock included.
			result = LockDev();
			SelectFilePri(priFid);
			if (result != 0) {
				return result;
			}
			result = CreateFilePri(xf);
			if (result != -15) {
				return result;
			}

			result = VerifyPINPri(type, pin.getBytes(), pin.length());
			if (result != 0) {
				return result;
			}

			return CreateFilePri(xf);
		} finally {
			UnlockDev();
		}
	}

	/**
	 * Generates a 1024-bit RSA key pair into the two given file ids with the same lock, select and
	 * -15 PIN retry sequence as createFile; the key structures it fills are local and are not
	 * handed back.
	 */
	@Override
	public int genRSAKey(String pin, int type, byte[] pbFidPubKey,
			byte[] pbFidPriKey) {
		try {
			int result;

			result = LockDev();
			SelectFilePri(priFid);
			if (result != 0) {
				return result;
			}
			XDJA_RSA_PUBKEY pubKey = new XDJA_RSA_PUBKEY();
			XDJA_RSA_PRIKEY priKey = new XDJA_RSA_PRIKEY();
			result = GenRSAKeyPairPri(1024, pbFidPubKey, pbFidPriKey, pubKey,
					priKey);
			if (result != -15) {
				return result;
			}

			result = VerifyPINPri(type, pin.getBytes(), pin.length());
			if (result != 0) {
				return result;
			}

			return GenRSAKeyPairPri(1024, pbFidPubKey, pbFidPriKey, pubKey,
					priKey);
		} finally {
			UnlockDev();
		}
	}

	/**
	 * Derives a 32-byte key from the 16-byte base and passes it, result and an IV to the card's
	 * SM1 call under the device lock, with the -15 PIN retry. result must be non-null, or
	 * OUT_PARAM_LEN_ERROR is returned before any device access, and base needs at least 16 bytes.
	 */
	@Override
	public int calculateKey(String pin, int type, byte[] base, byte[] result) {
		byte[] swapped = new byte[16];
		byte[] mixed = new byte[16];
		if (null == result) {
			return ErrorCode.OUT_PARAM_LEN_ERROR;
		}
		byte[] digest = null;
		byte[] key = new byte[32];
		byte[] iv = new byte[16];
		// key = SHA-1(base XOR base with its halves swapped), padded with 0x06
		System.arraycopy(base, 8, swapped, 0, 8);
		System.arraycopy(base, 0, swapped, 8, 8);
		// mixed[i] equals base[i] ^ base[(i + 8) % 16], so its two halves are equal: with base all
		// zero except base[0] = 0x0A, both mixed[0] and mixed[8] are 0x0A. The IV is the bytes 1
		// through 16.
		for (int i = 0; i < 16; i++) {
			mixed[i] = (byte) (base[i] ^ swapped[i]);
			iv[i] = (byte) (i + 1);
		}
		// SHA-1 yields 20 bytes, so only bytes 0-19 are replaced by the digest and bytes 20-31
		// keep the 0x06 fill.
		Arrays.fill(key, (byte) 6);
		try {
			digest = MessageDigest.getInstance("SHA-1").digest(mixed);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		System.arraycopy(digest, 0, key, 0, digest.length);
		try {
			int ret;

			ret = LockDev();
			SelectFilePri(priFid);
			if (ret != 0) {
				return ret;
			}
			// result.length is passed as the length argument and 7 as the mode byte; the same
			// arguments are used for the retry after a successful PIN check.
			ret = SM1Pri(key, result.length, 1, result, (byte) 7, iv);
			if (ret != -15) {
				return ret;
			}

			ret = VerifyPINPri(type, pin.getBytes(), pin.length());
			if (ret != 0) {
				return ret;
			}

			return SM1Pri(key, result.length, 1, result, (byte) 7, iv);
		} finally {
			UnlockDev();
		}
	}

	/**
	 * pin.length() counts chars while getBytes() encodes with the default charset; the two agree
	 * only when each char encodes to one byte, as ASCII digits do.
	 */
	@Override
	public int safeCardVerify(String pin, int type) {
		return VerifyPIN(type, pin.getBytes(), pin.length());
	}

	@Override
	public int changeSafeCardPin(String oldPin, String newPin, int type) {
		return ChangePIN(type, oldPin.getBytes(), oldPin.length(),
				newPin.getBytes(), newPin.length());
	}

	/**
	 * On success the first 32 bytes of cardid become the ID string in the default charset; on
	 * failure the string is empty and the code travels in the result.
	 */
	@Override
	public StringResult getSafeCardID() {
		XDJA_DEVINFO deviceInfo = new XDJA_DEVINFO();
		int ret = GetDevInfo(deviceInfo);
		String cardid = "";
		if (ret == 0) {
			cardid = new String(deviceInfo.cardid, 0, 32);
		}
		return new StringResult(ret, cardid);
	}

	/**
	 * Copies 32 bytes of cardid even when GetDevInfo failed, so callers must check the result code
	 * before using the bytes.
	 */
	@Override
	public ByteArrayResult getCardID() {
		XDJA_DEVINFO deviceInfo = new XDJA_DEVINFO();
		int ret = GetDevInfo(deviceInfo);
		byte[] temp = new byte[32];
		System.arraycopy(deviceInfo.cardid, 0, temp, 0, 32);
		return new ByteArrayResult(ret, temp);
	}

	/**
	 * Same pattern as getPriKeyId with offsets 1 for ktype 0 and 4 otherwise; kid 00 10 with ktype
	 * 0 gives 00 11.
	 */
	@Override
	public int getCertId(byte ktype, byte[] kid, byte[] cid) {
		if (ktype == 0) {
			cid[0] = 0x00;
			cid[1] = (byte) (kid[1] + 1);
		} else {
			cid[0] = 0x00;
			cid[1] = (byte) (kid[1] + 4);
		}
		return 0;
	}

	/**
	 * Same pattern with offsets 2 for ktype 0 and 5 otherwise; cfid 00 10 gives 00 12 or 00 15.
	 */
	@Override
	public int getPubKeyId(byte ktype, byte[] cfid, byte[] kfid) {
		if (ktype == 0) {
			kfid[0] = 0x00;
			kfid[1] = (byte) (cfid[1] + 2);
		} else {
			kfid[0] = 0x00;
			kfid[1] = (byte) (cfid[1] + 5);
		}
		return 0;
	}

	/**
	 * Returns the value between "O=" and the next comma, or the end, in the issuer name. An issuer
	 * "CN=A,O=Org,C=CN" gives "Org". Returns -10003 when the certificate bytes do not parse.
	 */
	@Override
	public StringResult getCertOrg(byte[] pbFileFid) {
		byte[] platformCert = new byte[2048];
		int[] length = new int[2];
		int ret = getSafeCardCert(pbFileFid, platformCert, length);
		if (ret != 0) {
			return new StringResult(ret, "");
		}
		X509Certificate x509Cert = Arithmetic.getX509Certificate(platformCert,
				length[0]);
		if (x509Cert != null) {
			String org = x509Cert.getIssuerX500Principal().getName();
			// getName() returns the RFC 2253 form, comma-separated without spaces, so the O value
			// runs from just past "O=" to the next comma.
			int index = org.indexOf("O=") + 2;
			int index1 = org.indexOf(",", index);
			org = index1 < 0 ? org.substring(index) : org.substring(index, index1);
			System.arraycopy(org.getBytes(), 0, platformCert, 0,
					org.getBytes().length);
			length[0] = org.getBytes().length;
			String value = new String(platformCert, 0, length[0]);
			return new StringResult(ret, value);
		}
		return new StringResult(ErrorCode.GET_CERT_ORG_ERROR, "");
	}

	/**
	 * fileType 1 selects extension type 2 and fileType 2 type 5; Arithmetic.convertToFid turns id
	 * and that type into the certificate file id. The certificate is read into a 2048-byte buffer
	 * and the first length[0] bytes are returned Base64-encoded; other fileTypes give PARAM_ERROR.
	 */
	@Override
	public StringResult getSafeCardCertification(int id, int fileType) {
		int type;
		if (fileType == 1) {
			type = 2;
		} else if (fileType == 2) {
			type = 5;
		} else {
			return new StringResult(ErrorCode.PARAM_ERROR, "");
		}
		byte[] pbFileFid = Arithmetic.convertToFid(id, type);
		byte[] platformCert = new byte[2048];
		int[] length = new int[2];
		int ret = getSafeCardCert(pbFileFid, platformCert, length);
		if (ret != 0) {
			return new StringResult(ret, "");
		}
		String base64Str = Base64.encodeBytes(platformCert, 0, length[0], 8);
		return new StringResult(ret, base64Str);
	}

	/**
	 * Same fileType mapping as getSafeCardCertification, then delegates to the byte-array
	 * overload; an invalid fileType returns an empty array with PARAM_ERROR, while a read error in
	 * the overload returns null data.
	 */
	@Override
	public ByteArrayResult getSafeCardBinaryCertification(int id, int fileType) {
		int type;
		if (fileType == 1) {
			type = 2;
		} else if (fileType == 2) {
			type = 5;
		} else {
			return new ByteArrayResult(ErrorCode.PARAM_ERROR, "".getBytes());
		}
		byte[] pbFileFid = Arithmetic.convertToFid(id, type);
		return getSafeCardBinaryCertification(pbFileFid);
	}

	/**
	 * Reads into a 4096-byte buffer and returns a copy trimmed to length[0].
	 */
	@Override
	public ByteArrayResult getSafeCardBinaryCertification(byte[] pbFileFid) {
		byte[] platformCert = new byte[4096];
		int[] length = new int[2];
		int ret = getSafeCardCert(pbFileFid, platformCert, length);
		if (ret != 0) {
			return new ByteArrayResult(ret, null);
		}
		byte[] cert = new byte[length[0]];
		System.arraycopy(platformCert, 0, cert, 0, length[0]);
		return new ByteArrayResult(ret, cert);
	}

	/**
	 * Same fileType mapping and certificate read as getSafeCardCertification; the parsed serial
	 * number is returned as lowercase hex, and a certificate that does not parse gives
	 * GET_SAFE_CARD_SN_ERROR.
	 */
	@Override
	public StringResult getSafeCardSn(int id, int fileType) {
		int type;
		if (fileType == 1) {
			type = 2;
		} else if (fileType == 2) {
			type = 5;
		} else {
			return new StringResult(ErrorCode.PARAM_ERROR, "");
		}
		byte[] pbFileFid = Arithmetic.convertToFid(id, type);
		byte[] platformCert = new byte[2048];
		int[] length = new int[2];
		int ret = getSafeCardCert(pbFileFid, platformCert, length);
		if (ret != 0) {
			return new StringResult(ret, "");
		}
		X509Certificate x509Cert = Arithmetic.getX509Certificate(platformCert,
				length[0]);
		if (x509Cert != null) {
			// BigInteger.toByteArray gives the minimal two's-complement big-endian form, so a
			// serial of 0x80 becomes 00 80 and is printed as "0080".
			byte[] serialNumBin = x509Cert.getSerialNumber().toByteArray();
			System.arraycopy(serialNumBin, 0, platformCert, 0,
					serialNumBin.length);
			length[0] = serialNumBin.length;
			String serialNum = "";
			for (int i = 0; i < length[0]; i++) {
				// Formatter treats a negative Byte as unsigned for %x, so 0x80 prints as "80"
				// rather than a sign-extended value.
				serialNum += String.format("%02x", platformCert[i]);
			}
			return new StringResult(ret, serialNum);
		}
		return new StringResult(ErrorCode.GET_SAFE_CARD_SN_ERROR, "");
	}

	/**
	 * Single point through which the certificate helpers read; ReadCert takes the device lock and
	 * selects 3F00 itself.
	 */
	private int getSafeCardCert(byte[] pbFileFid, byte[] platformCert,
			int[] length) {
		return ReadCert(pbFileFid, platformCert, length);
	}

	/**
	 * Hashes the card id with MD5 and passes the 16-byte digest to the card's SM1 call with mode 7
	 * and no IV, writing into the 16-byte array returned with the code. Lock, select and the -15
	 * PIN retry follow the pattern of the other PIN wrappers.
	 */
	@Override
	public ByteArrayResult genBusinessKey(String pin, int type) {
		byte[] ret = new byte[16];
		int result;

		try {
			result = LockDev();
			SelectFilePri(priFid);
			if (result != 0) {
				return new ByteArrayResult(result, null);
			}

			// 33 bytes, so cardid, copied whole, must fit; any bytes after it stay zero and are
			// included in the digest.
			byte[] md5CardID = new byte[32 + 1];

			XDJA_DEVINFO devInfo = new XDJA_DEVINFO();
			result = GetDevInfoPri(devInfo);
			if (result != 0) {
				return new ByteArrayResult(result, null);
			}

			System.arraycopy(devInfo.cardid, 0, md5CardID, 0,
					devInfo.cardid.length);

			MessageDigest md5SafeCardID;
			try {
				md5SafeCardID = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return new ByteArrayResult(ErrorCode.GEN_BUSINESS_KEY_ERROR, null);
			}
			// MD5 always yields 16 bytes, so the length passed next is 16.
			md5CardID = md5SafeCardID.digest(md5CardID);
			result = SM1Pri(md5CardID, md5CardID.length, 1, ret,
					(byte) (0x07 & 0xff), null);
			// Only -15 leads to the PIN check; any other first result, success included, falls
			// through to the return below with ret as filled by the card.
			if (result == -15) {
				result = VerifyPINPri(type, pin.getBytes(), pin.length());
				if (result != 0) {
					return new ByteArrayResult(result, null);
				}
				result = SM1Pri(md5CardID, md5CardID.length, 1, ret,
						(byte) (0x07 & 0xff), null);
				new ByteArrayResult(result, ret);
			}
		} finally {
			UnlockDev();
		}

		return new ByteArrayResult(result, ret);
	}

	/**
	 * Pads the data to a multiple of 16 bytes and encrypts it with the card's SM4 call; any
	 * nonzero SM4 code gives null.
	 */
	@Override
	public byte[] encryptData(byte[] dataToEncrypt, byte[] keyToEncryption,
			int offset) {
		byte[] result = null;
		// get padding num
		int paddingNum = (dataToEncrypt.length + 1) % 16;
		// Turns the remainder into the bytes needed to reach the next multiple of 16: 20 bytes
		// give 21 % 16 = 5, padding 11, total 32; 15 bytes give remainder 0, padding 0, total 16.
		paddingNum = paddingNum > 0 ? 16 - paddingNum : paddingNum;

		result = new byte[dataToEncrypt.length + 1 + paddingNum];
		// The whole buffer is filled with paddingNum before the data is copied in, so the extra
		// byte after the data and every pad byte hold paddingNum; decryptData reads it back from
		// the last byte.
		byte[] dataPadding = new byte[dataToEncrypt.length + 1 + paddingNum];
		Arrays.fill(dataPadding, (byte) paddingNum);

		System.arraycopy(dataToEncrypt, 0, dataPadding, 0,
				dataToEncrypt.length);

		// The fourth argument is 1 here and 0 in decryptData; the output buffer is sized to the
		// padded length.
		int returnValue = SM4KEY(keyToEncryption, dataPadding,
				dataPadding.length, 1, result, null);

		if (returnValue != 0) {
			return null;
		}
		return result;
	}

	/**
	 * Decrypts with the card's SM4 call into a buffer of the input's length, then removes the
	 * padding that encryptData adds; any nonzero SM4 code gives null.
	 */
	@Override
	public byte[] decryptData(byte[] dataToDecrypt, byte[] keyToDecryption,
			int offset) {
		byte[] result = null;
		byte[] dataToDecryptPadding = new byte[dataToDecrypt.length];

		int returnValue = SM4KEY(keyToDecryption, dataToDecrypt,
				dataToDecrypt.length, 0, dataToDecryptPadding, null);

		if (returnValue != 0) {
			return null;
		}

		// decrypt success
		int paddingNum = dataToDecryptPadding[dataToDecryptPadding.length - 1];
		// The last byte, read as signed, is the pad count; counts outside 0..15 give null. A
		// 32-byte plaintext ending in 11 leaves 32 - 1 - 11 = 20 bytes.
		if (paddingNum > 15 || paddingNum < 0) {
			return null;
		}
		result = new byte[dataToDecryptPadding.length - 1 - paddingNum];
		System.arraycopy(dataToDecryptPadding, 0, result, 0, result.length);

		return result;
	}

	@Deprecated
	@Override
	public int SM3Hash(byte[] hashData, byte[] hashResult) {
		return SM3(hashData, hashData.length, hashResult);
	}

	/**
	 * Reads length bytes from offset of the given file into data under the device lock, with the
	 * -15 PIN retry.
	 */
	@Override
	public int readFile(String pin, int type, byte[] pbFidFile, int offset,
			int length, byte[] data) {
		try {
			int result;

			result = LockDev();
			SelectFilePri(priFid);
			if (result != 0) {
				return result;
			}
			result = ReadFilePri(pbFidFile, offset, length, data);
			if (result != -15) {
				return result;
			}

			result = VerifyPINPri(type, pin.getBytes(), pin.length());
			if (result != 0) {
				return result;
			}

			return ReadFilePri(pbFidFile, offset, length, data);
		} finally {
			UnlockDev();
		}
	}

	/**
	 * Writes length bytes from data at offset of the given file under the device lock, with the
	 * -15 PIN retry.
	 */
	@Override
	public int writeFile(String pin, int type, byte[] pbFidFile, int offset,
			int length, byte[] data) {
		try {
			int result;

			result = LockDev();
			SelectFilePri(priFid);
			if (result != 0) {
				return result;
			}
			result = WriteFilePri(pbFidFile, offset, length, data);
			if (result != -15) {
				return result;
			}
			result = VerifyPINPri(type, pin.getBytes(), pin.length());
			if (result != 0) {
				return result;
			}

			return WriteFilePri(pbFidFile, offset, length, data);
		} finally {
			UnlockDev();
		}

	}

	/**
	 * Runs SM1Pri under the device lock with the -15 PIN retry; pbInData.length is passed as the
	 * input length and iInLen goes into the next position.
	 */
	@Override
	public int SM1(String pin, int type, byte[] pbInData, int iInLen,
			byte[] pszKey, byte lgWay, byte[] pIvData) {
		try {
			int result;
			result = LockDev();
			SelectFilePri(priFid);
			if (result != 0) {
				return result;
			}
			result = SM1Pri(pbInData, pbInData.length, iInLen, pszKey, lgWay,
					pIvData);
			if (result != -15) {
				return result;
			}

			result = VerifyPINPri(type, pin.getBytes(), pin.length());
			if (result != 0) {
				return result;
			}
			return SM1Pri(pbInData, pbInData.length, iInLen, pszKey, lgWay,
					pIvData);
		} finally {
			UnlockDev();
		}
	}

	/**
	 * fileType 1 maps to extension 3 and 2 to 6; other values give PUB_KEY_CALCULATE_PARAM_ERROR.
	 * The derived file id goes to the byte-array overload.
	 */
	@Override
	public int PubKeyCalculate(byte[] pbInData, byte[] pbOutData, int[] pulLen,
			int id, int fileType) {
		byte extType;
		byte[] certFid;

		if (fileType == 1) {
			extType = 3;
		} else if (fileType == 2) {
			extType = 6;
		} else {
			return ErrorCode.PUB_KEY_CALCULATE_PARAM_ERROR;
		}

		certFid = Arithmetic.convertToFid(id, extType);
		return PubKeyCalculate(pbInData, pbOutData, pulLen, certFid);
	}

	/**
	 * Public-key operation on 128-byte blocks with PKCS#1 v1.5 style framing. Input of 128 bytes
	 * or more goes through as given; byteOut needs room for up to 128 bytes.
	 */
	@Override
	public int PubKeyCalculate(byte[] pbInData, byte[] byteOut,
			int[] intOutLen, byte[] certFid) {
		// 若pbInData小于128字节，需要填充0x0002直至总长度为128个字节

		int iRet = 0;

		byte[] pbInData_NEW = new byte[128];
		byte[] pbOutData = new byte[128];

		int[] ulOutLen = new int[1];

		if (pbInData.length < 128) {
			// Three framing bytes leave 125 bytes for data: a 20-byte input gets 105 pad bytes at
			// indexes 2-106, its zero separator at 107 and the data at 108-127.
			int nPadBytes = 128 - 3 - pbInData.length;
			pbInData_NEW[0] = 0x00;
			pbInData_NEW[1] = 0x02;// 新增填充前缀
			int index = 2;
			SecureRandom secureRandom = new SecureRandom();
			// Pad bytes are kept nonzero so that the first zero after the header marks where the
			// data starts.
			for (int i = 0; i < nPadBytes; ++i) {
				// 随机数范围1-254
				pbInData_NEW[index + i] = (byte) (secureRandom.nextInt(0xfe) + 1);
			}
			pbInData_NEW[index + nPadBytes] = 0;
			System.arraycopy(pbInData, 0, pbInData_NEW, index + nPadBytes + 1,
					pbInData.length);
			// RSAPubKeyCalc takes the device lock and selects 3F00 itself; null is passed for the
			// key structure.
			iRet = RSAPubKeyCalc(certFid, null, pbInData_NEW,
					pbInData_NEW.length, pbOutData, ulOutLen);
		} else {
			iRet = RSAPubKeyCalc(certFid, null, pbInData, pbInData.length,
					pbOutData, ulOutLen);
		}

		if (iRet == 0) {
			// 如果调用成功,将去除填充首位的多余字段
			boolean bRet = false;
			// Example: a 128-byte output of 00 01, 90 bytes of FF and a zero at index 92 leaves
			// intOutLen[0] = 128 - 92 - 1 = 35, and bytes 93-127 are copied.
			if (ulOutLen[0] == 128 && pbOutData[0] == 0
					&& pbOutData[1] == 1) {
				int nIndex = 2;
				for (; nIndex < 128; ++nIndex) {
					if (0 == pbOutData[nIndex]) {
						bRet = true;
						break;
					}
				}

				if (128 != nIndex) {
					intOutLen[0] = ulOutLen[0] - nIndex - 1;
					System.arraycopy(pbOutData, nIndex + 1, byteOut, 0,
							intOutLen[0]);
				}
			}

			// A length other than 128, another header, or no zero after the header: the whole
			// output is copied as is.
			if (!bRet) {
				intOutLen[0] = ulOutLen[0];
				System.arraycopy(pbOutData, 0, byteOut, 0, intOutLen[0]);
			}
		}

		return iRet;
	}

	/**
	 * fileType 1 maps to extension 4 and 2 to 7; other values return -10008 before any device
	 * access.
	 */
	@Override
	public int PriKeyCalculate(String pin, int type, byte[] pbInData,
			byte[] byteOut, int[] intOutLen, int id, int fileType) {

		byte extType;
		byte[] certFid;

		if (fileType == 1) {
			extType = 4;
		} else if (fileType == 2) {
			extType = 7;
		} else {
			return -10008;
		}

		certFid = Arithmetic.convertToFid(id, extType);
		return PriKeyCalculate(pin, type, pbInData, byteOut, intOutLen,
				certFid);
	}

	/**
	 * Private-key counterpart of PubKeyCalculate: short input is framed as 00 01, FF bytes, 00,
	 * data, processed by RSAPriKeyCalcPri under one device lock, and output framed as 00 02 ... 00
	 * is stripped. Unlike the other PIN wrappers, any nonzero first result, not just -15, leads to
	 * one PIN check and one retry.
	 */
	@Override
	public int PriKeyCalculate(String pin, int type, byte[] pbInData,
			byte[] byteOut, int[] intOutLen, byte[] certFid) {
		boolean bFirstAttempt = true;

		int iRet = 0;
		byte[] pbInData_NEW = new byte[128];
		byte[] pbOutData = new byte[128];
		int[] ulOutLen = new int[1];

		try {
			int result;
			result = LockDev();
			SelectFilePri(priFid);
			if (result != 0) {
				return result;
			}

			// 失败时校验PIN后再试一次
			while (true) {
				// The block is rebuilt from pbInData on each pass, so the retry sends the same
				// bytes.
				if (pbInData.length < 128) {
					int nPadBytes = 128 - 3 - pbInData.length;
					pbInData_NEW[0] = 0x00;
					pbInData_NEW[1] = 0x01;// 新增填充前缀
					int index = 2;
					for (int i = 0; i < nPadBytes; ++i) {
						pbInData_NEW[index + i] = (byte) 0xFF;
					}
					pbInData_NEW[index + nPadBytes] = 0;
					System.arraycopy(pbInData, 0, pbInData_NEW, index
							+ nPadBytes + 1, pbInData.length);
					iRet = RSAPriKeyCalcPri(certFid, pbInData_NEW,
							pbInData_NEW.length, pbOutData, ulOutLen);
				} else {
					iRet = RSAPriKeyCalcPri(certFid, pbInData,
							pbInData.length, pbOutData, ulOutLen);
				}
				if (iRet == 0) {
					break;
				}
				// bFirstAttempt limits the loop to two device calls; a second failure leaves iRet
				// nonzero, so no output is copied.
				if (!bFirstAttempt)
					break;
				bFirstAttempt = false;
				// A failed PIN check returns its own code at once; the finally block still
				// unlocks.
				iRet = VerifyPINPri(type, pin.getBytes(), pin.length());
				if (iRet != 0) {
					return iRet;
				}
			}
			boolean bRet = false;
			if (iRet == 0) {
				// 如果调用成功,将去除填充首位的多余字段
				if (ulOutLen[0] == 128 && pbOutData[0] == 0
						&& pbOutData[1] == 2) {
					int nIndex = 2;
					for (; nIndex < 128; ++nIndex) {
						if (0 == pbOutData[nIndex]) {
							break;
						}
					}
					// Example: 00 02, 90 nonzero bytes and a zero at index 92 give intOutLen[0] =
					// 35 and copy bytes 93-127; without such a zero the whole 128 bytes are copied
					// below.
					if (128 != nIndex) {
						bRet = true;
						intOutLen[0] = ulOutLen[0] - nIndex - 1;
						System.arraycopy(pbOutData, nIndex + 1, byteOut, 0,
								intOutLen[0]);
					}
				}
				if (!bRet) {
					intOutLen[0] = ulOutLen[0];
					System.arraycopy(pbOutData, 0, byteOut, 0, intOutLen[0]);
				}
			}
		} finally {
			UnlockDev();
		}

		return iRet;
	}

	/**
	 * Closes the handle held in mHandle; the field keeps its value afterwards.
	 */
	@Override
	public int CloseDev() {
		return jniApi.CloseDev(mHandle);
	}

	@Override
	public int GetVersion(byte[] Version, int[] Version_len) {
		return jniApi.GetVersion(Version, Version_len);
	}

	/**
	 * EnumDev, OpenDev, OpenDevByNameEx and CloseDev(long) take explicit arguments instead of
	 * mHandle and have no offline retry; openDev builds the device handle from the first three.
	 */
	public int EnumDev(int type, int[] number) {
		return jniApi.EnumDev(type, number);
	}

	public int OpenDev(int index, long[] devHandle) {
		return jniApi.OpenDev(index, devHandle);
	}

	public int OpenDevByNameEx(byte[] name, long[] devHandle) {
		return jniApi.OpenDevByNameEx(name, devHandle);
	}

	public int CloseDev(long devHandle) {
		return jniApi.CloseDev(devHandle);
	}

	/**
	 * The count goes up whatever the native call returned, so it tracks LockDev calls rather than
	 * confirmed locks.
	 */
	@Override
	public int LockDev() {
		int ret = jniApi.LockDev(mHandle);
		handleLockDevCount(1);
		return ret;
	}

	/**
	 * The count goes down whatever the native call returned; handleLockDevCount keeps it at zero
	 * or above, which matters because a wrapper's finally unlock can follow isDevOffline having
	 * already released all counted locks.
	 */
	@Override
	public int UnlockDev() {
		int ret = jniApi.UnlockDev(mHandle);
		handleLockDevCount(-1);
		return ret;
	}

	/**
	 * Passes the buffers straight to the device with no lock, select or offline retry.
	 */
	@Override
	public int Transmit(byte[] pbSendBuffer, int iSendBufferLen,
			byte[] pbRecvBuffer, int[] pIRecvBufferLen) {
		return jniApi.Transmit(mHandle, pbSendBuffer, iSendBufferLen,
				pbRecvBuffer, pIRecvBufferLen);
	}

	@Override
	public int GetDevInfo(XDJA_DEVINFO pbDevInfo) {
		return GetDevInfoPri(pbDevInfo);
	}

	/**
	 * A null argument is replaced by a local object so the query still reaches the device, but the
	 * caller then gets only the return code.
	 */
	private int GetDevInfoPri(XDJA_DEVINFO pbDevInfo) {
		if (pbDevInfo == null) {
			pbDevInfo = new XDJA_DEVINFO();
		}
		int ret = jniApi.GetDevInfo(mHandle, pbDevInfo);
		if (isDevOffline(ret)) {
			ret = jniApi.GetDevInfo(mHandle, pbDevInfo);
		}
		return ret;
	}

	@Override
	public int ActivateCard(byte[] Actsid, int Actsid_len) {
		return ActivateCardPri(Actsid, Actsid_len);
	}

	private int ActivateCardPri(byte[] Actsid, int Actsid_len) {
		return jniApi.ActivateCard(mHandle, Actsid, Actsid_len);
	}

	/**
	 * Runs ActivateCardByURLPri under the device lock after selecting 3F00; the returned code
	 * comes only from that call.
	 */
	@Override
	public int ActivateCardByURL(String pszURL) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return ActivateCardByURLPri(pszURL);
		} finally {
			UnlockDev();
		}
	}

	/**
	 * UrlToIpUtils.getIpUrlFromRealmInUrl produces the string sent to the card; TextUtils.isEmpty
	 * treats null and empty alike, and both return -10016 before any native call. This path has no
	 * offline retry.
	 */
	private int ActivateCardByURLPri(String pszURL) {

		String realIp = UrlToIpUtils.getIpUrlFromRealmInUrl(pszURL);
		if (TextUtils.isEmpty(realIp)) {
			Log.d("ActivateCardByURLPri", "realIp null");
			return -10016;
		}

		return jniApi.ActivateCardByURL(mHandle, realIp);

	}

	@Override
	public int GetActivateState() {
		return GetActivateStatePri();
	}

	/**
	 * Queried without taking the device lock, with the usual single retry after a reopen.
	 */
	private int GetActivateStatePri() {
		int ret = jniApi.GetActivateState(mHandle);
		if (isDevOffline(ret)) {
			ret = jniApi.GetActivateState(mHandle);
		}
		return ret;
	}

	/**
	 * Locked wrapper; the PIN lengths come from the caller and are passed through without checking
	 * them against the arrays.
	 */
	@Override
	public int ChangePIN(int flags, byte[] old_pin, int old_pin_len,
			byte[] new_pin, int new_pin_len) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return ChangePINPri(flags, old_pin, old_pin_len, new_pin,
					new_pin_len);
		} finally {
			UnlockDev();
		}
	}

	private int ChangePINPri(int flags, byte[] old_pin, int old_pin_len,
			byte[] new_pin, int new_pin_len) {
		int ret = jniApi.ChangePIN(mHandle, flags, old_pin, old_pin_len,
				new_pin, new_pin_len);
		if (isDevOffline(ret)) {
			ret = jniApi.ChangePIN(mHandle, flags, old_pin, old_pin_len,
					new_pin, new_pin_len);
		}
		return ret;
	}

	@Override
	public int GetPinTryCount(int flags) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return GetPinTryCountPri(flags);
		} finally {
			UnlockDev();
		}
	}

	private int GetPinTryCountPri(int flags) {
		int ret = jniApi.GetPinTryCount(mHandle, flags);
		if (isDevOffline(ret)) {
			ret = jniApi.GetPinTryCount(mHandle, flags);
		}
		return ret;
	}

	/**
	 * Locked wrapper used by safeCardVerify; the PIN-aware helpers call VerifyPINPri directly
	 * because they already hold the lock and have selected 3F00.
	 */
	@Override
	public int VerifyPIN(int flags, byte[] pin, int pin_len) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return VerifyPINPri(flags, pin, pin_len);
		} finally {
			UnlockDev();
		}

	}

	private int VerifyPINPri(int flags, byte[] pin, int pin_len) {
		int ret = jniApi.VerifyPIN(mHandle, flags, pin, pin_len);
		if (isDevOffline(ret)) {
			ret = jniApi.VerifyPIN(mHandle, flags, pin, pin_len);
		}
		return ret;
	}

	@Override
	public int ReloadPIN(int flags, byte[] Puk, int Puk_len, byte[] new_pin,
			int new_pin_len) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return ReloadPINPri(flags, Puk, Puk_len, new_pin, new_pin_len);
		} finally {
			UnlockDev();
		}
	}

	private int ReloadPINPri(int flags, byte[] Puk, int Puk_len,
			byte[] new_pin, int new_pin_len) {
		int ret = jniApi.ReloadPIN(mHandle, flags, Puk, Puk_len, new_pin,
				new_pin_len);
		if (isDevOffline(ret)) {
			ret = jniApi.ReloadPIN(mHandle, flags, Puk, Puk_len, new_pin,
					new_pin_len);
		}
		return ret;
	}

	/**
	 * Neither locks nor selects 3F00 first; selectApp delegates here.
	 */
	@Override
	public int SelectFile(byte[] pbFidFile) {
		return SelectFilePri(pbFidFile);
	}

	private int SelectFilePri(byte[] pbFidFile) {
		int ret = jniApi.SelectFile(mHandle, pbFidFile);
		if (isDevOffline(ret)) {
			ret = jniApi.SelectFile(mHandle, pbFidFile);
		}
		return ret;
	}

	@Override
	public int DeleteFile(byte[] pbFidFile) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return DeleteFilePri(pbFidFile);
		} finally {
			UnlockDev();
		}

	}

	private int DeleteFilePri(byte[] pbFidFile) {
		int ret = jniApi.DeleteFile(mHandle, pbFidFile);
		if (isDevOffline(ret)) {
			ret = jniApi.DeleteFile(mHandle, pbFidFile);
		}
		return ret;
	}

	@Override
	public int CreateFile(XDJA_FILE pbFileInfo) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return CreateFilePri(pbFileInfo);
		} finally {
			UnlockDev();
		}
	}

	/**
	 * A null file description returns -9 before any device access.
	 */
	private int CreateFilePri(XDJA_FILE pbFileInfo) {
		if (pbFileInfo == null) {
			return -9;
		}
		int ret = jniApi.CreateFile(mHandle, pbFileInfo);
		if (isDevOffline(ret)) {
			ret = jniApi.CreateFile(mHandle, pbFileInfo);
		}
		return ret;
	}

	@Override
	public int ReadFile(byte[] pbFidFile, int begin_pos, int nReadLen,
			byte[] pbOutData) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return ReadFilePri(pbFidFile, begin_pos, nReadLen, pbOutData);
		} finally {
			UnlockDev();
		}
	}

	private int ReadFilePri(byte[] pbFidFile, int begin_pos, int nReadLen,
			byte[] pbOutData) {
		int ret = jniApi.ReadFile(mHandle, pbFidFile, begin_pos, nReadLen,
				pbOutData);
		if (isDevOffline(ret)) {
			ret = jniApi.ReadFile(mHandle, pbFidFile, begin_pos, nReadLen,
					pbOutData);
		}
		return ret;
	}

	@Override
	public int WriteFile(byte[] pbFidFile, int begin_pos, int nWriteLen,
			byte[] pbInData) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return WriteFilePri(pbFidFile, begin_pos, nWriteLen, pbInData);
		} finally {
			UnlockDev();
		}
	}

	private int WriteFilePri(byte[] pbFidFile, int begin_pos, int nWriteLen,
			byte[] pbInData) {
		int ret = jniApi.WriteFile(mHandle, pbFidFile, begin_pos, nWriteLen,
				pbInData);
		if (isDevOffline(ret)) {
			ret = jniApi.WriteFile(mHandle, pbFidFile, begin_pos, nWriteLen,
					pbInData);
		}
		return ret;
	}

	/**
	 * Every certificate helper reads through this method via getSafeCardCert.
	 */
	@Override
	public int ReadCert(byte[] pbFidFile, byte[] pbOutCert,
			int[] pIOutCertLen) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return ReadCertPri(pbFidFile, pbOutCert, pIOutCertLen);
		} finally {
			UnlockDev();
		}
	}

	private int ReadCertPri(byte[] pbFidFile, byte[] pbOutCert,
			int[] pIOutCertLen) {
		int ret = jniApi.ReadCert(mHandle, pbFidFile, pbOutCert, pIOutCertLen);
		if (isDevOffline(ret)) {
			ret = jniApi
					.ReadCert(mHandle, pbFidFile, pbOutCert, pIOutCertLen);
		}
		return ret;
	}

	@Override
	public int WriteCert(byte[] pbFidFile, byte[] pbInCert, int nInCertLen) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return WriteCertPri(pbFidFile, pbInCert, nInCertLen);
		} finally {
			UnlockDev();
		}
	}

	private int WriteCertPri(byte[] pbFidFile, byte[] pbInCert, int nInCertLen) {
		int ret = jniApi.WriteCert(mHandle, pbFidFile, pbInCert, nInCertLen);
		if (isDevOffline(ret)) {
			ret = jniApi.WriteCert(mHandle, pbFidFile, pbInCert, nInCertLen);
		}
		return ret;
	}

	@Override
	public int ReadSm2PubKey(byte[] pbFidFile, XDJA_SM2_PUBKEY pbOutPubKey) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return ReadSm2PubKeyPri(pbFidFile, pbOutPubKey);
		} finally {
			UnlockDev();
		}
	}

	private int ReadSm2PubKeyPri(byte[] pbFidFile, XDJA_SM2_PUBKEY pbOutPubKey) {
		int ret = jniApi.ReadSm2PubKey(mHandle, pbFidFile, pbOutPubKey);
		if (isDevOffline(ret)) {
			ret = jniApi.ReadSm2PubKey(mHandle, pbFidFile, pbOutPubKey);
		}
		return ret;
	}

	/**
	 * Runs without the device lock; genFactor calls it directly.
	 */
	@Override
	public int GenRandom(int iRandomLen, byte[] pbOutRandom) {
		return GenRandomPri(iRandomLen, pbOutRandom);
	}

	private int GenRandomPri(int iRandomLen, byte[] pbOutRandom) {
		int ret = jniApi.GenRandom(mHandle, iRandomLen, pbOutRandom);
		if (isDevOffline(ret)) {
			ret = jniApi.GenRandom(mHandle, iRandomLen, pbOutRandom);
		}
		return ret;
	}

	@Override
	public int AESKEY(byte[] pbInData, int iInLen, byte[] pszKey, int symm,
			int iv_len, byte[] pIvData, byte[] pszOutData) {
		return AESKEYPri(pbInData, iInLen, pszKey, symm, iv_len, pIvData,
				pszOutData);
	}

	private int AESKEYPri(byte[] pbInData, int iInLen, byte[] pszKey,
			int symm, int iv_len, byte[] pIvData, byte[] pszOutData) {
		int ret = jniApi.AESKEY(mHandle, pbInData, iInLen, pszKey, symm,
				iv_len, pIvData, pszOutData);
		if (isDevOffline(ret)) {
			ret = jniApi.AESKEY(mHandle, pbInData, iInLen, pszKey, symm,
					iv_len, pIvData, pszOutData);
		}
		return ret;
	}

	/**
	 * Locked SM1 without PIN handling; the PIN-aware helpers call SM1Pri inside their own lock
	 * instead.
	 */
	@Override
	public int SM1(byte[] pbInData, int iInLen, int iv_len, byte[] pszKey,
			byte lgWay, byte[] pIvData) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return SM1Pri(pbInData, iInLen, iv_len, pszKey, lgWay, pIvData);
		} finally {
			UnlockDev();
		}
	}

	private int SM1Pri(byte[] pbInData, int iInLen, int iv_len, byte[] pszKey,
			byte lgWay, byte[] pIvData) {
		int ret = jniApi.SM1(mHandle, pbInData, iInLen, iv_len, pszKey, lgWay,
				pIvData);
		if (isDevOffline(ret)) {
			ret = jniApi.SM1(mHandle, pbInData, iInLen, iv_len, pszKey, lgWay,
					pIvData);
		}
		return ret;
	}

	@Override
	public int SM1KEY(byte[] pIvData, byte[] pszKey, int iKeyLen, int symm,
			byte[] pbInData, byte[] pszOutData) {
		return SM1KEYPri(pIvData, pszKey, iKeyLen, symm, pbInData, pszOutData);
	}

	private int SM1KEYPri(byte[] pIvData, byte[] pszKey, int iKeyLen,
			int symm, byte[] pbInData, byte[] pszOutData) {
		int ret = jniApi.SM1KEY(mHandle, pIvData, pszKey, iKeyLen, symm,
				pbInData, pszOutData);
		if (isDevOffline(ret)) {
			ret = jniApi.SM1KEY(mHandle, pIvData, pszKey, iKeyLen, symm,
					pbInData, pszOutData);
		}
		return ret;
	}

	/**
	 * Runs without the device lock or a select; encryptData and decryptData call it directly.
	 */
	@Override
	public int SM4KEY(byte[] pIvData, byte[] pszKey, int iKeyLen, int symm,
			byte[] pbInData, byte[] pszOutData) {

		return SM4KEYPri(pIvData, pszKey, iKeyLen, symm, pbInData, pszOutData);
	}

	private int SM4KEYPri(byte[] pIvData, byte[] pszKey, int iKeyLen,
			int symm, byte[] pbInData, byte[] pszOutData) {
		int ret = jniApi.SM4KEY(mHandle, pIvData, pszKey, iKeyLen, symm,
				pbInData, pszOutData);
		if (isDevOffline(ret)) {
			ret = jniApi.SM4KEY(mHandle, pIvData, pszKey, iKeyLen, symm,
					pbInData, pszOutData);
		}
		return ret;
	}

	@Override
	public int GenRSAKeyPair(int ulRSAKeyBits,
			byte[] pbHexEncryptPublicKeyCertFileID,
			byte[] pbHexSignPublicKeyCertFileID, XDJA_RSA_PUBKEY pRSAEncryptKey,
			XDJA_RSA_PRIKEY pRSASignKey) {
		return GenRSAKeyPairPri(ulRSAKeyBits, pbHexEncryptPublicKeyCertFileID,
				pbHexSignPublicKeyCertFileID, pRSAEncryptKey, pRSASignKey);
	}

	private int GenRSAKeyPairPri(int ulRSAKeyBits,
			byte[] pbHexEncryptPublicKeyCertFileID,
			byte[] pbHexSignPublicKeyCertFileID, XDJA_RSA_PUBKEY pRSAEncryptKey,
			XDJA_RSA_PRIKEY pRSASignKey) {
		int ret = jniApi.GenRSAKeyPair(mHandle, ulRSAKeyBits,
				pbHexEncryptPublicKeyCertFileID,
				pbHexSignPublicKeyCertFileID, pRSAEncryptKey, pRSASignKey);
		if (isDevOffline(ret)) {
			ret = jniApi.GenRSAKeyPair(mHandle, ulRSAKeyBits,
					pbHexEncryptPublicKeyCertFileID,
					pbHexSignPublicKeyCertFileID, pRSAEncryptKey, pRSASignKey);
		}
		return ret;
	}

	@Override
	public int RSAPubKeyCalc(byte[] pbHexPublicKeyFileID,
			XDJA_RSA_PUBKEY pRSAEncryptKey, byte[] pbIntputData,
			int InputBuffLen, byte[] pbOutPutBuff, int[] pIOutputBuffLen) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return RSAPubKeyCalcPri(pbHexPublicKeyFileID, pRSAEncryptKey,
					pbIntputData, InputBuffLen, pbOutPutBuff, pIOutputBuffLen);
		} finally {
			UnlockDev();
		}
	}

	private int RSAPubKeyCalcPri(byte[] pbHexPublicKeyFileID,
			XDJA_RSA_PUBKEY pRSAEncryptKey, byte[] pbIntputData,
			int InputBuffLen, byte[] pbOutPutBuff, int[] pIOutputBuffLen) {
		int ret = jniApi.RSAPubKeyCalc(mHandle, pbHexPublicKeyFileID,
				pRSAEncryptKey, pbIntputData, InputBuffLen, pbOutPutBuff,
				pIOutputBuffLen);
		if (isDevOffline(ret)) {
			ret = jniApi.RSAPubKeyCalc(mHandle, pbHexPublicKeyFileID,
					pRSAEncryptKey, pbIntputData, InputBuffLen, pbOutPutBuff,
					pIOutputBuffLen);
		}
		return ret;
	}

	@Override
	public int RSAPriKeyCalc(byte[] pbHexPrivateKeyFileID,
			byte[] pbIntputData, int InputBuffLen, byte[] pbOutPutBuff,
			int[] pIOutputBuffLen) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return RSAPriKeyCalcPri(pbHexPrivateKeyFileID, pbIntputData,
					InputBuffLen, pbOutPutBuff, pIOutputBuffLen);
		} finally {
			UnlockDev();
		}
	}

	private int RSAPriKeyCalcPri(byte[] pbHexPrivateKeyFileID,
			byte[] pbIntputData, int InputBuffLen, byte[] pbOutPutBuff,
			int[] pIOutputBuffLen) {
		int ret = jniApi.RSAPriKeyCalc(mHandle, pbHexPrivateKeyFileID,
				pbIntputData, InputBuffLen, pbOutPutBuff, pIOutputBuffLen);
		if (isDevOffline(ret)) {
			ret = jniApi.RSAPriKeyCalc(mHandle, pbHexPrivateKeyFileID,
					pbIntputData, InputBuffLen, pbOutPutBuff, pIOutputBuffLen);
		}
		return ret;
	}

	@Override
	public int SM3(byte[] pbInData, int iInLen, byte[] pbOutData) {
		return SM3Pri(pbInData, iInLen, pbOutData);
	}

	private int SM3Pri(byte[] pbInData, int iInLen, byte[] pbOutData) {
		int ret = jniApi.SM3(mHandle, pbInData, iInLen, pbOutData);
		if (isDevOffline(ret)) {
			ret = jniApi.SM3(mHandle, pbInData, iInLen, pbOutData);
		}
		return ret;
	}

	@Override
	public int GetSM2Id(byte[] pbBuffer, int[] pIntLen) {
		return GetSM2IdPri(pbBuffer, pIntLen);
	}

	/**
	 * A null buffer or length array returns OUT_PARAM_LEN_ERROR before any device access.
	 */
	private int GetSM2IdPri(byte[] pbBuffer, int[] pIntLen) {
		if (pbBuffer == null || pIntLen == null) {
			return ErrorCode.OUT_PARAM_LEN_ERROR;
		}
		int ret = jniApi.GetSM2Id(mHandle, pbBuffer, pIntLen);
		if (isDevOffline(ret)) {
			ret = jniApi.GetSM2Id(mHandle, pbBuffer, pIntLen);
		}
		return ret;
	}

	@Override
	public int GetSM2Param(XDJA_SM2_PARAM pbSM2Param) {
		return GetSM2ParamPri(pbSM2Param);
	}

	/**
	 * A null parameter structure returns PARAM_ERROR before any device access.
	 */
	private int GetSM2ParamPri(XDJA_SM2_PARAM pbSM2Param) {
		if (pbSM2Param == null) {
			return ErrorCode.PARAM_ERROR;
		}

		int ret = jniApi.GetSM2Param(mHandle, pbSM2Param);
		if (isDevOffline(ret)) {
			ret = jniApi.GetSM2Param(mHandle, pbSM2Param);
		}
		return ret;
	}

	@Override
	public int GenSM2KeyPair(byte[] pbFileName, byte[] pbFileName2,
			XDJA_SM2_PUBKEY pbSM2PubKey, XDJA_SM2_PRIKEY pbSM2PriKey) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return GenSM2KeyPairPri(pbFileName, pbFileName2, pbSM2PubKey,
					pbSM2PriKey);
		} finally {
			UnlockDev();
		}
	}

	private int GenSM2KeyPairPri(byte[] pbFileName, byte[] pbFileName2,
			XDJA_SM2_PUBKEY pbSM2PubKey, XDJA_SM2_PRIKEY pbSM2PriKey) {
		int ret = jniApi.GenSM2KeyPair(mHandle, pbFileName, pbFileName2,
				pbSM2PubKey, pbSM2PriKey);
		if (isDevOffline(ret)) {
			ret = jniApi.GenSM2KeyPair(mHandle, pbFileName, pbFileName2,
					pbSM2PubKey, pbSM2PriKey);
		}
		return ret;
	}

	@Override
	public int SM2Encrypt(byte[] pbPublicKeyFileID, XDJA_SM2_PUBKEY pbSM2PubKey,
			byte[] pbData, int iDataLen, byte[] pbOutCipher, int[] pIntOutLen) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return SM2EncryptPri(pbPublicKeyFileID, pbSM2PubKey, pbData,
					iDataLen, pbOutCipher, pIntOutLen);
		} finally {
			UnlockDev();
		}
	}

	private int SM2EncryptPri(byte[] pbPublicKeyFileID,
			XDJA_SM2_PUBKEY pbSM2PubKey, byte[] pbData, int iDataLen,
			byte[] pbOutCipher, int[] pIntOutLen) {
		int ret = jniApi.SM2Encrypt(mHandle, pbPublicKeyFileID, pbSM2PubKey,
				pbData, iDataLen, pbOutCipher, pIntOutLen);
		if (isDevOffline(ret)) {
			ret = jniApi.SM2Encrypt(mHandle, pbPublicKeyFileID, pbSM2PubKey,
					pbData, iDataLen, pbOutCipher, pIntOutLen);
		}
		return ret;
	}

	@Override
	public int SM2EncryptGM(byte[] pbPublicKeyFileID,
			XDJA_SM2_PUBKEY pbSM2PubKey, byte[] pbData, int iDataLen,
			byte[] pbOutCipher, int[] pIntOutLen) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return SM2EncryptGMPri(pbPublicKeyFileID, pbSM2PubKey, pbData,
					iDataLen, pbOutCipher, pIntOutLen);
		} finally {
			UnlockDev();
		}
	}

	private int SM2EncryptGMPri(byte[] pbPublicKeyFileID,
			XDJA_SM2_PUBKEY pbSM2PubKey, byte[] pbData, int iDataLen,
			byte[] pbOutCipher, int[] pIntOutLen) {
		int ret = jniApi.SM2EncryptGM(mHandle, pbPublicKeyFileID, pbSM2PubKey,
				pbData, iDataLen, pbOutCipher, pIntOutLen);
		if (isDevOffline(ret)) {
			ret = jniApi.SM2EncryptGM(mHandle, pbPublicKeyFileID, pbSM2PubKey,
					pbData, iDataLen, pbOutCipher, pIntOutLen);
		}
		return ret;
	}

	@Override
	public int SM2Decrypt(byte[] pbPrivateKeyFileID, byte[] pbCipher,
			int iCipherLen, byte[] pbOutData, int[] pIntOutLen) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return SM2DecryptPri(pbPrivateKeyFileID, pbCipher, iCipherLen,
					pbOutData, pIntOutLen);
		} finally {
			UnlockDev();
		}
	}

	private int SM2DecryptPri(byte[] pbPrivateKeyFileID, byte[] pbCipher,
			int iCipherLen, byte[] pbOutData, int[] pIntOutLen) {
		int ret = jniApi.SM2Decrypt(mHandle, pbPrivateKeyFileID, pbCipher,
				iCipherLen, pbOutData, pIntOutLen);

		if (isDevOffline(ret)) {
			ret = jniApi.SM2Decrypt(mHandle, pbPrivateKeyFileID, pbCipher,
					iCipherLen, pbOutData, pIntOutLen);
		}
		return ret;
	}

	@Override
	public int SM2DecryptGM(byte[] pbPrivateKeyFileID, byte[] pbCipher,
			int iCipherLen, byte[] pbOutData, int[] pIntOutLen) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return SM2DecryptGMPri(pbPrivateKeyFileID, pbCipher, iCipherLen,
					pbOutData, pIntOutLen);
		} finally {
			UnlockDev();
		}
	}

	private int SM2DecryptGMPri(byte[] pbPrivateKeyFileID, byte[] pbCipher,
			int iCipherLen, byte[] pbOutData, int[] pIntOutLen) {
		int ret = jniApi.SM2DecryptGM(mHandle, pbPrivateKeyFileID, pbCipher,
				iCipherLen, pbOutData, pIntOutLen);
		if (isDevOffline(ret)) {
			ret = jniApi.SM2DecryptGM(mHandle, pbPrivateKeyFileID, pbCipher,
					iCipherLen, pbOutData, pIntOutLen);
		}
		return ret;
	}

	@Override
	public int SM2Sign(byte[] pbPublicKeyFileID, byte[] pbPrivateKeyFileID,
			int iDataLen, byte[] pbData, int iSignatureLen,
			byte[] pbOutSignature, int[] pIntOutSignatureLen) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return SM2SignPri(pbPublicKeyFileID, pbPrivateKeyFileID, iDataLen,
					pbData, iSignatureLen, pbOutSignature, pIntOutSignatureLen);
		} finally {
			UnlockDev();
		}
	}

	private int SM2SignPri(byte[] pbPublicKeyFileID,
			byte[] pbPrivateKeyFileID, int iDataLen, byte[] pbData,
			int iSignatureLen, byte[] pbOutSignature,
			int[] pIntOutSignatureLen) {
		int ret = jniApi.SM2Sign(mHandle, pbPublicKeyFileID,
				pbPrivateKeyFileID, iDataLen, pbData, iSignatureLen,
				pbOutSignature, pIntOutSignatureLen);

		if (isDevOffline(ret)) {
			ret = jniApi.SM2Sign(mHandle, pbPublicKeyFileID,
					pbPrivateKeyFileID, iDataLen, pbData, iSignatureLen,
					pbOutSignature, pIntOutSignatureLen);
		}
		return ret;
	}

	@Override
	public int SM2SignVerify(byte[] pbPublicKeyFileID, int iDataLen,
			XDJA_SM2_PUBKEY pbSM2PubKey, byte[] pbOutSignature,
			int iSignatureLen, byte[] pbData) {
		try {
			LockDev();
			SelectFilePri(priFid);
			return SM2SignVerifyPri(pbPublicKeyFileID, iDataLen, pbSM2PubKey,
					pbOutSignature, iSignatureLen, pbData);
		} finally {
			UnlockDev();
		}
	}

	private int SM2SignVerifyPri(byte[] pbPublicKeyFileID, int iDataLen,
			XDJA_SM2_PUBKEY pbSM2PubKey, byte[] pbOutSignature,
			int iSignatureLen, byte[] pbData) {
		int ret = jniApi.SM2SignVerify(mHandle, pbPublicKeyFileID, iDataLen,
				pbSM2PubKey, pbOutSignature, iSignatureLen, pbData);
		if (isDevOffline(ret)) {
			ret = jniApi.SM2SignVerify(mHandle, pbPublicKeyFileID, iDataLen,
					pbSM2PubKey, pbOutSignature, iSignatureLen, pbData);
		}
		return ret;
	}

	@Override
	public int GetTFMountPath(byte[] pbPath, int[] Path_len) {
		return GetTFMountPathPri(pbPath, Path_len);
	}

	private int GetTFMountPathPri(byte[] pbPath, int[] Path_len) {
		int ret = jniApi.GetTFMountPath(mHandle, pbPath, Path_len);
		if (isDevOffline(ret)) {
			ret = jniApi.GetTFMountPath(mHandle, pbPath, Path_len);
		}
		return ret;
	}

	/**
	 * <pre>
	 * 错误码表示设备断开时，重新打开设备
	 * </pre>
	 * 
	 * @param errCode
	 * @return 设备断开且重新打开后句柄非零时为 true
	 */
	private boolean isDevOffline(int errCode) {
		// Nine error codes count as a lost device. Before reopening, UnlockDev is called until
		// lockDevCount reaches 0, releasing the locks counted for the calling wrapper and for any
		// other caller of this instance.
		if (errCode == -1 || errCode == -2 || errCode == -3 || errCode == -4
				|| errCode == -11 || errCode == -12 || errCode == -18
				|| errCode == -29 || errCode == -30) {
			Log.v("testEnumLog", "isDevOffline errcode = " + errCode);
			if (lockDevCount > 0) {
				while (lockDevCount > 0) {
					UnlockDev();
				}
			}

			reopenDev();
			// mHandle changes only when openDev succeeds, so this tests the handle from the last
			// successful open; true makes the caller repeat its native call once.
			return mHandle != 0;
		} else {
			return false;
		}
	}

	/**
	 * Enumerates devices of devType and opens the first one, or, when enumeration fails on API 19
	 * or later, opens by the app's package name; on success the handle is stored with setHandle.
	 */
	private int openDev() {
		int ret = 0;
		long[] devHandle = new long[1];
		int[] devNum = new int[2];

		ret = EnumDev(devType, devNum);

		// Below API 19 a failed enumeration returns its own code and nothing is opened.
		if (ret != 0) {
			if (Build.VERSION.SDK_INT >= ANDROID_4_4_2) {
				// getExternalFilesDir(null) creates the app's external files directory when it is
				// missing; its return value is ignored.
				mContext.getExternalFilesDir(null);
				String pkgName = mContext.getPackageName();

				ret = OpenDevByNameEx(pkgName.getBytes(), devHandle);
			}
		} else {
			// Enumeration succeeded but counted no device: -97 is returned and the handle keeps
			// its earlier value.
			if (devNum[0] <= 0) {
				ret = -97;
			} else {
				ret = OpenDev(0, devHandle);
			}

		}
		if (ret == 0) {
			setHandle(devHandle[0]);
		}
		return ret;
	}

	/**
	 * Reopens through openDev with the current devType and records the result through WriteLog as
	 * well as logcat.
	 */
	private int reopenDev() {
		Log.v("testEnumLog", "reopenDev");
		int ret = openDev();
		WriteLog.getInstance().writeLog("reOpenDev ret = " + ret);
		return ret;
	}

	/**
	 * Writes the handle under the class lock, the same lock init and handleLockDevCount use.
	 */
	private void setHandle(long handle) {
		synchronized (SafeKeyImpl.class) {
			this.mHandle = handle;
		}

	}

	/**
	 * A missing key (-1) or any stored value other than 531, 535 or 512 leaves devType 0, which
	 * init treats as a type still to be read from the device.
	 */
	private void fetchConfig() {
		int type = mContext.getSharedPreferences("SafeKeyJarConfig.xml",
				Context.MODE_PRIVATE).getInt("devType", -1);
		if (type == -1) {
			devType = 0;
		} else if (type == 531 || type == 535 || type == 512) {
			devType = type;
		} else {
			devType = 0;
		}
	}

	/**
	 * Stores one of the same three accepted types, or 0 for any other value; commit writes the
	 * preference synchronously.
	 */
	private void writeConfig(int type) {
		Log.v("forDevType", "writeConfig 1 type = " + type);
		if (type != 531 && type != 535 && type != 512) {
			type = 0;
		}
		Log.v("forDevType", "writeConfig 2 type = " + type);
		SharedPreferences preferences = mContext.getSharedPreferences(
				"SafeKeyJarConfig.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("devType", type);
		editor.commit();
	}

	/**
	 * Adds +1 or -1 under the class lock and clamps at zero, so extra unlocks cannot push the
	 * count negative.
	 */
	private void handleLockDevCount(int state) {
		synchronized (SafeKeyImpl.class) {
			lockDevCount += state;

			if (lockDevCount < 0) {
				lockDevCount = 0;
			}
		}
	}

	/**
	 * Derives key file ids from the certificate id: extension 2 for fileType 1 or 5 for fileType
	 * 2, public key at low byte +1 and private key at +2, so a certificate id 00 20 gives 00 21
	 * and 00 22. Signs under the lock with the -15 PIN retry.
	 */
	@Override
	public int SM2Sign(int type, String pin, int id, int fileType,
			int iDataLen, byte[] pbData, int iSignatureLen,
			byte[] pbOutSignature, int[] pIntOutSignatureLen) {

		byte[] pbPubkeyFileID = new byte[2];
		byte[] pbPrikeyFileID = new byte[2];

		byte extType;
		byte[] certFid;

		if (fileType == 1) {
			extType = 2;
		} else if (fileType == 2) {
			extType = 5;
		} else {
			return ErrorCode.PARAM_ERROR;
		}

		certFid = Arithmetic.convertToFid(id, extType);

		pbPubkeyFileID[0] = 0x00;
		pbPubkeyFileID[1] = (byte) (certFid[1] + 1);

		pbPrikeyFileID[0] = 0x00;
		pbPrikeyFileID[1] = (byte) (certFid[1] + 2);

		int result;
		try {
			LockDev();
			SelectFilePri(priFid);
			
			result = SM2SignPri(pbPubkeyFileID, pbPrikeyFileID, iDataLen, pbData,
					iSignatureLen, pbOutSignature, pIntOutSignatureLen);
			if (result != -15) {
				return result;
			}

			result = VerifyPINPri(type, pin.getBytes(), pin.length());
			if (result != 0) {
				return result;
			}
			return SM2SignPri(pbPubkeyFileID, pbPrikeyFileID, iDataLen, pbData,
					iSignatureLen, pbOutSignature, pIntOutSignatureLen);
		} finally {
			UnlockDev();
		}

	}

	@Override
	public int SM2Encrypt(int type, String pin, int id, int fileType,
			byte[] pbData, int iDataLen, byte[] pbOutCipher, int[] pIntOutLen) {
		return SM2EncryptMethod(type, pin, id, fileType, pbData, iDataLen,
				pbOutCipher, pIntOutLen, "SM2Encrypt");
	}

	@Override
	public int SM2EncryptGM(int type, String pin, int id, int fileType,
			byte[] pbData, int iDataLen, byte[] pbOutCipher, int[] pIntOutLen) {
		return SM2EncryptMethod(type, pin, id, fileType, pbData, iDataLen,
				pbOutCipher, pIntOutLen, "SM2EncryptGM");
	}

	@Override
	public int SM2Decrypt(int type, String pin, int id, int fileType,
			byte[] pbCipher, int iCipherLen, byte[] pbOutData, int[] pIntOutLen) {
		return SM2DecryptMethod(type, pin, id, fileType, pbCipher, iCipherLen,
				pbOutData, pIntOutLen, "SM2Decrypt");
	}

	@Override
	public int SM2DecryptGM(int type, String pin, int id, int fileType,
			byte[] pbCipher, int iCipherLen, byte[] pbOutData, int[] pIntOutLen) {
		return SM2DecryptMethod(type, pin, id, fileType, pbCipher, iCipherLen,
				pbOutData, pIntOutLen, "SM2DecryptGM");
	}

	/**
	 * Uses only the public key id at low byte +1 and passes no key structure; the -15 PIN retry
	 * applies here too, under one device lock.
	 */
	@Override
	public int SM2SignVerify(int type, String pin, int id, int fileType,
			int iDataLen, byte[] pbOutSignature, int iSignatureLen,
			byte[] pbData) {
		byte extType;
		byte[] certFid;

		byte[] pbPublickeyFileID = new byte[2];

		if (fileType == 1) {
			extType = 2;
		} else if (fileType == 2) {
			extType = 5;
		} else {
			return ErrorCode.PARAM_ERROR;
		}

		certFid = Arithmetic.convertToFid(id, extType);
		pbPublickeyFileID[0] = 0x00;
		pbPublickeyFileID[1] = (byte) (certFid[1] + 1);

		int result;
		try {
			LockDev();
			SelectFilePri(priFid);

			result = SM2SignVerifyPri(pbPublickeyFileID, iDataLen, null,
					pbOutSignature, iSignatureLen, pbData);
			if (result != -15) {
				return result;
			}

			result = VerifyPINPri(type, pin.getBytes(), pin.length());
			if (result != 0) {
				return result;
			}

			return SM2SignVerifyPri(pbPublickeyFileID, iDataLen, null,
					pbOutSignature, iSignatureLen, pbData);
		} finally {
			UnlockDev();
		}

	}

	/**
	 * Public key id is the certificate id's low byte +1 with the same fileType mapping as SM2Sign.
	 * methodName picks SM2EncryptPri or SM2EncryptGMPri for both the first attempt and the retry
	 * after a -15 result.
	 */
	private int SM2EncryptMethod(int pinType, String pin, int id, int fileType,
			byte[] pbData, int iDataLen, byte[] pbOutCipher, int[] pIntOutLen,
			String methodName) {
		byte extType;
		byte[] certFid;

		byte[] pbPublickeyFileID = new byte[2];

		if (fileType == 1) {
			extType = 2;
		} else if (fileType == 2) {
			extType = 5;
		} else {
			return ErrorCode.PARAM_ERROR;
		}

		certFid = Arithmetic.convertToFid(id, extType);

		pbPublickeyFileID[0] = 0x00;
		pbPublickeyFileID[1] = (byte) (certFid[1] + 1);

		int result = 0;
		try {
			LockDev();
			SelectFilePri(priFid);

			// The callers in this class pass only these two names; any other leaves result at 0,
			// which is returned at once as success.
			if (methodName.equals("SM2Encrypt")) {
				result = SM2EncryptPri(pbPublickeyFileID, null, pbData,
						iDataLen, pbOutCipher, pIntOutLen);
			} else if (methodName.equals("SM2EncryptGM")) {
				result = SM2EncryptGMPri(pbPublickeyFileID, null, pbData,
						iDataLen, pbOutCipher, pIntOutLen);
			}
			if (result != -15) {
				return result;
			}

			result = VerifyPINPri(pinType, pin.getBytes(), pin.length());
			if (result != 0) {
				return result;
			}

			if (methodName.equals("SM2Encrypt")) {
				return SM2EncryptPri(pbPublickeyFileID, null, pbData, iDataLen,
						pbOutCipher, pIntOutLen);
			} else if (methodName.equals("SM2EncryptGM")) {
				return SM2EncryptGMPri(pbPublickeyFileID, null, pbData,
						iDataLen, pbOutCipher, pIntOutLen);
			}

		} finally {
			UnlockDev();
		}
		return result;
	}

	/**
	 * Private key id is the certificate id's low byte +2; otherwise it mirrors SM2EncryptMethod,
	 * with methodName choosing SM2DecryptPri or SM2DecryptGMPri.
	 */
	private int SM2DecryptMethod(int pinType, String pin, int id, int fileType,
			byte[] pbCipher, int iCipherLen, byte[] pbOutData,
			int[] pIntOutLen, String methodName) {
		byte extType;
		byte[] certFid;

		byte[] pbPrivatekeyFileID = new byte[2];

		if (fileType == 1) {
			extType = 2;
		} else if (fileType == 2) {
			extType = 5;
		} else {
			return ErrorCode.PARAM_ERROR;
		}

		certFid = Arithmetic.convertToFid(id, extType);

		pbPrivatekeyFileID[0] = 0x00;
		pbPrivatekeyFileID[1] = (byte) (certFid[1] + 2);

		int result;
		try {
			LockDev();
			SelectFilePri(priFid);

			result = 0;
			if (methodName.equals("SM2Decrypt")) {
				result = SM2DecryptPri(pbPrivatekeyFileID, pbCipher,
						iCipherLen, pbOutData, pIntOutLen);
			} else if (methodName.equals("SM2DecryptGM")) {
				result = SM2DecryptGMPri(pbPrivatekeyFileID, pbCipher,
						iCipherLen, pbOutData, pIntOutLen);
			}

			if (result != -15) {
				return result;
			}

			result = VerifyPINPri(pinType, pin.getBytes(), pin.length());
			if (result != 0) {
				return result;
			}

			if (methodName.equals("SM2Decrypt")) {
				return SM2DecryptPri(pbPrivatekeyFileID, pbCipher, iCipherLen,
						pbOutData, pIntOutLen);
			} else if (methodName.equals("SM2DecryptGM")) {
				return SM2DecryptGMPri(pbPrivatekeyFileID, pbCipher,
						iCipherLen, pbOutData, pIntOutLen);
			}
		} finally {
			UnlockDev();
		}
		return result;
	}

}
