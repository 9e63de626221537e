/*
 * Fronts an ISafeKey delegate that SafeKeyFactory builds from an Android Context, and forwards
 * most ISafeKey calls to it. Callers get the single instance through getInstance and normally call
 * init(Context) first, which stores the application context, builds the delegate and sets up
 * WriteLog. Before forwarding, guarded wrappers call judgeCondition, which rebuilds the delegate
 * under a class lock when none exists. If the delegate still cannot be built, the wrapper returns
 * initFlag, or a result object or null that carries it. Selected wrappers add a timestamped line
 * to a log file, and ActivateCardByURL maps the delegate's status codes to this layer's codes.
 */
package com.ralvalor.safekeyjar;

import android.content.Context;
import android.util.Log;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.safekeyjar.util.ByteArrayResult;
import com.ralvalor.safekeyjar.util.JarLog;
import com.ralvalor.safekeyjar.util.StringResult;
import com.ralvalor.safekeyjar.util.WriteLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XDJASafeTF implements ISafeKey {
	/**
	 * Returned by the static getJarVersion, which needs no instance and no init. Unlike
	 * getVersion, it never asks the delegate.
	 */
	private static final String jarVersion = "1.0.7341";

	/**
	 * Together with INIT_NOT and ErrorCode.CONTEXT_NULL, these are the values initFlag can hold.
	 * The two constants here come from building the delegate; CONTEXT_NULL is set only when
	 * init(Context) gets null.
	 */
	public final static int INIT_OK = 1;
	public final static int INIT_NOT = -10001;

	/**
	 * The volatile write lets the unsynchronized first check in getInstance see a fully
	 * constructed object once another thread has published it.
	 */
	private static volatile XDJASafeTF mInstance;
	/**
	 * It starts at INIT_NOT, so the first guarded call rebuilds the delegate through
	 * judgeCondition even if init(Context) was never called.
	 */
	private int initFlag = INIT_NOT;
	/**
	 * The delegate stays null until the factory returns one. Guarded wrappers touch it only after
	 * judgeCondition has seen it non-null; freeResource and CloseDev test it for null themselves.
	 */
	private ISafeKey safeKey = null;

	/**
	 * Set only by init(Context). The private init passes it to the factory again, and CloseDev
	 * reads its package name. It stays null if init(Context) was never called or got null.
	 */
	private Context mContext;

	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private XDJASafeTF() {

	}

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check under the class lock stops two racing threads from each creating one.
	 */
	public static XDJASafeTF getInstance() {
		if (mInstance == null) {
			synchronized (XDJASafeTF.class) {
				if (mInstance == null) {
					mInstance = new XDJASafeTF();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 初始化函数，获得context等系统所必须的初始化
	 * 
	 * @param context
	 *            ：调用方的context
	 * @return 错误码
	 */
	@Override
	public int init(Context context) {

		// A null context records CONTEXT_NULL and returns before the delegate or WriteLog is
		// touched. The next guarded call still runs the private init, which overwrites initFlag
		// with INIT_OK or INIT_NOT.
		if (context == null) {
			initFlag = ErrorCode.CONTEXT_NULL;// 保存初始化状态
			return ErrorCode.CONTEXT_NULL;
		}
		// The application context lasts as long as the process, so the singleton does not hold on
		// to a shorter-lived caller context. The caller's context is used as is only when
		// getApplicationContext returns null.
		mContext = context.getApplicationContext();
		if (mContext == null) {
			mContext = context;
		}
		Log.v("mContext", String.valueOf(mContext));
		// The factory decides which implementation to use from the context, and a null result is
		// treated as a failed build. Unlike the private init, this path takes no lock.
		safeKey = SafeKeyFactory.getInstance().make(mContext);

		int ret = INIT_NOT;

		// With no delegate, the caller gets INIT_NOT and initFlag records it, so the next guarded
		// call retries the build.
		if (null == safeKey) {
			ret = INIT_NOT;
			initFlag = ret;// 保存初始化状态
		} else {
			// initFlag becomes INIT_OK before the delegate's own init runs. It therefore records
			// only that a delegate exists, and a nonzero code from safeKey.init is returned here
			// but does not trigger a rebuild later.
			initFlag = INIT_OK;

			ret = safeKey.init(mContext);
		}
		
		// WriteLog is set up with the caller's original context, even when no delegate was built,
		// so writeLog can reach its file afterwards.
		WriteLog.getInstance().init(context);
		return ret;
	}

	/**
	 * 初始化函数，在外部未进行初始化时内部进行重新初始化
	 * 
	 * @return 错误码
	 */
	private int init() {

		// It locks the same class monitor as getInstance, so concurrent rebuilds run one at a
		// time. It reuses mContext, which is still null if init(Context) was never called.
		synchronized (XDJASafeTF.class) {
			// 初始化上述单例实例，保证同一实例变量同一时刻只能被一个线程初始化
			safeKey = SafeKeyFactory.getInstance().make(mContext);

			int ret = INIT_NOT;

			// The same outcome rules as init(Context): INIT_NOT with no delegate, and INIT_OK once
			// one exists, whatever safeKey.init returns.
			if (null == safeKey) {
				ret = INIT_NOT;
				initFlag = ret;// 保存初始化状态
			} else {
				initFlag = INIT_OK;

				ret = safeKey.init(mContext);
			}

			return ret;
		}

	}

	/**
	 * 检测初始化是否正确
	 * 
	 * @return true：初始化成功、false：初始化失败
	 */
	private boolean judgeCondition() {
		// The fast path needs INIT_OK together with a non-null delegate. Otherwise it rebuilds
		// once and checks the same pair again, ignoring the code the rebuild returns. Example:
		// init(Context) was never called and the factory returns null, so initFlag becomes
		// INIT_NOT, this returns false, and the wrapper hands back -10001.
		boolean ret = true;
		if (INIT_OK == initFlag && null != safeKey) {
			ret = true;
		} else {
			// 如果接入程序未进行初始化或者初始化失败进行自动初始化
			init();

			if (INIT_OK == initFlag && null != safeKey) {
				ret = true;
			} else {
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 版本号
	 */
	@Override
	public String getVersion() {
		String version = null;
		// Failure gives null here, because a String result cannot carry the error code; JarLog.E
		// is the only place the flag is recorded.
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return version;
		} else {
			version = safeKey.getVersion();
		}

		return version;

	}

	/**
	 * 判断是否插入了智能密钥载体；若初始化失败也返回中断。
	 * 
	 * @return 中断：errorcode。
	 * 
	 */
	@Override
	public int detectSafeCard() {
		// Holds the final result: 0 when a card is judged present, or the nonzero code from
		// GetDevInfo, or -99998 when that call throws.
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// TF\SD卡版本需要判断是否插入了智能密钥载体；若初始化失败也返回中断。仅在该函数中需要特殊判断
			int pinTryCount = safeKey
					.GetPinTryCount(17);

			// Non-negative counts, and the specific codes -10 and -16, count as present without
			// any further call. Example: 3 or -10 gives 0 at once, while -5 leads on to the
			// GetDevInfo check.
			if (pinTryCount < 0 && -10 != pinTryCount && -16 != pinTryCount) {
				// 除-10和-16以外的错误，再通过获取设备信息确认
				JarLog.E("GetPinTryCount ret = " + pinTryCount);
				try {
					// 获取设备信息
					XDJA_DEVINFO devinfo = new XDJA_DEVINFO();
					// Only the return code of GetDevInfo is used; the filled devinfo is dropped.
					ret = safeKey.GetDevInfo(devinfo);

					if (0 == ret) {
						ret = 0;

					}
				} catch (Exception e) {

					e.printStackTrace();

					// An exception from the delegate becomes -99998, so callers get a code rather
					// than an exception.
					ret = -99998;
				}

				if (0 != ret) {
					JarLog.E("GetDevInfo ret = " + ret);
				}
			} else {
				// Here the probe count is replaced by 0, so callers never see the count itself.
				ret = 0;
			}
		}
		return ret;
	}

	/**
	 * 获取安全卡的路径
	 * 
	 * @return 路径
	 */

	@Override
	public String getSafeCardPath() {
		String path = null;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return path;
		} else {
			// The path comes straight from the delegate, with null meaning init failed.
			path = safeKey.getSafeCardPath();
		}

		return path;
	}

	/**
	 * 创建文件的方法
	 * 
	 * @param fid
	 *            :文件ID
	 * @param cmd
	 *            :命令参数
	 * @param fileInfo
	 *            :文件信息
	 * @return 错误码
	 */
	@Override
	public int createFile(String fid, int cmd, XDJA_FILE fileInfo) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.createFile(fid, cmd, fileInfo);

			// The logged method name is read from the current thread's stack trace at index 2. The
			// fid is passed as the last argument, but writeLog appends it only when pinWriteFlag
			// is true.
			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, fid);
		}

		return ret;

	}

	/**
	 * 选择应用函数
	 * 
	 * @param appId
	 *            ：应用ID
	 * @return 错误码
	 */
	@Override
	@Deprecated
	public int selectApp(byte[] appId) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// A plain forward with no logging, like most of the byte-array wrappers below.
			ret = safeKey.selectApp(appId);
		}

		return ret;
	}

	/**
	 * 生成rsa密钥
	 * 
	 * @return 错误码
	 */
	@Override
	public int genRSAKey(String fid, int algid, byte[] pin1, byte[] pin2) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.genRSAKey(fid, algid, pin1, pin2);

			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, fid);
		}

		return ret;
	}

	/**
	 * 发送透传数据包的方法
	 * 
	 * @param data
	 *            :要发送的透传数据包
	 * @return 错误码
	 */
	@Override
	public int makeTFCosCmd(byte[] data) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {

			// The raw command bytes go to the delegate untouched, and its code is returned as is.
			ret = safeKey.makeTFCosCmd(data);
		}

		return ret;
	}

	@Override
	@Deprecated
	public int aeskey(byte[] IMEI, int position, byte[] AESKey, byte[] inputKey,
			int encryMode, byte[] encrySeedKey) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// All six arguments are forwarded unchanged, including the output buffers, which the
			// delegate fills.
			ret = safeKey.aeskey(IMEI, position, AESKey, inputKey, encryMode,
					encrySeedKey);
		}

		return ret;
	}

	@Override
	public int genFactor(byte[] IMEI) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.genFactor(IMEI);
		}

		return ret;
	}

	@Override
	public int calculateKey(String fid, int algid, byte[] pin1, byte[] pin2) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.calculateKey(fid, algid, pin1, pin2);

			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, fid);
		}

		return ret;
	}

	@Override
	public int safeCardVerify(String fid, int algid) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.safeCardVerify(fid, algid);

			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, fid);
		}

		return ret;
	}

	@Override
	public int changeSafeCardPin(String oldPin, String newPin, int pin_type) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.changeSafeCardPin(oldPin, newPin, pin_type);

			// Both PIN strings, joined by two spaces, go to writeLog. They reach the file only
			// when pinWriteFlag is true.
			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, oldPin + "  " + newPin);
		}

		return ret;
	}

	@Override
	public StringResult getSafeCardID() {
		StringResult ret = null;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			// On failure this returns a StringResult holding initFlag and an empty string rather
			// than null, so callers can read the code without a null check.
			return new StringResult(initFlag, "");
		} else {
			ret = safeKey.getSafeCardID();
		}

		return ret;
	}

	@Override
	public ByteArrayResult getCardID() {
		ByteArrayResult ret = null;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			// The failure object carries initFlag with null data; callers must check the code
			// before using the data.
			return new ByteArrayResult(initFlag, null);
		} else {
			ret = safeKey.getCardID();
		}

		return ret;
	}

	@Override
	public int getCertInfo(byte cardId, int[] num, byte[] info) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// The caller's arrays are passed through to be filled by the delegate; this layer does
			// not check their size.
			ret = safeKey.getCertInfo(cardId, num, info);
		}

		return ret;
	}

	@Override
	public int getCertId(byte usage, byte[] number, byte[] info) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.getCertId(usage, number, info);
		}

		return ret;
	}

	@Override
	public int getPubKeyId(byte usage, byte[] number, byte[] info) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.getPubKeyId(usage, number, info);
		}

		return ret;
	}

	@Override
	public int getPriKeyId(byte usage, byte[] number, byte[] info) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.getPriKeyId(usage, number, info);
		}

		return ret;
	}

	@Override
	public StringResult getCertOrg(byte[] certData) {
		StringResult ret = null;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return new StringResult(initFlag, "");
		} else {
			ret = safeKey.getCertOrg(certData);
		}

		return ret;
	}

	@Override
	public StringResult getSafeCardCertification(int certType, int certSource) {
		StringResult ret = null;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return new StringResult(initFlag, "");
		} else {
			ret = safeKey.getSafeCardCertification(certType, certSource);
		}

		return ret;
	}

	@Override
	public ByteArrayResult getSafeCardBinaryCertification(int certType,
			int certSource) {
		ByteArrayResult ret = null;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return new ByteArrayResult(initFlag, null);
		} else {
			ret = safeKey.getSafeCardBinaryCertification(certType, certSource);
		}

		return ret;
	}

	@Override
	public ByteArrayResult getSafeCardBinaryCertification(byte[] AID) {
		ByteArrayResult ret = null;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return new ByteArrayResult(initFlag, null);
		} else {
			ret = safeKey.getSafeCardBinaryCertification(AID);
		}

		return ret;
	}

	@Override
	public StringResult getSafeCardSn(int digitNumber, int keyLen) {
		StringResult ret = null;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return new StringResult(initFlag, "");
		} else {
			ret = safeKey.getSafeCardSn(digitNumber, keyLen);
		}

		return ret;
	}

	@Override
	public ByteArrayResult genBusinessKey(String keyName, int keyLen) {
		ByteArrayResult ret = null;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return new ByteArrayResult(initFlag, null);
		} else {

			ret = safeKey.genBusinessKey(keyName, keyLen);

			// The log reads ret.getErrorCode(), so this path requires the delegate to return a
			// non-null result; a null would throw here before the return.
			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret.getErrorCode(), keyName);

		}

		return ret;
	}

	@Override
	public byte[] encryptData(byte[] key, byte[] inputData, int encryAlg) {
		byte[] ret = null;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			// For both encryptData and decryptData, null is the only failure signal at this level.
			// The init code goes only to JarLog.
			return null;
		} else {
			ret = safeKey.encryptData(key, inputData, encryAlg);
		}

		return ret;
	}

	@Override
	public byte[] decryptData(byte[] key, byte[] inputData, int encryAlg) {
		byte[] ret = null;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return null;
		} else {
			ret = safeKey.decryptData(key, inputData, encryAlg);
		}

		return ret;
	}

	@Override
	@Deprecated
	public int SM3Hash(byte[] input, byte[] output) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// Output goes into the caller's array, and the int result is the delegate's code.
			ret = safeKey.SM3Hash(input, output);
		}

		return ret;
	}

	@Override
	public int readFile(String filename, int dir, byte[] pin,
			int encryptFunType, int encryptKeyIdx, byte[] fileData) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// Unlike ReadFile(byte[], ...), this file-name variant records each call in the log
			// file.
			ret = safeKey.readFile(filename, dir, pin, encryptFunType,
					encryptKeyIdx, fileData);

			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, filename);
		}

		return ret;

	}

	@Override
	public int writeFile(String filename, int dir, byte[] pin,
			int encryptFunType, int encryptKeyIdx, byte[] fileData) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// Write results are logged with the file name, just like readFile.
			ret = safeKey.writeFile(filename, dir, pin,
					encryptFunType, encryptKeyIdx, fileData);

			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, filename);
		}

		return ret;
	}

	@Override
	public int SM1(String fid, int algid, byte[] pin, int pinLen,
			byte[] inputData, byte encryFlag, byte[] outputData) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// This overload logs; the byte-array SM1 overload further down does not.
			ret = safeKey.SM1(fid, algid, pin, pinLen, inputData, encryFlag,
					outputData);

			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, fid);
		}

		return ret;
	}

	@Override
	public int SM1KEY(byte[] initId, byte[] organizationId, int keyIndex,
			int macTopLen, byte[] negotiateMac, byte[] userSalt) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.SM1KEY(initId, organizationId, keyIndex, macTopLen,
					negotiateMac, userSalt);
		}

		return ret;
	}

	@Override
	public int PubKeyCalculate(byte[] inputData, byte[] outData,
			int[] outDataLen, int keyLen, int keyIndex) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// Neither PubKeyCalculate overload writes to the log file; both PriKeyCalculate
			// overloads do.
			ret = safeKey.PubKeyCalculate(inputData, outData, outDataLen,
					keyLen, keyIndex);
		}

		return ret;
	}

	@Override
	public int PubKeyCalculate(byte[] inputData, byte[] outData,
			int[] outDataLen, byte[] key) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.PubKeyCalculate(inputData, outData, outDataLen, key);
		}

		return ret;
	}

	@Override
	public int PriKeyCalculate(String fid, int algid, byte[] inputData,
			byte[] outData, int[] outDataLen, int keyLen, int keyIndex) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.PriKeyCalculate(fid, algid, inputData, outData,
					outDataLen, keyLen, keyIndex);

			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, fid);
		}

		return ret;
	}

	@Override
	public int PriKeyCalculate(String fid, int algid, byte[] inputData,
			byte[] outData, int[] outDataLen, byte[] key) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.PriKeyCalculate(fid, algid, inputData, outData,
					outDataLen, key);

			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, fid);
		}

		return ret;
	}

	@Override
	public void freeResource() {
		// There is no initialization check here; the call goes straight to the key object created
		// during init, if one exists.
		if (null != safeKey) {
			// The delegate is kept after release, so later guarded calls pass judgeCondition and
			// reach it again without a rebuild.
			safeKey.freeResource();
		}
	}

	@Override
	public int CloseDev() {
		int ret = 0;
		// The device is closed only when the host package name equals this string. Every other
		// caller gets 0 and the device stays open. It also returns 0 when init(Context) has not
		// set mContext or no key object exists.
		if (null != mContext && null != safeKey
				&& "com.ralvalor.safekeyservice".equals(mContext.getPackageName())) {
			ret = safeKey.CloseDev();
		}
		return ret;
	}

	public String getErrorInfo(int errorCode) {

		// There is no init check, so this works before init. Example: -10001 becomes "[-10001]:"
		// followed by the text from ErrorCode for that code.
		return "[" + errorCode + "]:" + ErrorCode.getErrorInfo(errorCode);
	}

	@Override
	public int GetVersion(byte[] version, int[] len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// The device version is written into the caller's array, with its length in len[0] as
			// set by the delegate.
			ret = safeKey.GetVersion(version, len);
		}

		return ret;
	}

	@Override
	public int Transmit(byte[] inData, int inDataLen, byte[] outData,
			int[] outDataLen) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// A pass-through exchange: the delegate fills outData and outDataLen, and this layer
			// only guards and returns the code.
			ret = safeKey.Transmit(inData, inDataLen, outData, outDataLen);
		}

		return ret;
	}

	@Override
	public int GetDevInfo(XDJA_DEVINFO devInfo) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.GetDevInfo(devInfo);
		}

		return ret;
	}

	@Override
	public int ActivateCard(byte[] data, int data_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.ActivateCard(data, data_len);
		}

		return ret;
	}

	@Override
	public int ActivateCardByURL(String urlStr) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.ActivateCardByURL(urlStr);

			// The raw delegate code is logged before the mapping below, so the file can show a
			// different number from the one the caller receives.
			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, "");
			// 返回值转换
			switch (ret) {
			// 0 passes through as success.
			case 0:

				break;
			// 1 is treated as success, just like 0.
			case 1:
				ret = 0;

				break;
			// Statuses 2 and 3 both give -97.
			case 2:

				ret = -97;

				break;
			case 3:
				ret = -97;

				break;
			case 4:

				ret = -10010;

				break;
			case 5:

				ret = -10010;

				break;
			case 6:

				ret = -10011;

				break;
			case 7:

				ret = -10012;

				break;
			case 8:

				ret = -10013;

				break;
			case 9:

				ret = -10023;

				break;
			case 30:

				ret = -10015;

				break;
			case 50:

				ret = -10024;

				break;
			case -201:

				ret = -10019;

				break;
			case -202:

				ret = -10025;

				break;
			case -203:

				ret = -10021;

				break;
			case -204:

				ret = -10026;

				break;
			case -301:

				ret = -10022;

				break;
			// -99999 and -99998 pass through unchanged, so callers see them exactly as the
			// delegate returned them.
			case -99999:

				break;
			case -99998:

				break;
			case -101:

				ret = -10018;

				break;
			// Any status not listed, such as 10 or -1, becomes -10014.
			default:

				ret = -10014;

				break;
			}
		}

		return ret;
	}

	@Override
	public int GetActivateState() {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// This state code is returned raw, with none of the mapping ActivateCardByURL applies.
			ret = safeKey.GetActivateState();
		}

		return ret;
	}

	@Override
	public int ChangePIN(int user, byte[] old_pin, int old_pin_len,
			byte[] new_pin, int new_pin_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.ChangePIN(user, old_pin, old_pin_len, new_pin,
					new_pin_len);

			// Both PIN arrays are turned into Strings with the platform default charset before
			// writeLog runs, even when pinWriteFlag is false. A null old_pin or new_pin throws
			// NullPointerException here, after the delegate has already acted.
			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, new String(old_pin) + "  " + new String(new_pin));

		}

		return ret;
	}

	@Override
	public int GetPinTryCount(int user) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.GetPinTryCount(user);
		}

		return ret;
	}

	@Override
	public int VerifyPIN(int user, byte[] input_pin, int pin_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.VerifyPIN(user, input_pin, pin_len);

			// input_pin is converted to a String for every call, so a null array throws after
			// VerifyPIN has already reached the delegate.
			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, new String(input_pin));
		}

		return ret;
	}

	@Override
	public int ReloadPIN(int user, byte[] unlock_pin, int unlock_len,
			byte[] new_pin, int new_pin_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.ReloadPIN(user, unlock_pin, unlock_len, new_pin,
					new_pin_len);

			// Only new_pin is passed to the log; unlock_pin is never converted or recorded.
			writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
					ret, new String(new_pin));
		}

		return ret;
	}

	@Override
	public int SelectFile(byte[] fid) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// The byte-array file calls, SelectFile through WriteFile, neither log nor map codes;
			// they return what the delegate returns.
			ret = safeKey.SelectFile(fid);
		}

		return ret;

	}

	@Override
	public int DeleteFile(byte[] fid) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.DeleteFile(fid);
		}

		return ret;
	}

	@Override
	public int CreateFile(XDJA_FILE fileInfo) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.CreateFile(fileInfo);
		}

		return ret;
	}

	@Override
	public int ReadFile(byte[] fid, int pre_read_len, int read_len, byte[] data) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// Offsets and lengths go to the delegate unchecked; any range rule is the delegate's.
			ret = safeKey.ReadFile(fid, pre_read_len, read_len, data);
		}

		return ret;
	}

	@Override
	public int WriteFile(byte[] fid, int pre_write_len, int write_len,
			byte[] data) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.WriteFile(fid, pre_write_len, write_len, data);
		}

		return ret;
	}

	@Override
	public int ReadCert(byte[] cpn, byte[] cert, int[] cert_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.ReadCert(cpn, cert, cert_len);
		}

		return ret;
	}

	@Override
	public int WriteCert(byte[] cpn, byte[] cert_data, int cert_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// The certificate length is forwarded as given, with no check against cert_data.length
			// here.
			ret = safeKey.WriteCert(cpn, cert_data, cert_len);
		}

		return ret;
	}

	@Override
	public int ReadSm2PubKey(byte[] cpn, XDJA_SM2_PUBKEY pub_key) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.ReadSm2PubKey(cpn, pub_key);
		}

		return ret;
	}

	@Override
	public int GenRandom(int random_count, byte[] random_data_out) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// random_count and the output array are passed through; the delegate decides how it
			// handles a count larger than the array.
			ret = safeKey.GenRandom(random_count, random_data_out);
		}

		return ret;
	}

	@Override
	public int AESKEY(byte[] user_input_data, int data_len, byte[] keyID,
			int key_index, int encry_mode, byte[] seed_key_out,
			byte[] random_data_out) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.AESKEY(user_input_data, data_len, keyID, key_index,
					encry_mode, seed_key_out, random_data_out);
		}

		return ret;
	}

	@Override
	public int SM1(byte[] SM1_KEY, int user_type, int algo_type, byte[] data,
			byte start_len, byte[] out_data) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// This byte-key overload of SM1 does no logging, unlike the fid overload above.
			ret = safeKey.SM1(SM1_KEY, user_type, algo_type, data, start_len,
					out_data);
		}

		return ret;
	}

	@Override
	public int SM4KEY(byte[] user_input_data, byte[] keyID, int algo_type,
			int key_index, byte[] de_random_out, byte[] ciper_out) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.SM4KEY(user_input_data, keyID, algo_type, key_index,
					de_random_out, ciper_out);
		}

		return ret;
	}

	@Override
	public int GenRSAKeyPair(int org_type, byte[] user_pin_in, byte[] keyID,
			XDJA_RSA_PUBKEY pub_key, XDJA_RSA_PRIKEY pri_key) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// The key pair is written into the caller's pub_key and pri_key objects; only the
			// status comes back.
			ret = safeKey.GenRSAKeyPair(org_type, user_pin_in, keyID, pub_key,
					pri_key);
		}

		return ret;
	}

	@Override
	public int RSAPubKeyCalc(byte[] user_pin_in, XDJA_RSA_PUBKEY pub_key,
			byte[] data_in, int data_len, byte[] data_out,
			int[] data_out_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.RSAPubKeyCalc(user_pin_in, pub_key, data_in,
					data_len, data_out, data_out_len);
		}

		return ret;
	}

	@Override
	public int RSAPriKeyCalc(byte[] user_pin_in, byte[] keyID, int data_len,
			byte[] data_out, int[] data_out_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.RSAPriKeyCalc(user_pin_in, keyID, data_len, data_out,
					data_out_len);
		}

		return ret;
	}

	@Override
	public int GetSM2Id(byte[] data_out, int[] width) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.GetSM2Id(data_out, width);
		}

		return ret;
	}

	@Override
	public int GetSM2Param(XDJA_SM2_PARAM sm2_param) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.GetSM2Param(sm2_param);
		}

		return ret;
	}

	@Override
	public int GenSM2KeyPair(byte[] keyID, byte[] userPinIn,
			XDJA_SM2_PUBKEY pubKey, XDJA_SM2_PRIKEY priKey) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// The generated pair fills the caller's objects, and the call is not logged.
			ret = safeKey.GenSM2KeyPair(keyID, userPinIn, pubKey, priKey);
		}

		return ret;

	}

	@Override
	public int SM2Encrypt(byte[] user_pin_in, XDJA_SM2_PUBKEY pub_key,
			byte[] data_in, int data_in_len, byte[] data_out,
			int[] data_out_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.SM2Encrypt(user_pin_in, pub_key, data_in,
					data_in_len, data_out, data_out_len);
		}

		return ret;
	}

	@Override
	public int SM2EncryptGM(byte[] user_pin_in, XDJA_SM2_PUBKEY pub_key,
			byte[] data_in, int data_in_len, byte[] data_out,
			int[] data_out_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.SM2EncryptGM(user_pin_in, pub_key, data_in,
					data_in_len, data_out, data_out_len);
		}

		return ret;
	}

	@Override
	public int SM2Decrypt(byte[] user_pin_in, byte[] keyID, int data_in_len,
			byte[] data_out, int[] data_out_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// The caller's data_out and data_out_len receive the plaintext and its length from the
			// delegate.
			ret = safeKey.SM2Decrypt(user_pin_in, keyID, data_in_len, data_out,
					data_out_len);
		}

		return ret;
	}

	@Override
	public int SM2DecryptGM(byte[] user_pin_in, byte[] keyID, int data_in_len,
			byte[] data_out, int[] data_out_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.SM2DecryptGM(user_pin_in, keyID, data_in_len,
					data_out, data_out_len);
		}

		return ret;
	}

	@Override
	public int SM2Sign(byte[] user_pin_in, byte[] keyID, int hash_flag,
			byte[] data_in, int data_in_len, byte[] data_out,
			int[] data_out_len) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.SM2Sign(user_pin_in, keyID, hash_flag, data_in,
					data_in_len, data_out, data_out_len);
		}

		return ret;
	}

	@Override
	public int SM2SignVerify(byte[] user_pin_in, int hash_flag,
			XDJA_SM2_PUBKEY pub_key, byte[] data_in, int data_len,
			byte[] signed_data) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			ret = safeKey.SM2SignVerify(user_pin_in, hash_flag, pub_key,
					data_in, data_len, signed_data);
		}

		return ret;
	}

	@Override
	public int SM3(byte[] input, int input_len, byte[] SM3_HASH_OUT) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// The hash goes into SM3_HASH_OUT; this layer does not size or check the array.
			ret = safeKey.SM3(input, input_len, SM3_HASH_OUT);
		}

		return ret;
	}

	@Override
	public int GetTFMountPath(byte[] path, int[] width) {
		int ret = 0;
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		} else {
			// The mount path bytes and their length come back through the caller's arrays.
			ret = safeKey.GetTFMountPath(path, width);
		}

		return ret;
	}

	@Override
	public int SM2Sign(int type, String fid, int algid, int pinType,
			int keyLen, byte[] inputData, int inputDataLen, byte[] outputData,
			int[] outputDataLen) {
		// Like the wrappers above, this overload and the SM2 overloads after it check
		// initialization with judgeCondition() and return initFlag when no key object exists.
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		}
		// After logging, the delegate's code is returned unchanged, with no mapping.
		int ret = safeKey.SM2Sign(type, fid, algid, pinType, keyLen,
				inputData, inputDataLen, outputData, outputDataLen);

		writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
				ret, fid);

		return ret;
	}

	@Override
	public int SM2Encrypt(int type, String fid, int algid, int pinType,
			byte[] inputData, int inputDataLen, byte[] outputData,
			int[] outputDataLen) {
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		}
		int ret = safeKey.SM2Encrypt(type, fid, algid, pinType,
				inputData, inputDataLen, outputData, outputDataLen);

		writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
				ret, fid);
		return ret;
	}

	@Override
	public int SM2EncryptGM(int type, String fid, int algid, int pinType,
			byte[] inputData, int inputDataLen, byte[] outputData,
			int[] outputDataLen) {
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		}
		int ret = safeKey.SM2EncryptGM(type, fid, algid, pinType,
				inputData, inputDataLen, outputData, outputDataLen);

		writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
				ret, fid);
		return ret;
	}

	@Override
	public int SM2Decrypt(int type, String fid, int algid, int pinType,
			byte[] inputData, int inputDataLen, byte[] outputData,
			int[] outputDataLen) {
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		}
		int ret = safeKey.SM2Decrypt(type, fid, algid, pinType,
				inputData, inputDataLen, outputData, outputDataLen);

		writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
				ret, fid);
		return ret;
	}

	@Override
	public int SM2DecryptGM(int type, String fid, int algid, int pinType,
			byte[] inputData, int inputDataLen, byte[] outputData,
			int[] outputDataLen) {
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		}
		int ret = safeKey.SM2DecryptGM(type, fid, algid, pinType,
				inputData, inputDataLen, outputData, outputDataLen);

		writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
				ret, fid);
		return ret;
	}

	@Override
	public int SM2SignVerify(int type, String fid, int algid, int pinType,
			int keyLen, byte[] inputData, int inputDataLen, byte[] outputData) {
		if (!judgeCondition()) {
			JarLog.E("Init error! flag = " + initFlag);
			return initFlag;
		}
		// The signature to check arrives in outputData; the result is the delegate's verification
		// code.
		int ret = safeKey.SM2SignVerify(type, fid,  algid,  pinType,  keyLen,  inputData,  inputDataLen,  outputData);
		writeLog(Thread.currentThread().getStackTrace()[2].getMethodName(),
				ret, fid);
		return ret;
	}

	/**
	 * If false, writeLog skips everything, including building the timestamp.
	 */
	private boolean logWriteFlag = true;// 默认日志打开
	/**
	 * Controls whether the third writeLog argument, a PIN text or fid, is appended to the log
	 * line.
	 */
	private boolean pinWriteFlag = false;// 默认不把PIN码信息写入日志

	/**
	 * 日志存入文件中
	 * @param fun 方法名称
	 * @param ret 返回值
	 * @param pin 输入的PIN码信息或者操作的FID的信息
	 */
	private void writeLog(String fun, int ret, String pin) {

		if (logWriteFlag) {
			// Example line: "yyyy-MM-dd HH:mm:ss : readFile   ret : 0", ending with a newline and
			// without the pin part when pinWriteFlag is false.
			StringBuffer str = new StringBuffer();

			// A new formatter is made on each call, so no SimpleDateFormat instance is shared
			// between threads.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			Date curDate = new Date(System.currentTimeMillis());

			String time = formatter.format(curDate);

			str.append(time);
			str.append(" : ");
			str.append(fun);
			str.append("   ret : ");
			str.append(ret);
			// Only this flag decides whether the text passed as pin reaches the file.
			if (pinWriteFlag) {
				str.append("   pin : " + pin);
			}
			str.append("\n");
			// 写入文件中
			WriteLog.getInstance().writeLog(str.toString());
		}
	}

	/**
	 * 获取SDK版本号
	 * 
	 * @return 版本号
	 */
	public final static String getJarVersion() {
		// Static and with no guard, so it can be called before getInstance or init.
		return jarVersion;
	}

	/**
	 * 设备解锁，此实现直接返回0
	 * @return 错误码
	 */
	@Override
	public int UnlockDev() {
		// No delegate is built or called, so this never triggers the rebuild in judgeCondition.
		return 0;
	}

	/**
	 * 设备加锁，此实现直接返回0
	 * @return 错误码
	 */
	@Override
	public int LockDev() {
		// Like UnlockDev, it leaves initFlag and safeKey untouched.
		return 0;
	}

}
