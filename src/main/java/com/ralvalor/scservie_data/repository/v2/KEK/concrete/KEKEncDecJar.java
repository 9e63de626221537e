/*
 * Handles KEK operations on a security chip. genKEK hands out a new KEK only in chip-encrypted
 * form, and every other public method first recovers the plain KEK through decKEK, then runs
 * chains of named ciphers from EncDec over it. oneArrayForDec peels cipher layers using key and
 * algorithm lists paired by index. oneArrayStartDecEndEnc peels all but the last algorithm, then
 * encrypts with the last one. Results pair a status with bytes that count only when the status is
 * 0.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservice_domain.utils.RandomUtil;
import com.ralvalor.scservie_data.repository.v2.KEK.IDefineKEK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 业务实现,处理与KEK相关的业务，对接密码算法
 */
public class KEKEncDecJar implements IDefineKEK {
    public static final int RET_PARAM_NULL = -1;

    /**
     * Used by encKEK on every chip branch, the SM4 ones included; KID_DEC plays the same role in
     * decKEK.
     */
    private final byte KID_ENC = 0x08;//SM1 加密的KID。
    private final byte KID_DEC = 0x09;//SM1 解密的KID。

    /**
     * Static, so shared by all instances: the NO_WRAP Base64 text of an encrypted KEK maps to its
     * decrypted bytes. Entries are added only after a successful chip decryption and are never
     * removed in this class.
     */
    private static HashMap<String, byte[]> kekCacheMap;

    //对称算法类
    private SymAlgClass symAlgClass;
    //非对称算法类
    private AsymAlgClass asymAlgClass;
    //hash类
    private HashAlgClass hashAlgClass;

    //android 上下文
    private Context context;

    /**
     * 构造函数，会缓存上下文context。
     *
     * @param context android 上下文
     */
    public KEKEncDecJar(Context context) {
        super();
        symAlgClass = new SymAlgClass();
        asymAlgClass = new AsymAlgClass();
        hashAlgClass = new HashAlgClass();
        this.context = context.getApplicationContext();
    }

    static {
        kekCacheMap = new HashMap<>();
    }

