/*
 * Bridges a reader-service frame protocol and an NfcB card. processFrame checks an incoming 0xAA
 * 0x55 frame, copies its serial and sequence bytes, and dispatches on the type byte at index 5.
 * Depending on that byte it builds an authentication frame from the tag, forwards an APDU, or
 * decrypts the final encrypted payload and hands it to the listener. Outgoing frames start with
 * 0x55 0xAA, echo the serial and sequence, and end with an XOR checksum. After a successful 0x82
 * command, readNext pulls the certificate, key and signature files one call at a time, driven by
 * the static state field. Static byte arrays cache each built file frame so that later sessions
 * skip the card reads.
 */
package com.ralvalor.nfcoperate.operate;

import android.nfc.TagLostException;
import android.nfc.tech.NfcB;

import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.nfcoperate.util.CryptoUtil;
import com.ralvalor.nfcoperate.util.Md5Util;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * 类描述: B类卡安全信道
 */
public class NfcBSecureChannel {
	/**
	 * Static caches shared by all instances. A non-empty cache makes the matching read method
	 * return it without touching the card. cardInfo keeps the full response, including its 3-byte
	 * status trailer.
	 */
	public static byte[] cardInfo;
	public static byte[] appInfo;
	public static byte[] cardCertificate; // 证书
	public static byte[] cardKeyInfo; // 密钥
	public static byte[] sessionKeyInfo; // 会话
	/**
	 * Must be set through setTag before any frame that reaches the card. Most paths dereference it
	 * without a null check.
	 */
	private NfcB nfcTag; // 提供对象
	public CardInfoParser listener; // NFC监听解析类
	/**
	 * Filled by parseHeader from every incoming frame and echoed into every frame built here, so
	 * each reply carries the request's identifiers.
	 */
	private byte[] cardSerial = new byte[4];
	private byte[] cardSeq = new byte[2];
	/**
	 * Values set in this class: 1 while a frame is processed, 4 for an ignored repeat, 5 for a
	 * card or parse failure, 6 after a typeSign frame, 7 after a certificate or key step, and 0
	 * after a successful decrypt.
	 */
	public int status = 0;
	/**
	 * Prompt byte of the last request whose 0x82 command succeeded. The readNext steps reuse it in
	 * their error frames.
	 */
	private static byte pendingTag;

	/**
	 * Type byte and reply length of the previous frame, read by checkSession to drop a repeated
	 * forward request.
	 */
	private byte lastType;
	private short lastLength;

	/**
	 * Compared with frame[5] in processFrame. As final fields with constant initializers they are
	 * constant variables, so they can serve as case labels.
	 */
	private final byte typeInfo = (byte) 0x10;
	private final byte typeCert = (byte) 0x30;
	private final byte typeKey = (byte) 0x70;
	private final byte typeRead = (byte) 0x80;
	private final byte typeSign = (byte) 0x90;

	/**
	 * sessionRandom is filled by buildInitApdu and cardRandom by a 0x10 frame. Both must be set
	 * before a 0x80 frame, because their 16-byte concatenation is the MD5 input for the decryption
	 * key.
	 */
	private byte[] sessionRandom = new byte[8];
	private byte[] cardRandom = new byte[8];

	/**
	 * state is static: readAppInfo sets it to 2 and readNext moves it from 2 to 3, 4 and 5. Any
	 * other value makes readNext return 0.
	 */
	public static boolean initialized;
	// readNext 的读取步骤
	public static int state;

	public NfcBSecureChannel() {
	}

	/* 外部调用设置CardInfoParser */
	public void setListener(CardInfoParser listener) {
		// A null argument keeps the previous listener.
		if (listener != null) {
			this.listener = listener;
		}
	}

	/* 外部设置NFCb对象 */
	public void setTag(NfcB tag) {
		// A null tag keeps the previous one.
		if (tag != null) {
			nfcTag = tag;
		}
	}

