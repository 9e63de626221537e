/*
 * Selects a chip-device proxy and runs PIN and signing operations through it. A proxy is chosen by
 * card ID, else by chip type, else by scanning every device from JarMultiJniApiManager and keeping
 * the one with the highest priority. That best proxy is cached, and a status listener clears the
 * cache (and reselects on add or remove) when chips change. Role, container number and cert type
 * come from UniteAuthConfig through the context passed to init, which must be called first.
 * Signing reads the container's certificate to choose RSA or SM2, then derives key FIDs from the
 * certificate FID.
 */
package com.ralvalor.uniteauth.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseIntArray;

import com.ralvalor.multi.unitepin.jar.MultiChipUnitePinManager;
import com.ralvalor.multichip.jniapi.Arithmetic;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.UniteAuthConfig;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 连接芯片设备工具类（UKey|M1|证书保护卡|q13）
 */
public class SafeCardUtil {

    private static final String TAG = "SafeCardUtilTag";

    private static final SafeCardUtil INSTANCE = new SafeCardUtil();

    /**
     * Maps chip-type codes to display string resources. Types 16 and 0 have no entry, so get
     * returns 0 for them.
     */
    public static final SparseIntArray CARD_TYPE_STR_MAP = new SparseIntArray(5);

    /**
     * Holds the last VerifyPIN result per key of the form cardId_role; verifyPin writes it and
     * isLastVerifyPinFailed reads it.
     */
    private Map<String, Integer> verifyPinResultMap = new HashMap<>();

    static {
        CARD_TYPE_STR_MAP.put(1, R.string.uac_chip_name);//芯片
        CARD_TYPE_STR_MAP.put(2, R.string.uac_tf_name);//TF卡
        CARD_TYPE_STR_MAP.put(8, R.string.uac_cover_card_name);//证书保护卡
        CARD_TYPE_STR_MAP.put(4, R.string.uac_blue_key_name);//蓝牙key
        CARD_TYPE_STR_MAP.put(32, R.string.uac_net_vhsm);//虚拟化网络
    }

    /**
     * Higher value wins. Types missing from the map get 0, and since selection requires a priority
     * strictly above 0, those types are never picked.
     */
    private static SparseIntArray priorityMap;//优先级

    //默认的密码证书公钥算法。1代表RSA、2代表SM2。
    private static final int CERT_TYPE_RSA = 1;
    /**
     * These values are also compared against the role: role 1 selects the exchange certificate
     * FID, and any other role selects the sign certificate FID.
     */
    private static final int CERT_TYPE_SM2 = 2;

    private Context context;

    private JarMultiChipStatusManager.MultiChipStatusListener listener;

    /**
     * Latest explicit selection. The listener clears it, so that getJniApiProxy() falls back to
     * the best proxy.
     */
    private JarJniApiProxy jniApiProxy;//选定的芯片
    /**
     * Volatile so that the unlocked first check in getHighestPriorityJarJniApiProxy sees writes
     * made under the lock or by the listener.
     */
    private volatile JarJniApiProxy highestPriorityJarJniApiProxy;

    static {
        priorityMap = new SparseIntArray(7);
        priorityMap.put(1, 100);//芯片 最高
        priorityMap.put(2, 99);//TF卡 次之
        priorityMap.put(8, 98);//证书保护卡 再次之
        priorityMap.put(32, 97);//虚拟化网络
        priorityMap.put(16, 96);
        priorityMap.put(4, 95);//蓝牙key 最低
        priorityMap.put(0, 0);
    }

    public static SafeCardUtil getInstance() {
        return INSTANCE;
    }

    private SafeCardUtil() {
    }

