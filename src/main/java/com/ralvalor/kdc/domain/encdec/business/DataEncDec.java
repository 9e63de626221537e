/*
 * Encrypts and decrypts byte payloads inside a KDC header envelope, using one of two schemes.
 * Header type 0x01 holds the random data key, wrapped under a digest-normalised session key, next
 * to a session-ID hash, the session key version and a digest of the plaintext. Header type 0x02
 * holds only a double digest of the data key and a digest of the data; the data key is itself
 * sealed with the 0x01 scheme and returned separately as Base64. Decryption parses the header,
 * checks its type, recovers the data key, decrypts the bytes after the header and compares
 * digests. The large-data methods wrap transmit streams and hand the work to a new FileEncDec per
 * call.
 */
package com.ralvalor.kdc.domain.encdec.business;

import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.KdcTransmitInput;
import com.ralvalor.kdc.KdcTransmitOutput;
import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.domain.ciphersuit.KdcBaseCipherSuit;
import com.ralvalor.kdc.domain.ciphersuit.KdcCipherSuitManager;
import com.ralvalor.kdc.domain.encdec.business.head.KdcHead;
import com.ralvalor.kdc.domain.encdec.business.head.KdcHeadContent0x01;
import com.ralvalor.kdc.domain.encdec.business.head.KdcHeadContent0x02;
import com.ralvalor.kdc.domain.encdec.business.head.KdcHeadManager;
import com.ralvalor.kdc.domain.error.KdcBusinessException;
import com.ralvalor.kdc.domain.stream.KdcInput;
import com.ralvalor.kdc.domain.stream.KdcOutput;
import com.ralvalor.kdc.domain.stream.KdcStreamManager;
import com.ralvalor.kdc.domain.utils.KdcRandomUtils;

import java.util.Arrays;

import okio.Buffer;

public class DataEncDec {
    public static final String TAG = "KdcEncDecTag";

    private KdcBaseCipherSuit cipherSuit;

    /**
     * 使用会话密钥加密数据
     *
     * @param cipherSuitName 加密套件名称
     * @param sessionId      会话ID
     * @param sessionKeyVer  会话密钥版本号
     * @param sessionKey     对称通信密钥
     * @param data           待加密数据
     */
    public IntBytesBean enc(String cipherSuitName, String sessionId, int sessionKeyVer, byte[] sessionKey, byte[] data) {
        // The cipher suite is resolved by name for each call, so suite choice is per call; an
        // unknown name fails at once with -10011 before any random key is generated.
        KdcBaseCipherSuit kdcBaseCipherSuit = KdcCipherSuitManager.getInstance().getCipherSuit(cipherSuitName);
        if (kdcBaseCipherSuit == null) {
            throw KdcBusinessException.create(-10011, "not init");
        }

        /*
          1. 生成随机加密数据密钥
          2. 生成对称加密密钥K
          3. 使用随机加密数据密钥加密消息明文 Data
          4. 消息明文 Data 摘要保存
          5. 使用与通信方协商好的对称通信密钥SessionKey作为加密数据密钥加密密钥 K
          6. 将加密后的消息明文Data、数据摘要、加密后的随机加密数据密钥 等信息 按照Kdc头部格式(头部0x01) 添加SessionKey版本、SessionID散列值、使用散列值
          7. 返回对接过结果
         */
        // 1. 生成随机加密数据密钥
        byte[] symKey = KdcRandomUtils.genRandom(kdcBaseCipherSuit.getSymKeyAlgLen());

        // 2. 生成对称加密密钥K
        Pair<byte[], byte[]> symKeyAndIV = kdcBaseCipherSuit.getKeyAndIV(symKey);

        // 3. 使用随机加密数据密钥加密消息明文 Data
        Pair<Integer, byte[]> encDataRet = kdcBaseCipherSuit.encData(data, symKeyAndIV.first, symKeyAndIV.second);
        // A nonzero suite status is rethrown with the same code, so this method either returns a
        // bean with status 0 or throws.
        if (encDataRet.first != 0) {
            throw KdcBusinessException.create(encDataRet.first, "cipherSuit encData fail");
        }

        byte[] encData = encDataRet.second;

        // 4. 生成明文摘要
        byte[] dataDigest = kdcBaseCipherSuit.digestOnce(data);

        // 5. 使用与通信方协商好的对称通信密钥SessionKey作为加密数据密钥加密密钥 K
        Pair<Integer, byte[]> encKeyRet = kdcBaseCipherSuit.encKey(symKey, getHashedSessionKey(sessionKey, kdcBaseCipherSuit.getSymKeyAlgLen()));
        // The session key is first reduced to exactly getSymKeyAlgLen() bytes by
        // getHashedSessionKey, so a session key of any length yields a wrapping key the suite
        // accepts; decSmallData derives the identical wrapping key the same way.
        if (encKeyRet.first != 0) {
            throw KdcBusinessException.create(encKeyRet.first, "cipherSuit encKey fail");
        }

        // The result is the serialized 0x01 header followed directly by the ciphertext;
        // decSmallData relies on this layout and slices the ciphertext off at the parsed header
        // length.
        byte[] encKey = encKeyRet.second;

        // 6. 生成kdc 头部对象并拼接密文
        return IntBytesBean.create(0, jointHeadAndData(KdcHeadManager.getInstance().genKdcHeadContent0x01(kdcBaseCipherSuit,
                encKey,
                sessionId,
                sessionKeyVer,
                dataDigest).toBytes(), encData));
    }