	/* 与读卡服务建立安全加密信息 */
	public int processFrame(byte[] frame, int len, byte result[]) {
		// Returns the number of bytes copied into result: -1 for a bad header, and 0 for an
		// ignored repeat, a frame that yields no reply, or an unknown type. result must hold the
		// reply, which can be up to 2048 bytes.
		byte[] buf = new byte[40960];
		byte[] tbuf = new byte[2048];
		short flen = 0;
		byte type = 0;
		status = 1;
		// The frame needs at least 13 bytes, because parseHeader copies len - 13 bytes.
		if (frame[0] == (byte) 0xaa && frame[1] == (byte) 0x55) {
		} else {
			return -1;
		}
		LogUtil.getUtils().e("计算len = " + len);
		// With len = 20, buf receives the 7 bytes frame[12..18]. The 12 header bytes and the final
		// byte are dropped.
		parseHeader(frame, buf, len);
		switch (frame[5]) {
		// decryptResponse reads the raw frame, not buf, and always returns 0, so no reply is sent.
		case typeRead:
			// 解析加密数据
			flen = decryptResponse(len, frame, tbuf);
			break;
		case typeSign:
			flen = fallbackError((byte) 0x00, tbuf);
			break;
		case typeInfo:
			// 读取应用数据
			flen = readAppData(buf, tbuf);
			break;
		case typeKey:
			// 转发APDU指令，重复的请求直接忽略
			type = buf[1];
			// For a forward request, buf[0] is the APDU length, buf[1] the prompt and buf[2..] the
			// APDU. A repeat returns early and leaves lastType and lastLength unchanged.
			if (checkSession(type) == 0) {
				return 0;
			}
			flen = transceiveSafe(type, buf, tbuf);
			break;
		default:
			break;
		}
		// type stays 0 for every case except typeKey, so after any other frame the next forward
		// request is never treated as a repeat.
		lastType = type;
		lastLength = flen;
		if (flen > 0) {
			System.arraycopy(tbuf, 0, result, 0, flen);
		}
		return flen;
	}

	/**
	 * Each call reads one file into retBuf and returns the frame length. The sequence is
	 * certificate, then key info, then signature data. state advances even when a read fails, and
	 * writes its error frame.
	 */
	public short readNext(byte[] retBuf) {
		short len = 0;
		byte[] tmpbuf = new byte[2048];
		switch (state) {
		case 2:
			len = readCardCert(pendingTag, tmpbuf);
			state = 3;
			status = 7;
			break;
		case 3:
			len = readKeyInfo(pendingTag, tmpbuf);
			state = 4;
			status = 7;
			break;
		case 4:
			len = readSignData(pendingTag, tmpbuf);
			state = 5;
			break;
		default:
			break;
		}
		if (len > 0) {
			System.arraycopy(tmpbuf, 0, retBuf, 0, len);
		}
		return len;
	}

	/******************************************************/

	private void parseHeader(byte[] frame, byte[] buf, int len) {
		// Header layout: bytes 6-7 are the sequence and bytes 8-11 the serial.
		System.arraycopy(frame, 6, cardSeq, 0, 2);
		System.arraycopy(frame, 8, cardSerial, 0, 4);
		System.arraycopy(frame, 12, buf, 0, len - 13);
	}

	private short readAppData(byte[] buf, byte[] tbuf) {
		short len = 0;
		// The payload must start with 0x02, followed by the 8-byte card random. Otherwise there is
		// no reply and status becomes 5.
		if (buf[0] != 0x02) {
			status = 5;
			return 0;
		}
		System.arraycopy(buf, 1, cardRandom, 0, cardRandom.length);
		// The listener must be set. Its card info is reset for the new session.
		listener.cardInfo.initCardInfo();
		if (nfcTag != null) {
			// Without a tag, the method returns 0 and builds no frame.
			len = (short) buildAuthApdu(nfcTag.getApplicationData(),
					nfcTag.getProtocolInfo(), tbuf);
		}
		return len;
	}

	private short checkSession(byte type) {
		// -1 means the frame is processed. Example: the previous frame had type 0x05 and a 20-byte
		// reply, and a new type 0x05 gives 0, so it is ignored. Type 0x00 is always processed.
		if (type == 0x00 || lastType != type || lastLength <= 3) {
			return -1;
		}
		status = 4;
		return 0;
	}

