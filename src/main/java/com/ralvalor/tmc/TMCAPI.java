package com.ralvalor.tmc;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.covercard.BaseCard;
import com.ralvalor.covercard.SimSlotHelper;
import com.ralvalor.crypto.sm2.HexUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Passes each call to one of two TmcInterface implementations held in activeTmc. defaultType picks
 * which one opens first, and messages to ProviderHandler can switch to the other.
 */
public class TMCAPI extends BaseCard {
    /**当前TMC jar版本号 */
    public static final String VERSION = "2.0.4501";
    /** 主实现可用 */
    public static final int MSG_PRIMARY_SUPPORTED = 10;
    /** 主实现不可用 */
    public static final int MSG_PRIMARY_UNSUPPORTED = 11;
    /** 备用实现可用 */
    public static final int MSG_FALLBACK_SUPPORTED = 20;
    /** 备用实现不可用 */
    public static final int MSG_FALLBACK_UNSUPPORTED = 21;
    /** 角色不被允许 */
    public static final int ERR_ROLE_DENIED = -6;
    protected static final String LOG_TAG = "CoverCard";
    /** 使用国密证书编码 */
    public static boolean useSmCrypt = true;

    private TMCAPICallBack callBack;
    private Context context;
    /**
     * Types 1 and 3 open the primary implementation first, any other value opens the fallback.
     * Only type 1 retries with the fallback, and only type 2 retries with the primary. Type 3 and
     * the rest report the first result as it is.
     */
    private int defaultType = 1;
    private boolean saveLog = false;

    private Handler handler;
    private boolean onlyHighSpeed = false;

    private TmcInterface primaryTmc;
    private TmcInterface fallbackTmc;
    private TmcInterface activeTmc;
    private Set<Integer> allowedRoles;

    /**
     * The handler is made with Handler's no-argument constructor, so this must run on a thread
     * with a Looper. Callbacks are later delivered on that thread.
     */
    public TMCAPI() {
        handler = new ProviderHandler(this);
        primaryTmc = PrimaryTmcFactory.create(handler);
        fallbackTmc = FallbackTmcFactory.create(handler);

        // 类型 1、3 使用主实现，其它使用备用实现
        activeTmc = 1 == defaultType || 3 == defaultType ? primaryTmc : fallbackTmc;

        // PIN operations accept only roles 1, 4 and 17. Any other role returns ERR_ROLE_DENIED
        // (-6) without reaching an implementation.
        allowedRoles = new HashSet<Integer>();
        allowedRoles.add(1);
        allowedRoles.add(4);
        allowedRoles.add(17);
    }

    /**
     * activeTmc is switched even when primaryTmc is null. In that case nothing is opened and no
     * support message follows.
     */
    private void openPrimary(Context context, TMCAPICallBack callBack) {
        activeTmc = primaryTmc;
        if (primaryTmc != null) {
            enableHighSpeed(primaryTmc);
            primaryTmc.OpenSEService(context, callBack);
        }
    }

    private void openFallback(Context context, TMCAPICallBack callBack) {
        activeTmc = fallbackTmc;
        if (fallbackTmc != null) {
            enableHighSpeed(fallbackTmc);
            fallbackTmc.OpenSEService(context, callBack);
        }
    }

    /**
     * Only ever passes true. In normal mode the implementation is not told anything.
     */
    private void enableHighSpeed(TmcInterface tmc) {
        if (onlyHighSpeed){
            tmc.setOnlyHighSpeed(true);
        }
    }

