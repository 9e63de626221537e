/*
 * Singleton entry point that builds KDC headers for the two content types and parses them from a
 * stream or from a byte array. The builders delegate to the content Builders and KdcHead.create,
 * and getKdcHeadLen sizes a header from the suite alone. The parsers check the seven-byte tag
 * prefix and the version byte, then the suite, content tag and declared length. Failures return a
 * nonzero status paired with null, and success returns 0 with the parsed KdcHead.
 */
package com.ralvalor.kdc.domain.encdec.business.head;

import android.util.Pair;

import com.ralvalor.kdc.domain.ciphersuit.KdcBaseCipherSuit;
import com.ralvalor.kdc.domain.ciphersuit.KdcCipherSuitManager;
import com.ralvalor.kdc.domain.stream.KdcInput;
import com.ralvalor.kdc.domain.utils.KdcConvertUtil;

import java.io.IOException;
import java.util.Arrays;

/**
 * @descript KDC密文包头管理器
 */
public class KdcHeadManager {
    private static KdcHeadManager INSTANCE = null;

    // KDC密文头标识
    public final static byte[] HEAD_TAG = {(byte) 0xA7, (byte) 0xBB, (byte) 0xB5, (byte) 0xBE, (byte) 0xB4, (byte) 0xBB, (byte) 0xBC};

    private KdcHeadManager() {
        init();
    }