	private short transceiveSafe(byte promt, byte[] buf, byte[] tbuf) {
		// The length comes from a signed byte, and the APDU bytes are taken from buf[2].
		short len = buf[0];
		byte[] apdu = new byte[len];
		System.arraycopy(buf, 2, apdu, 0, len);
		try {
			// Retries connect until connected. An IOException from connect ends in an error frame
			// with status 5.
			while (!nfcTag.isConnected()) {
				nfcTag.connect();
			}
			len = secureTransceive(promt, apdu, tbuf);
		} catch (TagLostException e1) {
			LogUtil.getUtils().e("发生了TagLostException异常" + e1.getMessage());
			len = (short) buildErrorFrame(promt, tbuf);
			status = 5;
		} catch (IOException e) {
			LogUtil.getUtils().e(" 数据解析异常 " + e.getMessage());
			e.printStackTrace();
			len = (short) buildErrorFrame(promt, tbuf);
			status = 5;
		}

		return len;
	}

	/**
	 * Only APDUs whose second byte is 0x88 or 0x82 are sent. Any other value returns 0 with no
	 * frame written.
	 */
	private short secureTransceive(byte promt, byte[] buf, byte[] tbuf) {
		short len = 0;
		try {
			// Fixed command sent after a successful 0x88 command. Its response becomes the second
			// segment of the reply frame.
			byte[] ef = { 0x00, (byte) 0x84, 0x00, 0x00, 0x08 };

			/* 1,内置认证部分 */
			if (buf[1] == (byte) 0x88) {
				byte[] response = nfcTag.transceive(buf);
				if (response == null || !isOkResponse(response)) {
					len = (short) buildErrorFrame(promt, tbuf);
					status = 5;
					LogUtil.getUtils().e("解析数据异常");
				} else {
					byte[] challenge = nfcTag.transceive(ef);
					if (challenge == null || !isOkResponse(challenge)) {
						len = (short) buildErrorFrame(promt, tbuf);
						status = 5;
						LogUtil.getUtils().e("解析数据异常");
					} else {
						// Both responses keep their status trailers inside the frame.
						return (short) buildSecureApdu(promt, response, challenge,
								tbuf);
					}
				}
			}
			if (buf[1] == (byte) 0x82) {
				byte[] response = nfcTag.transceive(buf);
				if (response == null || !isOkResponse(response)) {
					len = (short) buildErrorFrame(promt, tbuf);
					status = 5;
				} else {
					// A successful 0x82 command reads the application file. When that file frame
					// is built, pendingTag is recorded so that readNext can continue the sequence.
					len = readAppInfo(promt, tbuf);
					if (len > 0) {
						pendingTag = promt;
					}
				}
			}

		} catch (Exception e) {
			// Catching Exception also turns runtime errors from short or malformed responses into
			// an error frame.
			System.out.print(e.getMessage());
			e.printStackTrace();
			len = (short) buildErrorFrame(promt, tbuf);
			status = 5;
		}
		return len;
	}

