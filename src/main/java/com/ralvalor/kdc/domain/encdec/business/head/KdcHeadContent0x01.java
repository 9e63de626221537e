/*
 * Holds and serializes the 0x01 content area: the encrypted data key, an eight-byte hash of the
 * session id, a four-byte session key version and the data hash. The key and data hash sizes come
 * from the cipher suite looked up by number in KdcCipherSuitManager, so getLength and toBean
 * depend on that number resolving to a suite. Instances are filled either by the Builder or by
 * toBean when a received header is parsed.
 */
package com.ralvalor.kdc.domain.encdec.business.head;

import com.ralvalor.kdc.domain.ciphersuit.KdcBaseCipherSuit;
import com.ralvalor.kdc.domain.ciphersuit.KdcCipherSuitManager;
import com.ralvalor.kdc.domain.utils.KdcConvertUtil;

import java.util.Arrays;

import okio.Buffer;

/**
 * @descript KDC密文包的头包内容域, 其中所需要的字段(包括数据密钥所使用的加密密钥、数据哈希)都由外部传入
 */
public class KdcHeadContent0x01 extends KdcBaseHeadContent {
    // 头包内容标记域
    public static final byte HEAD_CONTENT_TAG = 0x01;
    // 会话密钥哈希值所占字节数
    private static final int LEN_SESSIONID_HASH = 8;
    // 数据密钥密文
    private byte[] encDataKey;
    // 所使用的密钥的哈希值
    private byte[] sessionIdHash;
    // 所使用的密钥的版本号
    private int sessionKeyVersion;
    // 被加密属性串的哈希值
    private byte[] dataHash;
    // 当前对象所使用的密码组件编号
    private int cipherSuitNo;

    /**
     * Leaves the suite number unset; toBean sets it while parsing.
     */
    public KdcHeadContent0x01() {
        super();
    }

    /**
     * Sets only the suite number, which is all getLength needs. KdcHeadManager.getKdcHeadLen uses
     * this to size a header with no field data.
     */
    public KdcHeadContent0x01(int cipherSuitNo) {
        super();
        this.cipherSuitNo = cipherSuitNo;
    }

    /**
     * 获取当前头包内容域对象的数据密钥的密文
     * @return 数据密钥的密文
     */
    public byte[] getEncDataKey() {
        return encDataKey;
    }

    /**
     * 获取当前头包内容域对象所使用的密钥的哈希值
     * @return 所使用的密钥的哈希值
     */
    public byte[] getSessionIdHash() {
        return sessionIdHash;
    }

    /**
     * 获取当前头包内容域对于所使用的密钥的版本号
     * @return 所使用的密钥的版本号
     */
    public int getSessionKeyVersion() {
        return sessionKeyVersion;
    }

    /**
     * 获取当前头包内容域对象中被加密属性串的哈希值
     * @return 被加密属性串的哈希值
     */
    public byte[] getDataHash() {
        return dataHash;
    }

    /**
     * 获取当前头包内容域对象所使用的密码组件编号
     * @return 密码组件编号
     */
    @Override
    public int getCipherSuit() {
        return cipherSuitNo;
    }

    /**
     * 获取当前实例对象本身对应的字节数组长度
     * @return 字节数组长度
     */
    @Override
    public int getLength() {
        KdcBaseCipherSuit cipherSuit = KdcCipherSuitManager.getInstance().getCipherSuit(cipherSuitNo);
        // For a suite whose getSymDataAlgLen is 16 and getDigestResultLen is 32, this gives 16 + 8
        // + 4 + 32 = 60. The lookup result is used without a null check.
        return cipherSuit.getSymDataAlgLen() + LEN_SESSIONID_HASH + 4 + cipherSuit.getDigestResultLen();
    }

    /**
     * 返回本对象的字节串
     * @return 本对象的字节串
     */
    @Override
    public byte[] toBytes() {
        // The output has getLength bytes only when encDataKey and dataHash have the suite's sizes
        // and sessionIdHash has eight bytes. The version is written as a little-endian int.
        Buffer writeBuffer = new Buffer();

        // 写数据密钥密文
        writeBuffer.write(encDataKey);

        // 写会话密钥的哈希值
        writeBuffer.write(sessionIdHash);

        // 写会话密钥的版本号
        writeBuffer.writeIntLe(sessionKeyVersion);

        // 写被加密属性串的哈希值
        writeBuffer.write(dataHash);

        return writeBuffer.readByteArray();
    }

