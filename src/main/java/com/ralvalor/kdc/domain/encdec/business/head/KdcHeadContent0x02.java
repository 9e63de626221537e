/*
 * Holds and serializes the 0x02 content area: a key hash followed by a data hash, each as long as
 * the cipher suite's digest result. getLength and toBean look the suite up by number in
 * KdcCipherSuitManager, so the number set through the Builder, the sizing constructor or toBean
 * has to resolve to a registered suite.
 */
package com.ralvalor.kdc.domain.encdec.business.head;

import com.ralvalor.kdc.domain.ciphersuit.KdcBaseCipherSuit;
import com.ralvalor.kdc.domain.ciphersuit.KdcCipherSuitManager;

import java.util.Arrays;

import okio.Buffer;

/**
 * @descript KDC密文包的头包内容域
 */
public class KdcHeadContent0x02 extends KdcBaseHeadContent {
    // 头包内容标记域
    public static final byte HEAD_CONTENT_TAG = 0x02;

    /**
     * 数据密钥所使用加密密钥的哈希的哈希值
     */
    private byte[] keyHash;

    /**
     * 被加密属性串的哈希值
     */
    private byte[] dataHash;

    /**
     * 当前对象所使用的密码组件编号
     */
    private int cipherSuitNo;

    public KdcHeadContent0x02() {
    super();
}

    /**
     * Sets only the suite number, which is enough for getLength when a header is sized before its
     * hashes exist.
     */
    public KdcHeadContent0x02(int cipherSuitNo) {
        super();
        this.cipherSuitNo = cipherSuitNo;
    }

    /**
     * 获取当前头包内容域对象数据密钥所使用加密密钥的哈希的哈希值
     * @return 数据密钥所使用加密密钥的哈希的哈希值
     */
    public byte[] getKeyHash() {
        return keyHash;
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
        // Two digest-sized fields, so a 32-byte digest gives 64.
        return cipherSuit.getDigestResultLen() + cipherSuit.getDigestResultLen();
    }

    @Override
    public byte[] toBytes() {
    // The output has getLength bytes only if both arrays were supplied at digest length. The
    // Builder does not check their sizes.
    Buffer writeBuffer = new Buffer();

    // 写数据密钥的密文的哈希
    writeBuffer.write(keyHash);

    // 写被加密属性串的哈希值
    writeBuffer.write(dataHash);

    return writeBuffer.readByteArray();
}

    @Override
    public KdcBaseHeadContent toBean(int cipherSuitNo, byte[] bytes) {
        this.cipherSuitNo = cipherSuitNo;
        KdcBaseCipherSuit cipherSuit = KdcCipherSuitManager.getInstance().getCipherSuit(cipherSuitNo);
        final int digestLen = cipherSuit.getDigestResultLen();

        int pos = 0;
        // 获取数据加密密钥的密文哈希值
        keyHash = Arrays.copyOf(bytes, digestLen);
        pos += digestLen;

        // 获取被加密属性串的哈希值
        dataHash = Arrays.copyOfRange(bytes, pos, pos + digestLen);

        return this;
}

    @Override
    public byte[] genSessionIdHash(KdcBaseCipherSuit cipherSuit, String sessionId) {
    // Uses the same folding as KdcHeadContent0x01: the digest of sessionId's default-charset bytes
    // is repeated or cut to exactly eight bytes. A 20-byte digest, for example, keeps bytes 0 to
    // 7.
    final byte[] sessionIdHash = cipherSuit.digestOnce(sessionId.getBytes());
    // 会话密钥哈希值固定为8字节
    if (sessionIdHash.length != 8) {
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            result[i] = sessionIdHash[i % sessionIdHash.length];
        }
        return result;
    } else {
        return Arrays.copyOf(sessionIdHash, 8);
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

    public static class Builder{
        private byte[] keyHash;
        private byte[] dataHash;
        private KdcBaseCipherSuit cipherSuit;

        public Builder setKeyHash(byte[] keyHash) {
            this.keyHash = keyHash;
            return this;
        }

        public Builder setDataHash(byte[] dataHash) {
            this.dataHash = dataHash;
            return this;
        }

        public Builder setCipherSuit(KdcBaseCipherSuit cipherSuit) {
            this.cipherSuit = cipherSuit;
            return this;
        }

        /**
         * cipherSuit must be set before build, and only its number is kept. keyHash and dataHash
         * are stored by reference.
         */
        public KdcHeadContent0x02 build(){
            KdcHeadContent0x02 kdcHeadContent0x02 = new KdcHeadContent0x02();
            kdcHeadContent0x02.cipherSuitNo = this.cipherSuit.getCipherSuitNO();
            kdcHeadContent0x02.keyHash = this.keyHash;
            kdcHeadContent0x02.dataHash = this.dataHash;
            return kdcHeadContent0x02;
        }
    }
}