    /**
     * 使用随机密钥加密数据，最后返回加密后的数据和密钥
     *
     * @param cipherSuitName 加密套件名称
     * @param sessionId      会话ID
     * @param sessionKeyVer  会话密钥版本号
     * @param sessionKey     对称通信密钥
     * @param data           待加密数据
     * @return <状态码 , 本地密钥, 加密后的数据>
     */
    public Pair<Integer, Pair<String, byte[]>> encDataWithKey(String cipherSuitName, String sessionId, int sessionKeyVer, byte[] sessionKey, byte[] data) {
        // Same lookup as enc; enc repeats this lookup by name when it seals the data key below.
        KdcBaseCipherSuit kdcBaseCipherSuit = KdcCipherSuitManager.getInstance().getCipherSuit(cipherSuitName);
        if (kdcBaseCipherSuit == null) {
            throw KdcBusinessException.create(-10011, "not init");
        }

            /*
          1. 生成随机加密数据密钥
          2. 消息明文 Data 摘要保存
          3. 生成对称加密密钥K
          4. 使用随机加密数据密钥加密消息明文 Data
         */

        // 1. 生成随机加密数据密钥
        byte[] symKey = KdcRandomUtils.genRandom(kdcBaseCipherSuit.getSymKeyAlgLen());
        // 3. 生成对称加密密钥K
        Pair<byte[], byte[]> symKeyAndIV = kdcBaseCipherSuit.getKeyAndIV(symKey);

        // 4. 使用随机加密数据密钥加密消息明文 Data
        Pair<Integer, byte[]> encDataRet = kdcBaseCipherSuit.encData(data, symKeyAndIV.first, symKeyAndIV.second);
        // A suite failure here aborts before the data key is sealed, so no key envelope is
        // produced for data that failed to encrypt.
        if (encDataRet.first != 0) {
            throw KdcBusinessException.create(encDataRet.first, "cipherSuit encData fail");
        }

        // The key digest is SM-style double hashing via digestOnce applied twice;
        // decSmallDataWithKey recomputes exactly two rounds, so changing the round count here
        // breaks existing ciphertexts.
        byte[] encData = encDataRet.second;
        // 2. 生成明文摘要
        byte[] dataDigest = kdcBaseCipherSuit.digestOnce(data);
        // 密钥摘要，二次摘要
        byte[] keyDigest = kdcBaseCipherSuit.digestOnce(kdcBaseCipherSuit.digestOnce(symKey));

        // The raw random data key is passed to enc as if it were plaintext, producing a complete
        // 0x01 envelope (header plus wrapped key) bound to this session ID and key version; this
        // envelope is the separately returned key.
        IntBytesBean ibb = enc(cipherSuitName, sessionId, sessionKeyVer, sessionKey, symKey);
        if (ibb.ret != 0) {
            throw KdcBusinessException.create(ibb.ret,"sessionKey enc originKey fail");
        }
        // NO_WRAP keeps the key a single line with no newlines; decSmallDataWithKey decodes it
        // with the same flag.
        String encKeyStr = Base64.encodeToString(ibb.result, Base64.NO_WRAP);

        // 6. 生成kdc 头部对象并拼接密文
        Pair<String,byte[]> mPair = Pair.create(encKeyStr, jointHeadAndData(KdcHeadManager.getInstance().genKdcHeadContent0x02(kdcBaseCipherSuit, keyDigest, dataDigest).toBytes(), encData));

        // Status is always 0 on return, because every failure above is thrown as
        // KdcBusinessException instead.
        return Pair.create(0, mPair);
    }