    /**
     * The stored context is used later by getAll, make, registerListener and UniteAuthConfig.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * 获取jniApiProxy，若有ID，按ID获取，否则使用芯片类型；若均无，获取最高优先级芯片。
     */
    public JarJniApiProxy getJniApiProxy(final Context context, String cardId, int chipType) {
        // Cleared first, so a lookup that finds nothing leaves null rather than an earlier
        // selection.
        jniApiProxy = null;
        if (!TextUtils.isEmpty(cardId)) {
            // Reuses the cached best proxy when its card ID matches, instead of making a new one.
            if (null != highestPriorityJarJniApiProxy && cardId.equals(highestPriorityJarJniApiProxy.getCardId().second)) {
                jniApiProxy = highestPriorityJarJniApiProxy;
            } else {
                // Takes only the proxy part of the pair that make returns.
                jniApiProxy = JarMultiJniApiManager.getInstance().make(context, cardId).second;
            }
        } else if (chipType > 0) {
            if (null != highestPriorityJarJniApiProxy && chipType == highestPriorityJarJniApiProxy.getCardType()) {
                jniApiProxy = highestPriorityJarJniApiProxy;
            } else {
                jniApiProxy = JarMultiJniApiManager.getInstance().make(context, chipType).second;
            }
        } else {
            // With no card ID and no positive chip type, the best available device is used.
            jniApiProxy = getHighestPriorityJarJniApiProxy();
        }
        return jniApiProxy;
    }

    public JarJniApiProxy getJniApiProxy() {

        if (null != jniApiProxy) {
            return jniApiProxy;
        } else {
            return getHighestPriorityJarJniApiProxy();
        }

    }

    /**
     * 获取所有插件式智能密码钥匙中，优先级最高的jniApiProxy
     */
    private JarJniApiProxy getHighestPriorityJarJniApiProxy() {

        // Double-checked locking: a lock-free fast path, then a recheck under the class monitor so
        // that only one thread scans and registers.
        if (null != highestPriorityJarJniApiProxy) {
            return highestPriorityJarJniApiProxy;
        }

        synchronized (SafeCardUtil.class) {
            if (null != highestPriorityJarJniApiProxy) {
                return highestPriorityJarJniApiProxy;
            }
            Pair<Integer, List<JniApiParam>> pair = JarMultiJniApiManager.getInstance().getAll(context);
            // A status of 0 means success; otherwise the field is still null and null is returned.
            if (pair.first == 0) {
                int chipType = 0;
                String cardId = "";
                int priority = 0;
                for (JniApiParam jniApiParam : pair.second) {
                    Log.d(TAG, "JniApiParam chipType = " + jniApiParam.chipType);
                    // Example: chip type 1 (priority 100) and type 4 (priority 95) are both
                    // present, so type 1 wins. On equal priority the first one seen is kept,
                    // because the test is strictly greater.
                    int chipPriority = priorityMap.get(jniApiParam.chipType);
                    if (chipPriority > priority) {
                        priority = chipPriority;
                        chipType = jniApiParam.chipType;
                        cardId = jniApiParam.cardId;
                    }
                }

                // No device had a positive priority, so nothing is cached and no listener is
                // registered.
                if (chipType == 0) {
                    return null;
                } else {
                    Pair<Integer, JarJniApiProxy> makePair = JarMultiJniApiManager.getInstance().make(context, cardId);
                    // A null or non-zero make result returns null without caching anything.
                    if (makePair == null || makePair.first != 0) {
                        return null;
                    }
                    highestPriorityJarJniApiProxy = makePair.second;
                    // Registers the listener each time a new best proxy is cached, including
                    // reselections triggered by the listener itself.
                    register();
                }
            }
        }

        return highestPriorityJarJniApiProxy;
    }

    /**
     * 注册listener
     */
    private void register() {
        // The listener object is created once and reused for every registration.
        if (listener == null) {
            listener = getListener();
        }

        JarMultiChipStatusManager.getInstance().registerListener(context, listener);
    }

    /**
     * 监听获取
     */
    private JarMultiChipStatusManager.MultiChipStatusListener getListener() {
        if (listener == null) {
            listener = new JarMultiChipStatusManager.MultiChipStatusListener() {
                @Override
                public void chipAdd(String cardId, int cardType) {
                    Log.d(TAG, "MultiChipStatusListener, chipAdd(), cardType = " + cardType);
                    // Clears both caches, then reselects at once so the new best device is ready.
                    highestPriorityJarJniApiProxy = null;
                    jniApiProxy = null;//置为null，再使用时自动取最高优先级的
                    getHighestPriorityJarJniApiProxy();
                }

                @Override
                public void chipRemove(int cardType) {
                    Log.d(TAG, "MultiChipStatusListener, chipRemove(), cardType = " + cardType);
                    highestPriorityJarJniApiProxy = null;
                    jniApiProxy = null;//置为null，再使用时自动取最高优先级的
                    getHighestPriorityJarJniApiProxy();
                }

                @Override
                public void serviceDeath() {
                    Log.d(TAG, "MultiChipStatusListener, serviceDeath()");
                    highestPriorityJarJniApiProxy = null;
                    // Unlike add or remove, this does not reselect; the next getJniApiProxy() call
                    // does it.
                    jniApiProxy = null;//置为null，再使用时自动取最高优先级的
                }

                @Override
                public void serviceStart() {
                    Log.d(TAG, "MultiChipStatusListener, serviceStart()");
                }
            };
        }
        return listener;
    }