	// 获取卡信息
	public byte[] getCardInfo() {
		// Selects a file with a fixed command, then reads it. The result is cached, and later
		// calls return the cache regardless of which tag is set. Returns null when there is no tag
		// or a command fails.
		byte[] getChallenge = { (byte) 0x00, (byte) 0xA4, (byte) 0x00,
				(byte) 0x00, (byte) 0x02, (byte) 0x60, (byte) 0x02 };
		byte[] resp = null;
		byte[] prefix = { (byte) 0x80, (byte) 0xB0, (byte) 0x00, (byte) 0x00,
				(byte) 0x20 };
		try {
			// 1、若存在缓存的前缀，则直接返回
			if (cardInfo != null && cardInfo.length > 0) {
				return cardInfo;
			}
			// 2.开启连接
			if (nfcTag != null) {
				// 3.选择应用
				while (!nfcTag.isConnected()) {
					nfcTag.connect();
				}
				resp = nfcTag.transceive(getChallenge);
				// 4.解析返回值
				if (resp != null) {
					if (isOkResponse(resp)) {
						final byte[] resp1 = nfcTag.transceive(prefix);
						if (isOkResponse(resp1)) {
							cardInfo = new byte[resp1.length];
							System.arraycopy(resp1, 0, cardInfo, 0, resp1.length);
							return resp1;
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			status = 5;
		}
		return null;
	}

	// 读取应用信息
	private short readAppInfo(byte promt, byte[] buf) {
		// A cached frame still resets state to 2, so readNext restarts from the certificate.
		if (appInfo != null && appInfo.length > 0) {
			state = 2;
			System.arraycopy(appInfo, 0, buf, 0, appInfo.length);
			return (short) appInfo.length;
		}
		byte[] getChallenge = { (byte) 0x00, (byte) 0xA4, (byte) 0x00,
				(byte) 0x00, (byte) 0x02, (byte) 0x60, (byte) 0x11 };
		byte[] resp = null;
		byte[] prefix = { (byte) 0x80, (byte) 0xB0, (byte) 0x00, (byte) 0x00,
				(byte) 0xD6 };
		short len = 0;
		boolean readOk = false;
		try {
			// 2.开启连接
			while (!nfcTag.isConnected()) {
				nfcTag.connect();
			}
			// 3.选择应用
			resp = nfcTag.transceive(getChallenge);
			// 4.解析返回值
			if (resp != null && isOkResponse(resp)) {
				// 5,发送读取信息指令
				resp = nfcTag.transceive(prefix);
				if (resp == null || !isOkResponse(resp)) {
					len = (short) buildErrorFrame(promt, buf);
					status = 5;
				} else {
					// Frame type 0x11 marks the application file.
					len = (short) buildApdu((byte) 0x11, resp, buf);
					readOk = true;
				}
			} else {
				len = (short) buildErrorFrame(promt, buf);
				status = 5;
			}

		} catch (IOException e) {
			e.printStackTrace();
			len = (short) buildErrorFrame(promt, buf);
			status = 5;
		}
		// state is set to 2 even after a failure, so the next readNext still attempts the
		// certificate.
		state = 2;
		if (readOk) {
			// The frame is cached only on success, so a failed read is retried on the next
			// session.
			appInfo = new byte[len];
			System.arraycopy(buf, 0, appInfo, 0, len);
		}
		return len;

	}

	// 获取读取证书
	private short readCardCert(byte promt, byte[] buf) {
		if (cardCertificate != null && cardCertificate.length > 0) {
			System.arraycopy(cardCertificate, 0, buf, 0, cardCertificate.length);
			return (short) cardCertificate.length;
		}
		// The first command selects the file and the rest read it. Only responses after the first
		// are kept, each without its 3-byte trailer. Example: a 243-byte response adds 240 bytes,
		// so two reads give at most 256 bytes.
		byte[][] cert = {
				{ (byte) 0x00, (byte) 0xA4, (byte) 0x00, (byte) 0x00,
						(byte) 0x02, (byte) 0x60, (byte) 0x12 },
				{ (byte) 0x80, (byte) 0xB0, (byte) 0x00, (byte) 0x00,
						(byte) 0xF0 },
				{ (byte) 0x80, (byte) 0xB0, (byte) 0x00, (byte) 0xF0,
						(byte) 0x10 } };
		byte[] recvcert = new byte[512];
		int mpos = 0;
		short len = 0;
		boolean readOk = false;
		try {
			// 2.开启连接
			while (!nfcTag.isConnected()) {
				nfcTag.connect();
			}
			// 3,循环执行
			for (int i = 0; i < cert.length; i++) {
				byte[] resp = nfcTag.transceive(cert[i]);
				// A failure breaks the loop, leaving an error frame in buf and nothing cached.
				if (!isOkResponse(resp)) {
					len = (short) buildErrorFrame(promt, buf);
					status = 5;
					break;
				} else if (i != 0) {
					System.arraycopy(resp, 0, recvcert, mpos, resp.length - 3);
					mpos += resp.length - 3;
					if (i == cert.length - 1) {
						// copyOf trims the payload to the mpos bytes actually received.
						len = (short) buildApdu((byte) 0x12,
								Arrays.copyOf(recvcert, mpos), buf);
						readOk = true;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			len = (short) buildErrorFrame(promt, buf);
			status = 5;
		}
		if (readOk) {
			cardCertificate = new byte[len];
			System.arraycopy(buf, 0, cardCertificate, 0, len);
		}
		return len;
	}

	// 获取所有密钥信息
	private short readKeyInfo(byte promt, byte[] buf) {
		if (cardKeyInfo != null && cardKeyInfo.length > 0) {
			System.arraycopy(cardKeyInfo, 0, buf, 0, cardKeyInfo.length);
			return (short) cardKeyInfo.length;
		}
		// Each read's P1-P2 advances by the previous length 0xF0 (0x0000, 0x00F0, 0x01E0, 0x02D0,
		// 0x03C0). The last read asks for 0x40, so four full reads plus the last total 1024 bytes,
		// matching recvKey.
		byte[][] key = {
				{ (byte) 0x00, (byte) 0xA4, (byte) 0x00, (byte) 0x00,
						(byte) 0x02, (byte) 0x60, (byte) 0x13 },
				{ (byte) 0x80, (byte) 0xB0, (byte) 0x00, (byte) 0x00,
						(byte) 0xF0 },
				{ (byte) 0x80, (byte) 0xB0, (byte) 0x00, (byte) 0xF0,
						(byte) 0xF0 },
				{ (byte) 0x80, (byte) 0xB0, (byte) 0x01, (byte) 0xE0,
						(byte) 0xF0 },
				{ (byte) 0x80, (byte) 0xB0, (byte) 0x02, (byte) 0xD0,
						(byte) 0xF0 },
				{ (byte) 0x80, (byte) 0xB0, (byte) 0x03, (byte) 0xC0,
						(byte) 0x40 } };

		byte[] recvKey = new byte[1024];
		int mpos = 0;
		short len = 0;
		boolean readOk = false;
		try {
			// 2.开启连接
			while (!nfcTag.isConnected()) {
				nfcTag.connect();
			}
			// 3,循环执行
			for (int i = 0; i < key.length; i++) {
				byte[] resp = nfcTag.transceive(key[i]);
				if (!isOkResponse(resp)) {
					len = (short) buildErrorFrame(promt, buf);
					status = 5;
					break;
				} else if (i != 0) {
					System.arraycopy(resp, 0, recvKey, mpos, resp.length - 3);
					mpos += resp.length - 3;
					if (i == key.length - 1) {
						// The whole 1024-byte recvKey is passed, so the payload length field is
						// 1024 whatever mpos reached.
						len = (short) buildApdu((byte) 0x13, recvKey, buf);
						readOk = true;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			len = (short) buildErrorFrame(promt, buf);
			status = 5;
		}
		if (readOk) {
			cardKeyInfo = new byte[len];
			System.arraycopy(buf, 0, cardKeyInfo, 0, len);
		}
		return len;
	}

	// 读取签名数据
	private short readSignData(byte promt, byte[] buf) {
		// Same read pattern as readKeyInfo, on a different selected file, with frame type 0x14 and
		// the sessionKeyInfo cache.
		if (sessionKeyInfo != null && sessionKeyInfo.length > 0) {
			System.arraycopy(sessionKeyInfo, 0, buf, 0, sessionKeyInfo.length);
			return (short) sessionKeyInfo.length;
		}
		byte[][] key = {
				{ (byte) 0x00, (byte) 0xA4, (byte) 0x00, (byte) 0x00,
						(byte) 0x02, (byte) 0x60, (byte) 0x21 },
				{ (byte) 0x80, (byte) 0xB0, (byte) 0x00, (byte) 0x00,
						(byte) 0xF0 },
				{ (byte) 0x80, (byte) 0xB0, (byte) 0x00, (byte) 0xF0,
						(byte) 0xF0 },
				{ (byte) 0x80, (byte) 0xB0, (byte) 0x01, (byte) 0xE0,
						(byte) 0xF0 },
				{ (byte) 0x80, (byte) 0xB0, (byte) 0x02, (byte) 0xD0,
						(byte) 0xF0 },
				{ (byte) 0x80, (byte) 0xB0, (byte) 0x03, (byte) 0xC0,
						(byte) 0x40 } };
		byte[] recvKey = new byte[1024];
		int mpos = 0;
		short len = 0;
		boolean readOk = false;
		try {
			// 2.开启连接
			while (!nfcTag.isConnected()) {
				nfcTag.connect();
			}
			// 3,循环执行
			for (int i = 0; i < key.length; i++) {
				byte[] resp = nfcTag.transceive(key[i]);
				if (!isOkResponse(resp)) {
					len = (short) buildErrorFrame(promt, buf);
					status = 5;
					break;
				} else if (i != 0) {
					System.arraycopy(resp, 0, recvKey, mpos, resp.length - 3);
					mpos += resp.length - 3;
					if (i == key.length - 1) {
						len = (short) buildApdu((byte) 0x14, recvKey, buf);
						readOk = true;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			len = (short) buildErrorFrame(promt, buf);
			status = 5;
		}
		if (readOk) {
			sessionKeyInfo = new byte[len];
			System.arraycopy(buf, 0, sessionKeyInfo, 0, len);
		}
		return len;
	}

	// 解析加密消息
	private short decryptResponse(int len, byte[] buf, byte[] result) {
		// temp is frame[2..len-2] and data skips its first 12 bytes. Example: len = 50 gives a
		// 47-byte temp and 35 data bytes, frame[14..48].
		int offset = 0;
		byte[] temp = new byte[len - 3];
		System.arraycopy(buf, 2, temp, 0, temp.length);
		byte[] data = new byte[temp.length - 12];
		System.arraycopy(temp, 12, data, 0, data.length);

		byte[] key24 = new byte[16];

		System.arraycopy(sessionRandom, 0, key24, 0, sessionRandom.length);
		offset += sessionRandom.length;

		System.arraycopy(cardRandom, 0, key24, offset, cardRandom.length);

		// The MD5 digest of sessionRandom followed by cardRandom fills the first 16 bytes of the
		// 24-byte 3DES key. The last 8 bytes stay zero.
		byte[] srkey = Md5Util.md5(key24);
		byte[] deskey = new byte[24];
		Arrays.fill(deskey, (byte) 0);
		System.arraycopy(srkey, 0, deskey, 0, srkey.length);

		byte[] plain = CryptoUtil.tripleDesDecrypt(data, deskey);

		// The last plaintext byte gives how many trailing bytes to drop. Example: 32 plaintext
		// bytes ending in 4 leave 28 bytes for parseAll.
		int ffl = plain[(plain.length - 1)];
		int flen = plain.length - ffl;
		byte[] signed = new byte[8];
		System.arraycopy(plain, plain.length - 8, signed, 0, 8);

		byte[] decrypted = new byte[flen];
		System.arraycopy(plain, 0, decrypted, 0, flen);

		// Without a listener the data is decrypted but discarded, and status stays 1.
		if (listener != null) {
			listener.cardInfo.initCardInfo();
			listener.parseAll(decrypted);
			// 完成校验
			status = 0;// 解析完成，并修改证书状态
		}
		return (short) 0;
	}

	// 填充出错信息
	private short fallbackError(byte promt, byte[] buf) {
		// Builds an error frame with prompt 0 and sets status 6.
		short len = 0;
		len = (short) buildErrorFrame(promt, buf);
		status = 6;
		return len;
	}

	/******************************************************/

	/* 对返回的认证信息构造返回帧 */
	private int buildSecureApdu(byte promt, byte[] res1, byte[] res2,
			byte[] tbuf) {
		// Layout: 55 AA, length(2), 20 07, serial(4), seq(2), 01 02 00 prompt, 88 len1 res1, one
		// skipped byte, 84 len2 res2, checksum. Example: 3- and 11-byte responses give 36 bytes
		// with a length field of 34.
		short len = 0;
		short total = 0;

		tbuf[len++] = (byte) 0x55;
		tbuf[len++] = (byte) 0xaa;
		len += 2; // 长度(2)

		tbuf[len++] = (byte) 0x20;
		tbuf[len++] = (byte) 0x07;

		System.arraycopy(cardSerial, 0, tbuf, len, cardSerial.length);
		len += (short) cardSerial.length;

		System.arraycopy(cardSeq, 0, tbuf, len, cardSeq.length);
		len += (short) cardSeq.length;

		tbuf[len++] = (byte) 0x01;
		tbuf[len++] = (byte) 0x02;
		tbuf[len++] = (byte) 0x00;
		tbuf[len++] = promt;

		tbuf[len++] = (byte) 0x88;
		tbuf[len++] = (byte) res1.length;
		len += (short) res1.length;
		System.arraycopy(res1, 0, tbuf, len - (short) res1.length,
				(short) res1.length);

		len++; // 读卡服务在第一段应答后跳过一个字节
		tbuf[len++] = (byte) 0x84;
		tbuf[len++] = (byte) res2.length;
		len += (short) res2.length;
		System.arraycopy(res2, 0, tbuf, len - (short) res2.length,
				(short) res2.length);

		byte verifyCode = 0x00;

		// The XOR runs from index 2 up to the byte before the checksum.
		for (int i = 0 + 2; i < len; i++) {
			verifyCode = (byte) (verifyCode ^ tbuf[i]);
		}
		tbuf[len++] = verifyCode;

		total = (short) (len - 2);

		tbuf[2] = (byte) ((total >> 8) & 0xFF);
		tbuf[3] = (byte) (total & 0xFF);

		return len;
	}

	/* 对读取的文件数据构造返回帧 */
	private int buildApdu(byte promt, byte[] res, byte[] tbuf) {
		short len = 0;
		byte verifyCode = 0x00;

		tbuf[len++] = (byte) 0x55;
		tbuf[len++] = (byte) 0xaa;
		len += 2; // 长度(2)

		tbuf[len++] = (byte) 0x20;
		tbuf[len++] = (byte) 0x07;

		System.arraycopy(cardSerial, 0, tbuf, len, cardSerial.length);
		len += (short) cardSerial.length;

		System.arraycopy(cardSeq, 0, tbuf, len, cardSeq.length);
		len += (short) cardSeq.length;

		tbuf[len++] = promt;
		tbuf[len++] = (byte) ((res.length >> 8) & 0xFF);
		tbuf[len++] = (byte) (res.length & 0xFF);

		len += (short) res.length;
		System.arraycopy(res, 0, tbuf, len - (short) res.length,
				(short) res.length);

		for (int i = 0 + 2; i < len; i++) {
			verifyCode = (byte) (verifyCode ^ tbuf[i]);
		}
		tbuf[len++] = verifyCode;

		tbuf[2] = (byte) ((len - 2 >> 8) & 0xFF);
		tbuf[3] = (byte) ((len - 2) & 0xFF);

		return len;
	}

	/* 构造认证信息返回帧 */
	private int buildAuthApdu(byte[] applicationData, byte[] recv, byte[] tbuf) {
		short len = 0;
		byte checksum = 0;

		tbuf[len++] = (byte) 0x55;
		tbuf[len++] = (byte) 0xaa;
		len += 2; // 长度(2)

		tbuf[len++] = (byte) 0x20;
		tbuf[len++] = (byte) 0x03;

		System.arraycopy(cardSerial, 0, tbuf, len, cardSerial.length);
		len += (short) cardSerial.length;

		System.arraycopy(cardSeq, 0, tbuf, len, cardSeq.length);
		len += (short) cardSeq.length;

		System.arraycopy(applicationData, 0, tbuf, len, 4);
		len += 4;

		System.arraycopy(recv, 0, tbuf, len, 3);
		len += 3;

		byte[] info = getCardInfo();
		if (info != null && info.length > 0) {
			// The pre-increment writes the length one position past len, leaving the byte at len
			// untouched.
			tbuf[++len] = (byte) info.length;
			len += (short) info.length;
			System.arraycopy(info, 0, tbuf, len - (short) info.length,
					(short) info.length);
		} else {
			// Without card info, status becomes 5 and the frame returns unfinished, with no
			// checksum or length field.
			status = 5;
			return len;
		}

		for (int i = 0 + 2; i < len; i++) {
			checksum = (byte) (checksum ^ tbuf[i]);
		}
		tbuf[len++] = checksum;

		tbuf[2] = (byte) ((len - 2 >> 8) & 0xFF);
		tbuf[3] = (byte) ((len - 2) & 0xFF);

		return len;
	}

	/* 构造初始化信息，对会话随机数进行rsa加密 */
	public int buildInitApdu(byte[] tbuf) {
		short len = 0;
		byte checksum = 0;

		tbuf[len++] = (byte) 0x55;
		tbuf[len++] = (byte) 0xaa;
		len += 2; // 长度(2)

		tbuf[len++] = (byte) 0x20;
		tbuf[len++] = (byte) 0x01;

		System.arraycopy(cardSerial, 0, tbuf, len, cardSerial.length);
		len += (short) cardSerial.length;

		System.arraycopy(cardSeq, 0, tbuf, len, cardSeq.length);
		len += (short) cardSeq.length;

		// Pre-increments leave a byte untouched before each zero that is written.
		tbuf[++len] = (byte) 0x00;
		tbuf[++len] = (byte) 0x00;

		short offset = 0;
		byte[] seed = new byte[128];
		Arrays.fill(seed, (byte) 0x00);
		len += (short) seed.length;
		System.arraycopy(seed, 0, tbuf, len - (short) seed.length,
				(short) seed.length);

		SecureRandom random = new SecureRandom();
		byte[] randomBytes = new byte[7];
		random.nextBytes(randomBytes);
		// The first session byte is drawn from 1 to 126, and the other 7 bytes are fully random.
		byte firstByte = (byte) (random.nextInt(126) + 1);
		sessionRandom[offset++] = firstByte;
		System
				.arraycopy(randomBytes, 0, sessionRandom, offset,
						randomBytes.length);

		byte[] sessionKey = new byte[128];
		Arrays.fill(sessionKey, (byte) 0x02);
		// offset is 1 here, so the 8 session bytes land at positions 0-7 of a 128-byte block
		// filled with 0x02.
		System.arraycopy(sessionRandom, 0, sessionKey, offset - 1,
				sessionRandom.length);

		byte[] enc = CryptoUtil
				.rsaEncrypt(
						sessionKey,
						"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD4T20GwuSK2QvKtYln7h6u9ouBF4v08XA36lGOu29BgX2QkdSv5kOqhhaK84FFOEd+wBT+R966nYxj/zoDg8052QSuqPcDI2FEewbCGmt2C8+ftIB6lK6TJJFwDch1l11QqXF2FFHkF+krkLRT/Jn54CE0WUNVWliL8afX6ub+ZQIDAQAB");

		// If encryption fails, 0 is returned and the partly built frame is abandoned.
		if (enc == null) {
			return 0;
		} else {
			len += (short) enc.length;
			System.arraycopy(enc, 0, tbuf, len - (short) enc.length,
					(short) enc.length);
		}

		seed = new byte[32];
		Arrays.fill(seed, (byte) 0x00);
		len += (short) seed.length;
		System.arraycopy(seed, 0, tbuf, len - (short) seed.length,
				(short) seed.length);

		for (int i = 0 + 2; i < len; i++) {
			checksum = (byte) (checksum ^ tbuf[i]);
		}
		// The pre-increment puts the checksum one byte past len, and the returned length stops
		// before it.
		tbuf[++len] = checksum;

		tbuf[2] = (byte) ((len - 2 >> 8) & 0xFF);
		tbuf[3] = (byte) ((len - 2) & 0xFF);

		return len;
	}

	/* 对出错指令构建返回帧数据 */
	private int buildErrorFrame(byte promt, byte[] tbuf) {
		// A fixed 16-byte frame, 55 AA 00 0E 20 08 serial seq 01 prompt 00 checksum, whose length
		// field 14 is written up front.
		short len = 0;
		byte verifyCode = 0x00;

		tbuf[len++] = (byte) 0x55;
		tbuf[len++] = (byte) 0xaa;
		tbuf[len++] = (byte) 0x00; // 长度(2)
		tbuf[len++] = (byte) 0x0e;

		tbuf[len++] = (byte) 0x20;
		tbuf[len++] = (byte) 0x08;

		System.arraycopy(cardSerial, 0, tbuf, len, cardSerial.length);
		len += (short) cardSerial.length;

		System.arraycopy(cardSeq, 0, tbuf, len, cardSeq.length);
		len += (short) cardSeq.length;

		tbuf[len++] = (byte) 0x01;
		tbuf[len++] = promt;
		tbuf[len++] = (byte) 0x00;

		for (int i = 0 + 2; i <= len; i++) {
			verifyCode = (byte) (verifyCode ^ tbuf[i]);
		}
		tbuf[len++] = verifyCode;

		return len;
	}

	// 状态验证
	private boolean isOkResponse(byte[] response) {
		// Requires at least 3 bytes ending in 90 00 00, so a plain two-byte 90 00 fails.
		return response.length >= 3
				&& response[response.length - 1] == (byte) 0x00
				&& response[response.length - 2] == (byte) 0x00
				&& response[response.length - 3] == (byte) 0x90;
	}
}