    /**
     * 对称加密方法
     * @param cipherSuitName 加密套件名称
     * @param sessionId 加密ID
     * @param sessionKeyVer 密钥版本
     * @param sessionKey 会话密钥
     * @param input 支持数据源
     * @param outputHead 头部输出
     * @param outputEnc 密文输出
     * @param callBack 回调
     */
    public void encLargeDataWithKey(String cipherSuitName, String sessionId, int sessionKeyVer, byte[] sessionKey,
                                    KdcTransmitInput input, KdcTransmitOutput outputHead, KdcTransmitOutput outputEnc, EncDecCallBack callBack) {

        // Caller streams are adapted to KdcInput/KdcOutput; this output receives the header part,
        // outputEnc the ciphertext, and completion or errors are reported through callBack by
        // FileEncDec.
        KdcInput kdcInput = KdcStreamManager.createInput(input);
        KdcOutput kdcOutputHead = KdcStreamManager.createOutput(outputHead);
        KdcOutput kdcOutputEnc = KdcStreamManager.createOutput(outputEnc);

        // 调用API
        FileEncDec encDec = new FileEncDec();
        // A fresh FileEncDec is created per call, so no state is shared between concurrent
        // large-data operations started here.
        encDec.encWithKeyUseKdcStream(cipherSuitName, sessionId, sessionKeyVer, sessionKey, kdcInput, kdcOutputHead, kdcOutputEnc, callBack);
    }

    /**
     * 密钥加密方法
     * @param cipherSuitName 加密套件名称
     * @param sessionId 加密ID
     * @param sessionKeyVer 密钥版本
     * @param sessionKey 会话密钥
     * @param input 支持数据源
     * @param outputKey 密钥输出
     * @param outputEnc 密文输出
     * @param callBack 回调
     */
    public void encLargeData(String cipherSuitName, String sessionId, int sessionKeyVer, byte[] sessionKey,
                             KdcTransmitInput input, KdcTransmitOutput outputKey, KdcTransmitOutput outputEnc, EncDecCallBack callBack) {

        KdcInput kdcInput = KdcStreamManager.createInput(input);
        KdcOutput kdcOutputKey = KdcStreamManager.createOutput(outputKey);
        KdcOutput kdcOutputEnc = KdcStreamManager.createOutput(outputEnc);

        // 调用API
        FileEncDec encDec = new FileEncDec();
        // Same adaptation as encLargeDataWithKey, but the second output is passed as the key
        // output to a different FileEncDec entry point.
        encDec.encWithOutKeyUseKdcStream(cipherSuitName, sessionId, sessionKeyVer, sessionKey, kdcInput, kdcOutputKey, kdcOutputEnc, callBack);
    }