    /**
     * Does nothing until OpenSEService has set the context and setSaveLog(true) was called. It
     * appends a line of local timestamp, tab, package name, tab, message. Every exception is
     * caught, so logging never changes an operation's result.
     */
    private void writeLog(String mesg) {
        if (null == context)
            return;
        if (!saveLog)
            return;

        String mLogPath;
        String packageName = context.getPackageName();
        try {
            // Prefers external storage root/xdja/tmcSDK/ when storage is mounted. Otherwise it
            // uses the app's external files dir, then Android/data/<package>/cache/xdja/tmcSDK/
            // when that dir is null.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                mLogPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + File.separator + "xdja/tmcSDK/";
            } else {
                File filesDir = context.getExternalFilesDir("xdja/tmcSDK/");
                mLogPath = filesDir != null ? filesDir.getAbsolutePath() : null;
                if (mLogPath == null) {
                    mLogPath = new File(
                            Environment.getExternalStorageDirectory(),
                            "Android/data/" + packageName + "/cache/xdja/tmcSDK/").getAbsolutePath();
                }
            }

            File logFile = new File(mLogPath);

            if (!logFile.exists()) {
                // If the directories cannot be made, opening the file throws and this line is
                // dropped.
                logFile.mkdirs();
            }

            logFile = new File(mLogPath, "TMCLog.log");

            // Append mode, so earlier lines are kept across calls and runs.
            FileOutputStream fos = new FileOutputStream(logFile, true);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = sdf.format(new Date());
                fos.write(time.getBytes());
                String tmp = "\t" + packageName + "\t" + mesg + "\n";
                fos.write(tmp.getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so it writes straight to this instance's activeTmc, context and callBack. A
     * message that arrives while callBack is null is dropped whole, and activeTmc stays as it was.
     */
    class ProviderHandler extends Handler {

        final TMCAPI mTmcApi;

        ProviderHandler(TMCAPI tmc) {
            mTmcApi = tmc;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PRIMARY_SUPPORTED:
                    if (null == mTmcApi.callBack)
                        return;
                    activeTmc = primaryTmc;
                    mTmcApi.callBack.isSupported(true);
                    break;
                case MSG_FALLBACK_SUPPORTED:
                    if (null == mTmcApi.callBack)
                        return;
                    activeTmc = fallbackTmc;
                    mTmcApi.callBack.isSupported(true);
                    break;
                case MSG_PRIMARY_UNSUPPORTED:
                    if (null == mTmcApi.callBack)
                        return;
                    // At most one retry happens. After switching, the other implementation's
                    // "unsupported" message fails this type check, so the app hears false instead
                    // of looping between the two.
                    if (1 == defaultType) {
                        openFallback(context, callBack);
                        return;
                    }
                    // activeTmc is set even though the answer is "unsupported", so later calls
                    // still go to this implementation.
                    activeTmc = primaryTmc;
                    mTmcApi.callBack.isSupported(false);
                    break;
                case MSG_FALLBACK_UNSUPPORTED:
                    if (null == mTmcApi.callBack)
                        return;
                    if (2 == defaultType) {
                        openPrimary(context, callBack);
                        return;
                    }
                    activeTmc = fallbackTmc;
                    mTmcApi.callBack.isSupported(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * TMC接口回调
     */
    public interface TMCAPICallBack {
        /**
         * 是否支持回调
         * @param yes 是否支持
         */
        void isSupported(boolean yes);
    }

    /**
     * @name 修改PIN码
     * @param oldPIN 输入原用户口令
     * @param oldPINLen 原口令长度
     * @param newPIN 输入新口令
     * @param newPINLen 新口令长度
     */
    public int ChangePIN(int role, byte[] oldPIN, int oldPINLen, byte[] newPIN, int newPINLen) {
        Log.i(LOG_TAG, "Call ChangePIN role:" + role);
        // Role check comes before any call to the implementation, and the denied role is still
        // logged above.
        if (!allowedRoles.contains(role)) {
            return ERR_ROLE_DENIED;//权限校验
        } else {
            return activeTmc.ChangePIN(role,oldPIN, oldPINLen, newPIN, newPINLen);
        }
    }

    /**
     * @name 关闭SE服务，回收资源
     */
    public void CloseSEService() {
        Log.i(LOG_TAG, "Call CloseSEService");
        // Cleared so that a later plain OpenSEService starts in normal mode. Only the
        // implementation active at this moment is closed.
        onlyHighSpeed = false;
        if(activeTmc != null) {
            activeTmc.CloseSEService();
        }
    }

    /**
     * @name 创建容器
     * @param keyId 输入类型ID
     * @param pin 要绑定的管理码
     */
    public int CreateContainer(int keyId, String pin) {
        Log.i(LOG_TAG, "Call CreateContainer");
        // No open-state check is done here or in the other pass-through methods. Before
        // OpenSEService they go to the implementation picked in the constructor.
        return activeTmc.CreateContainer(keyId, pin);
    }

    /**
     * @name 创建文件
     * @param fileInfo 输入文件信息
     */
    public int CreateFile(XDJA_FILE fileInfo) {
        Log.i(LOG_TAG, "Call CreateFile");
        return activeTmc.CreateFile(fileInfo);
    }

    /**
     * @name 删除文件
     * @param fileId 输入文件FID
     */
    public int DeleteFile(byte[] fileId) {
        Log.i(LOG_TAG, "Call DeleteFile");
        return activeTmc.DeleteFile(fileId);
    }

    /**
     * @name 生成RSA公私钥对
     * @param modulusLen 输入RSA密钥位数
     * @param pubKeyId 输入公钥ID
     * @param priKeyId 输入私钥ID
     */
    public int GenRSAKeyPair(int modulusLen,byte[] pubKeyId, byte[] priKeyId) {
        Log.i(LOG_TAG, "Call GenRSAKeyPair");
        // Only the key IDs, in hex, go to the log file, not key contents.
        writeLog("Call GenRSAKeyPair() 公钥ID：" + HexUtil.toHexString(pubKeyId) + " 私钥ID：" + HexUtil.toHexString(priKeyId));
        return activeTmc.GenRSAKeyPair(modulusLen,pubKeyId, priKeyId);
    }

    /**
     * @name 获取伪随机数
     * @param randomLen 指定随机数字节数
     * @param random 输出随机数
     */
    public int GenRandom(int randomLen, byte[] random) {
        Log.i(LOG_TAG, "Call GenRandom");
        return activeTmc.GenRandom(randomLen, random);
    }

    /**
     * @name 生成SM2密码密钥公私钥对
     * @param pubKeyId 输入公钥ID
     * @param priKeyId 输入私钥ID
     */
    public int GenSM2KeyPair(byte[] pubKeyId, byte[] priKeyId) {
        Log.i(LOG_TAG, "Call GenSM2KeyPair");
        writeLog("Call GenSM2KeyPair() 公钥ID：" + HexUtil.toHexString(pubKeyId) + " 私钥ID：" + HexUtil.toHexString(priKeyId));
        return activeTmc.GenSM2KeyPair(pubKeyId, priKeyId);
    }

    /**
     * @name 获取设备相关信息
     * @param devInfo 设备信息
     */
    public int GetDevInfo(XDJA_DEVINFO devInfo) {
        Log.i(LOG_TAG, "Call GetDevInfo");
        return activeTmc.GetDevInfo(devInfo);
    }

    /**
     * @name 获取文件信息
     * @param fileId 输入文件ID
     * @param fileInfo 输出文件信息
     */
    public int GetFileInfo(byte[] fileId, XDJA_FILE fileInfo) {
        Log.i(LOG_TAG, "Call GetFileInfo");
        return activeTmc.GetFileInfo(fileId,fileInfo);
    }

    /**
     * @name 获取OTI连接类型
     */
    public String GetOtiType() {
        // Never throws. It returns "Not Support" when there is no active implementation or when
        // the call fails.
        String type = "Not Support";
        try {
            if (null != activeTmc) {
                type = activeTmc.GetOtiType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * @name 获取口令的剩余尝试次数
     * @param role 用户类型标识
     */
    public int GetPINTryCount(int role) {
        Log.i(LOG_TAG, "Call GetPINTryCount role:" + role);
        if (!allowedRoles.contains(role)) {
            return ERR_ROLE_DENIED;//权限校验
        } else {
            return activeTmc.GetPINTryCount(role);
        }
    }

    /**
     * @name 获取用户ID
     * @param sm2Id 输出用户ID
     * @param sm2IdLen 输出用户ID长度
     */
    public int GetSM2Id(byte[] sm2Id, int[] sm2IdLen) {
        Log.i(LOG_TAG, "Call GetSM2Id");
        return activeTmc.GetSM2Id(sm2Id, sm2IdLen);
    }

    /**
     * @name 获取SM2参数
     * @param sm2Param 输出SM2参数
     */
    public int GetSM2Param(XDJA_SM2_PARAM sm2Param) {
        Log.i(LOG_TAG, "Call GetSM2Param");
        return activeTmc.GetSM2Param(sm2Param);
    }

    /**
     * @name 获取版本号
     */
    public String GetVersion() {
        Log.i(LOG_TAG, "Call GetVersion");
        return VERSION;
    }

    /**
     * @name 打开SE服务
     * @param context 上下文
     * @param callBack 打开服务回调，包含是否支持该手机回调
     */
    public void OpenSEService(Context context, TMCAPICallBack callBack) {
        // This overload always means normal mode, so a high-speed setting left from an earlier
        // open is cleared.
        onlyHighSpeed = false;
        //jar包版本号
        final String salt = "jar version:"+VERSION+"\n";
        Log.i(LOG_TAG,salt+ "Call OpenService");
        this.context = context;
        this.callBack = callBack;
        // Same choice as the constructor, but it reads the current defaultType.
        if (1 == defaultType || 3 == defaultType) {
            openPrimary(this.context,this.callBack);
        } else {
            openFallback(this.context,this.callBack);
        }
    }

    /**
     * @name 打开SE服务
     * @param context 上下文
     * @param onlyHighSpeed 是否仅使用高速传输方式
     * @param callBack 打开服务回调，包含是否支持该手机回调
     */
    public void OpenSEService(Context context, boolean onlyHighSpeed, TMCAPICallBack callBack) {
        //jar包版本号
        final String salt = "jar version:"+VERSION+"\n";
        Log.i(LOG_TAG, salt + "Call OpenService");
        this.context = context;
        this.callBack = callBack;
        this.onlyHighSpeed = onlyHighSpeed;
        // In high-speed-only mode, slot 1 from SimSlotHelper ends the open at once, before either
        // implementation is opened. CloseSEService also clears onlyHighSpeed.
        if (this.onlyHighSpeed && SimSlotHelper.getSimSlot(this.context) == 1) {
            CloseSEService();
            // Called directly on the caller's thread, not through the handler. A null callBack
            // therefore throws here instead of being ignored.
            callBack.isSupported(false);
            return;
        }
        if (1 == defaultType || 3 == defaultType) {
            openPrimary(this.context, this.callBack);
        } else {
            openFallback(this.context, this.callBack);
        }
    }

    /**
     * @name RSA私钥运算
     * @param priKey 输入私钥
     * @param priKeyLen 输入私钥长度
     * @param inData 输入数据
     * @param inDataLen 数据长度
     * @param outData 输出数据
     * @param outDataLen 输出长度
     */
    public int RSAPriKeyCalc(byte[] priKey, int priKeyLen, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        Log.i(LOG_TAG, "Call RSAPriKeyCalc");
        return activeTmc.RSAPriKeyCalc(priKey, priKeyLen, inData, inDataLen, outData, outDataLen);
    }

    /**
     * [自定义公钥]RSA公钥运算
     * @param pubKey 输入公钥
     * @param inData 输入数据
     * @param inDataLen 输入长度
     * @param outData 输出数据
     * @param outDataLen 输出长度
     */
    public int RSAPubKeyCalc(XDJA_RSA_PUBKEY pubKey, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        Log.i(LOG_TAG, "Call RSAPubKeyCalc OutKey");
        return activeTmc.RSAPubKeyCalc(pubKey, inData, inDataLen, outData, outDataLen);
    }

    /**
     * [卡内公钥]RSA公钥运算
     * @param pubKeyId 输入公钥ID
     * @param pubKeyLen 输入公钥长度
     * @param inData 输入数据
     * @param inDataLen 输入长度
     * @param outData 输出数据
     * @param outDaaLen 输出长度
     */
    public int RSAPubKeyCalc(byte[] pubKeyId, int pubKeyLen, byte[] inData, int inDataLen, byte[] outData, int[] outDaaLen){
        Log.i(LOG_TAG, "Call RSAPubKeyCalc");
        return activeTmc.RSAPubKeyCalc(pubKeyId, pubKeyLen, inData, inDataLen, outData, outDaaLen);
    }

    /**
     * RSA签名运算
     * @param priKeyId 输入私钥ID
     * @param priKeyLen 输入私钥长度
     * @param format 指定签名格式 0x00:PKCS#1 0x01:X.509
     * @param inData 输入待签名数据
     * @param inDataLen 输入待签名数据长度
     * @param outSign 输出签名值
     * @param outSignLen 输出签名值长度
     */
    public int RSASign(byte[] priKeyId, int priKeyLen, int format, byte[] inData, int inDataLen, byte[] outSign, int[] outSignLen) {
        Log.i(LOG_TAG, "Call RSASign");
        return activeTmc.RSASign(priKeyId, priKeyLen, format, inData, inDataLen, outSign, outSignLen);
    }

    /**
     * RSA验签运算
     * @param pubKeyId 输入公钥ID
     * @param priKeyLen 输入私钥长度
     * @param format 指定签名格式 0x00:PKCS#1 0x01:X.509
     * @param inData 输入待签名数据
     * @param inDataLen 输入待签名数据长度
     * @param signData 签名值
     * @param signLen 签名值长度
     */
    public int RSASignVerify(byte[] pubKeyId, int priKeyLen, int format, byte[] inData, int inDataLen, byte[] signData, int signLen) {
        Log.i(LOG_TAG, "Call RSASignVerify");
        return activeTmc.RSASignVerify(pubKeyId, priKeyLen,format, inData, inDataLen, signData, signLen);
    }

    /**
     * 读取证书
     * @param keyId 输入证书ID
     * @param certBin 输出证书数据
     * @param certLen 输出证书长度
     */
    public int ReadCert(byte[] keyId, byte[] certBin, int[] certLen) {
        Log.i(LOG_TAG, "Call ReadCert");
        return activeTmc.ReadCert(keyId, certBin, certLen);
    }

    /**
     * 读取文件数据
     * @param fileId 输入文件ID
     * @param offset 指定读取数据的偏移
     * @param dataLen 指定读取数据的长度
     * @param outData 输出读取的数据
     */
    public int ReadFile(byte[] fileId, int offset, int dataLen, byte[] outData) {
        Log.i(LOG_TAG, "Call ReadFile");
        return activeTmc.ReadFile(fileId, offset, dataLen, outData);
    }

    /**
     * 读取RSA公钥
     * @param keyId 输入公钥ID
     * @param pubKey 输出公钥
     */
    public int ReadRsaPubKey(byte[] keyId, XDJA_RSA_PUBKEY pubKey) {
        Log.i(LOG_TAG, "Call ReadRsaPubKey");
        return activeTmc.ReadRsaPubKey(keyId, pubKey);
    }

    /**
     * 读取SM2公钥
     * @param keyId 输入公钥ID
     * @param pubKey 输出公钥
     */
    public int ReadSm2PubKey(byte[] keyId, XDJA_SM2_PUBKEY pubKey) {
        Log.i(LOG_TAG, "Call ReadSm2PubKey");
        return activeTmc.ReadSm2PubKey(keyId, pubKey);
    }

    /**
     * @name 重装用户口令
     * @param role 指定用户类型
     * @param adminPin 指定管理PIN码
     * @param adminPinLen 指定管理PIN码长度
     * @param newPin 指定新用户PIN码
     * @param newPinLen 指定新用户PIN码长度
     */
    public int ReloadPIN(int role, byte[] adminPin, int adminPinLen, byte[] newPin, int newPinLen) {
        Log.i(LOG_TAG, "Call ReloadPIN role:"+role);
        if (!allowedRoles.contains(role)) {
            return ERR_ROLE_DENIED;//权限校验
        } else {
            return activeTmc.ReloadPIN(role,adminPin, adminPinLen, newPin, newPinLen);
        }
    }

    /**
     * SM1加密/解密运算
     * @param keyId 输入密钥ID
     * @param keyLen 密钥长度
     * @param encFlag 加解密标识， 0x00：加密计算 0x01：解密计算,
     * @param inData 输入加解密数据
     * @param inLen 数据长度
     * @param outData 输出加解密数据
     */
    public int SM1(byte[] keyId, int keyLen, int encFlag, byte[] inData, byte inLen, byte[] outData) {
        // inLen is a byte, so only lengths up to 127 fit. Casting 200 gives -56.
        Log.i(LOG_TAG, "Call SM1");
        return activeTmc.SM1(keyId, keyLen, encFlag, inData, inLen, outData);
    }

    /**
     * [自定义密钥]SM1加密/解密运算
     * @param pubKey 输入密钥
     * @param iv iv向量
     * @param encFlag 加解密标识， 0x00：加密计算 0x01：解密计算,
     * @param inDataLen 数据长度
     * @param inData 输入加解密数据
     * @param outData 输出加解密数据
     */
    public int SM1KEY(byte[] pubKey, byte[] iv, int encFlag, int inDataLen, byte[] inData, byte[] outData) {
        Log.i(LOG_TAG, "Call SM1 OutKey");
        return activeTmc.SM1KEY(pubKey, iv,encFlag, inDataLen,inData, outData);
    }

    /**
     * SM2解密运算
     * @param priKeyId 私钥ID
     * @param inData 输入密文
     * @param inDataLen 输入数据长度
     * @param outData 输出明文
     * @param outDataLen 输出数据长度
     */
    public int SM2Decrypt(byte[] priKeyId, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        Log.i(LOG_TAG, "Call SM2Decrypt");
        return activeTmc.SM2Decrypt(priKeyId, inData, inDataLen, outData, outDataLen);
    }

    /**
     * SM2解密运算(同国密接口)
     * @param priKeyId 私钥ID
     * @param inData 输入密文C1||C2||C3
     * @param inDataLen 输入数据长度
     * @param outData 输出明文
     * @param outDataLen 输出数据长度
     */
    public int SM2DecryptGM(byte[] priKeyId, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        Log.i(LOG_TAG, "Call SM2DecryptGM");
        return activeTmc.SM2DecryptGM(priKeyId, inData, inDataLen, outData, outDataLen);
    }

    /**
     * [自定义公钥]SM2加密运算
     * @param pubKey 公钥
     * @param plainText 待加密明文
     * @param plainTextLen 待加密明文长度
     * @param encData 输出密文
     * @param encDataLen 输出密文长度
     */
    public int SM2Encrypt(XDJA_SM2_PUBKEY pubKey, byte[] plainText, int plainTextLen, byte[] encData, int[] encDataLen) {
        Log.i(LOG_TAG, "Call SM2Encrypt OutKey");
        return activeTmc.SM2Encrypt(pubKey, plainText, plainTextLen, encData, encDataLen);
    }

    /**
     * [卡内公钥]SM2加密运算
     * @param pubKeyId 公钥
     * @param plainText 待加密明文
     * @param plainTextLen 待加密明文长度
     * @param encData 输出密文
     * @param encDataLen 输出密文长度
     */
    public int SM2Encrypt(byte[] pubKeyId, byte[] plainText, int plainTextLen, byte[] encData, int[] encDataLen) {
        Log.i(LOG_TAG, "Call SM2Encrypt");
        return activeTmc.SM2Encrypt(pubKeyId, plainText, plainTextLen, encData, encDataLen);
    }

    /**
     * [自定义公钥]SM2加密运算(同国密接口)
     * @param pubKey 公钥
     * @param plainText 待加密明文
     * @param plainTextLen 待加密明文长度
     * @param encData 输出密文C1||C2||C3
     * @param encDataLen 输出密文长度
     */
    public int SM2EncryptGM(XDJA_SM2_PUBKEY pubKey, byte[] plainText, int plainTextLen, byte[] encData, int[] encDataLen) {
        Log.i(LOG_TAG, "Call SM2EncryptGM");
        return activeTmc.SM2EncryptGM(pubKey, plainText, plainTextLen, encData, encDataLen);
    }

    /**
     * [卡内公钥]SM2加密运算(同国密接口)
     * @param pubKeyId 公钥ID
     * @param plainText 待加密明文
     * @param plainTextLen 待加密明文长度
     * @param encData 输出密文C1||C2||C3
     * @param encDataLen 输出密文长度
     */
    public int SM2EncryptGM(byte[] pubKeyId, byte[] plainText, int plainTextLen, byte[] encData, int[] encDataLen) {
        Log.i(LOG_TAG, "Call SM2EncryptGM");
        return activeTmc.SM2EncryptGM(pubKeyId, plainText, plainTextLen, encData, encDataLen);
    }

    /**
     * SM2对数字摘要签名运算
     * @param priKeyId 私钥ID
     * @param abstractAlg 摘要算法
     * @param abstractDataLen 摘要数据长度
     * @param abstractData 摘要数据
     * @param inDataLen 输入数据长度
     * @param dataSign 签名值
     * @param dataSignLen 签名值长度
     */
    public int SM2Sign(byte[] priKeyId, byte[] abstractAlg, int abstractDataLen, byte[] abstractData, int inDataLen, byte[] dataSign, int[] dataSignLen) {
        Log.i(LOG_TAG, "Call SM2Sign");
        return activeTmc.SM2Sign(priKeyId, abstractAlg, abstractDataLen, abstractData, inDataLen, dataSign, dataSignLen);
    }

    /**
     * [自定义公钥]SM2验证对数字摘要签名值
     * @param pubKey 公钥
     * @param abstractAlg 摘要算法
     * @param abstractData 摘要数据
     * @param abstractDataLen 摘要数据长度
     * @param dataSign 签名值
     * @param dataSignLen 签名值长度
     */
    public int SM2SignVerify(XDJA_SM2_PUBKEY pubKey, int abstractAlg, byte[] abstractData, int abstractDataLen, byte[] dataSign, int dataSignLen) {
        Log.i(LOG_TAG, "Call SM2SignVerify OutKey");
        return activeTmc.SM2SignVerify(pubKey, abstractAlg, abstractData, abstractDataLen, dataSign, dataSignLen);
    }

    /**
     * [卡内公钥]SM2验证对数字摘要签名值
     * @param pubKeyId 公钥ID
     * @param abstractAlg 摘要算法
     * @param abstractData 摘要数据
     * @param abstractDataLen 摘要数据长度
     * @param dataSign 签名值
     * @param dataSignLen 签名值长度
     */
    public int SM2SignVerify(byte[] pubKeyId, int abstractAlg, byte[] abstractData, int abstractDataLen, byte[] dataSign, int dataSignLen) {
        Log.i(LOG_TAG, "Call SM2SignVerify");
        return activeTmc.SM2SignVerify(pubKeyId, abstractAlg, abstractData, abstractDataLen, dataSign, dataSignLen);
    }

    /**
     * 计算数字摘要
     * @param inData 输入数据
     * @param inDataLen 输入数据长度
     * @param darData 输出摘要数据
     */
    public int SM3(byte[] inData, int inDataLen, byte[] darData) {
        Log.i(LOG_TAG, "Call SM3");
        return activeTmc.SM3(inData, inDataLen, darData);
    }

    /**
     * [卡内密钥]SM4加密/解密运算
     * @param pubKey 对称密钥
     * @param pubKeyLen 对称密钥长度
     * @param encFlag 加解密标识， 0x00：加密计算 0x01：解密计算
     * @param inData 输入加解密数据
     * @param inDataLen 输入加解密数据长度
     * @param iv iv向量
     * @param outData 输出加解密数据
     */
    public int SM4(byte[] pubKey, int pubKeyLen, int encFlag, byte[] inData, int[] inDataLen, byte iv, byte[] outData) {
        // Unlike SM4KEY, iv is a single byte and the length comes in an int array. Both are
        // forwarded unchanged.
        Log.i(LOG_TAG, "Call SM4");
        return activeTmc.SM4(pubKey,pubKeyLen,encFlag, inData, inDataLen, iv, outData);
    }

    /**
     * [自定义密钥]SM4加密/解密运算
     * @param pubKey 输入密钥
     * @param iv iv向量
     * @param encFlag 加解密标识， 0x00：加密计算 0x01：解密计算
     * @param inDataLen 输入加解密数据长度
     * @param inData 输入加解密数据
     * @param outData 输出加解密数据
     */
    public int SM4KEY(byte[] pubKey, byte[] iv,int encFlag, int inDataLen, byte[] inData, byte[] outData) {
        Log.i(LOG_TAG, "Call SM4 OutKey");
        return activeTmc.SM4KEY(pubKey, iv, encFlag,inDataLen, inData, outData);
    }

    /**
     * 选住文件
     * @param fileId 指定文件ID
     */
    public int SelectFile(byte[] fileId) {
        Log.i(LOG_TAG, "Call SelectFile");
        return activeTmc.SelectFile(fileId);
    }

    /**
     * debug模式中写日志
     */
    public void SetLogFlag(boolean flag) {
        // The flag goes to both implementations, so it still holds after the handler switches
        // between them.
        if (primaryTmc != null)
            primaryTmc.SetLogFlag(flag);

        if (fallbackTmc != null)
            fallbackTmc.SetLogFlag(flag);
    }

    /**
     * 设置用户ID
     * @param sm2Id 输入用户ID
     * @param sm2IdLen 输入用户ID长度
     */
    public int SetSM2Id(byte[] sm2Id, int sm2IdLen) {
        Log.i(LOG_TAG, "Call SetSM2Id");
        return activeTmc.SetSM2Id(sm2Id, sm2IdLen);
    }

    /**
     * 设置SM2参数
     * @param sm2Param 输入SM2参数
     */
    public int SetSM2Param(XDJA_SM2_PARAM sm2Param) {
        Log.i(LOG_TAG, "Call SetSM2Param");
        return activeTmc.SetSM2Param(sm2Param);
    }

    /**
     * 透传命令
     * @param inData 输入命令数据
     * @param inDataLen 输入数据长度
     * @param outData 输出命令结果
     * @param outDataLen 输出数据长度
     */
    public int Transmit(byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        Log.i(LOG_TAG, "Call Transmit");
        return activeTmc.Transmit(inData, inDataLen, outData, outDataLen);
    }

    /**
     * 修改容器属性
     * @param containerId 指定容器Id
     * @param algRef 算法标识
     * @param keyBits 密钥长度
     */
    public int UpdateContainer(int containerId, int algRef, int keyBits) {
        Log.i(LOG_TAG, "Call UpdateContainer");
        return activeTmc.UpdateContainer(containerId, algRef, keyBits);
    }

    /**
     * @name 验证用户口令
     * @param role 用户类型标志
     */
    public int VerifyPIN(int role, byte[] pin, int pinLen) {
        Log.i(LOG_TAG, "Call VerifyPIN role:" + role);
        if (!allowedRoles.contains(role)) {
            return ERR_ROLE_DENIED;//权限校验
        } else {
            return activeTmc.VerifyPIN(role,pin, pinLen);
        }
    }

    /**
     * 写入X509证书
     * @param keyId 输入证书ID
     * @param certBin 输入证书Bin数据
     * @param certLen 输入证书长度
     */
    public int WriteCert(byte[] keyId, byte[] certBin, int certLen) {
        Log.i(LOG_TAG, "Call WriteCert");
        // Only the certificate ID is written to the log file.
        writeLog("Call WriteCert() 证书ID：" + HexUtil.toHexString(keyId));
        return activeTmc.WriteCert(keyId, certBin, certLen);
    }

    /**
     * 写文件数据
     * @param fileId 指定文件ID
     * @param offset 指定文件偏移量
     * @param dataLen 指定文件长度
     * @param outData 指定输入文件数据
     */
    public int WriteFile(byte[] fileId, int offset, int dataLen, byte[] outData) {
        Log.i(LOG_TAG, "Call WriteFile");
        return activeTmc.WriteFile(fileId, offset, dataLen, outData);
    }

    /**
     * 写入RSA私钥
     * @param keyId 输入私钥ID
     * @param priKey 输入RSA私钥
     *  */
    public int WriteRsaPriKey(byte[] keyId, XDJA_RSA_PRIKEY priKey) {
        Log.i(LOG_TAG, "Call WriteRsaPriKey");
        writeLog("Call WriteRsaPriKey() 私钥ID：" + HexUtil.toHexString(keyId));
        return activeTmc.WriteRsaPriKey(keyId, priKey);
    }

    /**
     * 写入RSA公钥
     * @param keyId 输入公钥ID
     * @param pubKey 输入RSA公钥
     */
    public int WriteRsaPubKey(byte[] keyId, XDJA_RSA_PUBKEY pubKey) {
        Log.i(LOG_TAG, "Call WriteRsaPubKey");
        writeLog("Call WriteRsaPubKey() 公钥ID：" + HexUtil.toHexString(keyId));
        return activeTmc.WriteRsaPubKey(keyId, pubKey);
    }

    /**
     * 写入SM2私钥
     * @param keyId 输入私钥ID
     * @param priKey 输入SM2私钥
     */
    public int WriteSm2PriKey(byte[] keyId, XDJA_SM2_PRIKEY priKey) {
        Log.i(LOG_TAG, "Call WriteSm2PriKey");
        writeLog("Call WriteSm2PriKey() 私钥ID：" + HexUtil.toHexString(keyId));
        return activeTmc.WriteSm2PriKey(keyId, priKey);
    }

    /**
     * 写入SM2公钥
     * @param keyId 输入公钥ID
     * @param pubKey 输入SM2公钥
     */
    public int WriteSm2PubKey(byte[] keyId, XDJA_SM2_PUBKEY pubKey) {
        Log.i(LOG_TAG, "Call WriteSm2PubKey");
        writeLog("Call WriteSm2PubKey() 公钥ID：" + HexUtil.toHexString(keyId));
        return activeTmc.WriteSm2PubKey(keyId, pubKey);
    }
    /**
     * 设置使用的TMC实现
     * @param type 1、3 - 主实现，其它 - 备用实现
     */
    public void setDefaultType(int type) {
        // Read when OpenSEService runs and again when a support message arrives. Changing it
        // between open and callback changes which retry happens.
        this.defaultType = type;
    }

    /**
     * 是否将日志写入文件
     * @param saveLog
     */
    public void setSaveLog(boolean saveLog) {
        this.saveLog = saveLog;
    }

    /**
     * 是否使用国密编码格式
     * @param yes true - 国密格式
     * @see #useSmCrypt
     */
    public void setUseSmCrypt(boolean yes) {
        // Sets the static field, so every TMCAPI instance sees the change.
        useSmCrypt = yes;
    }
}