    /**
     * 获取证书保护卡和q13的输入pin码标志
     */
    public boolean getInputPinFlag() {
        return UniteAuthConfig.getInstance(context).judgeInputPinFlag();
    }

    /**
     * 获取pin
     */
    public String getPin() {
        // Uses the explicit selection if there is one, otherwise the best proxy.
        JarJniApiProxy jniApiProxy = getJniApiProxy();
        if (null == jniApiProxy) {
            return "";
        }

        String cardId = jniApiProxy.getCardId().second;
        if (TextUtils.isEmpty(cardId)) {
            return "";
        }

        int role = UniteAuthConfig.getInstance(context).getRole();
        Pair<Integer, String> pinPair = MultiChipUnitePinManager.getInstance().getPin(context, cardId, role);
        // Only a status of 0 returns the PIN; a null pair or any other status gives an empty
        // string.
        return (null != pinPair && pinPair.first == 0) ? pinPair.second : "";
    }


    /**
     * 验证pin码
     */
    public int verifyPin(String pin) {
        // Returns -97 when no device proxy is available.
        JarJniApiProxy jniApiProxy = getJniApiProxy();
        if (null == jniApiProxy) {
            return -97;
        }

        int role = UniteAuthConfig.getInstance(context).getRole();
        // pin must not be null; its platform-charset bytes and its character count are passed to
        // VerifyPIN.
        int result = jniApiProxy.VerifyPIN(role, pin.getBytes(), pin.length());
        String cardId = jniApiProxy.getCardId().second;
        // Recorded per card and role, so that a later check on the same card and role reads this
        // result.
        verifyPinResultMap.put(cardId + "_" + role, result);

        return result;
    }