    /**
     * 生成KEK
     *
     * @param len KEK长度
     * @return 返回密钥KEK 注意需要返回值的第一个判断为0，只有在为0的情况下第二个返回值才有效
     */
    @Override
    public Pair<Integer, byte[]> genKEK(int len) {
        try {
            // Only the chip-encrypted form of the random KEK leaves this method; a chip failure is
            // logged and mapped to KEK_RESULT_GEN_ENC_KEK_ERROR.
            byte[] realKEK = RandomUtil.getRandomByteArray(len);
            Pair<Integer, byte[]> ret = encKEK(realKEK);
            if (ret.first != 0) {
                LogUtil.getUtils().i("Gen kek SM1 Error ret = " + ret.first);
                return Pair.create(KEKResultBean.KEK_RESULT_GEN_ENC_KEK_ERROR, null);
            }
            return Pair.create(ret.first, ret.second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Pair.create(KEKResultBean.KEK_RESULT_EXCEPTION, null);
    }

    /**
     * 产生密钥，key值直接明码返回
     *
     * @param kek  kek 加密
     * @param alg  解密算法
     * @param keys 解密秘钥（主要用于解解第一层）
     * @return 返回密钥结果，第一个值是adci错误码，第二个值是解密完成的密码字段
     */
    @Override
    public Pair<Integer, byte[]> genKey(byte[] kek, ArrayList<byte[]> keys, ArrayList<String> alg) {
        // keys may be null, but kek and a non-empty alg list are required before any chip access.
        if (kek == null || alg == null || alg.size() == 0) {
            return Pair.create(-1, null);
        }

        Pair<Integer, byte[]> ret = decKEK(kek);
        if (ret.first != 0) {
            return ret;
        }

        // An empty key list is enough only when alg has one entry, because every earlier entry
        // needs a key at the same index.
        if (keys == null) {
            keys = new ArrayList<>();
        }

        // The last algorithm is the final encryption and sets the random key length, for example
        // 16 bytes for "SM4"; that random key becomes the final encryption key.
        String realAlg = alg.get(alg.size() - 1);
        byte[] oneArrayKey = RandomUtil.getRandomByteArray(symAlgClass.getAlgKeyLen(realAlg));

        ret = oneArrayStartDecEndEnc(ret.second, oneArrayKey, keys, alg);

        return ret;
    }

    /**
     * 产生密钥，key值用公钥进行解密返回
     * 公钥返回：32 byte 公钥x坐标 + 32byte公钥Y坐标 + 32 bye私钥明码
     *
     * @param kek    kek 加密
     * @param keyAlg 公钥算法SM2 / RSA-1024 / RSA-2048
     * @param encAlg 加密算法SM3withSM2 / SHA-1WithRSA
     * @return 返回密钥结果，第一个值是adci错误码，第二个值是解密完成的密码字段
     */
    @Override
    public Pair<Integer, byte[]> genSyncKey(byte[] kek, String keyAlg, String encAlg) {
        if (kek == null)
            return Pair.create(-1, null);

        Pair<Integer, byte[]> ret;
        ret = decKEK(kek);
        if (ret.first != 0) {
            return ret;
        }

        // Any nonzero status from key pair generation is returned unchanged.
        Pair<Integer, byte[]> retAsymKey = asymAlgClass.genAysmKey(keyAlg);
        if (retAsymKey.first != 0) {
            return retAsymKey;
        }

        byte[] pubKey = asymAlgClass.getPubKey(retAsymKey.second, keyAlg);
        byte[] priKey = asymAlgClass.getPriKey(retAsymKey.second, keyAlg);

        // The decrypted KEK and the private key go to the IEncDec registered under encAlg; its
        // output and the public key are then passed to getAsymKey.
        Pair<Integer, byte[]> ecDecRet = EncDec.getEncDec(encAlg).enc(encAlg, ret.second, priKey);
        if (ecDecRet.first != 0) {
            return ecDecRet;
        }

        byte[] result = asymAlgClass.getAsymKey(pubKey, ecDecRet.second, keyAlg);

        return Pair.create(0, result);
    }

    /**
     * 产生密钥通过更换加密算法
     *
     * @param kek        kek 加密
     * @param decKeys    解密秘钥
     * @param encKeys    加密秘钥
     * @param decAlgStrs 解密算法
     * @param encAlgStrs 加密算法
     * @return 密钥结果
     */
    @Override
    public Pair<Integer, byte[]> convertEncDec(byte[] kek, ArrayList<byte[]> decKeys, ArrayList<byte[]> encKeys,
                                               ArrayList<String> decAlgStrs, ArrayList<String> encAlgStrs) {
        // decAlgStrs is not checked here, yet oneArrayForDec reads one entry of it for each
        // decKeys entry.
        if (kek == null || decKeys == null || encAlgStrs == null || encAlgStrs.size() == 0) {
            return Pair.create(-1, null);
        }

        Pair<Integer, byte[]> ret;
        ret = decKEK(kek);
        if (ret.first != 0) {
            return ret;
        }

        // Stage one peels the decKeys layers off the decrypted KEK, and the result becomes the
        // final encryption key.
        Pair<Integer, byte[]> decRet = oneArrayForDec(ret.second, decKeys, decAlgStrs);
        if (decRet.first != 0) {
            return decRet;
        }

        byte[] oneArryKey = decRet.second;
        byte[] zeroKey = new byte[16];
        Arrays.fill(zeroKey, (byte) 0);
        if (Arrays.equals(zeroKey, oneArryKey)) {
            LogUtil.getUtils().i(">>>>>convertEncDec: key all 0<<<<");
        }
        // Stage two starts again from the decrypted KEK, peels layers for all but the last
        // encAlgStrs entry using encKeys, then encrypts with the last entry under the stage-one
        // key.
        ret = oneArrayStartDecEndEnc(ret.second, oneArryKey, encKeys, encAlgStrs);

        return ret;
    }

    /**
     * 产生密钥通过更换加密算法
     *
     * @param kek        kek加密的密钥
     * @param data       原始密钥
     * @param encKeys    加密秘钥
     * @param encAlgStrs 加密算法
     * @return 密钥结果
     */
    @Override
    public Pair<Integer, byte[]> convertEncDec(byte[] kek, byte[] data, ArrayList<byte[]> encKeys, ArrayList<String> encAlgStrs) {
        if (kek == null || data == null || data.length == 0 || encAlgStrs == null || encAlgStrs.size() == 0) {
            return Pair.create(-1, null);
        }

        Pair<Integer, byte[]> ret;
        ret = decKEK(kek);
        if (ret.first != 0) {
            return ret;
        }

        // Here data is the final encryption key itself, so no stage-one peeling runs.
        ret = oneArrayStartDecEndEnc(ret.second, data, encKeys, encAlgStrs);
        return ret;
    }

    /**
     * 产生密钥通过更换加密算法,最后一个加密由传参决定是否需要最后一次加密
     * 常用于解密不需要最后加密一次，因为密钥在提出来时已经是明文返回值
     *
     * @param kek        kek加密的密钥
     * @param decKeys    encAlgStrs最后一个加密秘钥
     * @param data       最终加密的密钥
     * @param encAlgStrs 加密算法
     * @return 密钥结果
     */
    @Override
    public Pair<Integer, byte[]> convertEncDec(byte[] kek, ArrayList<byte[]> decKeys, byte[] data,
                                               ArrayList<String> encAlgStrs, String decAlg) {
        if (kek == null) {
            return Pair.create(-1, null);
        }

        // If data and decKeys are both empty or null, the method returns -1.
        if ((data == null || data.length == 0)
                && (decKeys == null || decKeys.size() == 0)) {
            return Pair.create(-1, null);
        }

        Pair<Integer, byte[]> ret;
        ret = decKEK(kek);
        if (ret.first != 0) {
            return ret;
        }

        // Here encAlgStrs names the decryption algorithms for decKeys, and the peeled result
        // becomes the key for decAlg.
        Pair<Integer, byte[]> decRet = oneArrayForDec(ret.second, decKeys, encAlgStrs);
        if (decRet.first != 0) {
            return decRet;
        }

        byte[] dataProcess = decRet.second;
        // Non-empty data is encrypted under decAlg; otherwise the decrypted KEK itself is
        // encrypted.
        if (data != null && data.length != 0) {
            return EncDec.getEncDec(decAlg).enc(decAlg, data, dataProcess);
        } else {
            return EncDec.getEncDec(decAlg).enc(decAlg, ret.second, dataProcess);
        }
    }

    /**
     * 对传参进行HAS运算
     *
     * @param kek  kek加密的密钥
     * @param data 参与hash运算的原数文
     * @param alg  hash使用的算法
     * @return 返回值第一个为ckms错误码，第二个返回值为数据结果
     */
    @Override
    public Pair<Integer, byte[]> hash(byte[] kek, ArrayList<byte[]> data, ArrayList<String> algStr, String alg) {
        if (kek == null || alg == null || alg.equals("")) {
            return Pair.create(-1, null);
        }
        // A raw Pair lets one variable hold each stage's result, hence the casts; each failing
        // stage is logged and returned with a null payload.
        Pair ret = decKEK(kek);
        if ((int) ret.first != 0) {
            LogUtil.getUtils().i("decKEK ret = " + ret.first);
            return Pair.create((Integer) ret.first, null);
        }
        // Entries of data serve as the per-layer keys, paired by index with algStr; a null data
        // list means the decrypted KEK is hashed unchanged.
        ret = oneArrayForDec((byte[]) ret.second, data, algStr);
        if ((int) ret.first != 0) {
            LogUtil.getUtils().i("oneArrayForDec ret = " + ret.first);
            return Pair.create((Integer) ret.first, null);
        }
        byte[] inputData = (byte[]) ret.second;
        // Only "SM3" and "SHA-1" are hashed; any other alg yields -1.
        ret = hashAlgClass.hash(alg, inputData);
        if ((int) ret.first != 0) {
            LogUtil.getUtils().i("hash ret = " + ret.first);
            return Pair.create((Integer) ret.first, null);
        }
        return ret;
    }

    /**
     * 解密KEK，用缓存加快性能。
     *
     * @param kek kek加密的数据
     * @return 返回值第一个为ckms错误码，第二个返回值为数据结果
     */
    private Pair<Integer, byte[]> decKEK(byte[] kek) {
        // This status is returned when device info cannot be read or the chip type is -1, because
        // neither case reaches a chip call; the returned buffer is then left unfilled.
        int ret = -0x61;
        String kekBase64 = Base64.encodeToString(kek, Base64.NO_WRAP);
        // A cache hit returns the cached array itself and skips the chip.
        byte[] cacheKEK = kekCacheMap.get(kekBase64);
        if (cacheKEK != null) {
            return Pair.create(0, cacheKEK);
        }
        byte[] realKEK = new byte[kek.length];
        int chipType = CKMSChip.getInstance().getType(context);
        XDJA_DEVINFO xdja_devinfo = new XDJA_DEVINFO();
        //读取设备信息。
        int realRet = CKMSChip.getInstance().GetDevInfo(xdja_devinfo);
        if (realRet != 0) {
            return Pair.create(ret, realKEK);
        }
        // Type 8 with card type 0x600 uses SM4ForCoverKey, type 32 uses SM4ForVHSMNet, and any
        // other type except -1 uses SM1, all with mode 0 and KID_DEC.
        if (chipType == 8 && xdja_devinfo.cardtype == 0x600) {
            ret = CKMSChip.getInstance().SM4ForCoverKey(kek, kek.length, 0, realKEK,
                    KID_DEC, null);
        } else if (chipType == 32) {
            ret = CKMSChip.getInstance().SM4ForVHSMNet(kek, kek.length, 0, realKEK,
                    KID_DEC, null);
        } else if (chipType != -1) {
            ret = CKMSChip.getInstance().SM1(kek, kek.length, 0, realKEK,
                    KID_DEC, null);
        }
        // Failures are not cached, so the next call tries the chip again.
        if (ret == 0) {
            kekCacheMap.put(kekBase64, realKEK);
        }
        return Pair.create(ret, realKEK);
    }

    /**
     * 加密明文。
     *
     * @param realKEK 参与加密的数据
     * @return 返回值第一个为ckms错误码，第二个返回值为数据结果
     */
    private Pair<Integer, byte[]> encKEK(byte[] realKEK) {
        // Mirrors decKEK with mode 1 and KID_ENC on the same branches, but caches nothing.
        int ret = -0x61;
        byte[] encKEK = new byte[realKEK.length];
        int chipType = CKMSChip.getInstance().getType(context);
        XDJA_DEVINFO xdja_devinfo = new XDJA_DEVINFO();
        //读取设备信息。
        int realRet = CKMSChip.getInstance().GetDevInfo(xdja_devinfo);
        if (realRet != 0) {
            return Pair.create(ret, encKEK);
        }

        if (chipType == 8 && xdja_devinfo.cardtype == 0x600) {
            ret = CKMSChip.getInstance().SM4ForCoverKey(realKEK, realKEK.length, 1, encKEK,
                    KID_ENC, null);
        } else if (chipType == 32) {
            ret = CKMSChip.getInstance().SM4ForVHSMNet(realKEK, realKEK.length, 1, encKEK,
                    KID_ENC, null);
        } else if (chipType != -1) {
            ret = CKMSChip.getInstance().SM1(realKEK, realKEK.length, 1, encKEK,
                    KID_ENC, null);
        }
        return Pair.create(ret, encKEK);
    }

    /**
     * 对数组中的加密算法
     *
     * @param kek1     原始数据
     * @param oneArrayKey    加密数据的密钥
     * @param decEncKeys    解密密钥数组
     * @param decEncAlgStrs 解密加密算法数组
     * @return 返回值第一个为ckms错误码，第二个返回值为数据结果
     */
    private Pair<Integer, byte[]> oneArrayStartDecEndEnc(byte[] kek1, byte[] oneArrayKey,
                                                         ArrayList<byte[]> decEncKeys, ArrayList<String> decEncAlgStrs) {
        // The copy keeps the caller's array, which may be the cached KEK, away from the algorithm
        // code. For example, algorithms [SM4, SM1, AES128] with keys [k0, k1] decrypt with SM4 and
        // k0, then SM1 and k1, then encrypt with AES128 under oneArrayKey; a single entry only
        // encrypts.
        byte[] dataUsing = Arrays.copyOf(kek1, kek1.length);

        // decEncKeys needs at least size minus 1 entries; the last algorithm takes no key from it.
        int orgSize = decEncAlgStrs.size();
        String encAlg = decEncAlgStrs.get(orgSize - 1);

        Pair<Integer, byte[]> ret;
        String algStr;
        for (int i = 0; i < orgSize - 1; i++) {
            algStr = decEncAlgStrs.get(i);
            ret = EncDec.getEncDec(algStr).dec(algStr, dataUsing, decEncKeys.get(i));
            if (ret.first != 0) {
                return ret;
            }
            dataUsing = ret.second;
        }

        ret = EncDec.getEncDec(encAlg).enc(encAlg, dataUsing, oneArrayKey);
        return ret;
    }

    /**
     * 对数据中的元素进行解密
     *
     * @param kek1   原始数据
     * @param decKeys    解密密钥数组
     * @param decAlgStrs 解密加密算法数组
     * @return 返回值第一个为ckms错误码，第二个返回值为数据结果
     */
    private Pair<Integer, byte[]> oneArrayForDec(byte[] kek1, ArrayList<byte[]> decKeys, ArrayList<String> decAlgStrs) {
        byte[] dataUsing = Arrays.copyOf(kek1, kek1.length);

        // A null key list means there are no layers, so the copy is returned with status 0.
        if (decKeys == null) {
            return Pair.create(0, dataUsing);
        }

        Pair<Integer, byte[]> ret;
        String algStr;
        // The loop runs once per key, so decAlgStrs needs at least as many entries; any extra
        // names are ignored.
        int size = decKeys.size();
        for (int i = 0; i < size; i++) {
            algStr = decAlgStrs.get(i);
            ret = EncDec.getEncDec(algStr).dec(algStr, dataUsing, decKeys.get(i));
            if (ret.first != 0) {
                return ret;
            }
            dataUsing = ret.second;
        }

        return Pair.create(0, dataUsing);
    }

}
