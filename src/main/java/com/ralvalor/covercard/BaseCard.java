/*
 * Shared base for card code: holds result codes, file-type, access-rule and cipher-mode constants,
 * and turns the hex status strings returned by the card into those integer codes. statusToCode and
 * fileStatusToCode apply the same prefix rules in the same order. Each then falls back to its own
 * lookup table, filled once in a static initializer, so one status word can map to different codes
 * depending on which method is called. Extending classes also get helpers that cut four characters
 * from either end of a response and that pick the next CBC IV.
 */
package com.ralvalor.covercard;

import java.util.HashMap;

/**
 * this class used for status check and convert status to err code
 *
 */

public class BaseCard {
	public static final int XKR_OK = 0;
	public static final int XKR_FAIL = 1;
	public static final int XKR_IO_FAILED = -2;
	public static final int XKR_INVALID_DATA = -29;
	public static final int XKR_DATAIN_SIZE = -7;
	public static final int XKR_INVALID_PARA = -9;
	public static final int XKR_PASSWORD = -10;
	public static final int XKR_CMD_NOTMATCH_LINE = -13;
	public static final int XKR_CMD_NOTMATCH_FAT = -14;
	public static final int XKR_NO_POWER = -15;
	public static final int XKR_KEY_LOCKED = -16;
	public static final int XKR_CARD_LOCKED = -26;
	public static final int XKR_PARAMETER = -12;
	public static final int XKR_FILE_NOT_EXIST = -20;
	public static final int XKR_NO_FILE_SPACE = -21;
	public static final int XKR_NOT_GET_RANDOM = -22;
	public static final int XKR_FILE_EXIST = -23;
	public static final int XKR_FILE_CONTENT = -24;
	public static final int XKR_WRONG_STATE = -25;
	public static final int XKR_WRONG_LE = -27;

	public static final int XKR_KEYFILE_NOT_EXIST = -31;
	public static final int XKR_KEY_NOT_EXIST = -32;
	public static final int XKR_WRONG_KEY_TYPE = -33;
	public static final int XKR_WRONG_MAC = -30;
	public static final int XKR_NO_THIS_CMD = -28;
	public static final int XKR_NOT_SUPPORT = -98;
	public static final int XKR_NOT_FIND_DATA = -42;
	public static final int XDJA_CARD_DEVICE_TYPE =0x601;
	public static final int XKR_UNKNOWN =-100;

	public static final byte FOP_FORBID = 0X0F;// 禁止规则
	public static final byte FOP_PERMIT = (byte)0XF0;// 允许规则
	public static final byte FOP_PERMISSION = 0X11;// 权限规则


	public static final byte FILE_TYPE_BINARY = 1;
	public static final byte FILE_TYPE_PUBLIC = 2;
	public static final byte FILE_TYPE_PRIVATE = 3;


	/**
	 * Mode values combine with direction bits: CBC_ENCRYPT 0x11 is CBC_MODE 0x10 OR ECB_ENCRYPT
	 * 0x1, and CBC_DECRYPT equals CBC_MODE because the decrypt bit is 0.
	 */
	public static final int ECB_MODE = 0;
	public static final int CBC_MODE = 0x10;
	public static final int ECB_ENCRYPT = 0x1;
	public static final int ECB_DECRYPT = 0x0;
	public static final int CBC_ENCRYPT = 0x11;
	public static final int CBC_DECRYPT = 0x10;

	public static final int SIGN_HASH = 0;
	public static final int SIGN_NOHASH = 1;

	// IV for the next CBC piece: the last ciphertext block (output for pad 17, input for pad 16)
	protected static byte[] nextCbcIv(int pad, byte[] in, byte[] out, int len) {
		byte[] next = new byte[16];
		// Copies bytes len-16 to len-1, so len must be at least 16 and the chosen array at least
		// len long; for len 48 the IV is bytes 32 to 47.
		System.arraycopy(pad == 17 ? out : in, len - 16, next, 0, 16);
		return next;
	}

	protected static final String TAG="CoverCard";
	protected static final int DEFAULT_LEN=4;
	/**
	 * Exact four-character status words mapped to codes for statusToCode; keys are uppercase
	 * because the lookup uppercases its input first.
	 */
	private static HashMap<String,Integer> statusCodes = new HashMap<String, Integer>();
	static {
		statusCodes.put("9000",XKR_OK);
		statusCodes.put("6700",XKR_PARAMETER);
		statusCodes.put("6A86",XKR_PARAMETER);
		statusCodes.put("6F01",XKR_UNKNOWN);//为定义错误
		statusCodes.put("6CXX",XKR_WRONG_LE );//wrong le
		statusCodes.put("6983",XKR_KEY_LOCKED);
		statusCodes.put("6982",XKR_NO_POWER);
		statusCodes.put("6989",XKR_NOT_FIND_DATA);//data not found
		statusCodes.put("6F00",XKR_UNKNOWN);
		statusCodes.put("6F88",XKR_FILE_EXIST);
		statusCodes.put("698F",XKR_NO_POWER);
		statusCodes.put("6A82",XKR_FILE_NOT_EXIST);
		statusCodes.put("6A83",XKR_NOT_SUPPORT);
		statusCodes.put("6985",XKR_WRONG_MAC);

	}
	protected static int bufferSize=128;
	protected static int maxRespLen=245;

