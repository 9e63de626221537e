package com.ralvalor.scservice_domain.repository.v2.backup;

import com.ralvalor.scservice_domain.encrypt.KEKResultBean;

/**
 * Every method takes raw byte arrays and declares no checked exception, so any failure can reach
 * the caller only inside the returned KEKResultBean.
 */
public interface IKEKBackupRepository {
    /**
     * Algorithm names as String constants; interface fields are implicitly public static final.
     * SM2 is the public-key algorithm of the SM family.
     */
    String SM1 = "SM1";
    String SM2 = "SM2";
    /**
     * The RSA names carry the key size in bits: 1024 here and 2048 below.
     */
    String RSA1024 = "RSA1024";
    String RSA2048 = "RSA2048";
    /**
     * The comment on convertWrapKeyByKEK refers to this name as the algorithm that gets different
     * handling.
     */
    String SM4_ECB = "SM4_ECB";

    /**
     * @function KEK加密KEK
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param mode 暂未使用
     * @param data 待加密数据
     * @param ek1 加密秘钥
     * @return
     */
    KEKResultBean<byte[]> kekEncKEK(String algorithm, String mode, final byte[] data, byte[] ek1);

    /**
     * @function KEK解密KEK
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param mode 暂未使用
     * @param data 待解密数据
     * @param dk1 解密秘钥
     * @return
     */
    KEKResultBean<byte[]> kekDecKEK(String algorithm, String mode, final byte[] data, byte[] dk1);

    /**
     * @function DKEK签名算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param data 待签名数据
     * @param sk1 签名秘钥
     * @return
     */
    KEKResultBean<byte[]> signData(String algorithm, byte[] data, byte[] sk1, byte[] hash, byte[] sk);

    /**
     * @function DKEK验签算法
     * @desc 直接使用byte[]
     * @attention
     * @param signData 签名数据
     * @param hash
     * @param algorithm
     * @param kekPubkey K分量公钥
     * @param isKlen
     * @return
     */
    KEKResultBean<byte[]> decBackupKEK(byte[] signData, byte[] hash, String algorithm, byte[] kekPubkey, String isKlen);

    /**
     * @function MDS加密算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm 1032-2048
     * @param data 待加密数据
     * @return
     */
    KEKResultBean<byte[]> genEncWrapKey(String algorithm, byte[] data);

    /**
     * @function Entity WrapKey加密算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param data 待加密数据
     *             修改新的算法SM4_ECB,算法差异化处理
     * @param kek
     * @return
     */
    KEKResultBean<byte[]> convertWrapKeyByKEK(String kekId, String algorithm, byte[] data, byte[] kek, byte[] keyData);

    /**
     * @function SYNC WrapKey加密算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param data 待加密数据
     * @param sk
     * @param skCert
     * @return
     */
    KEKResultBean<byte[]> convertWrapKeyBySync(String syncKeyId, String algorithm, byte[] data, byte[] sk, byte[] skCert, byte[] keyData);

    /**
     * @function SYNC PackageGroupKey加密算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param data 待加密数据
     * @param sk
     * @param skCert
     * @return
     */
    KEKResultBean<byte[]> convertPGKeyBySync(String syncKeyId, String algorithm, byte[] data, byte[] sk, byte[] skCert, byte[] keyData, byte[] p1p2);

    /**
     * @function PackageGroupKey加密算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param data 待加密数据
     * @param mdsPubKey mds公钥
     * @param mdsCert mds证书
     * @return
     */
    KEKResultBean<byte[]> hashPGKeyEncByWrapKey(String algorithm, byte[] data, byte[] mdsPubKey, byte[] mdsCert);

    /**
     * @function MDS WrapKey加密算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param data 待加密数据
     * @param kek
     * @return
     */
    KEKResultBean<byte[]> hashWrapKeyEncByKEK(String algorithm, byte[] data, byte[] kek);

    /**
     * @function SYNC KEK签名算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param data 待签名数据
     * @param sk
     * @param skCert
     * @return
     */
    KEKResultBean<byte[]> hashKeyEncBySync(String algorithm, byte[] data, byte[] sk, byte[] skCert);

    /**
     * @function PGKEY 公钥加密算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param data 待加密数据
     * @param mdsPubKey mds公钥
     * @param mdsCert mds证书
     * @param challenge mds挑战
     * @return
     */
    KEKResultBean<byte[]> encPGKeyBySyncPub(String algorithm, byte[] data, byte[] mdsPubKey, byte[] mdsCert, byte[] challenge);

    /**
     * @function PGKEY SYNC私钥解密算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param data 待解密数据
     * @param sk
     * @param skCert
     * @param p1p2
     * @return
     */
    KEKResultBean<byte[]> decSyncEncPGKey(String algorithm, byte[] data, final byte[] sk, byte[] skCert, byte[] p1p2);
    /**
     * @function PGKEY KEK解密算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param data 待解密数据
     * @param kek
     * @return
     */
    KEKResultBean<byte[]> genEncPGKey(String algorithm, byte[] data, byte[] kek);

    /**
     * @function SYNC私钥解密算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param data 待解密数据
     * @param sk
     * @param skCert
     * @return
     */
    KEKResultBean<byte[]> decSyncEncWrapKey(String algorithm, byte[] data, byte[] sk, byte[] skCert);

    /**
     * @function wrapKey公钥加密算法
     * @desc 直接使用byte[]
     * @attention
     * @param algorithm
     * @param data 待加密数据
     * @param mdsPubKey mds公钥
     * @param mdsCert mds证书
     * @return
     */
    KEKResultBean<byte[]> encWrapKeyBySyncPub(String algorithm, byte[] data, byte[] mdsPubKey, byte[] mdsCert);
}