    /**
     * 上次验证pin码是否失败
     */
    public boolean isLastVerifyPinFailed() {
        JarJniApiProxy jniApiProxy = getJniApiProxy();
        // Reports failure when no device is available. A card and role with no recorded attempt
        // count as not failed.
        if (null == jniApiProxy) {
            return true;
        }

        String cardId = jniApiProxy.getCardId().second;
        String key = cardId + "_" + UniteAuthConfig.getInstance(context).getRole();
        int result = 0;
        if (verifyPinResultMap.containsKey(key)) {
            try {
                result = verifyPinResultMap.get(key);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        } else {
            result = 0;
        }
        return result != 0;
    }

    /**
     * 根据容器id获取默认密码/签名证书 来选择相应的算法
     *
     * @param jniApiProxy     需要进行签名的设备proxy
     * @param dataToBeSigned  待签名数据
     * @param lenOfDataToSign 待签名数据的长度
     * @param signature       签名的结果存无
     * @param lenOfSignature  签名的结果存无长度
     * @param role            角色类型
     * @param containid       证书ID
     *
     */
    public int signByContainNo(JarJniApiProxy jniApiProxy, byte[] dataToBeSigned, int lenOfDataToSign, byte[] signature, int[] lenOfSignature, int role, int containid) {
        // Certificate read failure returns -1 from parseCertAlgType; that matches neither type, so
        // -1 is returned.
        int algType = parseCertAlgType(jniApiProxy, containid, role);
        if (algType == CERT_TYPE_RSA) {
            return rsaSignByContain(jniApiProxy, dataToBeSigned, lenOfDataToSign, signature, lenOfSignature, role, containid);
        } else if (algType == CERT_TYPE_SM2) {
            return sm2Sign(jniApiProxy, dataToBeSigned, lenOfDataToSign, signature, lenOfSignature, role, containid);
        } else {
            return -1;
        }
    }

    /**
     * 根据容器id获取默认密码/签名证书 进行RSA签名 当前使用RSA算法
     *
     * @param jniApiProxy     设备proxy
     * @param dataToBeSigned  待签名数据
     * @param lenOfDataToSign 待签名数据的长度
     * @param signature       签名结果存放地
     * @param lenOfSignature  签名结果长度
     * @param role            角色类型
     * @param containid       证书ID
     *
     */
    private int rsaSignByContain(JarJniApiProxy jniApiProxy, byte[] dataToBeSigned, int lenOfDataToSign, byte[] signature, int[] lenOfSignature, int role, int containid) {
        // The RSA key length passed to RSASign comes from the modulus of the container's
        // certificate.
        int keyLen = getRSACertPubkeyBits(jniApiProxy, containid, role);
        if (keyLen == -1) {
            Log.w(TAG, "RSA getRSACertPubkeyBits ret: " + keyLen);
            return -1;
        }
        byte[] certFid = convertToCardFid(containid, role);
        // 私钥文件位于证书文件之后第二个FID
        byte[] keyFid = new byte[]{0x00, (byte) (certFid[1] + 0x02)};
        return jniApiProxy.RSASign(keyLen, keyFid, 1, dataToBeSigned, lenOfDataToSign, signature, lenOfSignature);
    }


    /**
     * 获取RSA证书公钥长度
     * @param jniApiProxy      设备proxy
     * @param containid        证书Id
     * @param role             角色类型
     *
     */
    private int getRSACertPubkeyBits(JarJniApiProxy jniApiProxy, int containid, int role) {
        byte[] certBuff = new byte[2 * 1024];
        int[] certLength = new int[1];
        byte[] certFid = convertToCardFid(containid, role);
        int ret = jniApiProxy.ReadCert(certFid, certBuff, certLength);
        if (ret != 0) {
            Log.w("Auth", "RS ReadCert ret: " + ret);
            return -1;
        } else {
            // Trimmed to the length the card reports before parsing.
            byte[] bs = Arrays.copyOfRange(certBuff, 0, certLength[0]);
            return getRsaPubKeyBits(bs, certLength[0]);
        }
    }

    /**
     * 获取RSA证书公钥长度
     * @param certBuff           证书数据
     * @param lenOfCertificate   证书长度
     *
     */
    private int getRsaPubKeyBits(byte[] certBuff, int lenOfCertificate) {
        ByteArrayInputStream bais = new ByteArrayInputStream(certBuff, 0, lenOfCertificate);
        X509Certificate x509Certificate;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            x509Certificate = (X509Certificate) cf.generateCertificate(bais);
            bais.close();
        } catch (Exception e) {
            // If the certificate cannot be parsed, a 1024-bit key is assumed.
            return 1024;
        }

        RSAPublicKey rsaPublicKey = (RSAPublicKey) x509Certificate.getPublicKey();
        // bitLength of the modulus, for example 2048 for a 2048-bit key.
        return rsaPublicKey.getModulus().bitLength();

    }

    /**
     * SM2签名
     * @param jniApiProxy     设备proxy
     * @param dataToBeSigned  待签名数据
     * @param lenOfDataToSign 待签名数据的长度
     * @param signature       签名结果存放地
     * @param lenOfSignature  签名结果长度
     * @param role            角色类型
     * @param containid       证书ID
     *
     */
    private int sm2Sign(JarJniApiProxy jniApiProxy, byte[] dataToBeSigned, int lenOfDataToSign, byte[] signature, int[] lenOfSignature, int role, int containid) {
        byte[] keyFid3 = new byte[2];
        byte[] keyFid1;
        byte[] certFid2;

        // Chooses the certificate FID by the same role rule as convertToCardFid.
        if (role == CERT_TYPE_RSA) {
            certFid2 = Arithmetic.getExchangeCertFid(containid);
        } else {
            certFid2 = Arithmetic.getSignCertFid(containid);
        }

        // The two key FIDs sit 1 and 2 past the certificate's low FID byte; for example, 0x10
        // gives 0x11 and 0x12.
        keyFid1 = new byte[]{0x00, (byte) (certFid2[1] + 0x01)};
        keyFid3 = new byte[]{0x00, (byte) (certFid2[1] + 0x02)};

        int intId = 1;
        int ret = jniApiProxy.SM2Sign(keyFid1, keyFid3, intId, dataToBeSigned, lenOfDataToSign, signature, lenOfSignature);
        Log.w("Auth", "SM2SignByDefault ret: " + ret);
        return ret;
    }