	protected int statusToCode(String status) {
		// Null means no response arrived and gives XKR_IO_FAILED; strings shorter than four
		// characters give XKR_UNKNOWN before any substring call can fail.
		if(status == null)return XKR_IO_FAILED;
		if (status.length() < 4) return XKR_UNKNOWN;

		status = status.toUpperCase();
		//6cxx
		String first;
		first = status.substring(0,2);
		// Prefix rules run before the table, so a 6C or 66 word returns its second byte as a
		// number from 0 to 255, for example 6C10 gives 16, rather than a negative error code.
		if (first.equals("6C")) {
			return Integer.parseInt(status.substring(2),16);
		}
		first = status.substring(0,2);
		if(first.equals("66")) {
			return Integer.parseInt(status.substring(2),16);

		}
		first = status.substring(0, 4);
		// 63C0 must be tested before the broader 63C rule; otherwise it would return 0, which
		// equals XKR_OK.
		if (first.equals("63C0")) {
			return XKR_KEY_LOCKED;
		}

		first = status.substring(0,3);
		// The last hex digit is returned as it is, for example 63C2 gives 2.
		if (first.equals("63C")) {
			return Integer.parseInt(status.substring(3),16);
		}

		// Only an exact match counts, so a string longer than four characters that no prefix rule
		// caught ends as XKR_UNKNOWN.
		if (statusCodes.containsKey(status)){
			return statusCodes.get(status);
		}
		return XKR_UNKNOWN;
	}

	protected String getLastFour(String res){
		// Returns the trailing four characters, the part statusToCode expects; null or shorter
		// input comes back unchanged.
		if(res!=null && res.length()>=4){
			return res.substring(res.length()-4);
		}
		return res;
	}

	protected String getFirstFour(String res){
		if(res!=null && res.length()>=4){
			return res.substring(0,4);
		}
		return res;
	}
	/**
	 * Second table, used by fileStatusToCode; some words differ from statusCodes, for example 6A86
	 * gives XKR_FILE_EXIST here but XKR_PARAMETER there, and 6F00 gives XKR_INVALID_DATA instead
	 * of XKR_UNKNOWN.
	 */
	private static HashMap<String,Integer> fileStatusCodes = new HashMap<String, Integer>();
	static {
		fileStatusCodes.put("9000",XKR_OK);
		fileStatusCodes.put("6581",XKR_UNKNOWN);
		fileStatusCodes.put("6700",XKR_PARAMETER);
		fileStatusCodes.put("6900",XKR_CMD_NOTMATCH_LINE);
		fileStatusCodes.put("6981",XKR_CMD_NOTMATCH_FAT);
		fileStatusCodes.put("6983",XKR_KEY_LOCKED);
		fileStatusCodes.put("6982",XKR_NO_POWER);
		fileStatusCodes.put("6988",XKR_PASSWORD);
		fileStatusCodes.put("6A80",XKR_PARAMETER);
		fileStatusCodes.put("6A81",XKR_KEY_LOCKED);
		fileStatusCodes.put("6A82",XKR_FILE_NOT_EXIST);
		fileStatusCodes.put("6A84",XKR_NO_FILE_SPACE);
		fileStatusCodes.put("6A85",XKR_NOT_GET_RANDOM);
		fileStatusCodes.put("6A86",XKR_FILE_EXIST);
		fileStatusCodes.put("6A87",XKR_FILE_CONTENT);
		fileStatusCodes.put("6A88",XKR_WRONG_STATE);
		fileStatusCodes.put("6A89",XKR_CARD_LOCKED);
		fileStatusCodes.put("6F00",XKR_INVALID_DATA);
		fileStatusCodes.put("6CXX",XKR_WRONG_LE);
		fileStatusCodes.put("9402",XKR_KEYFILE_NOT_EXIST);
		fileStatusCodes.put("9403",XKR_KEY_NOT_EXIST);
		fileStatusCodes.put("9404",XKR_WRONG_KEY_TYPE);
		fileStatusCodes.put("9302",XKR_WRONG_MAC);
		fileStatusCodes.put("6D00",XKR_NO_THIS_CMD);
	}

	/**
	 * Same rules as statusToCode, plus the 61 prefix.
	 */
	protected int fileStatusToCode(String status){
		if(status == null)return XKR_IO_FAILED;
		if (status.length() < 4) return XKR_UNKNOWN;
		status = status.toUpperCase();
		String first ;
		first = status.substring(0,2);
		if (first.equals("6C")) {
			return Integer.parseInt(status.substring(2),16);
		}
		first = status.substring(0, 2);
		if (first.equals("66")) {
			return Integer.parseInt(status.substring(2),16);
		}

		first = status.substring(0, 4);
		if (first.equals("63C0")) {
			return XKR_KEY_LOCKED;
		}

		first = status.substring(0,3);
		if (first.equals("63C")) {
			return Integer.parseInt(status.substring(3),16);
		}

		first = status.substring(0,2);
		// The 61 rule comes after the 63C checks and returns the second byte, for example 6110
		// gives 16.
		if (first.equals("61")) {
			return Integer.parseInt(status.substring(2), 16) ;
		}

		if (fileStatusCodes.containsKey(status)) {
			return fileStatusCodes.get(status);
		}

		return XKR_UNKNOWN;
	}

}
