/*
 * Reads one payload section: the 4-byte tag "wbox", a 4-byte little-endian length and that many
 * bytes. getWbox exposes the bytes.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public class ResetPinResponse extends Response {
	public static final byte[] FLAG = new byte[]{0, 0x16};
	private int wboxLen = 0;
	private byte[] wbox = null;

	/**
	 * Returns null for an empty section and before a successful parse, since wboxLen starts at 0.
	 */
	public byte[] getWbox() {
		if (0 == wboxLen) {
			return null;
		}
		return wbox;
	}

	@Override
	protected byte[] reallyFlag() {
		return FLAG;
	}

	/*
	 * 父类解析失败时返回false，参考父类errorCode错误
	 * 父类解析成功但数据格式不对时，errorCode被设置为-10002
	 */
	@Override
	public boolean parse(byte[] bytes) {
		boolean result = super.parse(bytes);
		if (!result) {//工具解析不对
			return result;
		}
		Buffer ss = new Buffer();
		ss.write(data);

		byte[] flag;
		try {
			flag = ss.readByteArray(4);
			if (!Arrays.equals("wbox".getBytes(), flag)) {
				errorCode = -10002;//返回数据的格式不对
				return false;
			}

			// A length past the payload end raises EOFException, reported as -10002.
			wboxLen = ss.readIntLe();
			wbox = ss.readByteArray(wboxLen);

		} catch (EOFException e) {
			e.printStackTrace();
			errorCode = -10002;//返回数据的格式不对
			return false;
		}

		return true;
	}
}
