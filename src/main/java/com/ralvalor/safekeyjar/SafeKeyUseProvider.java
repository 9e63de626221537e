/*
 * Client-side bridge that carries every smart-key operation from the app to a separate key service
 * through a single content provider, using ContentResolver.call with a method name string plus a
 * Bundle of arguments. Each method packs its inputs under fixed string keys, makes one blocking
 * call, reads the int status stored under "ret", and on success copies the reply's arrays or
 * parcelables into the caller's output arguments. Callers first obtain the shared instance from
 * makeSafeKey, then typically open a device to get a handle that the other calls pass back under
 * the "handle" key. Failures are mapped to ErrorCode constants: a null reply usually surfaces as
 * SAFE_KEY_SERVICE_DIE, an undersized output buffer as OUT_PARAM_LEN_ERROR, and any other
 * exception as ERROR_EXCEPTION_JAR.
 */
package com.ralvalor.safekeyjar;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

/**
 * Every method returns an int status rather than throwing: a non-zero "ret" from the service is
 * passed through unchanged, while errors raised locally are turned into ErrorCode values. The
 * Bundle key names used in each method form the contract with the provider and must match what the
 * service reads and writes.
 */
public class SafeKeyUseProvider implements IJniApi {
	/**
	 * Marked volatile so the double-checked locking in makeSafeKey publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile SafeKeyUseProvider S_INSTANCE = null;
	/**
	 * Holds the application context when one exists, so the process-wide singleton keeps no
	 * reference to a short-lived Activity.
	 */
	private Context mContext;
	/**
	 * Resolver taken once at construction and reused for every provider call.
	 */
	private ContentResolver mContentResolver;
	
	/**
	 * Every method sends its request to this one authority; the operation to run is chosen by the
	 * method-name string passed as the second argument to call.
	 */
	public static final Uri mUri = Uri.parse("content://com.ralvalor.safekeyservice.SafeKeyProvider");
	
	private SafeKeyUseProvider(Context context) {
		// getApplicationContext can return null for some contexts (for instance during early
		// startup), so the context passed in is kept as a fallback.
		mContext = context.getApplicationContext();
		if (mContext == null) {
			mContext = context;
		}
		
		mContentResolver = mContext.getContentResolver();
	}
	
	/**
	 * Lazily creates the single shared instance. Only the context from the first call is used;
	 * contexts passed on later calls are ignored.
	 */
	public static SafeKeyUseProvider makeSafeKey(Context context) {
		if (null == S_INSTANCE) {
			synchronized (SafeKeyUseProvider.class) {
				// Rechecked under the lock because another thread may have created the instance
				// between the unsynchronized check and acquiring the monitor.
				if (null == S_INSTANCE) {
					S_INSTANCE = new SafeKeyUseProvider(context);
				}
			}
		}
		
		return S_INSTANCE;
	}

	/**
	 * Asks the service how many devices of the given type exist and writes the count into
	 * devNum[0]; devNum must hold at least one element.
	 */
	@Override
	public int EnumDev(int devType, int[] devNum) {
		
		try{
			Bundle bundle = new Bundle();
			bundle.putInt("devType", devType);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "EnumDev", null,
					bundle);
			// Bundle.getInt yields 0 when the key is absent, so a reply that lacks "ret" is
			// treated as success.
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			int[] devNumarg = resp.getIntArray("devNum");
			try {
				// Only the first element is copied. A null or empty devNum, or a reply without
				// "devNum", makes arraycopy throw, and the inner catch reports that as
				// OUT_PARAM_LEN_ERROR rather than a generic failure.
				System.arraycopy(devNumarg, 0, devNum, 0, 1);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			return ret;
		}catch(Exception e){
			e.printStackTrace();
			return ErrorCode.ERROR_EXCEPTION_JAR;
		}
	}