    /**
     * 使用对称密钥解密数据
     *
     * @param selfIMSI   加密方IMSI
     * @param otherIMSI  被加密方IMSI
     * @param sessionId  会话ID
     * @param encData    加密数据
     * @param devId  设备ID
     * @return 返回
     */
    public IntBytesBean decSmallData(String selfIMSI, String otherIMSI, String sessionId, byte[] encData, int devId) {
        /*
        1. 解析kdc头部信息
        2. 从接收到的密钥协商成功对象中拿出与KDC协商好的对称加密密钥
        3. 使用与KDC协商好的对称加密密钥解密消息中的对称加密密钥Key
        4. 使用对称加密密钥Key解密消息中的Data
        5. 将消息明文与头部中的摘要进行对比，相同返回，反之抛出异常
         */

        // 1. 解析kdc头部对象
        Pair<Integer, KdcHead> kdcHeadRet = KdcHeadManager.getInstance().getKdcHeadFromEncData(encData);
        // Header parse failures keep the parser's own status code in the thrown exception.
        if (kdcHeadRet.first != 0) {
            throw KdcBusinessException.create(kdcHeadRet.first, "KdcHeadManager  getKdcHeadFromEncData  fail");
        }

        KdcHead kdcHead = kdcHeadRet.second;

        KdcBaseCipherSuit cipherSuit;
        KdcHeadContent0x01 headContent0x01;

        // Only 0x01 headers are accepted; data sealed by encDataWithKey carries a 0x02 header and
        // is rejected here with -10103, so it must go through decSmallDataWithKey.
        if (kdcHead.headContent instanceof KdcHeadContent0x01) {
            headContent0x01 = (KdcHeadContent0x01) kdcHead.headContent;
        } else {
            throw KdcBusinessException.create(-10103, "dec fail by use wrong");
        }

        int suitInd = headContent0x01.getCipherSuit();
        // The suite is chosen by the index stored in the header, not by name, so the receiver
        // needs no knowledge of the sender's suite name.
        cipherSuit = KdcCipherSuitManager.getInstance().getCipherSuit(suitInd);

        // 2. 得到加密数据（数据密钥）、会话密钥版本、会话密钥对应的ID摘要、数据摘要
        byte[] encKey = headContent0x01.getEncDataKey();
        byte[] mDataHash = headContent0x01.getDataHash();
        byte[] sessionIdHash = headContent0x01.getSessionIdHash();
        int version = headContent0x01.getSessionKeyVersion();

        // 检查sessionID的摘要是否一致
        byte[] genHash = headContent0x01.genSessionIdHash(cipherSuit, sessionId);
        // The session-ID hash is checked before the session key is fetched, so a ciphertext for
        // another session fails with -10104 without any key lookup.
        boolean mequa = Arrays.equals(genHash, sessionIdHash);
        if (!mequa) {
            throw KdcBusinessException.create(-10104, "dec fail by sessionId not equal");
        }

        // 3. 通过会话密钥对应的ID（SessionID）以及版本（Version）拿SessionKey
        Pair<Integer, byte[]> encSessionKey = getSessionKey(otherIMSI, selfIMSI, sessionId, version, devId);

        if (encSessionKey.first != 0) {
            throw KdcBusinessException.create(encSessionKey.first, "getSessionKey fail");
        }

        // 3. 解密通信加密密钥
        Pair<Integer, byte[]> decKeyRet = cipherSuit.decKey(encKey, getHashedSessionKey(encSessionKey.second, cipherSuit.getSymKeyAlgLen()));
        // The wrapping key is normalised exactly as in enc; the suite's own error code is only
        // logged and the caller always sees -10105.
        if (decKeyRet.first != 0) {
            Log.e("KdcEncDecTag", "decKey ret = " + decKeyRet.first);
            throw KdcBusinessException.create(-10105, "dec fail by decKey");
        }
        byte[] key = decKeyRet.second;

        cipherSuit.getSymDataAlgLen();
        // Applying getKeyAndIV to the recovered data key reproduces the same key and IV that enc
        // derived in its step 2.
        Pair<byte[], byte[]> keyAndIV = cipherSuit.getKeyAndIV(key);
        byte[] iv = keyAndIV.second;

        // 4. 解密数据
        Pair<Integer, byte[]> decDataRet = cipherSuit.decData(Arrays.copyOfRange(encData, kdcHead.getKdcHeadLength(), encData.length), keyAndIV.first, iv);
        // The ciphertext is the slice from the header length to the end; for example a 100-byte
        // header in a 164-byte input leaves 64 bytes to decrypt.
        if (decDataRet.first != 0) {
            Log.e("KdcEncDecTag", "decData ret = " + decDataRet.first);
            throw KdcBusinessException.create(-10100, "enc dec error");
        }
        byte[] dec = decDataRet.second;

        // 5. 数据摘要对比
        byte[] malloc = cipherSuit.digestOnce(dec);
        // A digest mismatch after successful decryption, such as a wrong key that still decrypted,
        // is reported as -10107 and the plaintext is not returned.
        if (!Arrays.equals(malloc, mDataHash)) {
            Log.e("KdcEncDecTag", "DataHash not equal.");
            throw KdcBusinessException.create(-10107, "dec fail by hash not equal");
        }
        return IntBytesBean.create(0, dec);// 返回解密数据
    }