    /**
     * 由字节串和所使用的密码组件编号生成 {@link KdcBaseHeadContent} 的实例对象
     * @param cipherSuitNo  密码组件编号
     * @param bytes         字节串
     * @return {@link KdcBaseHeadContent} 的实例对象
     */
    @Override
    public KdcBaseHeadContent toBean(int cipherSuitNo, byte[] bytes) {
        this.cipherSuitNo = cipherSuitNo;
        // Callers resolve the suite number before calling, as both KdcHead.createFromStream and
        // KdcHeadManager do, because the suite is dereferenced directly.
        KdcBaseCipherSuit cipherSuit = KdcCipherSuitManager.getInstance().getCipherSuit(cipherSuitNo);

        final int symDataLen = cipherSuit.getSymDataAlgLen();
        final int digestLen = cipherSuit.getDigestResultLen();

        // Fields are read back in toBytes order. Arrays.copyOfRange pads with zeros when the input
        // is shorter than a field, and throws if a start position passes the end of the input.
        int pos = 0;
        // 获取数据加密密钥
        encDataKey = Arrays.copyOfRange(bytes, pos, pos + symDataLen);
        pos += symDataLen;

        // 获取会话密钥的哈希值
        sessionIdHash = Arrays.copyOfRange(bytes, pos, pos + LEN_SESSIONID_HASH);
        pos += LEN_SESSIONID_HASH;

        // 获取会话密钥的版本号 (4字节)
        sessionKeyVersion = KdcConvertUtil.bytesToInt(Arrays.copyOfRange(bytes, pos, pos + 4));
        pos += 4;

        // 获取被加密属性串的哈希值
        dataHash = Arrays.copyOfRange(bytes, pos, pos + digestLen);

        return this;
    }

    @Override
    public byte[] genSessionIdHash(KdcBaseCipherSuit cipherSuit, String sessionId) {
        // The session id is turned into bytes with String.getBytes(), which uses the platform
        // default charset, and then hashed once by the suite.
        final byte[] sessionIdHash = cipherSuit.digestOnce(sessionId.getBytes());
        // A digest of any other length is folded to eight bytes by repeating it from its start. A
        // 32-byte digest keeps its first eight bytes, and a 4-byte digest is written twice.
        if (sessionIdHash.length != LEN_SESSIONID_HASH) {
            byte[] result = new byte[LEN_SESSIONID_HASH];
            for (int i = 0; i < LEN_SESSIONID_HASH; i++) {
                result[i] = sessionIdHash[i % sessionIdHash.length];
            }
            return result;
        }else {
            // An exactly eight-byte digest is returned as a fresh copy.
            return Arrays.copyOf(sessionIdHash, LEN_SESSIONID_HASH);
        }
    }

    /**
     * 获取本对象对应的标签域值
     *
     * @return 标签域值
     */
    @Override
    public byte getHeadContentTag() {
        return HEAD_CONTENT_TAG;
    }

    /**
     * 用于创建 {@link KdcHeadContent0x01} 实例对象的构建工具类
     */
    public static class Builder{
        private byte[] encDataKey;
        private String sessionId;
        private int sessionIdKeyVersion;
        private byte[] dataHash;
        private KdcBaseCipherSuit cipherSuit;

        public Builder setEncDataKey(byte[] encDataKey) {
            this.encDataKey = encDataKey;
            return this;
        }

        public Builder setSessionIdKeyVersion(int sessionIdKeyVersion) {
            this.sessionIdKeyVersion = sessionIdKeyVersion;
            return this;
        }

        public Builder setDataHash(byte[] dataHash) {
            this.dataHash = dataHash;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setCipherSuit(KdcBaseCipherSuit cipherSuit) {
            this.cipherSuit = cipherSuit;
            return this;
        }

        /**
         * 构建 {@link KdcHeadContent0x01} 实例
         * @return 构建结果
         */
        public KdcHeadContent0x01 build(){
            // cipherSuit and sessionId must be set before build, since both are dereferenced. Only
            // the eight-byte hash of the session id is kept. encDataKey and dataHash are stored as
            // the same arrays the caller passed.
            KdcHeadContent0x01 kdcHeadContent0x01 = new KdcHeadContent0x01();
            kdcHeadContent0x01.cipherSuitNo = this.cipherSuit.getCipherSuitNO();
            kdcHeadContent0x01.encDataKey = this.encDataKey;
            kdcHeadContent0x01.sessionIdHash = kdcHeadContent0x01.genSessionIdHash(this.cipherSuit, sessionId);
            kdcHeadContent0x01.sessionKeyVersion = this.sessionIdKeyVersion;
            kdcHeadContent0x01.dataHash = this.dataHash;
            return kdcHeadContent0x01;
        }
    }


}