	/**
	 * Opens the device at the given enumeration index and writes its handle into hHandle[0]; that
	 * handle is what the other methods send under "handle".
	 */
	@Override
	public int OpenDev(int index, long[] hHandle) {
		
		try{
			Bundle bundle = new Bundle();
			bundle.putInt("index", index);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "OpenDev", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			long[] handlearg = resp.getLongArray("hHandle");
			try {
				// Exactly one long is copied, so hHandle must have length at least 1; otherwise
				// the result is OUT_PARAM_LEN_ERROR.
				System.arraycopy(handlearg, 0, hHandle, 0, 1);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		}catch(Exception e){
			e.printStackTrace();
			return ErrorCode.ERROR_EXCEPTION_JAR;
		}
	}

	/**
	 * Unpacks the reply like OpenDev: status first, then one handle element copied into
	 * hHandle[0].
	 */
	@Override
	public int OpenDevByNameEx(byte[] devName, long[] hHandle) {
		
		try{
			Bundle bundle = new Bundle();
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "OpenDevByNameEx", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			long[] handlearg = resp.getLongArray("hHandle");
			try {
				System.arraycopy(handlearg, 0, hHandle, 0, 1);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		}catch(Exception e){
			e.printStackTrace();
			return ErrorCode.ERROR_EXCEPTION_JAR;
		}
	}

	/**
	 * Status-only call: the handle goes out and only "ret" comes back. Because just the generic
	 * catch is present, a null reply falls through to ERROR_EXCEPTION_JAR.
	 */
	@Override
	public int CloseDev(long hHandle) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "CloseDev", null,
					bundle);
			return resp.getInt("ret");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Sends no extras at all (null Bundle). The service returns the version bytes together with a
	 * one-element length array.
	 */
	@Override
	public int GetVersion(byte[] version, int[] Ver_len) {
		
		try {
			Bundle resp = mContentResolver.call(mUri, "GetVersion", null,
					null);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] verarg = resp.getByteArray("version");
			int[] verlenarg = resp.getIntArray("ver_len");
			
			try {
				// The length comes from ver_len[0], not from the byte array. For example, a reply
				// with ver_len {5} copies 5 bytes and then sets Ver_len[0] to 5; if version is
				// shorter than 5, the first copy throws before anything is written and
				// OUT_PARAM_LEN_ERROR is returned.
				System.arraycopy(verarg, 0, version, 0, verlenarg[0]);
				System.arraycopy(verlenarg, 0, Ver_len, 0, 1);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
			return ErrorCode.ERROR_EXCEPTION_JAR;
		}
	}

	/**
	 * Same request and reply shape as CloseDev, under the provider method name "LockDev".
	 */
	@Override
	public int LockDev(long hHandle) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "LockDev", null,
					bundle);
			return resp.getInt("ret");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Same request and reply shape as CloseDev, under the provider method name "UnlockDev".
	 */
	@Override
	public int UnlockDev(long hHandle) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "UnlockDev", null,
					bundle);
			return resp.getInt("ret");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Sends a raw command buffer to the device. The caller's current dataOut and outLen arrays are
	 * also put in the request, and the reply's versions are copied back over them.
	 */
	@Override
	public int Transmit(long hHandle, byte[] cmd, int cmdLen, byte[] dataOut,
			int[] outLen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("cmd", cmd);
			bundle.putInt("cmdLen", cmdLen);
			bundle.putByteArray("dataOut", dataOut);
			bundle.putIntArray("outLen", outLen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "Transmit", null,
					bundle);
			// Unlike most methods there is no early return on a non-zero "ret": the output arrays
			// are copied first and the status is returned afterwards.
			int ret = resp.getInt("ret");
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			int[] outLenarg = resp.getIntArray("outLen");
			
			try {
				// outLen[0] is written before the data copy, so if dataOut is too small the caller
				// still receives the reported length together with OUT_PARAM_LEN_ERROR.
				System.arraycopy(outLenarg, 0, outLen, 0, 1);
				System.arraycopy(dataoutarg, 0, dataOut, 0, dataoutarg.length);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
			return ErrorCode.ERROR_EXCEPTION_JAR;
		}
		
	}

	/**
	 * Fills the card id, COS version, card type and reserve fields of used_cardinfo from the
	 * reply. When used_cardinfo is null, a local object is filled instead, so the caller gets only
	 * the status.
	 */
	@Override
	public int GetDevInfo(long handle, XDJA_DEVINFO used_cardinfo) {
	
		try {
			if (null == used_cardinfo) {
				used_cardinfo = new XDJA_DEVINFO();
			}
			
			Bundle bundle = new Bundle();
			bundle.putLong("handle", handle);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "GetDevInfo", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] cardidarg = resp.getByteArray("cardid");
			byte[] cosverarg = resp.getByteArray("cosver");
			int cardTypearg = resp.getInt("cardtype");
			int reservearg = resp.getInt("reserve");
			
			// These copies are not wrapped in an inner try, so a target field shorter than the
			// reply array reaches the outer generic catch and returns ERROR_EXCEPTION_JAR, while a
			// missing array in the reply returns SAFE_KEY_SERVICE_DIE.
			System.arraycopy(cardidarg, 0, used_cardinfo.cardid, 0, cardidarg.length);
			System.arraycopy(cosverarg, 0, used_cardinfo.cosver, 0, cosverarg.length);
			used_cardinfo.cardtype = cardTypearg;
			used_cardinfo.reserve = reservearg;
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			// This method logs the exception text instead of printing the stack trace.
			Log.v("TAG", "GetDevInfo error: " + e.toString());
			return ErrorCode.ERROR_EXCEPTION_JAR;
		}
	}
	
	/**
	 * The key bytes and their stated length travel as "param" and "paramLen"; only the status
	 * comes back.
	 */
	@Override
	public int ActivateCard(long handle, byte[] activatekey, int keylen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", handle);
			bundle.putByteArray("param", activatekey);
			bundle.putInt("paramLen", keylen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "ActivateCard", null,
					bundle);
			// The explicit null check gives the same result as the NullPointerException branch
			// below, without relying on the exception.
			if (null == resp) {
				return ErrorCode.SAFE_KEY_SERVICE_DIE;
			}
			
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Only the handle is sent; the activation state is whatever int the service places under
	 * "ret".
	 */
	@Override
	public int GetActivateState(long hHandle) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "GetActivateState", null,
					bundle);
			
			if (null == resp) {
				return ErrorCode.SAFE_KEY_SERVICE_DIE;
			}
			
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * The role is sent under "pinRole", and both PINs are sent with their own explicit lengths,
	 * which the service receives separately from the array sizes.
	 */
	@Override
	public int ChangePIN(long hHandle, int role, byte[] oldpin, int oldplen,
			byte[] newpin, int newplen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putInt("pinRole", role);
			bundle.putByteArray("oldPin", oldpin);
			bundle.putInt("oldLen", oldplen);
			bundle.putByteArray("newPin", newpin);
			bundle.putInt("newLen", newplen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "ChangePIN", null,
					bundle);
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * There is no output array: the int the service stores under "ret" is returned as is.
	 */
	@Override
	public int GetPinTryCount(long hHandle, int pinRole) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putInt("pinRole", pinRole);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "GetPinTryCount", null,
					bundle);
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	@Override
	public int VerifyPIN(long hHandle, int pinRole, byte[] pin, int pinLen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putInt("pinRole", pinRole);
			bundle.putByteArray("pin", pin);
			bundle.putInt("pinLen", pinLen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "VerifyPIN", null,
					bundle);
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * The first PIN and its length go under "key" and "keyLen", and the replacement user PIN under
	 * "newPin" and "newLen", the same keys ChangePIN uses for its new PIN.
	 */
	@Override
	public int ReloadPIN(long hHandle, int pinRole, byte[] adminpin,
			int pinLen, byte[] userpin, int userpinlen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putInt("pinRole", pinRole);
			bundle.putByteArray("key", adminpin);
			bundle.putInt("keyLen", pinLen);
			bundle.putByteArray("newPin", userpin);
			bundle.putInt("newLen", userpinlen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "ReloadPIN", null,
					bundle);
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	@Override
	public int CreateFile(long hHandle, XDJA_FILE file) {
		
		// A null file descriptor is rejected locally with -9, before any call to the service.
		if (null == file) {
			return -9;
		}
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			// The XDJA_FILE object travels as a Parcelable, so the service must be able to
			// unmarshal that same class.
			bundle.putParcelable("file", file);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "CreateFile", null,
					bundle);
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Sends the file id bytes; only the status comes back.
	 */
	@Override
	public int SelectFile(long hHandle, byte[] fid) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("fid", fid);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "SelectFile", null,
					bundle);
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Same request and reply shape as SelectFile, under the provider method name "DeleteFile".
	 */
	@Override
	public int DeleteFile(long hHandle, byte[] fid) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("fid", fid);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "DeleteFile", null,
					bundle);
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Reads len bytes starting at position from the file fid into datarcv.
	 */
	@Override
	public int ReadFile(long hHandle, byte[] fid, int position, int len,
			byte[] datarcv) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("fid", fid);
			bundle.putInt("readPos", position);
			bundle.putInt("readLen", len);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "ReadFile", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			
			try {
				// Copies exactly len bytes, not the reply's length. For example, with len 64 and a
				// 32-byte reply, arraycopy throws and OUT_PARAM_LEN_ERROR is returned; datarcv
				// must also hold at least len bytes.
				System.arraycopy(dataoutarg, 0, datarcv, 0, len);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Offset, length and payload go under "writePos", "writeLen" and "dataIn"; only the status
	 * comes back.
	 */
	@Override
	public int WriteFile(long hHandle, byte[] fid, int position, int len,
			byte[] datasnd) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("fid", fid);
			bundle.putInt("writePos", position);
			bundle.putInt("writeLen", len);
			bundle.putByteArray("dataIn", datasnd);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "WriteFile", null,
					bundle);
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Reads a certificate into Certbuf and its length into len[0].
	 */
	@Override
	public int ReadCert(long hHandle, byte[] fid, byte[] Certbuf, int[] len) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("fid", fid);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "ReadCert", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] certbufarg = resp.getByteArray("certBuf");
			int[] certlenarg = resp.getIntArray("certLen");
			
			try {
				// The length is written before the buffer copy, so a caller whose Certbuf is too
				// small gets OUT_PARAM_LEN_ERROR with len[0] already holding the required size and
				// can retry with a larger buffer.
				System.arraycopy(certlenarg, 0, len, 0, 1);
				System.arraycopy(certbufarg, 0, Certbuf, 0, certlenarg[0]);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * The certificate length is sent separately from the buffer; only the status comes back.
	 */
	@Override
	public int WriteCert(long hHandle, byte[] fid, byte[] CertBuf, int certLen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("fid", fid);
			bundle.putByteArray("certBuf", CertBuf);
			bundle.putInt("certLen", certLen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "WriteCert", null,
					bundle);
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	@Override
	public int ReadSm2PubKey(long hHandle, byte[] fid, XDJA_SM2_PUBKEY pubkey) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("fid", fid);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "ReadSm2PubKey", null,
					bundle);
			// The reply holds a custom Parcelable, so the bundle needs this library's class loader
			// before getParcelable, or unmarshalling cannot find XDJA_SM2_PUBKEY.
			resp.setClassLoader(XDJA_SM2_PUBKEY.class.getClassLoader());
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			XDJA_SM2_PUBKEY pubkeyarg = resp.getParcelable("pubKey");
			
			// Exactly 32 bytes are copied for each coordinate. A null pubkey argument, or a reply
			// without "pubKey", ends in the NullPointerException branch, while arrays shorter than
			// 32 end in the generic catch.
			System.arraycopy(pubkeyarg.x, 0, pubkey.x, 0, 32);
			System.arraycopy(pubkeyarg.y, 0, pubkey.y, 0, 32);
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Asks the device for len random bytes and copies them into random.
	 */
	@Override
	public int GenRandom(long hHandle, int len, byte[] random) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putInt("len", len);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "GenRandom", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] randomarg = resp.getByteArray("random");
			
			try {
				// The copy length comes from the reply, not from len, so random must be at least
				// as long as what the service actually returned.
				System.arraycopy(randomarg, 0, random, 0, randomarg.length);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Runs the device's AES operation using the key bytes passed in. scheme is sent as "flag", and
	 * the returned ciphertext or plaintext is copied into dataOut.
	 */
	@Override
	public int AESKEY(long hHandle, byte[] tmpKey, int keyLen, byte[] dataIn,
			int dataLen, int scheme, byte[] dataOut, byte[] IV) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("tmpKey", tmpKey);
			bundle.putInt("keyLen", keyLen);
			bundle.putByteArray("dataIn", dataIn);
			bundle.putInt("dataLen", dataLen);
			bundle.putInt("flag", scheme);
			// A null IV is replaced with 16 zero bytes so the request always carries an IV; any IV
			// written back then lands in this local array and the caller does not see it.
			if (null == IV) {
				IV = new byte[16];
			}
			bundle.putByteArray("IV", IV);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "AESKEY", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			byte[] buffer = null;
			
			// With a null dataOut the result goes into a scratch buffer and is discarded, so the
			// call still reports the status without giving back any data.
			if (null == dataOut) {
				buffer = new byte[dataoutarg.length];
			}else {
				buffer = dataOut;
			}
			
			try {
				System.arraycopy(dataoutarg, 0, buffer, 0, dataoutarg.length);
				
				// The IV from the reply is copied back only when scheme is 16 or 17; for any other
				// scheme the caller's IV array is left untouched.
				if ((scheme == 16) || (scheme == 17)
						|| (scheme == 16)) {
					byte[] ivarg = resp.getByteArray("IV");
					System.arraycopy(ivarg, 0, IV, 0, ivarg.length);
				}
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Runs SM1 with a key held on the device and selected by the one-byte kID, rather than with
	 * key bytes sent in the request.
	 */
	@Override
	public int SM1(long hHandle, byte[] dataIn, int inLen, int scheme,
			byte[] dataOut, byte kID, byte[] IV) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("dataIn", dataIn);
			bundle.putInt("inLen", inLen);
			bundle.putInt("flag", scheme);
			bundle.putByte("kID", kID);
			Bundle resp = new Bundle();
			// The IV is defaulted here, after the response bundle is created but before the call,
			// so the request still always contains an IV.
			if (null == IV) {
				IV = new byte[16];
			}
			bundle.putByteArray("IV", IV);
			resp = mContentResolver.call(mUri, "SM1", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			byte[] buffer = null;
			
			if (null == dataOut) {
				buffer = new byte[dataoutarg.length];
			}else {
				buffer = dataOut;
			}
			
			try {
				System.arraycopy(dataoutarg, 0, buffer, 0, dataoutarg.length);
				
				if ((scheme == 16) || (scheme == 17)
						|| (scheme == 16)) {
					byte[] ivarg = resp.getByteArray("IV");
					System.arraycopy(ivarg, 0, IV, 0, ivarg.length);
				}
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Runs SM1 with key bytes supplied in the call. Unlike AESKEY and SM1, dataOut is not
	 * substituted when null: copying into a null array throws inside the inner try and returns
	 * OUT_PARAM_LEN_ERROR.
	 */
	@Override
	public int SM1KEY(long hHandle, byte[] tmpKey, byte[] dataIn, int inLen,
			int scheme, byte[] dataOut, byte[] IV) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("tmpKey", tmpKey);
			bundle.putByteArray("datain", dataIn);
			bundle.putInt("inLen", inLen);
			bundle.putInt("flag", scheme);
			if (null == IV) {
				IV = new byte[16];
			}
			bundle.putByteArray("IV", IV);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "SM1KEY", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			
			try {
				System.arraycopy(dataoutarg, 0, dataOut, 0, dataoutarg.length);
				
				if ((scheme == 16) || (scheme == 17)
						|| (scheme == 16)) {
					byte[] ivarg = resp.getByteArray("IV");
					System.arraycopy(ivarg, 0, IV, 0, ivarg.length);
				}
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Runs SM4 with key bytes supplied in the call; dataOut must be non-null and large enough, as
	 * in SM1KEY.
	 */
	@Override
	public int SM4KEY(long hHandle, byte[] tmpKey, byte[] dataIn, int inLen,
			int scheme, byte[] dataOut, byte[] IV) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("tmpKey", tmpKey);
			bundle.putByteArray("dataIn", dataIn);
			bundle.putInt("inLen", inLen);
			bundle.putInt("flag", scheme);
			if (null == IV) {
				IV = new byte[16];
			}
			// The request stores the IV under the lowercase key "iv", while the reply below is
			// read from "IV".
			bundle.putByteArray("iv", IV);
			
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "SM4KEY", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			
			try {
				System.arraycopy(dataoutarg, 0, dataOut, 0, dataoutarg.length);
				
				if ((scheme == 16) || (scheme == 17)
						|| (scheme == 16)) {
					byte[] ivarg = resp.getByteArray("IV");
					System.arraycopy(ivarg, 0, IV, 0, ivarg.length);
				}
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Generates an RSA key pair of the given bit size into the public and private file ids, and
	 * copies both keys into the caller's objects.
	 */
	@Override
	public int GenRSAKeyPair(long hHandle, int bits, byte[] public_fid,
			byte[] private_fid, XDJA_RSA_PUBKEY pubkey, XDJA_RSA_PRIKEY prikey) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putInt("bits", bits);
			bundle.putByteArray("pubfid", public_fid);
			bundle.putByteArray("prifid", private_fid);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "GenRSAKeyPair", null,
					bundle);
			// The class loader must be set before the first getParcelable, because the bundle is
			// unparcelled on that first access.
			resp.setClassLoader(XDJA_RSA_PUBKEY.class.getClassLoader());
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			XDJA_RSA_PUBKEY pubkeyarg = resp.getParcelable("pubkey");
			pubkey.bits = pubkeyarg.bits;
			// Each key field is copied using the reply array's length, so every target array in
			// pubkey and prikey must be at least that long; a shorter one throws and reaches the
			// generic catch.
			System.arraycopy(pubkeyarg.m, 0, pubkey.m, 0, pubkeyarg.m.length);
			pubkey.e = pubkeyarg.e;
			
			// Reset before reading the private key, which comes from a different Parcelable class.
			resp.setClassLoader(XDJA_RSA_PRIKEY.class.getClassLoader());
			XDJA_RSA_PRIKEY prikeyarg = resp.getParcelable("prikey");
			
			prikey.bits = prikeyarg.bits;
			System.arraycopy(prikeyarg.p, 0, prikey.p, 0, prikeyarg.p.length);
			System.arraycopy(prikeyarg.q, 0, prikey.q, 0, prikeyarg.q.length);
			System.arraycopy(prikeyarg.dp, 0, prikey.dp, 0, prikeyarg.dp.length);
			System.arraycopy(prikeyarg.dq, 0, prikey.dq, 0, prikeyarg.dq.length);
			System.arraycopy(prikeyarg.ce, 0, prikey.ce, 0, prikeyarg.ce.length);
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Runs a public-key RSA operation on dataIn, using the key in the file public_fid together
	 * with the pubkey parcelable; either may be what the service uses.
	 */
	@Override
	public int RSAPubKeyCalc(long hHandle, byte[] public_fid,
			XDJA_RSA_PUBKEY pubkey, byte[] dataIn, int inLen, byte[] dataOut,
			int[] outLen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("fid", public_fid);
			bundle.putParcelable("pubkey", pubkey);
			bundle.putByteArray("dataIn", dataIn);
			bundle.putInt("inLen", inLen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "RSAPubKeyCalc", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			int[] outlenarg = resp.getIntArray("outLen");
			
			try {
				System.arraycopy(outlenarg, 0, outLen, 0, 1);
				// The length in outlenarg[0] decides how much is copied; it is stored in outLen[0]
				// first, so an undersized dataOut still reports the size needed.
				System.arraycopy(dataoutarg, 0, dataOut, 0, outlenarg[0]);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Runs a private-key RSA operation with the key stored in private_fid; the output is handled
	 * like RSAPubKeyCalc, with the length written first and the data copied after.
	 */
	@Override
	public int RSAPriKeyCalc(long hHandle, byte[] private_fid, byte[] dataIn,
			int inLen, byte[] dataOut, int[] outLen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("fid", private_fid);
			bundle.putByteArray("dataIn", dataIn);
			bundle.putInt("inLen", inLen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "RSAPriKeyCalc", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			int[] outlenarg = resp.getIntArray("outLen");
			
			try {
				System.arraycopy(outlenarg, 0, outLen, 0, 1);
				System.arraycopy(dataoutarg, 0, dataOut, 0, outlenarg[0]);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	@Override
	public int GetSM2Id(long hHandle, byte[] sm2Id, int[] outLen) {
		
		// Null output arrays are rejected before any call to the service.
		if ((sm2Id == null) || (outLen == null)) {
			return ErrorCode.OUT_PARAM_LEN_ERROR;
		}
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "GetSM2Id", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] sm2Idarg = resp.getByteArray("sm2Id");
			int[] outlenarg = resp.getIntArray("outLen");
			
			try {
				// Both arrays are copied at the reply's full length, so sm2Id and outLen must be
				// at least as large as what the service returns.
				System.arraycopy(sm2Idarg, 0, sm2Id, 0, sm2Idarg.length);
				System.arraycopy(outlenarg, 0, outLen, 0, outlenarg.length);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Copies the SM2 curve parameters a, b, n, p, x and y from the reply into sm2_parameter.
	 */
	@Override
	public int GetSM2Param(long hHandle, XDJA_SM2_PARAM sm2_parameter) {
		
		if (null == sm2_parameter) {
			// A null target object is rejected locally with -10005, before any call to the
			// service.
			return -10005;
		}

		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "GetSM2Param", null,
					bundle);
			resp.setClassLoader(XDJA_SM2_PARAM.class.getClassLoader());
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			XDJA_SM2_PARAM param = resp.getParcelable("param");
			// A reply that reports success but has no "param" leaves sm2_parameter untouched and
			// still returns success.
			if (null != param) {
				System.arraycopy(param.a, 0, sm2_parameter.a, 0, param.a.length);
				System.arraycopy(param.b, 0, sm2_parameter.b, 0, param.b.length);
				System.arraycopy(param.n, 0, sm2_parameter.n, 0, param.n.length);
				System.arraycopy(param.p, 0, sm2_parameter.p, 0, param.p.length);
				System.arraycopy(param.x, 0, sm2_parameter.x, 0, param.x.length);
				System.arraycopy(param.y, 0, sm2_parameter.y, 0, param.y.length);
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Generates an SM2 key pair into the given file ids and copies back the 32-byte x, y and d
	 * values; each target array must hold at least 32 bytes.
	 */
	@Override
	public int GenSM2KeyPair(long hHandle, byte[] public_fid,
			byte[] private_fid, XDJA_SM2_PUBKEY pubkey, XDJA_SM2_PRIKEY prikey) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("pubfid", public_fid);
			bundle.putByteArray("prifid", private_fid);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "GenSM2KeyPair", null,
					bundle);
			resp.setClassLoader(XDJA_SM2_PUBKEY.class.getClassLoader());
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}

			XDJA_SM2_PUBKEY pubkeyarg = resp.getParcelable("pubkey");
			System.arraycopy(pubkeyarg.x, 0, pubkey.x, 0, 32);
			System.arraycopy(pubkeyarg.y, 0, pubkey.y, 0, 32);
			
			resp.setClassLoader(XDJA_SM2_PRIKEY.class.getClassLoader());
			XDJA_SM2_PRIKEY prikeyarg = resp.getParcelable("prikey");
			
			System.arraycopy(prikeyarg.d, 0, prikey.d, 0, 32);
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Encrypts dataIn with an SM2 public key given either by file id or by the pubkey parcelable.
	 * The ciphertext length goes into outLen[0] before the bytes are copied into dataOut.
	 */
	@Override
	public int SM2Encrypt(long hHandle, byte[] public_fid,
			XDJA_SM2_PUBKEY pubkey, byte[] dataIn, int inLen, byte[] dataOut,
			int[] outLen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("pubfid", public_fid);
			bundle.putParcelable("pubkey", pubkey);
			bundle.putByteArray("dataIn", dataIn);
			bundle.putInt("inLen", inLen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "SM2Encrypt", null,
					bundle);
			
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			int[] outlenarg = resp.getIntArray("outLen");
			
			try {
				System.arraycopy(outlenarg, 0, outLen, 0, 1);
				System.arraycopy(dataoutarg, 0, dataOut, 0, outlenarg[0]);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Same shape as SM2Encrypt, sent under the provider method name "SM2EncryptGM", so any
	 * difference in the output format is decided by the service.
	 */
	@Override
	public int SM2EncryptGM(long hHandle, byte[] public_fid,
			XDJA_SM2_PUBKEY pubkey, byte[] dataIn, int inLen, byte[] dataOut,
			int[] outLen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("pubfid", public_fid);
			bundle.putParcelable("pubkey", pubkey);
			bundle.putByteArray("dataIn", dataIn);
			bundle.putInt("inLen", inLen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "SM2EncryptGM", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			int[] outlenarg = resp.getIntArray("outLen");
			
			try {
				System.arraycopy(outlenarg, 0, outLen, 0, 1);
				System.arraycopy(dataoutarg, 0, dataOut, 0, outlenarg[0]);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Decrypts with the private key stored in private_fid; output is handled like SM2Encrypt, with
	 * the length written first and the data copied after.
	 */
	@Override
	public int SM2Decrypt(long hHandle, byte[] private_fid, byte[] dataIn,
			int inLen, byte[] dataOut, int[] outLen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("prifid", private_fid);
			bundle.putByteArray("dataIn", dataIn);
			bundle.putInt("inLen", inLen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "SM2Decrypt", null,
					bundle);
			
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			int[] outlenarg = resp.getIntArray("outLen");
			
			try {
				System.arraycopy(outlenarg, 0, outLen, 0, 1);
				System.arraycopy(dataoutarg, 0, dataOut, 0, outlenarg[0]);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Same shape as SM2Decrypt, sent under the provider method name "SM2DecryptGM".
	 */
	@Override
	public int SM2DecryptGM(long hHandle, byte[] private_fid, byte[] dataIn,
			int inLen, byte[]dataOut, int[] outLen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("prifid", private_fid);
			bundle.putByteArray("dataIn", dataIn);
			bundle.putInt("inLen", inLen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "SM2DecryptGM", null,
					bundle);
			
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			int[] outlenarg = resp.getIntArray("outLen");
			
			try {
				System.arraycopy(outlenarg, 0, outLen, 0, 1);
				System.arraycopy(dataoutarg, 0, dataOut, 0, outlenarg[0]);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Signs dataIn with the key pair in the two file ids. dataFormat is sent as "dataType" and
	 * tells the service how to treat dataIn.
	 */
	@Override
	public int SM2Sign(long hHandle, byte[] public_fid, byte[] private_fid,
			int dataFormat, byte[] dataIn, int inLen, byte[] dataOut,
			int[] outLen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("pubfid", public_fid);
			bundle.putByteArray("prifid", private_fid);
			bundle.putInt("dataType", dataFormat);
			bundle.putByteArray("dataIn", dataIn);
			bundle.putInt("inLen", inLen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "SM2Sign", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			int[] outlenarg = resp.getIntArray("outLen");
			
			try {
				System.arraycopy(outlenarg, 0, outLen, 0, 1);
				System.arraycopy(dataoutarg, 0, dataOut, 0, outlenarg[0]);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Verifies signdata over dataIn; the result is carried only by "ret", with no output arrays.
	 */
	@Override
	public int SM2SignVerify(long hHandle, byte[] public_fid, int dataFormat,
			XDJA_SM2_PUBKEY pubkey, byte[] dataIn, int inLen, byte[] signdata) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putInt("dataType", dataFormat);
			bundle.putByteArray("pubfid", public_fid);
			bundle.putParcelable("pubkey", pubkey);
			bundle.putByteArray("dataIn", dataIn);
			bundle.putInt("inLen", inLen);
			bundle.putByteArray("signatureData", signdata);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "SM2SignVerify", null,
					bundle);
			
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Hashes dataIn on the device and copies the digest into HashData.
	 */
	@Override
	public int SM3(long hHandle, byte[] dataIn, int inLen, byte[] HashData) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putByteArray("dataIn", dataIn);
			bundle.putInt("inLen", inLen);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "SM3", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] dataoutarg = resp.getByteArray("dataOut");
			byte[] hashdata = null;
			
			// A null or too-short HashData gets a scratch buffer so the copy itself never fails.
			// For example, a 32-byte digest with a 16-byte HashData is copied into a new 32-byte
			// array.
			if ((null == HashData) || (HashData.length < dataoutarg.length)){
				hashdata = new byte[dataoutarg.length];
			}else {
				hashdata = HashData;
			}
			
			System.arraycopy(dataoutarg, 0, hashdata, 0, dataoutarg.length);
			// In the too-short case the digest stays in the scratch buffer and OUT_PARAM_LEN_ERROR
			// is returned, while a null HashData still returns the service status and the digest
			// is discarded.
			if ((null != HashData) && (hashdata != HashData)) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * Returns the mount path bytes and their length; pathLen[0] is set before the path copy, so an
	 * undersized mountPath still reports the length needed.
	 */
	@Override
	public int GetTFMountPath(long hHandle, byte[] mountPath, int[] pathLen) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "GetTFMountPath", null,
					bundle);
			int ret = resp.getInt("ret");
			if (ret != 0) {
				return ret;
			}
			
			byte[] mountpatharg = resp.getByteArray("mountPath");
			int[] pathlenarg = resp.getIntArray("pathLen");
			
			try {
				System.arraycopy(pathlenarg, 0, pathLen, 0, 1);
				System.arraycopy(mountpatharg, 0, mountPath, 0, pathlenarg[0]);
			} catch (Exception e) {
				return ErrorCode.OUT_PARAM_LEN_ERROR;
			}
			
			return ret;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ErrorCode.ERROR_EXCEPTION_JAR;
	}

	/**
	 * The URL is passed as a plain string for the service to use; only the status comes back.
	 */
	@Override
	public int ActivateCardByURL(long hHandle, String downloadKeyURL) {
		
		try {
			Bundle bundle = new Bundle();
			bundle.putLong("handle", hHandle);
			bundle.putString("url", downloadKeyURL);
			Bundle resp = new Bundle();
			resp = mContentResolver.call(mUri, "ActivateCardByURL", null,
					bundle);
			
			return resp.getInt("ret");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ErrorCode.SAFE_KEY_SERVICE_DIE;
		} catch (Exception e) {
			e.printStackTrace();
			return ErrorCode.ERROR_EXCEPTION_JAR;
		}
	}

}