    /**
     * 使用自定义密钥解密数据
     *
     * @param selfIMSI   加密方IMSI
     * @param otherIMSI  被加密方IMSI
     * @param sessionId  会话ID
     * @param key        密钥
     * @param encData    加密数据
     * @param devId  设备ID
     * @return 返回数据
     */
    public IntBytesBean decSmallDataWithKey(String selfIMSI, String otherIMSI,
                                            String sessionId, String key, byte[] encData, int devId) {
        /*
        1. 得到密钥字节数组
        2. 读取kdc头部信息
        3. 计算密钥摘要
        4. 通过密钥解密数据
        5. 计算明文摘要
         */

        byte[] enKey = Base64.decode(key, Base64.NO_WRAP);

        // The Base64 key is a 0x01 envelope, so decSmallData opens it with the session key and
        // yields the raw data key; it throws on any failure, so result is read directly.
        byte[] decKey = decSmallData(selfIMSI, otherIMSI, sessionId, enKey, devId).result;

        // 1. 开始解析kdc头部文件
        Pair<Integer, KdcHead> kdcHeadRet = KdcHeadManager.getInstance().getKdcHeadFromEncData(encData);
        if (kdcHeadRet.first != 0) {
            throw KdcBusinessException.create(kdcHeadRet.first, "KdcHeadManager getKdcHeadFromEncData fail");
        }

        KdcHead kdcHead = kdcHeadRet.second;

        KdcBaseCipherSuit cipherSuit;
        KdcHeadContent0x02 headContent0x02;

        // Here only 0x02 headers are valid; a 0x01 payload passed with a key fails with -10103.
        if (kdcHead.headContent instanceof KdcHeadContent0x02) {
            headContent0x02 = (KdcHeadContent0x02) kdcHead.headContent;
        } else {
            throw KdcBusinessException.create(-10103, "dec fail by use wrong");
        }

        int suitInd = headContent0x02.getCipherSuit();
        cipherSuit = KdcCipherSuitManager.getInstance().getCipherSuit(suitInd);

        // 2. 检查密钥摘要
        byte[] keyDigest = headContent0x02.getKeyHash();
        byte[] dataDigest = headContent0x02.getDataHash();
        // Recomputing the double digest of the recovered key and comparing it with the header's
        // value rejects a key envelope that belongs to different data, with -10108, before
        // decryption.
        byte[] currentKeyDigest = cipherSuit.digestOnce(cipherSuit.digestOnce(decKey));
        if (!Arrays.equals(keyDigest, currentKeyDigest)) {
            throw KdcBusinessException.create(-10108, "dec fail key not equal");
        }


        // Key and IV are derived from the data key the same way encDataWithKey derived them.
        Pair<byte[], byte[]> keyAndIV = cipherSuit.getKeyAndIV(decKey);
        byte[] key_1 = keyAndIV.first;
        byte[] iv = keyAndIV.second;
        Pair<Integer, byte[]> decDataRet = cipherSuit.decData(Arrays.copyOfRange(encData, kdcHead.getKdcHeadLength(), encData.length), key_1, iv);
        // As in decSmallData, only the bytes after the header are decrypted; a suite error is
        // logged and surfaces as -10100.
        if (decDataRet.first != 0) {
            Log.e("KdcEncDecTag", "decData ret = " + decDataRet.first);
            throw KdcBusinessException.create(-10100, "enc dec error");
        }
        byte[] dec = decDataRet.second;

        // 5. 数据摘要对比
        byte[] malloc = cipherSuit.digestOnce(dec);
        // The plaintext digest from the 0x02 header must match, otherwise -10107 is thrown.
        if (!Arrays.equals(malloc, dataDigest)) {
            Log.e("KdcEncDecTag", "DataHash not equal.");
            throw KdcBusinessException.create(-10107, "dec fail by hash not equal");
        }
        return IntBytesBean.create(0, dec);// 返回解密数据
    }