    /**
     * 返回对应类型证书的FID
     */
    private byte[] convertToCardFid(int containNo, int certType) {
        // Keeps only the low byte of the Arithmetic FID and sets the high byte to 0x00.
        return new byte[]{0x00, (certType == CERT_TYPE_RSA
                ? Arithmetic.getExchangeCertFid(containNo)[1]
                : Arithmetic.getSignCertFid(containNo)[1])};
    }

    /**
     * 解析证书算法类型
     * @param jniApiProxy      设备proxy
     * @param containid        证书Id
     * @param role             角色类型
     *
     */
    private int parseCertAlgType(JarJniApiProxy jniApiProxy, int containid, int role) {
        byte[] certBuff = new byte[2 * 1024];
        int[] certLength = new int[1];
        byte[] certFid = convertToCardFid(containid, role);
        int ret = jniApiProxy.ReadCert(certFid, certBuff, certLength);
        if (ret != 0) {
            Log.w("Auth", "RS ReadCert ret: " + ret);
            return -1;
        }

        byte[] bs = Arrays.copyOfRange(certBuff, 0, certLength[0]);

        // Defaults to SM2: a failed parse, or a name containing neither RSA nor SM2, yields SM2.
        int signAlgType = CERT_TYPE_SM2;

        ByteArrayInputStream bais = new ByteArrayInputStream(bs, 0, certLength[0]);
        X509Certificate x509Certificate = null;
        try {
            // Uses the BC provider; if it is missing, the exception is logged and the SM2 default
            // stands.
            CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
            x509Certificate = (X509Certificate) cf.generateCertificate(bais);
            bais.close();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        if (null != x509Certificate) {
            String certAlgName = x509Certificate.getSigAlgName();

            Log.d("Auth", "Cert alg name ==== " + certAlgName);

            if (!TextUtils.isEmpty(certAlgName)) {
                // RSA is tested first, so a name such as SHA256withRSA returns RSA at once.
                if (certAlgName.contains("RSA")) {
                    signAlgType = CERT_TYPE_RSA;
                    return signAlgType;
                } else if (certAlgName.contains("SM2")) {
                    signAlgType = CERT_TYPE_SM2;
                }
            }
        }
        return signAlgType;
    }

    /**
     * 获取签名证书sn
     */
    public String getSn() {
        JarJniApiProxy jniApiProxy = getJniApiProxy();
        if (null == jniApiProxy) {
            return "";
        }
        // The serial is read for the container number and cert type held in UniteAuthConfig.
        Pair<Integer, String> certInfo = getJniApiProxy().getSn(getContainNo(), getCertType());
        if (certInfo.first != 0) {
            Log.d(TAG, "get sn failed： " + certInfo.first);
            return "";
        } else {
            String uniqueId = certInfo.second;
            // Strips leading zeros one at a time, for example 000A1 becomes A1; an all-zero serial
            // becomes an empty string.
            while (uniqueId.startsWith("0")) {
                uniqueId = uniqueId.substring(uniqueId.indexOf("0") + 1);
            }
            return uniqueId;
        }
    }

    /**
     * 获取cardId
     */
    public String getCardId() {
        JarJniApiProxy jniApiProxy = getJniApiProxy();
        if (null == jniApiProxy) {
            return "";
        }
        // Returns the second element of the proxy's card ID pair.
        return getJniApiProxy().getCardId().second;
    }

    /**
     * 获取容器id
     */
    public int getContainNo() {
        // The container number comes from the configuration, which needs the context set by init.
        return UniteAuthConfig.getInstance(context).getContain();
    }

    /**
     * 获取证书密钥类型
     */
    public int getCertType() {
        return UniteAuthConfig.getInstance(context).getCertType();
    }

}
