/*
 * Wraps one chosen security chip behind a single process-wide object and exposes PIN, certificate,
 * SM1/SM2/SM3/SM4 and activation calls on it. init, or a later lazy re-init, asks
 * JarMultiJniApiManager for all attached chips and picks the one with the highest priorityMap
 * value. It stores that chip's proxy, type and card id in the current CardOperate. Every public
 * call first runs judgeIsInit, which needs a stored context and re-initialises synchronously when
 * no proxy is held, and then delegates through CardOperate to the proxy. A status listener
 * registered with JarMultiChipStatusManager swaps in a fresh CardOperate when a better or
 * different chip appears or the active type is removed, and each new CardOperate notifies
 * registered CkmsChipChangeListeners on its own thread.
 */
package com.ralvalor.ckms.chip;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.ckms.chip.Base64.Base64;
import com.ralvalor.multi.unitepin.jar.MultiChipUnitePinManager;
import com.ralvalor.multichip.jniapi.Arithmetic;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.jniapi.JarMultiJniApiCCManager;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.jniapi.JarMultiJniApiVhsmManager;
import com.ralvalor.multichip.param.JniApiParam;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CKMSChip {

    /**
     * Published through double-checked locking in getInstance; volatile makes the fully
     * constructed object visible to threads that read it without taking the lock.
     */
    private static volatile CKMSChip instance;

    /**
     * Application context used for chip enumeration, listener registration and unite PIN lookup;
     * while it is null, judgeIsInit fails and every public call returns -10000.
     */
    private Context context;

    /**
     * Guarded by synchronizing on the list itself; CardOperate copies it under that lock before
     * calling listeners, so callbacks never run while the lock is held.
     */
    private ArrayList<CkmsChipChangeListener> changeListenerList = new ArrayList<>();

    /**
     * Single-threaded executor, so background initialisations queued by StartInitOtherChipThread
     * run one after another rather than in parallel.
     */
    private ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();

    /**
     * Current chip wrapper; the status listener replaces it with a new, empty CardOperate, after
     * which the next call selects a chip again. Building this first instance already fires one
     * change notification.
     */
    private CardOperate operate = new CardOperate();

    /**
     * Registered with JarMultiChipStatusManager by both setContext and init, so each init call
     * registers it again.
     */
    CKMSMultiChipStatusListener listener = new CKMSMultiChipStatusListener();
    /**
     * 蓝牙钥匙盘
     */
    public static final int TYPE_BLUEKEY = 1<<2;

    /**
     * 非蓝牙钥匙盘
     */
    public static final int TYPE_NOT_BLUEKEY = 3;
    /**
     * coverKey
     */
    public static final int TYPE_COVERKEY = 1<<3;
    /**
     * vhsmNet
     */
    public static final int TYPE_VHSM_NET = 1<<5;
    /**
     * null
     */
    public static final int TYPE_NULL = -1;

    /**
     * Chip type to priority, where higher wins. With the constants, coverKey (8) ranks 98, vhsmNet
     * (32) 97 and Bluetooth key (4) 95, while type 0 ranks 0 and so can never be selected. Types
     * missing here count as 1 during selection but make judgeCardTypePriority return -1.
     */
    private static HashMap<Integer, Integer> priorityMap = new HashMap<>();

    // 芯片类型 -> 优先级，数值越大越优先
    static {
        priorityMap.put(1, 100);
        priorityMap.put(2, 99);
        priorityMap.put(TYPE_COVERKEY, 98);
        priorityMap.put(TYPE_VHSM_NET, 97);
        priorityMap.put(16, 96);
        priorityMap.put(TYPE_BLUEKEY, 95);
        priorityMap.put(0, 0);
    }

    private CKMSChip(){}

    /**
     * 获取实例
     * @return 实例
     */
    public static CKMSChip getInstance(){
        // The second null check inside the class lock stops two racing threads from each creating
        // an instance.
        if(instance == null){
            synchronized (CKMSChip.class) {
                if(instance == null){
                    instance = new CKMSChip();
                    Log.w("GetAll","ckms new CKMSChip()");
                }
            }
        }
        return instance;
    }
    /**
     * 重置实例并重新设置上下文
     */
    public static void setInstanceNull(Context context){
        Log.w("GetAll","ckms setInstanceNull ");
        // Dropping the singleton makes getInstance build a fresh one with a new, empty CardOperate
        // and an empty listener list; setContext then stores the context and registers the new
        // instance's status listener.
        instance = null;
        instance=getInstance();
        instance.setContext(context);
    }


    /**
     * 注册监听器
     * @param listener
     */
    public void registerListener(CkmsChipChangeListener listener){
        // Null is ignored and a listener already present is not added again, so each listener is
        // called once per change.
        if(listener == null)
            return;
        synchronized (changeListenerList) {
            if(!changeListenerList.contains(listener)){
                changeListenerList.add(listener);
            }
        }
    }

    /**
     * 取消注册
     * @param listener
     */
    private void unregisterListener(CkmsChipChangeListener listener){
        if(listener == null)
            return;
        synchronized (changeListenerList) {
            changeListenerList.remove(listener);
        }
    }

    /**
     * 设置上下文
     * @param context
     * @return 是否成功
     */
    public int setContext(Context context){
        // A null context returns -10000 and leaves the stored context unchanged. Unlike init, no
        // chip is selected here; the first public call does that through judgeIsInit.
        if(context == null)
        {
            return -10000;
        }
        // Prefers the application context and falls back to the given context when
        // getApplicationContext returns null.
        this.context = context.getApplicationContext();
        if(this.context == null)
        {
            this.context = context;
        }
        JarMultiChipStatusManager.getInstance().registerListener(this.context, listener);
        return 0;
    }
    public int getType(Context context){
        // When no context is stored yet, this initialises synchronously with the given context,
        // and returns -10000 only if both contexts are null. The result is the chosen chip's type,
        // for example 8 for a coverKey, or TYPE_NULL when no proxy could be obtained.
        if(this.context == null)
        {
            if(context == null)
            {
                return  -10000;

            }
            init(context);
        }
        if(getOperate().getProxy() != null)
        {
            return  getOperate().cardType;
        }
        else
        {
            return  TYPE_NULL;
        }
    }
    /**
     * 业务初始化，设置上下文
     * @param initCardType 为false时在后台线程中初始化，否则同步初始化
     * @return 是否成功
     */
     public int init(Context context, Boolean... initCardType) {
        // A null context returns -10000 before any state is touched.
        if(context == null)
        {
            return -10000;
        }
        int ret = 0;
        this.context = context.getApplicationContext();
        if(this.context == null)
        {
            this.context = context;
        }
        // With no flag or with true, the chip is selected on this thread and its result is
        // returned. With false, selection is queued on the executor and 0 is returned at once, so
        // the caller cannot tell whether a chip was found. judge() calls init(context) with no
        // flag, which takes the synchronous path.
        if(initCardType == null ||initCardType.length <= 0 || initCardType[0])
        {
            ret = initOtherChipManager();
            Log.w("GetAll","ckms initOper ret: " + ret);
        }
        else
        {
            StartInitOtherChipThread();
        }
        Log.w("GetAll","ckms init end: ");
        // Runs on every init, including the re-inits triggered from judgeIsInit and judge.
        JarMultiChipStatusManager.getInstance().registerListener(this.context, listener);
        return ret;
     }

    /**
     * Queues an initialisation on the single-threaded executor and returns without waiting for it.
     */
    void StartInitOtherChipThread() {
        cachedThreadPool.execute(new InitOtherChipRunnable());
    }

    class InitOtherChipRunnable implements Runnable {

        @Override
        public void run() {
            // Takes the same class lock as reInit and skips the work when a proxy is already set,
            // so a queued background init does not redo a selection that finished in the meantime.
            synchronized (CKMSChip.class) {
                if(getOperate().getProxy() == null) {
                    initOtherChipManager();
                }
            }
        }
    }

    /**
     * Returns 0 only when enumeration succeeds, a chip is picked and make() yields a proxy.
     * Otherwise it returns -1 and the current CardOperate keeps no proxy.
     */
    private int initOtherChipManager() {
        Log.w("GetAll","CKMS getMultiJniApi start: ");
        Pair<Integer, List<JniApiParam>> listAll = JarMultiJniApiManager.getInstance().getAll(context);
        int ret = -1;
        // A non-zero first element from getAll means enumeration failed, and the method falls
        // through to return -1.
        boolean bRet = listAll.first == 0;
        if(bRet){
            //收集卡类型
            int [] cardType = new int[4];
            Arrays.fill(cardType, -1);
            // 选出优先级最高的芯片
            String cardId = "";
            // highestPriority starts at 0, so a chip needs a priority above 0 to be picked; an
            // unmapped type, counted as 1, still beats having no chip.
            int type = 0;
            int highestPriority = 0;
            // Strict greater-than keeps the first chip on a tie. Example: chips of type 4 (95), 8
            // (98) and 32 (97) in that order give 95, then 98 replacing it, then 97 losing, so
            // type 8 and its cardId are chosen.
            for(JniApiParam param : listAll.second){
                Integer priority = priorityMap.get(param.chipType);
                if(priority == null)
                {
                    priority = 1;
                }
                if(priority > highestPriority)
                {
                    type = param.chipType;
                    cardId = param.cardId;
                    highestPriority = priority;
                }
            }
            // type stays 0 when the list is empty or every listed type has priority 0.
            if(type == 0)
            {
                return  -1;
            }
            // Opens a proxy for the chosen card id; on success it is stored in whichever
            // CardOperate is current when this line runs.
            Pair<Integer, JarJniApiProxy> pair = JarMultiJniApiManager.getInstance().make(context, cardId);
            if(pair.first == 0){
                getOperate().setProxy(pair.second, type, cardId);
                ret = 0;
            }
        }
        Log.w("GetAll","CKMS getMultiJniApi ret: " + ret);
        return ret;
    }

    /**
     * 获取PIN尝试次数
     *
     * @param pinId PIN的段标签
     * @return 剩余尝试次数
     *
     */
    public int GetPinTryCount(int pinId) {
        if(!judgeIsInit())
            return -10000;
        return getOperate().GetPinTryCount(pinId);
    }


    /**
     * <p>获取设备的CardID</p>
     */
    public Pair<Integer, String> getSafeCardID() {
        if(!judgeIsInit())
            return Pair.create(-10000, "");
        String cardId = "";
        XDJA_DEVINFO devinfo = new XDJA_DEVINFO();
        int ret = getOperate().GetDevInfo(devinfo);
        if (ret == 0) {
            // Takes the first 32 bytes of the device info card id, decoded with the platform
            // default charset; on a non-zero ret the id stays empty.
            cardId = new String(devinfo.cardid, 0, 32);
        }
        return Pair.create(ret, cardId);
    }

    /**
     * 该接口暂不开放
     * 获取指定定段中指定类型证书的序列号
     *
     * @param iFID 待读取的证书所在的文件标识
     * @param iCertType 待读取的证书类型
     * @return < resultCode, 证书序列号>
     *
     */
    @Deprecated
    public Pair<Integer, String> getSafeCardSn(int iFID, int iCertType) {
        if(!judgeIsInit())
            return Pair.create(-10000, "");
        int ret;
        int iWhichFID = 0;
        String retSN = "";

        // Certificate type 1 maps to sub-id 2 and type 2 maps to sub-id 5 before convertToFid
        // builds the file id, and any other type returns -10000. The same mapping recurs in the
        // signing, encryption, decryption and certificate-reading methods.
        if (iCertType == 1) {
            iWhichFID = 2;
        } else if (iCertType == 2) {
            iWhichFID = 5;
        } else {
            return Pair.create(-10000, "");
        }

        byte[] fid = Arithmetic.convertToFid(iFID, iWhichFID);

        // 读取证书数据到缓存区
        byte[] cert = new byte[2048];
        // ReadCert writes into the 2048-byte buffer, and only certLen[0] is read back as the
        // certificate length.
        int[] certLen = new int[2];

        // 调用安全芯片接口读取证书
        ret = getOperate().ReadCert(fid,cert, certLen);

        if (0 != ret) {
            return Pair.create(ret, "");
        }

        X509Certificate x509Certificate = Arithmetic.getX509Certificate(cert,certLen[0]);
        // -10004 is returned when the bytes read cannot be parsed as an X.509 certificate.
        if (x509Certificate == null) {
            return Pair.create(-10004, "");
        }

        // 获取证书序列号，并转存到cert缓存区
        byte[] pCertSN = x509Certificate.getSerialNumber().toByteArray();
        System.arraycopy(pCertSN, 0, cert, 0, pCertSN.length);
        certLen[0] = pCertSN.length;

        // Each byte becomes two lowercase hex digits, so the string is twice as long as the
        // serial's byte array.
        for (int i = 0; i < certLen[0]; i++) {
            retSN = retSN + String.format("%02x", cert[i]);
        }

        return Pair.create(ret, retSN);
    }

    /**
     * 对输入数据做SM2签名运算
     *
     * @param pinId PIN的段标签
     * @param pin PIN码字符串
     * @param iFID 待取证的证书所在文件标识
     * @param iWhichCert 待取证的证书类型，1为用户证书，2为密钥管理证书
     * @param iInLen 待签名的原文长度
     * @param inValue 待签名的原文
     * @param iAlignLen 对齐长度
     * @param pOutValue 存储签名数据
     * @param iOutlen 存储签名数据长度
     * @return int 运行错误码，错误码说明见错误码定义
     *
     */
    public int SM2Sign(int pinId, String pin, int iFID, int iWhichCert, int iInLen, byte[] inValue, int iAlignLen, byte[] pOutValue, int[] iOutlen) {

        if(!judgeIsInit())
            return -10000;
        int iWhichFID=0;
        byte[] keyid_sign1 = new byte[2];
        byte[] keyid_sign2 = new byte[2];

        // step-1: 根据文件标识和证书类型构造密钥对存放fid
        if (iWhichCert == 1) {
            iWhichFID = iWhichFID + 2;
        } else if (iWhichCert == 2) {
            iWhichFID = iWhichFID + 5;
        } else {
            return -10000;
        }

        byte[] fid = Arithmetic.convertToFid(iFID, iWhichFID);

        // Key ids are derived from the file id's second byte: the first signing key is fid[1]+1
        // and the second is fid[1]+2, each with a zero high byte. If fid[1] were 0x20, the ids
        // would be {0x00,0x21} and {0x00,0x22}; the byte cast wraps on overflow.
        keyid_sign1[0] = 0;
        keyid_sign1[1] = (byte) (fid[1] + 1);
        keyid_sign2[0] = 0;
        keyid_sign2[1] =(byte) (fid[1] + 2);

        // 外接安全芯片签名
        int ret = getOperate().SM2Sign(keyid_sign1,keyid_sign2, iInLen, inValue, iAlignLen, pOutValue, iOutlen);

        // 需要验证PIN码时，验证后重新签名
        if (ret == -15) {
            // 重新验证PIN码
            ret = getOperate().VerifyPIN(pinId, pin .getBytes(),pin.length());
            // A -15 from the first attempt triggers one VerifyPIN with the caller's PIN. Signing
            // is retried only if that returns 0; otherwise the VerifyPIN error is returned. pin
            // must be non-null on this path, and pin.length() counts chars, which matches the byte
            // count only for single-byte characters.
            if (ret == 0) {
                ret = getOperate().SM2Sign(keyid_sign1,keyid_sign2, iInLen, inValue, iAlignLen, pOutValue, iOutlen);
            }
        }

        return ret;

    }


    /**
     * Verifies a signature with only the key id at fid[1]+1 and no external public key; the
     * PIN-verify-and-retry on -15 follows the same pattern as SM2Sign.
     */
    public int SM2SignVerify(int pinId, String pin, int iFID, int iWhichCert, int iInLen, byte[] inValue, int iAlignLen, byte[] pOutValue) {
        if(!judgeIsInit())
            {
            return -10000;
            }
        int iWhichFID = 0;
        byte[] keyid_sign1 = new byte[2];

        // step-1: 根据文件标识和证书类型构造密钥对存放fid
        if (iWhichCert == 1) {
            iWhichFID = iWhichFID + 2;
        } else if (iWhichCert == 2) {
            iWhichFID = iWhichFID + 5;
        } else {
            return -10000;
        }

        byte[] fid = Arithmetic.convertToFid(iFID, iWhichFID);
        keyid_sign1[0] = 0;
        keyid_sign1[1] = (byte) (fid[1] + 1);

        // 外接安全芯片验签
        int ret = getOperate().SM2SignVerify(keyid_sign1, iInLen,null, inValue, iAlignLen, pOutValue);

        // 需要验证PIN码时，验证后重新验签
        if (ret == -15) {
            // 重新验证PIN码
            ret = getOperate().VerifyPIN(pinId, pin .getBytes(),pin.length());
            if (ret == 0) {
                ret = getOperate().SM2SignVerify(keyid_sign1, iInLen,null, inValue, iAlignLen, pOutValue);
            }
        }
        return ret;
    }

    /**
     * 使用芯片内证书对应的公钥对数据进行SM2加密
     *
     * @param iWhichFID 待取证的证书所在文件标识
     * @param iWhichCert 待取证的证书类型，1为用户证书，2为密钥管理证书
     * @param pInValue 待加密的原文
     * @param iInLen 待加密的原文长度
     * @param pOutValue 存储密文数据
     * @param pOutLen 加密后的密文数据长度
     * @return int 运行错误码
     *
     */
    public int SM2Encrypt(int iWhichFID, int iWhichCert, byte[] pInValue, int iInLen, byte[] pOutValue, int[] pOutLen) {
        if(!judgeIsInit())
            return -10000;
        int iWhichFID1 = 0;

        byte[] keyid_Enc = new byte[2];
        // step-1: 根据文件标识和证书类型构造密钥对存放fid
        if (iWhichCert == 1) {
            iWhichFID1 = iWhichFID1 + 2;
        } else if (iWhichCert == 2) {
            iWhichFID1 = iWhichFID1 + 5;
        } else {
            return -10000;
        }

        byte[] fid1 = Arithmetic.convertToFid(iWhichFID, iWhichFID1);
        // Encryption uses the key id at fid1[1]+1 with a null public key and has no PIN retry, so
        // a -15 goes back to the caller unchanged.
        keyid_Enc[0] = 0x00;
        keyid_Enc[1] = (byte) (fid1[1] + 1);

        // 调用安全芯片加密接口
        int ret = getOperate().SM2Encrypt(keyid_Enc, null, pInValue, iInLen, pOutValue, pOutLen);

        return ret;
    }

    /**
     * 使用指定密钥对数据进行SM2解密
     *
     * @param pinId 待验证的PIN码段标签
     * @param pin PIN码字符串
     * @param iFID 待取证的证书所在文件标识
     * @param iWhichCert 待取证的证书类型，1为用户证书，2为密钥管理证书
     * @param inValue 待解密的密文
     * @param iInLen 待解密的密文长度
     * @param pOutValue 存储解密后的明文数据
     * @param pOutLen 存储解密后的明文数据长度
     * @return int 运行错误码
     *
     */
    public int SM2Decrypt(int pinId, String pin, int iFID, int iWhichCert, byte[] inValue, int iInLen, byte[] pOutValue, int[] pOutLen) {
        if(!judgeIsInit())
            return -10000;
        int iWhichFID = 0;
        byte[] keyid_Dec = new byte[2];


        // step-1: 根据文件标识和证书类型构造密钥对存放fid
        if (iWhichCert == 1) {
            iWhichFID = iWhichFID + 2;
        } else if (iWhichCert == 2) {
            iWhichFID = iWhichFID + 5;
        } else {
            return -10000;

        }

        byte[] fid = Arithmetic.convertToFid(iFID, iWhichFID);

        keyid_Dec[0] = 0;
        // Decryption uses the second key of the pair, fid[1]+2, whereas encryption and
        // verification use fid[1]+1.
        keyid_Dec[1] = (byte) (fid[1] + 2);

        // 安全芯片解密
        int ret = getOperate().SM2Decrypt(keyid_Dec, inValue, iInLen, pOutValue, pOutLen);

        // 需要验证PIN码时，验证后重新解密
        if (ret == -15) {

            // 重新验证PIN码
            ret = getOperate().VerifyPIN(pinId, pin .getBytes(),pin.length());

            // Same single verify-and-retry path as SM2Sign; a failed PIN verification returns its
            // own error code.
            if ( ret == 0 ) {
                ret = getOperate().SM2Decrypt(keyid_Dec, inValue, iInLen, pOutValue, pOutLen);
            }
        }

        return ret;
    }

    /**
     * 对指定数据做SM3杂凑运算
     *
     * @param inValue 待加密杂凑运算的原文数据
     * @param iInLen 待加密杂凑运算的原文数据长度
     * @param pOutValue 存储杂凑运算结果
     * @return int 运行错误码
     *
     */
    public int SM3(byte[] inValue, int iInLen, byte[] pOutValue) {
        // Like the other pass-through calls, this returns -10000 when judgeIsInit fails and
        // otherwise CardOperate's result, which is -97 when no proxy can be obtained.
        if(!judgeIsInit())
            return -10000;
        return getOperate().SM3(inValue, iInLen, pOutValue);
    }

    /**
     * SM1算法的密钥计算
     *
     * @param inValue1 输入数据1
     * @param inValue2 输入数据2
     * @param iInLen 密钥长度
     * @param iWhichCert 证书类型
     * @param pOutValue1 存储输出数据1
     * @param pOutValue2 存储输出数据2
     * @return int 返回错误码
     *
     */
    public int SM1KEY(byte[] inValue1, byte[] inValue2, int iInLen, int iWhichCert, byte[] pOutValue1, byte[] pOutValue2) {
        if(!judgeIsInit())
            return -10000;
        return getOperate().SM1KEY(inValue1, inValue2, iInLen, iWhichCert, pOutValue1, pOutValue2);
    }


    /**
     * 对输入的数据进行SM1加解密操作
     *
     * @param pInValue 待处理的数据
     * @param iInLen 待处理的数据长度
     * @param iMode 工作模式
     * @param pOutValue 存储处理后的结果
     * @param iFlag 加解密标识
     * @param pKey 密钥
     * @return int 进行SM1加解密运算后的结果
     *
     */
    public int SM1(byte[] pInValue,  int iInLen, int iMode, byte[] pOutValue,
                   byte iFlag, byte[] pKey) {
        if(!judgeIsInit())
        {
            return -10000;
        }
        return getOperate().SM1(pInValue, iInLen, iMode, pOutValue, iFlag, pKey);
    }

    /**
     * 获取设备激活状态
     *
     * @return int            设备激活状态
     *
     */
    public int GetActivateState() {
        if(!judgeIsInit())
            return -10000;
        return getOperate().GetActivateState();
    }

    /**
     * 通过URL激活方式激活已配置的业务应用
     *
     * @param url
     *            激活业务应用的URL，业务应用提供
     * @return int 运行结果
     *
     */
    public int ActivateCardByURL(String url) {
        if(!judgeIsInit())
            return -10000;
        return getOperate().ActivateCardByURL(url);
    }

    /**
     * SM2密钥对生成
     * @param seed          种子
     * @param param
     * @param pub           sm2公钥
     * @param pri           sm2私钥
     * @return int          成功0，失败小于0
     *
     */
    public int GenSM2KeyPair(byte[] seed, byte[] param, XDJA_SM2_PUBKEY pub,
                             XDJA_SM2_PRIKEY pri) {
        if(!judgeIsInit())
            return -10000;
        return getOperate().GenSM2KeyPair(seed, param, pub, pri);
    }

    /**
     * <p>获取指定定段中指定类型的证书</p>
     *
     * @param iFID 待读取的证书所在的文件标识
     * @param iCertType 待读取的证书类型
     * @return < resultCode, Base64编码的证书>
     *
     */
    public Pair<Integer, String> getSafeCardCertification(int iFID, int iCertType) {
        if(!judgeIsInit())
            return Pair.create(-10000, "");
        int ret;
        int iWhichFID = 0;
        String retCert = "";

        if (iCertType == 1) {
            iWhichFID = iWhichFID + 2;
        } else if (iCertType == 2) {
            iWhichFID = iWhichFID + 5;
        } else {
            return Pair.create(-10000, "");
        }

        byte[] fid = Arithmetic.convertToFid(iFID, iWhichFID);

        // 读取证书数据到缓存区
        byte[] cert = new byte[2048];
        int[] certLen = new int[2];

        // 调用安全芯片接口读取证书
        ret = getOperate().ReadCert(fid, cert, certLen);

        if (0 != ret) {
            return Pair.create(ret, "");
        }

        // Encodes only the first certLen[0] bytes of the buffer with the bundled Base64 encoder.
        retCert = Base64.encodeBytes(cert, 0, certLen[0], 8);

        return Pair.create(ret, retCert);
    }


    /**
     * 获取芯片信息
     *
     * @param DevInfo 存储设备信息
     * @return    返回成功标识
     */
    public int GetDevInfo(XDJA_DEVINFO DevInfo) {
        if(!judgeIsInit())
            return -10000;
        return getOperate().GetDevInfo(DevInfo);
    }


    /**
     * Returns GetDevInfo's code, so 0 means the chip answered; the device info itself is
     * discarded.
     */
    public int detectSafeCard() {
        if(!judgeIsInit())
            return -10000;
        XDJA_DEVINFO devinfo = new XDJA_DEVINFO();
        return GetDevInfo(devinfo);
    }


    /**
     *
     * <p>PIN验证</p>
     *
     * @param iType: PIN码段标识
     * @param pPIN 待验证的PIN码信息
     * @param iPINLen 待验证PIN码的长度
     * @return
     */
    public int VerifyPIN(int iType, byte[] pPIN, int iPINLen) {
        if(!judgeIsInit())
            return -10000;
       return getOperate().VerifyPIN(iType, pPIN, iPINLen);
    }


    /**
     *
     * <p>PIN修改</p>
     *
     * @param        iType            PIN码段标识
     * @param        pOldPIN          原PIN码信息
     * @param        iOldPINLen       原PIN码长度
     * @param        pNewPIN          新PIN码信息
     * @param        iNewPINLen       新PIN码长度

     */
    public int ChangePIN(int iType, byte[] pOldPIN, int iOldPINLen,  byte[] pNewPIN,  int iNewPINLen) {
        if(!judgeIsInit())
            return -10000;
        return getOperate().ChangePIN( iType, pOldPIN, iOldPINLen,pNewPIN, iNewPINLen);
    }
    /**
     * SM4分组加解密接口，根据iFlag的标识，对指定的数据进行加密(ENC)或者解密(DEC)处理, 用于cover-key
     * @param pData
     * @param iOffset
     * @param iDateSize
     * @param pOutData
     * @param iFlag
     * @param pUCK
     * @return
     */
    public int SM4ForCoverKey(byte[] pData, int iOffset, int iDateSize, byte[] pOutData, byte iFlag, byte[] pUCK){
        // Unlike SM4ForVHSMNet, there is no PIN retry on any error code here.
        if(!judgeIsInit())
            return -10000;
        return getOperate().SM4ForCoverKey(pData, iOffset, iDateSize, pOutData, iFlag, pUCK);
    }
    /**
     * SM4分组加解密接口，根据iFlag的标识，对指定的数据进行加密(ENC)或者解密(DEC)处理, 用于vhsm-net
     * @param pData
     * @param iOffset
     * @param iDateSize,长度
     * @param pOutData
     * @param iFlag
     * @param pUCK
     * @return
     */
    public int SM4ForVHSMNet(byte[] pData, int iOffset, int iDateSize, byte[] pOutData, byte iFlag, byte[] pUCK){
        if(!judgeIsInit())
            return -10000;
        int iRet =  getOperate().SM4ForVHSMNet(pData, iOffset, iDateSize, pOutData, iFlag, pUCK);
        // On -15, the PIN for segment 17 is fetched through the unite PIN manager instead of being
        // taken from the caller, then verified, and the operation is retried once. If fetching
        // fails or yields an empty string, the original -15 is returned.
        if (iRet == -15) {
            String[] newPinStr = new String[1];
            int ret = getOperate().uniteGetPin(17, newPinStr );
            if (ret == 0 && !TextUtils.isEmpty(newPinStr [0])) {
                // 重新验证PIN码
                int iTime = getOperate().VerifyPIN(17, newPinStr [0] .getBytes(), newPinStr[0].length());
                if (iTime == 0) {
                    iRet =  getOperate().SM4ForVHSMNet(pData, iOffset, iDateSize, pOutData, iFlag, pUCK);
                }
            }

        }
        return iRet;
    }

    /**
     *
     * <p>获取联合PIN码接口</p>
     *
     * @param        iType            PIN码段标识
     * @param        newPinStr          存储获取到的PIN码
     * @return                 成功：0， 失败：错误码
     */
    public int uniteGetPin(int iType, String[] newPinStr){
        if(!judgeIsInit())
            return -10000;
        return getOperate().uniteGetPin(iType, newPinStr);
            }


    private boolean judgeIsInit()
    {
        // No context means setContext or init was never called, so callers return -10000 without
        // touching the chip. A missing proxy, for example right after the status listener swapped
        // CardOperate, triggers a synchronous re-init.
        if(context == null) {
            Log.w("GetAll","CKMSChip judgeIsInit context null ");
            return false;
        }
        if(getOperate().getProxy() == null){
            Log.w("GetAll","CKMSChip operate.getProxy() null ");
            return reInit(context);
        }
        return true;
    }
    private boolean reInit(Context context) {
        // The class lock serialises this with InitOtherChipRunnable, and the second proxy check
        // skips init when another thread finished it while this one waited.
        synchronized (CKMSChip.class) {
        if(getOperate().getProxy() == null)
        {
            init(context, true);
            if(getOperate().getProxy() == null)
            {
                return false;
            }
            return true;
        }
    }
        return true;

    }

    private CardOperate getOperate() {
        return operate;
    }



    class CKMSMultiChipStatusListener implements JarMultiChipStatusManager.MultiChipStatusListener {

        // 芯片加入
        @Override
        public void chipAdd(String cardId, int type) {
            // A newly added chip replaces the current one when its priority is higher. Example:
            // with no chip chosen, the current type is 0 with priority 0, so adding type 8 (98)
            // gives 1 and resets. An unmapped type on either side gives -1 and never resets.
            int ret = judgeCardTypePriority(type,getOperate().cardType);
            if(ret > 0){//type优
                // Replacement drops the proxy; the next public call enumerates chips again through
                // judgeIsInit and picks one afresh.
                operate = new CardOperate();
            } else if(ret == 0){//type相同
                // At equal priority, vhsmNet and type 16 always reset. Other types reset only when
                // the arriving card id differs from the one in use.
                if(type == TYPE_VHSM_NET ||type == 16){
                     operate = new CardOperate();

                } else if (!cardId.equals(getOperate().cardId)) {//都是key盘，钥匙重新插入
                    operate = new CardOperate();
                }
            }
        }

        // 芯片卸载
        @Override
        public void chipRemove(int type) {
            // Only removal of the active chip type resets the wrapper; removals of other types are
            // ignored.
            if(type == getOperate().cardType)
            {
                operate = new CardOperate();
            }
        }

        @Override
        public void serviceStart() {
        }

        @Override
        public void serviceDeath() {

        }
    }

    /**
     * 比较两种芯片类型的优先级
     * @param type
     * @param otherType
     * @return type优先级更高返回1，相同返回0，否则返回-1
     */
    private int judgeCardTypePriority(int type, int otherType) {

        // Compares priorityMap values; a type absent from the map on either side yields -1, so
        // such a type never displaces the current chip.
        Integer priority = priorityMap.get(type);
        Integer otherPriority = priorityMap.get(otherType);
        if(priority == null || otherPriority == null){
            return -1;
        }

        int subPriority = priority -otherPriority;
        if(subPriority > 0)
            return 1;
        else if(subPriority == 0)
            return 0;

        return -1;
    }

    /**
     * Holds one selected chip's proxy, type and card id; cardType 0 and a null proxy mean nothing
     * is selected yet. Most methods return -97 when no proxy can be obtained.
     */
    class CardOperate {
        private int cardType = 0;
        private String cardId = "";
        private JarJniApiProxy proxy;

        public JarJniApiProxy getProxy() {
            return proxy;
        }

        /**
         * Sets all three fields together, so cardType and cardId always describe the proxy in use.
         */
        void  setProxy(JarJniApiProxy proxy, int chipType, String cardId) {
            this.proxy = proxy;
            this.cardType = chipType;
            this.cardId = cardId;
        }


        public CardOperate() {
            // Every new wrapper, including the first one built with the singleton, notifies a
            // snapshot of the listeners on its own thread with change(0, ""). The listeners
            // therefore run outside the constructor and outside the list lock.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(changeListenerList != null){
                        ArrayList<CkmsChipChangeListener> listeners;
                        synchronized (changeListenerList) {
                            listeners = new ArrayList<>(changeListenerList);
                        }
                        for(CkmsChipChangeListener listener : listeners){
                            if(listener != null) {
                                listener.change(0, "");
                            }
                        }
                    }
                }
            }).start();

        }

        public int GetPinTryCount(int pinId) {
                // judge() may run a synchronous init that fills the outer current CardOperate,
                // which can be a different object from this one, so proxy is checked again before
                // use.
                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.GetPinTryCount(pinId);
                }
                return -97;
        }


        public int GetDevInfo( XDJA_DEVINFO DevInfo) {
                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.GetDevInfo( DevInfo);
                }
                return -97;
        }


        public int ReadCert(byte[] keyId, byte[] cerData, int[] cerLen) {
                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.ReadCert( keyId, cerData, cerLen);
                }
                return -97;
        }

        public int SM2Sign( byte[] fid1, byte[] fid2, int iInLen, byte[] derSignData, int iAlignLen,  byte[] pOutData,  int[] pOutLen) {
                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.SM2Sign( fid1, fid2, iInLen, derSignData, iAlignLen, pOutData, pOutLen);
                }
                return -97;
        }


        public int SM2SignVerify( byte[] fid, int iInLen,XDJA_SM2_PUBKEY pub, byte[] derSignData, int iAlignLen,  byte[] pOutData) {
                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.SM2SignVerify( fid, iInLen, pub, derSignData, iAlignLen, pOutData);
                }
                return -97;
        }


        public int SM2Encrypt(byte[] keyID, XDJA_SM2_PUBKEY pub, byte[] pInData, int iInLen, byte[] pOutData, int[] pOutLen) {
                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.SM2Encrypt(keyID, pub, pInData, iInLen, pOutData, pOutLen);
                }
                return -97;
        }


        public int SM2Decrypt(byte[] keyID, byte[] pInData,  int iInLen,  byte[] cipherData,  int[] cipherLen) {
                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.SM2Decrypt( keyID, pInData, iInLen, cipherData, cipherLen);
                }
                return -97;
        }


        public int VerifyPIN(int iType, byte[] pPIN, int iPINLen) {
                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.VerifyPIN( iType, pPIN, iPINLen);
                }
                return -97;
        }


        public int ChangePIN(int iType, byte[] pOldPIN, int iOldPINLen,  byte[] pNewPIN,  int iNewPINLen) {
                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.ChangePIN( iType, pOldPIN, iOldPINLen,pNewPIN, iNewPINLen);
                }
                return -97;
        }


        public int SM3(byte[] pInValue, int iInLen, byte[] pOutValue) {
                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.SM3(pInValue, iInLen, pOutValue);
                }
                return -97;
        }


        public int SM1KEY(byte[] pInValue1,  byte[] pInValue2, int iInLen, int iWhichCert,
                          byte[] pOutValue1, byte[] pOutValue2) {
                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.SM1KEY( pInValue1, pInValue2, iInLen, iWhichCert, pOutValue1, pOutValue2);
                }
                return -97;
        }


        public int SM1(byte[] pInValue,  int iInLen, int iMode, byte[] pOutValue,
                       byte iFlag, byte[] pKey) {

                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.SM1(pInValue,  iInLen, iMode, pOutValue, iFlag, pKey);
                }
                return -97;
        }


        public int GetActivateState() {

                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.GetActivateState();
                }
                return -97;
        }


        public int ActivateCardByURL(String URL) {
                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.ActivateCardByURL(URL);
                }
                return -97;
        }


        public int GenSM2KeyPair(byte[] seed, byte[] param, XDJA_SM2_PUBKEY pub, XDJA_SM2_PRIKEY pri) {

                if(!judge())
                    return -97;
                if(proxy != null)
                {
                    return proxy.GenSM2KeyPair( seed, param, pub, pri);
                }
                return -97;
        }


        public int SM4ForCoverKey(byte[] iData, int iOffset, int iDateSize, byte[] pOutData, byte szUkey_DW_FULLNAME, byte[]cardSecret)
            {
                // Skips judge(), so no re-init happens here; the proxy as currently held, possibly
                // null, goes to the coverKey SM4 manager.
                return JarMultiJniApiCCManager.getInstance().SM4(proxy,  iData,  iOffset,  iDateSize,  pOutData,  szUkey_DW_FULLNAME, cardSecret);
            }


        int SM4ForVHSMNet(byte[]iData, int iOffset, int iDateSize, byte[] pOutData, byte szUkey_DW_FULLNAME, byte[]cardSecret)
        {
            // Also skips judge() and hands the current proxy to the vhsm SM4 manager.
            return JarMultiJniApiVhsmManager.getInstance().SM4(proxy, iData, iOffset, iDateSize, pOutData, szUkey_DW_FULLNAME, cardSecret);
        }
        public int uniteGetPin(int pinFlag, String[] pin ) {

               // An array with no slot returns -20003 before any chip access. Every later failure,
               // including a failed judge, card id lookup or PIN lookup, returns -20006.
               if (pin == null || pin.length < 1) {
                   return -20003;
               }
                if(!judge())
                    return -20006;
            if(proxy != null)
               {
                Pair<Integer, String> cardId = proxy.getCardId();
                if(cardId.first != 0){
                    return -20006;
                }
                // Looks up the unite PIN using this chip's card id and the PIN segment flag, with
                // the outer class's context.
                Pair<Integer, String> pinOut = MultiChipUnitePinManager.getInstance().getPin(context, cardId.second, pinFlag);
                if(pinOut.first != 0) return -20006;
                   pin[0] = pinOut.second;
                   return 0;
               }

              return -20006;

        }

        /**
         * Runs the outer init synchronously when this wrapper has no proxy, and fails only when
         * init returns non-zero; success does not guarantee that this instance's proxy was set.
         */
        private boolean judge() {
            if(proxy == null)
            {
                int i = init(context);
                if(i != 0){
                    return false;
                }
            }
            return true;
        }
    }
}