    /**
     * 使用对称密钥方法解密
     * @param selfIMSI 加密方IMSI
     * @param otherIMSI 被加密方IMSI
     * @param sessionId 加密ID
     * @param input 输入源
     * @param output 解密数据
     * @param key Base64密钥
     * @param callBack 回掉方法
     * @param devId 设备ID
     */
    public void decLargeDataWithKey(String selfIMSI, String otherIMSI,
                                    String sessionId, KdcTransmitInput input,
                                    KdcTransmitOutput output, String key, EncDecCallBack callBack, int devId) {

        // Streams are adapted and the Base64 key is passed on unchanged; decryption and result
        // reporting happen inside FileEncDec through callBack.
        KdcInput kdcInput = KdcStreamManager.createInput(input);
        KdcOutput kdcOutput = KdcStreamManager.createOutput(output);

        // 调用API
        FileEncDec encDec = new FileEncDec();
        encDec.decWithKeyUseKdcStream(selfIMSI, otherIMSI, sessionId, kdcInput, kdcOutput, key, callBack, devId);

    }

    /**
     * 使用通信密钥方法解密
     * @param selfIMSI 加密IMSI
     * @param otherIMSI 被加密IMSI
     * @param sessionId 加密ID
     * @param input 输入文件
     * @param output 解密数据
     * @param callBack 回调方法
     * @param devId 设备ID
     */
    public void decLargeData(String selfIMSI, String otherIMSI,
                             String sessionId, KdcTransmitInput input,
                             KdcTransmitOutput output, EncDecCallBack callBack, int devId) {

        // No key argument: FileEncDec receives only identities, session ID and devId to obtain
        // what it needs for decryption.
        KdcInput kdcInput = KdcStreamManager.createInput(input);
        KdcOutput kdcOutput = KdcStreamManager.createOutput(output);

        // 调用API
        FileEncDec encDec = new FileEncDec();
        encDec.decWithoutKeyUseKdcStream(selfIMSI, otherIMSI, sessionId, kdcInput, kdcOutput, callBack, devId);
    }

    /****************************************************************************
     *
     * 获取指定版本的会话密钥
     *
     * @return <状态码, 会话密钥>
     ***************************************************************************/
    private Pair<Integer, byte[]> getSessionKey(String otherIMSI, String selfIMSI, String sessionId, int ver, int devId) {
        // Arguments are forwarded in the same order, peer IMSI before own IMSI.
        return FileEncDec.getSessionKey(otherIMSI, selfIMSI, sessionId, ver, devId);
    }

    /****************************************************************************
     *   连接头部和加密数据
     *
     * @param kdcHeadContent 头部信息
     * @param data 加密后的数据
     * @return 合并后的byte数组
     */
    private byte[] jointHeadAndData(byte[] kdcHeadContent, byte[] data) {
        // Okio's Buffer appends both arrays, and readByteArray drains it into one array holding
        // the header bytes first and then the data.
        Buffer buffer = new Buffer();

        buffer.write(kdcHeadContent);
        buffer.write(data);

        return buffer.readByteArray();
    }

    /****************************************************************************
     *
     * SessionKey归一化：
     * 为了加密和解密两方都能使用长度符合要求的密钥，对SessionKey的长度进行归一化。
     *
     * 归一化：以sm3对密钥摘要后，取相应长度的密钥
     *
     * @param sessionKey 协商的对称密钥
     * @param keyBytes 所需要的长度
     * @return 归一后的密钥
     ***************************************************************************/
    private byte[] getHashedSessionKey(byte[] sessionKey, int keyBytes) {
        // 使用sm3摘要
        byte[] digest = new byte[32];
        // SM3 always yields a 32-byte digest; the session key is hashed in one update over its
        // full length.
        XDJACrypto crypto = new XDJACrypto("");
        crypto.SM3Init();
        crypto.SM3Update(sessionKey, sessionKey.length);
        crypto.SM3Final(digest);

        // copyOf keeps the first keyBytes bytes, e.g. 16 for a 128-bit suite; if keyBytes exceeded
        // 32 the extra bytes would be zero.
        return Arrays.copyOf(digest, keyBytes);
    }


}