    public static KdcHeadManager getInstance() {
        if (INSTANCE == null) {
            synchronized (KdcHeadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KdcHeadManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 根据所指定的参数生成头包内容域标签为0x01的KDC密文包头 {@link KdcHead}
     * @param cipherSuit 密码组件
     * @param encDataKey 数据密钥密文
     * @param sessionId 会话密钥标识
     * @param sessionIdKeyVersion 会话密钥标识对应的密钥的版本号
     * @param dataHash 被加密属性串哈希值
     * @return KdcHeadContent0x01 对应的KDC密文包头
     * @see KdcHeadContent0x01 根据所传入的参数构建 {@link KdcHeadContent0x01} 实例对象
     */
    public KdcHead genKdcHeadContent0x01(KdcBaseCipherSuit cipherSuit,
                                         byte[] encDataKey,
                                         String sessionId,
                                         int sessionIdKeyVersion,
                                         byte[] dataHash) {
        // KdcHead.create ignores its first argument, so the suite reaches the header only through
        // the suite number stored in the content.
        return KdcHead.create(cipherSuit, new KdcHeadContent0x01.Builder()
                .setCipherSuit(cipherSuit)
                .setEncDataKey(encDataKey)
                .setSessionId(sessionId)
                .setSessionIdKeyVersion(sessionIdKeyVersion)
                .setDataHash(dataHash).build());
    }

    /**
     * 根据所指定的参数生成头包内容域标签为0x02的KDC密文包头 {@link KdcHead}
     * @param cipherSuit 密码组件
     * @param keyHash 所使用密钥的哈希的哈希值
     * @param dataHash 被加密属性串哈希值
     * @return KdcHeadContent0x02 对应的KDC密文包头
     */
    public KdcHead genKdcHeadContent0x02(KdcBaseCipherSuit cipherSuit,
                                         byte[] keyHash,
                                         byte[] dataHash) {
        return KdcHead.create(cipherSuit, new KdcHeadContent0x02.Builder()
                .setCipherSuit(cipherSuit)
                .setKeyHash(keyHash)
                .setDataHash(dataHash).build());
    }

    /**
     * 根据密码组件和头包类型得到对应的KdcHead的包头长度
     * @param cipherSuit 密码组件
     * @param type 头包内容类型
     * @return 包头长度
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int getKdcHeadLen(KdcBaseCipherSuit cipherSuit, Class type){
        // getLength of either content class needs only the suite number, so an otherwise empty
        // content is enough to compute the size. type has to be one of the two content classes,
        // since getKdcHeadLength reads headContent.
        KdcHead kdcHead = new KdcHead();
        if (type.equals(KdcHeadContent0x01.class)) {
            kdcHead.headContent = new KdcHeadContent0x01(cipherSuit.getCipherSuitNO());
        }else if (type.equals(KdcHeadContent0x02.class)) {
            kdcHead.headContent = new KdcHeadContent0x02(cipherSuit.getCipherSuitNO());
        }

        return kdcHead.getKdcHeadLength();
    }

    /**
     * 从数据流中获取KDC密文包的头包
     * @param kdcInput 提供KDC密文包的数据流
     * @return 状态码及解析出的包头
     */
    public Pair<Integer, KdcHead> getKdcHeadFromStream(KdcInput kdcInput){
        try {
            // Reads the seven-byte prefix and then the version byte, leaving the stream exactly
            // where KdcHead.createFromStream starts reading.
            byte[] headTag = kdcInput.readByteArray(HEAD_TAG.length);
            if (!Arrays.equals(headTag, HEAD_TAG) ) {
                return Pair.create(-10101, null);
            }

            // A matching prefix with a different version byte gives -10002, while a wrong prefix
            // gives -10101.
            byte version = kdcInput.readByte();
            if (version != KdcHead.HEAD_TAG[KdcHead.HEAD_TAG.length - 1]) {
                return Pair.create(-10002, null);
            }

            return KdcHead.createFromStream(kdcInput);
        } catch (IOException e) {
            e.printStackTrace();
            return Pair.create(-10106, null);
        }
    }

    /**
     * 从加/解密包中获取KDC密文包的头包
     * @param kdcData 可能为KDC密文包的字节串
     * @return 状态码及解析出的包头
     */
    public Pair<Integer, KdcHead> getKdcHeadFromEncData(byte[] kdcData){
        // Rejected input is split by its prefix. If the first seven tag bytes match, the array is
        // too short or has another version and gets -10002; otherwise it gets -10101.
        if (!KdcHead.isCanHandle(kdcData)) {
            if (KdcHead.isEncData(kdcData)) {
                return Pair.create(-10002, null);
            }else {
                return Pair.create(-10101, null);
            }
        }

        // 判断最小包头大小
        if (kdcData.length < KdcHead.HEAD_TAG.length + 2 + 1 + 2) {
            return Pair.create(-10101, null);
        }

        // 获取密码组件编号 (第9-10字节)
        short cipherSuitNo = KdcConvertUtil.bytesToShort(Arrays.copyOfRange(kdcData, KdcHead.HEAD_TAG.length, KdcHead.HEAD_TAG.length + 2));
        // After the eight-byte tag, the content tag is at offset 10, the length is at 11 and 12,
        // and content starts at 13. A declared length of 60 therefore needs at least 73 bytes in
        // kdcData, and anything after the content is ignored.
        int pos = KdcHead.HEAD_TAG.length + 2;
        // 头包内容域标签 (第11字节)
        byte headContentTag = kdcData[pos];
        pos += 1;
        // 获取头包内容长度 (第12-13字节)
        short headContentLength = KdcConvertUtil.bytesToShort(Arrays.copyOfRange(kdcData, pos, pos + 2));

        // 判断包大小是否合法
        if (headContentLength < 0 || kdcData.length < pos + 2 + headContentLength) {
            return Pair.create(-10101, null);
        }

        // 获取密码组件
        KdcBaseCipherSuit cipherSuit = KdcCipherSuitManager.getInstance().getCipherSuit(cipherSuitNo);
        // The suite is checked before any content is parsed, since toBean dereferences it.
        if (cipherSuit == null) {
            // 未知的密码组件
            return Pair.create(-10002, null);
        }

        KdcBaseHeadContent headContent;
        // 头包内容域
        if (headContentTag == KdcHeadContent0x01.HEAD_CONTENT_TAG){
            headContent = new KdcHeadContent0x01();
        }else if (headContentTag == KdcHeadContent0x02.HEAD_CONTENT_TAG){
            headContent = new KdcHeadContent0x02();
        }else {
            return Pair.create(-10002, null);
        }

        pos += 2;
        // toBean sizes fields from the suite, and KdcHead.create then takes headContentLength from
        // getLength. The parsed length only bounds the slice and is not carried into the result.
        headContent = headContent.toBean(cipherSuitNo, Arrays.copyOfRange(kdcData, pos, pos + headContentLength));
        return Pair.create(0, KdcHead.create(cipherSuit, headContent));
    }

    private void init(){

    }
}
